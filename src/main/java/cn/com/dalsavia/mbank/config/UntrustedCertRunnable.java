/*
 * Posted to the UI thread when ServerCertTrustManager rejects a chain: it sets the static
 * ApiUrls.httpClient to null and then shows an insecure-certificate warning on the given activity.
 */
package cn.com.dalsavia.mbank.config;

import android.app.Activity;

import cn.com.brinevik.mbank.util.DialogTools;

final class UntrustedCertRunnable implements Runnable {
	
	final ServerCertTrustManager trustManager;
	private final Activity activity;

	UntrustedCertRunnable(ServerCertTrustManager trustManager, Activity activity){
		this.trustManager = trustManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiUrls.httpClient = null;
		DialogTools.showMessageDialog(activity, "当前网络环境证书不安全！");
	}
	
}
