package cn.com.dalsavia.mbank.utils.net;

import java.util.Map;

/**
 * 版本检查用的请求与解析, handing on to utils.http.HttpResponseParser.
 */
public final class HttpResponseParser {

	public static String fetch(String url) {
		return cn.com.dalsavia.mbank.utils.http.HttpResponseParser.fetch(url);
	}

	/**
	 * status, url, message of the decoded update data; null when it holds no status.
	 */
	public static Map<String, Object> parse(String text) {
		return cn.com.dalsavia.mbank.utils.http.HttpResponseParser.parseUpdateInfo(text);
	}

}
