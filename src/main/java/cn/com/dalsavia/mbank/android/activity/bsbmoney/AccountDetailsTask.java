/*
 * Runs the account-details query for BsbMoneyAccountDetailsActivity off the UI thread.
 * doInBackground reads the activity's two date texts, posts them as a JSON form and returns the
 * raw response text. onPostExecute then parses that text on the UI thread and either refills the
 * activity's list through its adapter or shows a dialog. The loading indicator that the activity
 * shows before execute is dismissed at the end on every path.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountDetailsTask extends AsyncTask {
	final BsbMoneyAccountDetailsActivity activity;

	String mode = "";

	public AccountDetailsTask(BsbMoneyAccountDetailsActivity activity, String mode) {
		this.activity = activity;
		this.mode = mode;
	}

	/** 请求详情 */
	private String requestDetails() {
		String result = null;
		// Any exception here, including a date text that does not match yyyy-MM-dd, leaves result
		// null, and onPostExecute reports null with the generic error message.
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.yuEBaoHistoryUrl);
			JSONObject params = new JSONObject();
			String startDate = (String) activity.startDateView.getText();
			String endDate = (String) activity.endDateView.getText();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat baseSdf = new SimpleDateFormat("yyyyMMdd");
			Date sd = sdf.parse(startDate);
			Date ed = sdf.parse(endDate);

			// The dates are written again without dashes, so text in the form yyyy-MM-dd becomes
			// the eight digits yyyyMMdd.
			params.put("BegDate", baseSdf.format(sd));
			params.put("EndDate", baseSdf.format(ed));
			result = XmlFetcher.postForm(url, params.toString());
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		return requestDetails();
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
					// A STATUS of "1" is treated as success. A missing STATUS or result key
					// throws, which the catch turns into the generic error message.
					JSONArray details = jsonObject.getJSONArray("result");
					// clearItems empties the list that the adapter shares with the activity, and
					// parseDetails then refills it. notifyDataSetChanged must follow so the
					// ListView redraws from the changed list.
					activity.adapter.clearItems();
					activity.parseDetails(details);
					activity.adapter.notifyDataSetChanged();
				} else if ("005".equals(jsonObject.getString("STATUS")) || "007".equals(jsonObject.getString("STATUS"))) {
					// Status "005" or "007" shows the server's MSG in a notice dialog and leaves
					// exceptionResult empty, so no finish dialog follows.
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
			// This runs on every path, including exceptions, so the loading indicator does not
			// stay up. showFinishDialog fires only when some branch set a message.
			activity.dismissProgress();
			// 显示异常消息
			if (StringUtils2.isNotEmpty(exceptionResult)) {
				activity.showFinishDialog(exceptionResult);
			}
		}
	}
}
