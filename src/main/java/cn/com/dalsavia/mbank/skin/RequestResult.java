/*
 * Carries sendRequest's outcome: statusCode 0 means success; otherwise it holds the HTTP status or
 * an internal code, with the matching message.
 */
package cn.com.dalsavia.mbank.skin;

import org.apache.http.HttpResponse;

/**
 * 请求结果
 * 
 */
final class RequestResult {

	public int statusCode = 0;

	public String errorMessage = null;

	public HttpResponse response = null;
}
