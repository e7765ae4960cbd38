/*
 * Background download of an electronic receipt image. It builds the server URL from the imageUrl
 * extra, opens a connection through ApiUrls with the saved cookies, and reads the body into a byte
 * array while posting progress. It then decodes the bytes to a bitmap and reports through
 * handler22. Results travel only through activity fields followed by an empty message: code 1 when
 * fileName holds error text, 2 for progress, 3 when done, and 4 for a connection failure. The
 * downloadDone flag stops the read loop and suppresses error messages.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.Intent;
import android.graphics.BitmapFactory;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.http.Cookie2;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 单独开启的线程，实现电子回单图片下载
 */
final class EleHuidanImageThread extends Thread
{
	final EleHuidanActivity activity;

	EleHuidanImageThread(EleHuidanActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Joins every cookie as name=value with "; " between pairs; with no cookies it returns an
	 * empty string. Example: cookies a=1 and b=2 give "a=1; b=2".
	 */
	private String buildCookieHeader()
	{
		List<Cookie2> cookies = activity.appConfig.getItems();
		StringBuffer cookieValue = new StringBuffer();

		if (cookies != null && cookies.size() > 0)
		{
			for (Cookie2 cookie : cookies)
			{
				cookieValue.append(cookie.getName()).append("=").append(cookie.getValue()).append("; ");
			}
		}

		// The length is at least 2 exactly when one or more pairs were appended, because each pair
		// ends with the two-character separator, which is trimmed here.
		if (cookieValue.length() >= 2)
		{
			cookieValue.setLength(cookieValue.length() - 2);
		}

		return cookieValue.toString();
	}

	@Override
	public final void run()
	{
		try
		{
			Intent intent = activity.getIntent();
			activity.imagePath = ApiUrls.buildServerUrl(intent.getStringExtra("imageUrl"));

			URLConnection connection = ApiUrls.openHttpsConnection(activity.imagePath);
			connection.setRequestProperty("Cookie", buildCookieHeader());
			connection.connect();

			int length = connection.getContentLength();
			// An empty body counts as a failure unless the download has already been stopped.
			if (length == 0 && !activity.downloadDone)
			{
				activity.fileName = "下载失败,请重新再试！";
				activity.handler22.sendEmptyMessage(1);
				return;
			}
			// A negative length means the length is unknown. The same URL is then fetched again
			// through XmlFetcher and its message text is kept in fileName. Allocating the buffer
			// below then throws, so the generic catch reports that text with code 1.
			if (length < 0)
			{
				String resultPacket = XmlFetcher.postWithSession(activity.imagePath); // 返回结果包
				String errMsg = XmlResponseParser.parseMessageText(resultPacket);

				activity.fileName = errMsg;
			}
			InputStream inStream = connection.getInputStream();
			try
			{
				byte[] buffer = new byte[1024];
				int current = 0;

				// The buffer is sized from the declared length; a body longer than that makes
				// arraycopy throw, and the download ends in the error path.
				activity.imageBytes = new byte[length];// 图片流数据
				while (!activity.downloadDone)
				{
					int byteReaded = inStream.read(buffer);
					if (byteReaded == -1)
					{
						// If the bytes cannot be decoded the bitmap is null, and code 3 then only
						// dismisses the progress dialog.
						activity.bitmap = BitmapFactory.decodeByteArray(activity.imageBytes, 0, length);
						inStream.close();
						activity.handler22.sendEmptyMessage(3);
						break;
					}
					System.arraycopy(buffer, 0, activity.imageBytes, current, byteReaded);
					current += byteReaded;
					// Percent done; for example, 3072 of 10240 bytes gives 30.
					activity.progress = (int) (((float) current / length) * 100);
					activity.handler22.sendEmptyMessage(2);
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
					// openHttpsConnection returns a general URLConnection, so disconnect is called
					// only when it is an HttpURLConnection, and only after the stream close has
					// been attempted.
					if (connection instanceof HttpURLConnection)
					{
						((HttpURLConnection) connection).disconnect();
					}
				}
			}
		}
		catch (ConnectException e)
		{
			// An earlier message, such as one taken from the XML error packet, is kept; the
			// default text only fills a blank fileName.
			if (StringUtils.isBlank(activity.fileName))
			{
				activity.fileName = "与服务器通信失败！";
			}
			if (!activity.downloadDone)
			{
				activity.progressDialog3.cancel();
				activity.handler22.sendEmptyMessage(4);
			}
		}
		catch (Exception e)
		{
			if (StringUtils.isBlank(activity.fileName))
			{
				activity.fileName = "非有效回单验证信息，请重新输入！";
			}
			if (!activity.downloadDone)
			{
				activity.handler22.sendEmptyMessage(1);
			}
		}
	}
}
