/*
 * UI-thread task run after a server certificate is rejected: it clears the shared
 * ApiUrls.httpClient and then shows a message dialog on the given activity warning that the
 * network certificate is unsafe.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.app.Activity;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.util.DialogTools;

final class CertWarningRunnable implements Runnable
{
	final CertTrustManager trustManager;
	private final Activity hostActivity;

	CertWarningRunnable(CertTrustManager trustManager, Activity hostActivity)
	{
		this.trustManager = trustManager;
		this.hostActivity = hostActivity;
	}

	@Override
	public final void run()
	{
		ApiUrls.httpClient = null;
		DialogTools.showMessageDialog(hostActivity, "当前网络环境证书不安全！");
	}
}
