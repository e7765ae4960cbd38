package cn.com.dalsavia.mbank.utils.http;

import cn.com.brinevik.mbank.bean.PageInfo;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.dalsavia.mbank.utils.HttpUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.VisitorSupport;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 请求服务端并解析返回的XML报文. The parsers read the text of the leaf elements, wherever they sit
 * under the root, e.g. {@code <result><status>1</status><cityId>01</cityId></result>}.
 */
public final class HttpResponseParser {

	/**
	 * POST请求，返回报文内容. Failures are thrown on as HttpUtils.post throws them.
	 */
	public static String fetch(String url) {
		return HttpUtils.post(url);
	}

	/**
	 * POST with the session cookie; "" on any failure, otherwise "\n" + the body.
	 */
	public static String fetchResponse(String url) {
		return XmlFetcher.postWithSession(url);
	}

	public static String getResponse(String url) {
		return fetchResponse(url);
	}

	public static String requestText(String url) {
		return fetchResponse(url);
	}

	/**
	 * 公告列表/详情: messageList/message, as XmlResponseParser.parseMessages reads it.
	 */
	public static PageInfo parsePage(String body, boolean showTitle) {
		return XmlResponseParser.parseMessages(body, showTitle);
	}

	/**
	 * 每个叶子元素的名称和文本; the first one of a name wins. Empty when the body is not XML.
	 */
	public static Map parseMap(String body) {
		final Map map = new HashMap();
		final Document document = readDocument(body);
		if (document != null) {
			document.accept(new VisitorSupport() {
				@Override
				public void visit(Element element) {
					if (element != document.getRootElement() && element.isTextOnly()
							&& !map.containsKey(element.getName())) {
						map.put(element.getName(), element.getText().trim());
					}
				}
			});
		}
		return map;
	}

	/**
	 * 列表报文: one map per element whose children are all leaves, e.g. each ad in
	 * {@code <result><status>1</status><adList><ad><imgUrl/><merchId/><adFlag/><updateTime/></ad></adList></result>}.
	 */
	public static List parseList(String body) {
		final List list = new ArrayList();
		final Document document = readDocument(body);
		if (document != null) {
			document.accept(new VisitorSupport() {
				@Override
				public void visit(Element element) {
					List children = element.elements();
					if (element == document.getRootElement() || children.isEmpty()) {
						return;
					}
					Map item = new HashMap();
					for (Object child : children) {
						Element field = (Element) child;
						if (!field.isTextOnly()) {
							return;
						}
						item.put(field.getName(), field.getText().trim());
					}
					list.add(item);
				}
			});
		}
		return list;
	}

	/**
	 * 活动信息: status, beginDate, message, activity_img_url, activity_url.
	 */
	public static Map parseActivityInfo(String body) {
		return parseMap(body);
	}

	/**
	 * 版本更新信息 (the decoded data of the update check): status, url, message, either as XML
	 * elements or as "status=0&url=...&message=..." pairs. null when there is no status.
	 */
	public static Map parseUpdateInfo(String text) {
		if (StringUtils.isBlank(text)) {
			return null;
		}
		Map map;
		if (text.trim().startsWith("<")) {
			map = parseMap(text);
		} else if (text.indexOf('=') < 0) {
			// A bare value, such as the "0" of a failed check, is the status alone.
			map = new HashMap();
			map.put("status", text.trim());
		} else {
			map = new HashMap();
			String[] pairs = StringUtils.split(text.trim(), "&\r\n");
			for (int i = 0; i < pairs.length; i++) {
				int index = pairs[i].indexOf('=');
				if (index > 0) {
					map.put(pairs[i].substring(0, index).trim(), pairs[i].substring(index + 1).trim());
				}
			}
		}
		if (!map.containsKey("status")) {
			return null;
		}
		return map;
	}

	/**
	 * null when the body is blank or is not well-formed XML.
	 */
	private static Document readDocument(String body) {
		if (StringUtils.isBlank(body)) {
			return null;
		}
		try {
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			return reader.read(new StringReader(body.trim()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
