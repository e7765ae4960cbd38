/*
 * Posts requests through the shared HttpClient from ApiUrls and returns the reply body as text, or
 * parses it with a SAX handler. Each static post marks the request with an X-Requested-With
 * header. Each reads the body line by line into a buffer that starts with a newline and ends every
 * line with one. postForm, postWithSession and postAndRead also send the SessionState cookie, and
 * turn a non-200 status or any Throwable into an empty string. An instance keeps one URL and one
 * handler; parse2 fetches through postWithSession, parses the text and returns the handler's
 * result.
 */
package cn.com.brinevik.mbank.errors;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.xml.sax.InputSource;

public final class XmlFetcher
{
	private static String parserClassName = "cn.com.brinevik.mbank.util.security.MBankXMLParser";
	private String urlText = "";
	private URL endpoint;
	private ResponseHandler handler;
	private boolean parsed = false;
	private String xmlText = null;


	/**
	 * 初始化保存任要传的环境值，并判断连接是否是合法的。
	 */
	public XmlFetcher(String url, ResponseHandler handler)
	throws MalformedURLException{
		// The URL constructor rejects a malformed address before the handler is stored, and the
		// MalformedURLException reaches the caller.
		urlText = url;
		String serverUrl = AppConfig.serverUrl;
		try{
			endpoint = 	new URL( url );
			this.handler = handler;
		}catch (MalformedURLException e) {
			throw e;
		}
	}
	
	
	/**
	 * 读取数据流，并保护成xml内容返回
	 * @param endpointUrlText
	 * @param jsonString
	 * @return
	 */
	public static String postForm(String endpointUrlText,String jsonString){
		StringBuffer builder;
		HttpResponse httpResponse;
		InputStream inputStream;
		builder = new StringBuffer("\n");
		BufferedReader bufferedReader;
		try	{
			String newLineText;
			HttpPost httpPost = new HttpPost(endpointUrlText);
			httpPost.setHeader("X-Requested-With","headerAjax");
			HttpClient httpClient = ApiUrls.getHttpClient();
			// 若此时已经有该用户的cookie时，将其值放入请求头
			String cookieText = SessionState.getInstance().getLastMessage();
			if(StringUtils2.isNotEmpty(cookieText)){
				httpPost.setHeader("Cookie", cookieText);
			}
			// Without a non-empty jsonString the POST carries no entity; otherwise the text is
			// sent encoded as UTF-8.
			if(jsonString != null && !"".equals(jsonString)){
				httpPost.setEntity( new StringEntity(jsonString,"UTF-8"));
			}
			httpResponse = httpClient.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if(statusCode == 200){
				inputStream = httpResponse.getEntity().getContent();
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				while((newLineText = bufferedReader.readLine()) != null){
					builder.append(newLineText).append("\n");
				}
			}else{
				// Aborting ends the request without reading its body. Callers get the same empty
				// string as for a thrown failure and cannot tell the two apart.
				httpPost.abort();
				return "";
			}
		}
		catch(Throwable throwable){
			throwable.printStackTrace();
			return "";
		}
		String result = builder.toString();
		return result;
	}

	/**
	 * 请求公告信息，返回正文以及落款名称和日期。
	 */
	public static String[] postForNotices(String url){
		HttpPost httpPost;
		HttpResponse httpResponse;
		InputStream inputStream;
		BufferedReader bufferedReader;
		// Unlike the other posts, this one sends no cookie and does not check the status code, so
		// any body that comes back is read as the notice.
		httpPost = new HttpPost(url);
		HttpClient httpClient = ApiUrls.getHttpClient();
		StringBuffer buffer = new StringBuffer("\n");
		httpPost.setHeader("X-Requested-With","headerAjax");
		try	{
			httpResponse = httpClient.execute(httpPost);
			inputStream = httpResponse.getEntity().getContent();
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

			String newLineText = "";
			String lastText = "";
			String noticeName = "";
			String noticeDate = "";
			boolean haveNoticeFlag = false;
			// Buffer offset where the most recent line began, so the line before a date line can
			// be cut off with setLength.
			int lastLineStart = 0;
			do{
				newLineText = bufferedReader.readLine();
				if(newLineText == null){
					break;
				}
				// Whitespace is removed before comparing with AppConfig.companyName, so a name
				// line with indentation or inner spaces still matches; the body keeps the raw
				// line.
				String compactLine = newLineText.replaceAll("\\s", "");
				// 上一行是落款标记时，本行是落款日期
				if(AppConfig.companyName.equals(lastText)){
					
					// The line after an AppConfig.companyName line is split at "]]></detail>", or else at
					// "</detail>". The text before the marker is the date and the rest stays in
					// the body. A match at index 0 or no match makes the whole line the date.
					int detailIndex = compactLine.indexOf("]]></detail>");
					if(detailIndex < 0){
						detailIndex = compactLine.indexOf("</detail>");
					}
					int length = compactLine.length();
					// Example: after the lines Hi and the company name, the buffer holds a
					// newline, Hi, a newline, the name and a newline, and lastLineStart is 4. A
					// date line X</detail> cuts the buffer back to length 4, makes X the date and
					// appends </detail> with no newline after it.
					buffer.setLength(lastLineStart);
					if(detailIndex > 0 && detailIndex < length){
						noticeDate = compactLine.substring(0, detailIndex);
						buffer.append(compactLine.substring(detailIndex));
					}else{
						noticeDate = compactLine;
					}
					lastLineStart = buffer.length();
					noticeName = lastText;
					// The compacted date line becomes lastText, so only a line directly after a
					// name line is read as a date. A later name line and date overwrite noticeName
					// and noticeDate.
					lastText = compactLine;
					haveNoticeFlag = true;
				}else{
					lastLineStart = buffer.length();
					buffer.append(newLineText).append("\n");
					lastText = compactLine;
				}
			}while(true);
			// A name line that is the last line sets no flag and stays in the body; in that case a
			// one-element array is returned.
			if(haveNoticeFlag){
				// The name line was dropped from the body when the date line was read, and the
				// date itself was never copied into the body.
				return (new String[] { buffer.toString(), noticeName, noticeDate });
			}
		}catch(Throwable throwable){
			throwable.printStackTrace();
			return null;
		}
		return (new String[] { buffer.toString() });
	}

	
	/**
	 * 请求url并返回xml内容，各模块再自行解析
	 * 
	 * @param endpointUrlText
	 * @return xml内容文本
	 * 
	 */
	public static String postWithSession(String endpointUrlText){
		// The request and client are created before the try, so an exception from either reaches
		// the caller instead of becoming an empty string.
		HttpPost httpPost = new HttpPost(endpointUrlText);
		HttpClient httpClient = ApiUrls.getHttpClient();
		// 若此时已经有该用户的cookie时，将其值放入请求头
		String cookieText = SessionState.getInstance().getLastMessage();
		if(StringUtils2.isNotEmpty(cookieText)){
			httpPost.setHeader("Cookie", cookieText);
		}
		
		HttpResponse httpResponse;
		InputStream inputStream;
		BufferedReader bufferedReader;
		httpPost.setHeader("X-Requested-With", "headerAjax");
		StringBuffer builder = new StringBuffer("\n");
		String newLineText;
		
		try	{
			httpResponse = httpClient.execute(httpPost);
			//请求流内容时，只要成功就返回200
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if(statusCode == 200){
				//利用IO流的方式将数据读取出放到内存中
				inputStream = httpResponse.getEntity().getContent();
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				do{
					newLineText = bufferedReader.readLine();
					if(newLineText == null){
						break;
					}
					builder.append(newLineText).append("\n");
				}while(true);
			}else{
				httpPost.abort();
				return "";
			}
			
		}catch(Throwable throwable){
			throwable.printStackTrace();
			return "";
		}
		String result = builder.toString();
		return result;
	}
	
	/**
	 * 读取数据，并返回XML
	 * @param endpointUrl
	 * @return
	 */
	public static String postAndRead(String endpointUrl){
		StringBuffer builder = new StringBuffer("\n");
		String newLineText;
		BufferedReader bufferedReader;
		try{
			// Reads the same way as postWithSession, but the request is built inside the try, so
			// an exception there also yields an empty string.
			HttpPost httpPost = new HttpPost(endpointUrl);
			HttpClient httpClient = ApiUrls.getHttpClient();
			// 若此时已经有该用户的cookie时，将其值放入请求头
			String cookieText = SessionState.getInstance().getLastMessage();
			if(StringUtils2.isNotEmpty(cookieText)){
				httpPost.setHeader("Cookie", cookieText);
			}
			httpPost.setHeader("X-Requested-With", "headerAjax");
			HttpResponse response = httpClient.execute(httpPost);
			InputStream inputStream;
			if(response.getStatusLine().getStatusCode() == 200){
				inputStream = response.getEntity().getContent();
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				do {
					newLineText = bufferedReader.readLine();
					if(newLineText == null){
						break;
					}
					builder.append(newLineText).append("\n");
				}while(true);
			}else{
				httpPost.abort();
				return "";
			}
			
		}catch(Throwable throwable){
			throwable.printStackTrace();
			return "";
		}
		String result = builder.toString();
		return result;
	}
	
	/**
	 * 请求url并解析返回的xml内容
	 * @return
	 */
	public final Object parse2(){
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		saxFactory.setNamespaceAware(true);
		ByteArrayInputStream inputStream;
		try{
			// An empty reply leaves only the prepended declaration, which the parser rejects; the
			// exception is printed and null is returned.
			xmlText = postWithSession(urlText);
			boolean hasDeclaration = xmlText.indexOf("<?xml") >= 0;
			if(!hasDeclaration){
				// The declaration is added only when the text has none. The text is then encoded
				// to GBK bytes and read back through a GBK reader, so characters that GBK can
				// represent reach the handler unchanged.
				xmlText = (new StringBuilder("<?xml version='1.0' encoding='GBK'?>")).append(xmlText).toString();
			}
			inputStream = new ByteArrayInputStream(xmlText.getBytes("GBK"));
			InputStreamReader in = new InputStreamReader(inputStream, "GBK");
			InputSource insrc = new InputSource(in);
			insrc.setEncoding("GBK");
			saxFactory.newSAXParser().parse(insrc, handler);
			// parsed is set only after parse returns without error; xmlText holds the fetched
			// text, with any added declaration, even when parsing fails.
			parsed = true;
			return handler.getResult();
		}catch (UnknownHostException e) {
			String host = endpoint.getHost();
			e.printStackTrace();
		}catch (Exception exception){
			String host = endpoint.getHost();
			exception.printStackTrace();
		}
		return null;
	}
}
