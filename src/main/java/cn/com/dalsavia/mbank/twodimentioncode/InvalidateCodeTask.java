/*
 * Invalidates the displayed QR code. doInBackground posts to the server URL with the code string
 * filled in. onPostExecute, on the UI thread, turns the JSON reply into a message stored on
 * ElectricMoneyCreateActivity and shows it in a modal dialog. The dialog's button leaves for the
 * account page on success and otherwise just closes.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.app.AlertDialog;
import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.HttpUtils;
import cn.com.dalsavia.mbank.utils.MbankException;
import cn.com.brinevik.mbank.util.StringUtils2;

import org.json.JSONObject;

/**
 * 
 * @title 作废二维码
 */
final class InvalidateCodeTask extends AsyncTask {
	final ElectricMoneyCreateActivity activity;

	InvalidateCodeTask(ElectricMoneyCreateActivity activity) {
		super();
		this.activity = activity;
	}

	private String requestInvalidateCode(){
		String resultJson = "";
		String urlString = ApiUrls.buildServerUrl(ApiUrls.invalidCodeUrl);
		// String.replace swaps every literal @CORP_ID occurrence for md5Str.
		urlString = urlString.replace("@CORP_ID", activity.md5Str);//设置商户id
		String urlMessage = "作废的二维码地址-============" + urlString;
		try {
			// If the post throws, resultJson stays empty, which onPostExecute reports as a network
			// failure.
			resultJson = HttpUtils.post(urlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultJson;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		return requestInvalidateCode();
	}


	@Override
	protected final void onPostExecute(Object result) {
		String resultJson = (String)result;
		super.onPostExecute(resultJson);
		
		boolean invalidSuccess = false;
		
		try {
			if(StringUtils2.isEmpty(resultJson)){//网络异常
				activity.message = "网络访问失败";
				// The finally block still runs after this return, so the loading indicator closes
				// and the failure dialog appears.
				return;
			}else{
				JSONObject jsonObject = new JSONObject(resultJson);
				String status = jsonObject.getString("STATUS");
				
				// Only a STATUS string equal to "1" counts as success. A missing key makes
				// getString throw, which leads to the catch.
				if("1".equals(status)){
					activity.message = "作废二维码成功";
					invalidSuccess = true;
				}else{
					activity.message = "作废二维码失败";
				}
			}
		} catch (Exception e) {
			activity.message = "请求结果异常";
		} finally{
			activity.dismissLoading();
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity.context);
			localBuilder.setTitle("温馨提示");
			localBuilder.setCancelable(false);
			localBuilder.setMessage(activity.message);
			
			if(invalidSuccess){
				localBuilder.setPositiveButton("确定", new GoToAccountDialogListener(this));
			}else{
				localBuilder.setPositiveButton("确定", new DismissDialogListener(this));
			}
			AlertDialog alertDialog = localBuilder.create();
			alertDialog.setCanceledOnTouchOutside(false);
			// The dialog is not shown if the page is gone or already finishing.
			if(activity.activity != null && !activity.activity.isFinishing()){
				alertDialog.show();
			}
		}
	}

}
