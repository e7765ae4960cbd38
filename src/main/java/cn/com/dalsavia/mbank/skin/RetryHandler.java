package cn.com.dalsavia.mbank.skin;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 重试处理器
 * 
 */
final class RetryHandler implements HttpRequestRetryHandler {

	/**
	 * Allows at most one retry: execution 1 may retry, 2 stops. Dropped responses are retried.
	 * Timeouts, unknown hosts, refused connections and SSL errors are not. Any other IOException
	 * is retried, with or without a request body.
	 */
	@Override
	public final boolean retryRequest(IOException exception,
			final int executionCount, final HttpContext context) {
		// 执行次数达到2次后不再重试
		if (executionCount >= 2) {
			// Do not retry if over max retry count,
			return false;
		}

		if (exception instanceof NoHttpResponseException) {
			// Retry if the server dropped connection on us
			return true;
		}

		if (exception instanceof InterruptedIOException) {
			// Timeout
			return false;
		}

		if (exception instanceof UnknownHostException) {
			// Unknown host
			return false;
		}

		if (exception instanceof ConnectException) {
			// Connection refused
			return false;
		}

		if (exception instanceof SSLException) {
			// SSL handshake exception
			return false;
		}

		HttpRequest httpRequest = (HttpRequest) context
				.getAttribute("http.request");
		boolean idem = !(httpRequest instanceof HttpEntityEnclosingRequest);
		if (idem) {
			// Retry if the request is considered idempotent
			return true;
		}

		return true;
	}

}
