/*
 * Asks the server whether a newer app version exists and routes the answer to the update screen.
 * requestUpdate runs off the UI thread: it fills in the query URL, fetches an XML reply and
 * decodes the text of its data element into a status string. onPostExecute parses that string,
 * copies status, url and message onto initData, and uses checkType to decide whether to start
 * UpdateActivity. checkType is set in the background step and read afterwards on the UI thread.
 */
package cn.com.dalsavia.mbank.utils;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Xml;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.net.HttpResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;
import com.brinevik.mbank.util.security.PayloadDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class UpdateChecker extends AsyncTask {
	String checkType = "autoCheck";
	
	public UpdateChecker(InitData activity) {
		this.initData = activity;
	}

	/**
	 * params[0] must exist, and a blank value keeps checkType at "autoCheck". Any exception, or a
	 * decoded value of "错误", yields "0".
	 */
	private String requestUpdate(String... params) {
		String status = "";
		if( StringUtils2.hasText(params[0]) ){
			this.checkType = params[0];
		}
		String currentVersion = this.initData.getVersionName2();
		String appPackage = AppConfig.appPackage;
		String appId = "1";
		// Package names containing "mbmc" report app id 2; all others report 1.
		if( appPackage.contains("mbmc") ){
			appId = "2";
		}
		String url = ApiUrls.buildNetServerUrl(ApiUrls.mobileInfoUrl);
		url = url.replace("@mobileMac", DeviceUtil.getMobileMac(this.initData.activity));
		url = url.replace("@version", this.initData.getVersionName2());
		url = url.replace("@appId", appId);
		
		String responseText = "地址地址" + url ;
        try
        {
        	String response = HttpResponseParser.fetch(url);
            InputStream inputStream = new ByteArrayInputStream(response.getBytes());

            XmlPullParser streamReader = Xml.newPullParser();
            streamReader.setInput(inputStream, "utf-8");
            int eventType = streamReader.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT){
            	switch (eventType) {
				case XmlPullParser.START_TAG:
					// When several data tags appear, the last decoded one is kept.
					if( streamReader.getName().equals("data") ){
						String value = streamReader.nextText();
						status = PayloadDecoder.getInstance().decodeWithKey(this.initData.getApplication(), value, "YOUR_16_BYTE_KEY");
					}
					break;
				}
            	eventType = streamReader.next();
            }
            if ( "错误".equals(status) ){
            	status = "0";
            }
        }
        catch (Exception e){
            e.printStackTrace();
            status = "0";
        }
        
        return status;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Needs execute to have received an actual String[] array, such as execute(new
		// String[]{"autoCheck"}). Separate arguments arrive as Object[], and then the cast throws.
		return requestUpdate((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String pairs = (String) result;
		Map<String, Object> resultMap = HttpResponseParser.parse(pairs);
		
		// A null map leaves the earlier values on initData, and those earlier values are still put
		// into the intent.
		if( resultMap != null ) {
			this.initData.autoCheckValue = (String) resultMap.get("status");
			this.initData.downloadUrl = (String)resultMap.get("url");
			this.initData.dialogMessage = (String) resultMap.get("message");
		}
		
		Intent localIntent1 = new Intent();// intent用于将链接到下载地址传到更新Activity中
		localIntent1.putExtra("status", this.initData.autoCheckValue);
		localIntent1.putExtra("downloadUrl", this.initData.downloadUrl);
		localIntent1.putExtra("dialog_message", this.initData.dialogMessage);
		localIntent1.putExtra("flag", this.checkType);
		localIntent1.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.UpdateActivity");
		
		if( "autoCheck".equals(checkType)){
			String status = resultMap != null ? (String) resultMap.get("status") : null;
			// "023".contains is a substring test, so statuses "0", "2", "3", "02", "23" and "023"
			// all launch the screen, while "1" does not.
			if (StringUtils2.hasText(status) && "023".contains(status)) {
				this.initData.startActivity(localIntent1);
			}
		} else if ("1006".equals(checkType)) {
        	this.initData.progressDialog.hide();
			this.initData.startActivity(localIntent1);
		}
	}

    final InitData initData;
 }
