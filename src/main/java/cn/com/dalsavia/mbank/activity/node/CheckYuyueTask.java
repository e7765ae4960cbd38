/*
 * Asks the server, off the main thread, whether the shown reservation can be turned into a queue
 * number, using the bean's type and link plus the displayed time cut to ten characters. On the UI
 * thread, a STATUS of "1" opens the change-number screen with the bean and that date-hour string,
 * unless returnType is "11". Other statuses and failures become dialogs, and the progress is
 * always dismissed.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.AsyncTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;

final class CheckYuyueTask extends AsyncTask {
    CheckYuyueTask(BankSiteYuyueDetailActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueDetailActivity activity;

	protected void onPostExecute(Object o) {
		String result = (String) o;
		super.onPostExecute(result);
		try {
			if (StringUtils.isNotEmpty(result)) {
				JSONObject xmlJson = new JSONObject(result);
				if ("1".equals(xmlJson.getString("STATUS"))) {

					if ("11".equals(xmlJson.getString("returnType"))) {
						activity.showMessageDialog("不允许换号");
					} else {
						// Strips "-" and spaces and keeps the first 10 characters, e.g.
						// "YYYY-MM-DD HH:mm" becomes "YYYYMMDDHH". Shorter text throws here, and
						// that is told as a failed access.
						String bookDate = activity.timeText.getText().toString().replace("-", "").replace(" ", "");
						Intent intent = new Intent();
						intent.setClassName(AppConfig.appPackage,
								"cn.com.dalsavia.mbank.activity.node.BankSiteYuyueChangeNumActivity");
						intent.putExtra("yuyueBean", activity.reserveBean);
						intent.putExtra("time", bookDate.substring(0, 10));
						// Request code 1 marks the change-number result when it returns to the
						// detail screen.
						activity.startActivityForResult(intent, 1);
					}
				} else if ("005".equals(xmlJson.getString("STATUS")) || "007".equals(xmlJson.getString("STATUS"))) {
					activity.showNoticeDialog(xmlJson.get("MSG").toString());
				} else {
					activity.showMessageDialog(xmlJson.get("MSG").toString());
				}
			} else {
				activity.showMessageDialog("数据访问失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showMessageDialog("数据访问失败");
		} finally {
			activity.dismissProgress();
		}
	}

	private String requestCheckYuyue() {
		String result = null;
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.bookToQueueUrl);
			url = url.replace("@bookCheckCode", activity.reserveBean.getType());
			url = url.replace("@orgNum", activity.reserveBean.getLink());
			// The same strip-and-cut is done as in onPostExecute. If it throws, result stays null
			// and the user sees the failed-access message.
			url = url.replace("@bookDate", activity.timeText.getText().toString().replace("-", "").replace(" ", "")
					.substring(0, 10));
			result = XmlFetcher.postAndRead(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected Object doInBackground(Object aobj[]) {
		return requestCheckYuyue();
	}

}
