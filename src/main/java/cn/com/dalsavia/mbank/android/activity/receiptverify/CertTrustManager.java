/*
 * Server certificate check that accepts a chain only when two tests pass: the platform's default
 * trust store must accept it, and at least one certificate's subject must contain a fixed marker
 * text. If the chain is rejected, it posts a warning task to the current foreground activity and
 * then throws, so the TLS handshake fails.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.app.Activity;

import cn.com.dalsavia.mbank.config.AppConfig;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class CertTrustManager implements X509TrustManager
{
	final ImageDownloadActivity activity;

	CertTrustManager(ImageDownloadActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
	{
		// do nothing
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		// Starts false, so an empty chain, or one with no matching subject, is rejected.
		boolean verifyCert = false;
		boolean chainTrusted = true;

		try
		{
			// A rejection by the default manager only clears chainTrusted; the subject test below
			// can then never pass, so the chain is refused.
			defaultTrustManager().checkServerTrusted(chain, authType);
		}
		catch (CertificateException e)
		{
			chainTrusted = false;
		}

		for (X509Certificate cert : chain)
		{
			// Both the DN string and the X.500 principal string must contain the marker, and one
			// matching certificate anywhere in the chain is enough.
			if (chainTrusted && cert.getSubjectDN().toString().contains("bank.example") && cert.getSubjectX500Principal().toString().contains("bank.example"))
			{
				verifyCert = true;
			}
		}

		if (!verifyCert)
		{
			// The dialog needs a live activity; if none is set or it is finishing, the warning is
			// skipped but the exception is still thrown.
			Activity nowActivity = AppConfig.currentActivity;

			if (nowActivity != null && !nowActivity.isFinishing())
			{
				nowActivity.runOnUiThread(new CertWarningRunnable(this, nowActivity));
			}

			throw new CertificateException("Server certificate not trusted");
		}
	}

	/**
	 * Initialises a TrustManagerFactory of the default algorithm with a null key store, so it uses
	 * the system trust store, and returns the first X509TrustManager it offers; setup failures are
	 * rethrown as CertificateException.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException
	{
		try
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers())
			{
				if (tm instanceof X509TrustManager)
				{
					return (X509TrustManager) tm;
				}
			}
		}
		catch (GeneralSecurityException e)
		{
			throw new CertificateException(e);
		}
		throw new CertificateException("No default trust manager");
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}
}
