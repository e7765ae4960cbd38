/*
 * Loads the income summary for BsbMoneyActivity off the UI thread. requestSummary posts to the
 * summary URL and returns the raw text, or null on any exception. onPostExecute parses that text
 * on the UI thread into the activity's text views. A STATUS of "1" fills the views and "005" or
 * "007" shows a notice dialog. Anything else, including empty or unparsable text, ends in a finish
 * dialog.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.JsonUtil;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

import org.json.JSONObject;

final class SummaryTask extends AsyncTask {
	final BsbMoneyActivity activity;

	SummaryTask(BsbMoneyActivity activity) {
		this.activity = activity;
	}

	/** 请求数据 */
	private static String requestSummary() {
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.yuEBaoUrl);
			return XmlFetcher.postAndRead(url);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestSummary();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		String exceptionResult = "";
		try {
			if (StringUtils2.isNotEmpty(str)) {
				JSONObject jsonObject = new JSONObject(str);
				// 判断请求是否成功
				if ("1".equals(jsonObject.getString("STATUS"))) {

					activity.yesterdayEarning.setText(JsonUtil.getString(jsonObject, "LastDayIncome"));
					activity.totalEarning.setText(JsonUtil.getString(jsonObject, "TotIncome"));
					activity.accountBalance.setText(JsonUtil.getString(jsonObject, "valid_balance"));
					activity.weekEarningRate.setText(JsonUtil.getString(jsonObject, "SevenIncomeRate"));
					activity.wanEarning.setText(JsonUtil.getString(jsonObject, "IncomeUnit"));

					// The number passed is the IncomeOrder text length plus one. For example, "85"
					// gives 3, which is the length of "85%".
					String originText = "你的收益打败了" + JsonUtil.getString(jsonObject, "IncomeOrder") + "%的用户";
					activity.topsValue.setText(JsonUtil.highlightText(originText, activity.activity, JsonUtil
							.getString(jsonObject, "IncomeOrder").length() + 1));
				} else if ("005".equals(jsonObject.getString("STATUS")) || "007".equals(jsonObject.getString("STATUS"))) {
					activity.showNoticeDialog(jsonObject.getString("MSG"));
				} else {
					exceptionResult = jsonObject.getString("MSG");
				}
			} else {
				exceptionResult = "访问后台数据出现异常，请重新操作";
			}
		} catch (Exception e) {
			exceptionResult = "访问后台数据出现异常，请重新操作";
		} finally {
			// This always dismisses the loading indicator, and shows the finish dialog only when a
			// message was set.
			activity.dismissProgress();
			// 显示异常消息
			if (StringUtils2.isNotEmpty(exceptionResult)) {
				activity.showFinishDialog(exceptionResult);
			}
		}
	}
}
