/*
 * Sends the account delete request off the main thread and turns the reply into a dialog on the
 * activity it was built with. doInBackground posts to the delete URL and hands the raw reply text
 * to onPostExecute on the main thread. onPostExecute parses the reply as JSON and dismisses the
 * loading indicator on every path. STATUS 1 gives a success dialog that closes the screen. 005
 * gives a dialog that leads to OtherLoginActivity. Any other status shows the server MSG with a
 * button that only closes the dialog.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.HttpUtils;
import cn.com.brinevik.mbank.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteAccountTask extends AsyncTask{

	DeleteAccountTask(TwoCodeAcctountCreateActivity activity)
	{
		super();
		loadFailed = Boolean.valueOf(false);
		this.activity = activity;
	}
		@Override
		protected final Object doInBackground(Object aobj[])
		{
			return requestDelete();
		}

		@Override
		protected final void onPostExecute(Object obj)
		{
			// The cast holds because doInBackground only returns requestDelete's String.
			String s = (String)obj;
			JSONObject jsonobject = null;
				
			// A blank reply, including the empty string returned when the request throws, closes
			// the loading dialog and shows the network message.
			if(StringUtils2.isBlank(s)){
				activity.message = "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC";
				activity.dismissLoading();
				activity.showMessageDialogIfActive(activity.message);
			}else{
				try
				{
					jsonobject = new JSONObject(s);
					// getString throws a JSONException if MSG or STATUS is missing, and the catch
					// below closes the loading dialog and shows the network message.
					activity.message = jsonobject.getString("MSG");
					activity.dismissLoading();
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
					builder.setTitle("\u63D0\u793A");
					if("1".equals(jsonobject.getString("STATUS"))){
						builder.setMessage("\u5220\u9664\u6210\u529F");
						builder.setPositiveButton("\u786E\u5B9A", new DeleteSuccessListener(this));
					}else
					if("005".equals(jsonobject.getString("STATUS"))){
						builder.setMessage(activity.message);
						builder.setPositiveButton("\u786E\u5B9A", new OtherLoginListener(this));
					}else{
						builder.setMessage(activity.message);
						builder.setPositiveButton("\u786E\u5B9A", new CloseDialogListener(this));
					}
					android.app.AlertDialog alertdialog = builder.create();
					// With outside-touch cancel turned off, the dialog closes only through its
					// button, so the chosen listener's action always runs.
					alertdialog.setCanceledOnTouchOutside(false);
					alertdialog.show();
				}
				catch(JSONException jsonexception)
				{
					jsonexception.printStackTrace();
					activity.message = "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC";
					activity.dismissLoading();
					activity.showMessageDialogIfActive(activity.message);
				}
			}
		}

		/**
		 * Returns the response body. If building the URL or posting throws, it returns the empty
		 * string instead, and onPostExecute treats that as a network failure.
		 */
		private static String requestDelete()
		{
			String result = "";
			try{
				String serverUrl = ApiUrls.buildServerUrl(ApiUrls.deleteCardUrl);
				result = HttpUtils.post(serverUrl);
			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}

		 Boolean loadFailed;
		 final TwoCodeAcctountCreateActivity activity;
}
