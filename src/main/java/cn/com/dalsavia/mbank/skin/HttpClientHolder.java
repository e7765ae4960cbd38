package cn.com.dalsavia.mbank.skin;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * <p>皮肤请求共用的HttpClient</p>
 * <li>连接池：PooledConnManager，空闲连接由IdleConnectionReaper关闭</li>
 * <li>每个路由最多MaxConnPerRoute个连接</li>
 * <li>失败重试：RetryHandler</li>
 * 
 */
public final class HttpClientHolder {

	/** 连接超时时间(单位:毫秒) */
	private static final int CONNECT_TIMEOUT = 20 * 1000;
	/** 读取超时时间(单位:毫秒) */
	private static final int SO_TIMEOUT = 30 * 1000;
	/** 连接池最大连接数 */
	private static final int MAX_TOTAL_CONNECTIONS = 12;

	private static HttpClient client = null;

	/**
	 * Built on the first call and shared by every thread afterwards.
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			ConnManagerParams.setMaxConnectionsPerRoute(params, new MaxConnPerRoute());
			ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			DefaultHttpClient httpClient = new DefaultHttpClient(new PooledConnManager(params, schReg), params);
			httpClient.setHttpRequestRetryHandler(new RetryHandler());
			client = httpClient;
		}
		return client;
	}
}
