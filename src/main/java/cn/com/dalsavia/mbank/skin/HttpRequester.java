/*
 * Turns HTTP execution into result objects that carry an error code and message instead of
 * throwing. sendRequest checks connectivity and runs the request on the shared client from
 * HttpClientHolder. It maps any status other than 200 or 206, and each exception type, to a
 * numeric code, with 0 meaning success. requestText reads the body as lines; requestBytes hands
 * back the open content stream and its length. The caller of requestBytes owns that stream and
 * must close it, as DownloadTask2 does.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * HTTP请求者<br>
 * <ol>
 * <li>捕获异常</li>
 * <li>读取数据流</li>
 * </ol>
 * 
 */

public final class HttpRequester {

	/**
	 * <p>发送文本请求，并返回请求结果。</p>
	 * <li>发送请求，并捕获异常</li>
	 * <li>读取输出流</li>
	 * 
	 * @param context 上下文
	 * @param request 请求参数
	 * @return 请求结果
	 */
	public static TextResource requestText(Context context, HttpRequestBase request) {

		TextResource result = new TextResource();
		RequestResult response = sendRequest(context, request);
		// The code and message are copied first, so a failed request returns with no text set.
		result.setErrorCode(response.statusCode);
		result.setErrorMessage(response.errorMessage);
		if (response.statusCode == 0) {
			try {
				// The text starts with "\n", and readLine drops each line ending before "\n" is
				// appended, so "a\r\nb" becomes "\na\nb\n".
				StringBuffer retVal = new StringBuffer("\n");

				InputStream stream = response.response.getEntity().getContent();
				// InputStreamReader without a charset decodes with the platform default.
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				String line = null;

				while ((line = reader.readLine()) != null) {
					retVal.append(line).append("\n");
				}

				result.setText(retVal.toString());
			} catch (IOException e) {
				result.setErrorCode(100007);
				result.setErrorMessage(NetErrorMessages.getErrorMessage(context, 100007));
			} catch (java.lang.IllegalStateException e) {
				result.setErrorCode(100012);
				result.setErrorMessage(NetErrorMessages.getErrorMessage(context, 100012));
			}
		}
		return result;
	}

	/**
	 * <p>发送字节请求，并返回请求结果。</p>
	 * <li>发送请求，并捕获异常</li>
	 * <li>取得输出流及其长度</li>
	 * 
	 * @param context 上下文
	 * @param request 请求参数
	 * @return 请求结果
	 */
	public static StreamResource requestBytes(Context context, HttpRequestBase request) {
		StreamResource result = new StreamResource();
		RequestResult response = sendRequest(context, request);
		result.setErrorCode(response.statusCode);
		result.setErrorMessage(response.errorMessage);
		if (response.statusCode == 0) {
			try {
				HttpEntity entity = response.response.getEntity();

				// The stream is returned unread; the body is consumed by whoever reads it.
				result.setStream(entity.getContent());
				// getContentLength gives -1 when the response has no known length.
				result.setLength(entity.getContentLength());
			} catch (IOException e) {
				result.setErrorCode(100007);
				result.setErrorMessage(NetErrorMessages.getErrorMessage(context, 100007));
			} catch (java.lang.IllegalStateException e) {
				result.setErrorCode(100012);
				result.setErrorMessage(NetErrorMessages.getErrorMessage(context, 100012));
			}
		}
		return result;
	}

	/**
	 * <p>发送请求，并返回请求结果。</p>
	 * <li>检查网络是否可用</li>
	 * <li>发送请求，并将异常转换为错误码</li>
	 * 
	 * @param context 上下文
	 * @param request 请求参数
	 * @return 请求结果
	 */
	private static RequestResult sendRequest(Context context, HttpRequestBase request) {

		RequestResult result = new RequestResult();
		boolean available = true;
		// With a null context the connectivity check is skipped and the network is treated as
		// available.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			// When there is no active network, info is null and available stays true, so the
			// request is still attempted.
			if (info != null) {
				available = info.isAvailable();
			}
		}

		if (available) {
			try {
				// 执行HTTP请求
				result.response = HttpClientHolder.getClient().execute(request);

				// 如果服务没有返回值，则提示客户端未知错误
				if (result.response == null) {
					result.statusCode = 100008;
				}

				// 判断请求的返回码
				int statusCode = result.response.getStatusLine().getStatusCode();
				// Only 200 and 206 count as success. Any other status becomes the result code
				// itself (404 gives 404), and the request is aborted to free its connection.
				if (HttpStatus.SC_OK != statusCode && 206 != statusCode) {
					result.statusCode = statusCode;
					request.abort();
				}
			} catch (NullPointerException e) {
				result.statusCode = 100002;
			} catch (java.net.SocketTimeoutException e) {
				result.statusCode = 100003;
			} catch (ClientProtocolException e) {
				result.statusCode = 100004;
			} catch (java.net.SocketException e) {
				result.statusCode = 100005;
			} catch (java.lang.IllegalStateException e) {
				result.statusCode = 100012;
			} catch (SSLPeerUnverifiedException e) {
				// SSLPeerUnverifiedException is a subclass of SSLException, so it is caught first
				// to get its own code.
				result.statusCode = 100015;
			} catch (javax.net.ssl.SSLException e) {
				result.statusCode = 100006;
			} catch (IOException e) {
				result.statusCode = 100007;
			}
		} else {
			// With no available network, nothing is sent.
			result.statusCode = 100010;
		}

		// 请求返回错误则提示对应信息
		if (result.statusCode != 0) {
			// The message lookup happens only for non-zero codes.
			result.errorMessage = NetErrorMessages.getErrorMessage(context, result.statusCode);
		}

		return result;
	}

}
