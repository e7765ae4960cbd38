/*
 * Posted to the UI thread when PermissiveTrustManager rejects a server chain: it sets the static
 * ApiUrls.httpClient to null, then shows an insecure-certificate warning dialog on the given
 * activity.
 */
package cn.com.dalsavia.mbank.config;

import android.app.Activity;

import cn.com.brinevik.mbank.util.DialogTools;

final class PermissiveUntrustedCertRunnable implements Runnable {
	
	final PermissiveTrustManager trustManager;
	private final Activity activity;

	PermissiveUntrustedCertRunnable(PermissiveTrustManager trustManager, Activity activity){
		this.trustManager = trustManager;
		this.activity = activity;
	}

	@Override
	public final void run() {
		ApiUrls.httpClient = null;
		DialogTools.showMessageDialog(activity, "当前网络环境证书不安全！");
	}
	
}
