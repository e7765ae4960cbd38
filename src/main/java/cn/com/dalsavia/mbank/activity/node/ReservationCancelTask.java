/*
 * Cancels a reservation off the main thread and reports the outcome in a dialog. The first execute
 * argument is a path passed to ApiUrls.buildServerUrl. onPostExecute reads STATUS from the JSON
 * reply and sets message. Its finally block hides progress and shows a non-cancelable dialog whose
 * button reloads the list through CancelDialogClickListener.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

final class ReservationCancelTask extends AsyncTask {

	final MyServerListActivity activity;
	/**
	 * Holds the text for the outcome dialog; it starts empty and is set on every path through
	 * onPostExecute before the finally block reads it.
	 */
	String message;

	ReservationCancelTask(MyServerListActivity paramMyServerListActivity) {
		super();
		message = "";
		activity = paramMyServerListActivity;
	}

	private static String sendCancelRequest(String params[]) {

		String result = null;
		try {
			
			String url = ApiUrls.buildServerUrl(params[0]);
			// A failed request is printed and leaves the result null, which onPostExecute reports
			// as a failed cancel.
			result = XmlFetcher.postAndRead(url);
			"撤销返回的信息".concat(String.valueOf(result))
					.concat(" ====");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// The cast needs the array that execute created to be a String[], with the path in its
		// first element.
		return sendCancelRequest((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {

		String jsonStr = (String) result;
		super.onPostExecute(jsonStr);
		try {
			if (StringUtils2.isNotEmpty(jsonStr)) {
				// STATUS "1" is success; any other reply says the booking was not cancelled.
				message = "1".equals(new JSONObject(jsonStr).getString("STATUS")) ? "撤销成功" : "撤销失败";
			} else {
				message = "撤销失败";
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			message = "撤销失败";
			return;
		} finally {
			activity.dismissProgress();
			// The dialog is shown only when a message has been set.
			if (StringUtils2.isNotEmpty(message)) {
				android.app.AlertDialog.Builder paramObject = new AlertDialog.Builder(
						activity.activity);
				paramObject.setTitle("温馨提示");
				paramObject.setCancelable(false);
				paramObject.setMessage(message);
				paramObject.setPositiveButton("确定",
						new CancelDialogClickListener(this));
				AlertDialog paramObjectAlertDialog = paramObject.create();
				paramObjectAlertDialog.setCanceledOnTouchOutside(false);
				// The dialog is shown only while the activity exists and is not finishing.
				if ((activity.activity != null)
						&& (!activity.activity.isFinishing()))
					paramObjectAlertDialog.show();
			}
		}
	}

}
