/*
 * Posts a change-number request for the selected service and card off the main thread, then on the
 * UI thread turns the JSON reply into a result for the caller or a dialog. The URL comes from the
 * reserve bean and the queue time, and the body is built from activity fields and the selected row
 * map. On success the new queue number and returnType go into the activity's intent, and the
 * activity finishes with result code 2, unless returnType is "11".
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtil;

final class ChangeNumTask extends AsyncTask {
    ChangeNumTask(BankSiteYuyueChangeNumActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueChangeNumActivity activity;

	@SuppressWarnings("unused")
	protected void onPostExecute(Object o) {
		String result = (String) o;
		super.onPostExecute(result);
		try {
			if (StringUtil.isNotEmpty(result)) {
				JSONObject xmlJson = new JSONObject(result);
				if ("1".equals(xmlJson.get("STATUS"))) {
					activity.intent.putExtra("strQueueNum", xmlJson.getString("queueNum"));
					String strQueueNum = "====换号返回的 排队号========" + xmlJson.getString("queueNum");
					String flag = xmlJson.getString("returnType");
					activity.intent.putExtra("returnType", xmlJson.getString("returnType"));
					if ("11".equals(flag)) {
						activity.showMessageDialogIfActive("不允许换号");
					} else {
						activity.setResult(2, activity.intent);
						activity.finish();
					}
				} else if ("005".equals(xmlJson.get("STATUS")) || "007".equals(xmlJson.get("STATUS"))) {
					// STATUS "005" or "007" shows the notice dialog instead of the plain message
					// dialog.
					activity.showNoticeDialog(xmlJson.get("MSG").toString());
				} else {
					activity.showMessageDialogIfActive(xmlJson.get("MSG").toString());
				}
			} else {
				// An empty or null reply, which requestChangeNum returns on any error, ends in the
				// finish dialog. The finally block dismisses the progress in every case.
				activity.showFinishDialog("数据访问失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showFinishDialog("数据访问失败");
		} finally {
			activity.dismissProgress();
		}
	}

	private String requestChangeNum() {
		String response = null;
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.bookToQueueUrl);
			url = url.replace("@bookCheckCode", activity.reserveBean.getType());
			url = url.replace("@orgNum", activity.reserveBean.getLink());
                        url = url.replace("@bookDate", activity.queueTime);
                        
                       JSONObject data = new JSONObject();
                        data.put("orgId", activity.queueBankNameText);
                        data.put("orgName", activity.bankName);
                        data.put("strSign", activity.cardMap.get("strSign"));
                        data.put("serviceId", activity.cardMap.get("serviceId"));
                        data.put("serviceName", activity.cardMap.get("serviceName"));
                        // vipTag is "0" only when the row's vip value is exactly the empty string,
                        // as on non-VIP rows built by LoadServiceListTask. "VIP" rows give "1".
                        data.put("vipTag", ("").equals(activity.cardMap.get("vip")) ? "0":"1");
                        data.put("cardNum", activity.cardNum);
                        
			response = XmlFetcher.postForm(url, data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected Object doInBackground(Object aobj[]) {
		return requestChangeNum();
	}

}
