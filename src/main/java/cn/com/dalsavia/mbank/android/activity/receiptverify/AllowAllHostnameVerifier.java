/*
 * Hostname verifier held by the image download screen that passes every check to the process-wide
 * default verifier.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier
{
	final ImageDownloadActivity activity;

	AllowAllHostnameVerifier(ImageDownloadActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		// The answer depends on which default is installed when verify runs; ImageDownloadThread
		// installs the strict verifier as that default.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
