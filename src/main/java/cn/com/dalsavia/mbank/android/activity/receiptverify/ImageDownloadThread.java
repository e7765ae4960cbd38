/*
 * Background fetch of a receipt verification image. It reads the scanned code and a calling-screen
 * marker from the intent extras, URL-encodes the code, and fills it into one of two ApiUrls
 * templates. It then downloads the response over HTTPS and decodes it into a bitmap. Progress and
 * outcome reach the UI only through activity fields plus empty messages to handler24: 6 for
 * progress, 7 when url holds error text, 8 when done, and 10 for a connection failure. Setting
 * downloadDone stops the read loop and suppresses error messages.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.ApiUrls;

import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang.StringUtils;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 单独开启的线程，实现回单图片下载
 */
final class ImageDownloadThread extends Thread
{
	final ImageDownloadActivity activity;

	ImageDownloadThread(ImageDownloadActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Opens a form-encoded POST connection and builds a TLS context from the activity's trust
	 * manager. It installs that context's socket factory and the strict hostname verifier as
	 * process-wide HttpsURLConnection defaults, and also sets the strict verifier on this
	 * connection.
	 */
	private HttpsURLConnection openSecureConnection(String url) throws IOException, KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, CertificateException
	{
		HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);

		SSLContext sslContext = null;
		try
		{
			sslContext = SSLContext.getInstance("TLS");
			// Only the activity's trust manager judges server chains; null key managers mean no
			// client certificate is offered.
			sslContext.init(null, new X509TrustManager[] { activity.trustManager }, new SecureRandom());
		}
		catch (GeneralSecurityException exception)
		{
		}
		// If the TLS context could not be built, the earlier default socket factory stays in
		// place.
		if (sslContext != null)
		{
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}

		HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		connection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		trustStore.load(null, null);

		return connection;
	}

	@Override
	public final void run()
	{
		// The activity must be started with extras holding str and check; a null bundle throws
		// here, before the error handling below.
		Bundle bu = activity.getIntent().getExtras();
		// 条形码返回数据
		activity.filePath = bu.getString("str");

		// 区分调用Activity
		activity.imagePath = bu.getString("check");

		try
		{
			// Encoding stops characters in the scanned text from breaking the URL they are
			// inserted into; if encoding fails, the raw value is used.
			activity.filePath = URLEncoder.encode(activity.filePath, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// 编码失败时保留原值
		}
		try
		{
			// When no device info is returned, this block leaves fileName as it was, and the
			// connection is opened with that earlier value.
			if (DeviceUtil.getDeviceInfo(activity.activity11) != null)
			{
				// The check marker picks the template. The ClientVerifyActivity marker uses
				// receiptCheckUrl with the code and the date extra, and any other marker uses
				// receiptReCheckUrl with the code only.
				if (activity.imagePath.equals(activity.getResourceString(R.string.ClientVerifyActivity)))
				{
					String qrCode = activity.filePath;
					// 获取验证日期
					String saTxDt = bu.getString("date");

					String receiptCheckUrl2 = ApiUrls.buildServerUrl(ApiUrls.receiptCheckUrl);
					// String.replace substitutes every occurrence of a placeholder; a missing date
					// extra is null, so replace throws and the error path reports code 7.
					activity.fileName = receiptCheckUrl2.replace("@custCode", qrCode).replace("@saTxDt", saTxDt);
				}
				else
				{
					String qrCode = activity.filePath;

					activity.fileName = ApiUrls.buildServerUrl(ApiUrls.receiptReCheckUrl).replace("@qrCode", qrCode);
				}
			}
			HttpsURLConnection connection = openSecureConnection(activity.fileName);
			connection.connect();

			int length = connection.getContentLength();

			// A negative length means the length is unknown. The same URL is posted again through
			// XmlFetcher and its message text is kept in url. Allocating the buffer below then
			// throws, so the generic catch sends code 7 with that text.
			if (length < 0)
			{
				String resultPacket = XmlFetcher.postWithSession(activity.fileName); // 返回结果包
				String errMsg = XmlResponseParser.parseMessageText(resultPacket);

				activity.url = errMsg;
			}
			InputStream inStream = connection.getInputStream();
			try
			{
				byte[] buffer = new byte[1024];
				int current = 0;

				// The buffer is sized from the declared length; a longer body makes arraycopy
				// throw, and the download ends in the error path.
				activity.imageBytes = new byte[length];// 图片流数据
				while (!activity.downloadDone)
				{
					int byteReaded = inStream.read(buffer);
					if (byteReaded == -1)
					{
						// If the bytes cannot be decoded the bitmap is null, and code 8 then only
						// dismisses the progress dialog.
						activity.bitmap = BitmapFactory.decodeByteArray(activity.imageBytes, 0, length);
						inStream.close();
						activity.handler24.sendEmptyMessage(8);
						break;
					}
					System.arraycopy(buffer, 0, activity.imageBytes, current, byteReaded);
					current += byteReaded;
					// Percent done; for example, 512 of 2048 bytes gives 25.
					activity.progress = (int) (((float) current / length) * 100);
					activity.handler24.sendEmptyMessage(6);
				}
			}
			finally
			{
				try
				{
					inStream.close();
				}
				finally
				{
					// disconnect sits in the inner finally, so it runs even if close throws.
					connection.disconnect();
				}
			}

		}
		catch (ConnectException e)
		{
			// An earlier message taken from the XML error packet is kept; the default only fills a
			// blank url.
			if (StringUtils.isBlank(activity.url))
			{
				activity.url = "与服务器通信失败！";
			}
			if (!activity.downloadDone)
			{
				// The progress dialog is cancelled from this background thread before code 10 is
				// sent.
				activity.progressDialog4.cancel();
				activity.handler24.sendEmptyMessage(10);
			}
		}
		catch (Exception e)
		{
			// With no earlier message, a fixed invalid-receipt text is shown for any other
			// failure, including a bad length, an undecodable body or a failed handshake.
			if (StringUtils.isBlank(activity.url))
			{
				activity.url = "非有效的示例机构回单验证信息，请重新输入！";
			}
			if (!activity.downloadDone)
			{
				activity.handler24.sendEmptyMessage(7);
			}
		}
	}
}
