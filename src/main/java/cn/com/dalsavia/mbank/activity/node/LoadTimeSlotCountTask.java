/*
 * Fetches, off the main thread, how many bookings exist for the reservation's date and time slot.
 * On the UI thread it shows the count, keeps the server date on the activity and appends that
 * date, formatted by DateUtils, to the warning text. A non-"1" STATUS shows the server's message,
 * while an empty reply or an error ends in the finish dialog; the progress is always dismissed.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtil;

final class LoadTimeSlotCountTask extends AsyncTask {
    LoadTimeSlotCountTask(BankSiteYuyueDetailActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueDetailActivity activity;

	protected void onPostExecute(Object o) {
		String result = (String) o;
		super.onPostExecute(result);
		try {
			if (StringUtil.isNotEmpty(result)) {
				JSONObject xmlJson = new JSONObject(result);
				if ("1".equals(xmlJson.getString("STATUS"))) {
					activity.countText.setText(xmlJson.getString("bookNum"));
					// 服务器时间
					activity.serverDate = xmlJson.getString("serverDate");
					// The date is appended to whatever the warning text already holds, so running
					// this task twice adds it twice.
					activity.warningText.setText((new StringBuilder(String.valueOf(activity.warningText.getText())))
							.append(DateUtils.toDateTimeSlash(activity.serverDate)).toString());
				} else {
					activity.showMessageDialogIfActive(xmlJson.getString("MSG"));
				}
			} else {
				activity.showFinishDialog("获取该时间段预约人数失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showFinishDialog("获取该时间段预约人数失败");
		} finally {
			activity.dismissProgress();
		}
	}

	private String requestTimeSlotCount() {
		String result = null;
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.bookNumUrl);
			// The bean's image field supplies the date with hyphens removed, e.g. "YYYY-MM-DD"
			// becomes "YYYYMMDD".
			url = url.replace("@date", activity.reserveBean.getImage().replace("-", ""));
			// The slot is offset by 8 and padded to two digits, e.g. slot "1" is sent as "09". A
			// non-numeric slot throws, the result stays null, and the finish alert is shown.
			url = url.replace("@time", String.format("%02d", Integer.parseInt(activity.reserveBean
					.getId()) + 8));
			url = url.replace("@bookFlag", "1");
			url = url.replace("@orgNum", activity.reserveBean.getLink());
			result = XmlFetcher.postAndRead(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected Object doInBackground(Object aobj[]) {
		return requestTimeSlotCount();
	}

}
