/*
 * Sends a POST to the session-destroy URL with user-agent "android". It creates the shared
 * BaseActivity.httpClient on first use. The response is not read, and protocol or I/O errors are
 * only printed.
 */
package cn.com.dalsavia.mbank.android;

import cn.com.dalsavia.mbank.config.ApiUrls;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

final class PostRequestTask implements Runnable{
	
	final BaseActivity activity;
	
	PostRequestTask(BaseActivity baseactivity){
		this.activity = baseactivity;
	}
	
    public final void run() {
		String url = ApiUrls.buildServerUrl(ApiUrls.destroySessionUrl);
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("user-agent", "android");
		if (BaseActivity.httpClient == null) {
		    BaseActivity.httpClient = ApiUrls.getHttpClient();
		}
		try {
		    BaseActivity.httpClient.execute(httppost);
		} catch (ClientProtocolException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}

}
