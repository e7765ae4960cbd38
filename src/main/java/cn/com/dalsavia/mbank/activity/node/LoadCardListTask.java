/*
 * Fetches the user's card list off the main thread, then on the UI thread shows the account
 * numbers in a choice dialog for the VIP change-number path. An empty list, a non-"1" STATUS, an
 * empty reply or a parse error each end in the finish dialog, and the progress is dismissed in
 * every case.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtil;

final class LoadCardListTask extends AsyncTask {
    LoadCardListTask(BankSiteYuyueChangeNumActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueChangeNumActivity activity;

	protected void onPostExecute(Object o) {
		String result = (String) o;
		super.onPostExecute(result);
		try {
			String textList[];
			if (StringUtil.isNotEmpty(result)) {
				JSONObject xmlJson = new JSONObject(result);
				if ("1".equals(xmlJson.get("STATUS"))) {
					JSONArray cardList = xmlJson.getJSONArray("CARD_LIST");
					if (cardList.length() != 0) {
						// The array keeps the server's order, so the index picked in the dialog
						// maps back to the same card.
						textList = new String[cardList.length()];
						for (int i = 0; i < cardList.length(); i++) {
							textList[i] = cardList.getJSONObject(i).getString("account");
						}
						activity.showCardDialog(textList);
					} else {
						activity.showFinishDialog("您没有贵宾卡号");
					}
				} else {
					activity.showFinishDialog(xmlJson.get("MSG").toString());
				}
			} else {
				activity.showFinishDialog("请求异常，请重新操作");
			}
		} catch (Exception e) {
			activity.showFinishDialog("请求异常，请重新操作");
		} finally {
			activity.dismissProgress();
		}
	}

	private static String requestCardList() {
		String result = null;
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.getCardNoUrl);
			result = XmlFetcher.postAndRead(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected Object doInBackground(Object aobj[]) {
		return requestCardList();
	}

}
