package cn.com.brinevik.mbank.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.com.brinevik.mbank.http.Cookie2;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.location.PinyinUtil;
import cn.com.dalsavia.mbank.android.activity.account.YTWebViewActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.dalsavia.mbank.utils.JsonUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.json.JSONObject;

/**
 * 字符串工具类
 */
public final class StringUtils2 {

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}

	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}

	/**
	 * 非空且不全是空白
	 */
	public static boolean hasText(String str) {
		return StringUtils.isNotBlank(str);
	}

	/**
	 * Only digits, and at least one, so Integer.parseInt can follow ("" and null give false).
	 */
	public static boolean isNumeric(String str) {
		return StringUtils.isNotEmpty(str) && StringUtils.isNumeric(str);
	}

	/**
	 * 是否可拨打的电话号码; takes the raw list element and checks its text.
	 */
	public static boolean isPhoneNumber(Object value) {
		if (value == null) {
			return false;
		}
		return YTWebViewActivity.isPhoneNumber(value.toString());
	}

	/**
	 * 判断服务端返回的报文是否可用: not blank and an XML reply. XmlFetcher gives "" on failure and
	 * "\n" alone for an empty body.
	 */
	public static boolean isValid(String response) {
		return StringUtils.isNotBlank(response) && response.trim().startsWith("<");
	}

	public static boolean isValidResponse(String response) {
		return isValid(response);
	}

	/**
	 * yyyyMMdd 转成 yyyy-MM-dd
	 */
	public static String formatDate(String date) {
		return DateUtils.toDashDate(date);
	}

	/**
	 * 利率保留两位小数, e.g. "2.8600" gives "2.86".
	 */
	public static String padTwoDecimals(String value) {
		return CommonUtil.padTwoDecimals(value);
	}

	public static String formatRate(String rate) {
		return padTwoDecimals(rate);
	}

	public static String formatDecimal(String value) {
		return padTwoDecimals(value);
	}

	/**
	 * 去掉金额中的分组符号, so "1,234.5" gives "1234.5" for Double.parseDouble.
	 */
	public static String unformat(String text, DecimalFormat format) {
		if (text == null) {
			return null;
		}
		DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
		String plain = StringUtils.remove(text.trim(), symbols.getGroupingSeparator());
		if (symbols.getDecimalSeparator() != '.') {
			plain = plain.replace(symbols.getDecimalSeparator(), '.');
		}
		return plain;
	}

	/**
	 * 转换成整数, 0 when blank or not a number.
	 */
	public static int toInt(String str) {
		return NumberUtils.toInt(StringUtils.trim(str));
	}

	public static int parseInt(String str) {
		return toInt(str);
	}

	/**
	 * The key's text, or "" when it is absent or null.
	 */
	public static String getValue(JSONObject json, String key) {
		return JsonUtil.getString(json, key);
	}

	public static String toPinyin(String chinese) {
		return PinyinUtil.toPinyin(chinese);
	}

	public static String toPinyinInitials(String chinese) {
		return PinyinUtil.toPinyinInitials(chinese);
	}

	/**
	 * 登录后保存会话信息: copies the session cookies kept in SessionState into the WebView cookie
	 * store, so the account pages share the login. Runs off the UI thread.
	 */
	public static void saveLoginInfo(Context context, SessionState session) {
		if (context == null || session == null || StringUtils.isEmpty(AppConfig.serverUrl)) {
			return;
		}
		List items = session.getItems();
		if (items == null || items.isEmpty()) {
			return;
		}
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (Object item : items) {
			if (item instanceof Cookie2) {
				Cookie2 cookie = (Cookie2) item;
				cookieManager.setCookie(AppConfig.serverUrl, cookie.getName() + "=" + cookie.getValue());
			}
		}
		CookieSyncManager.getInstance().sync();
	}

	public static void loadCustomerInfo(Context context, SessionState session) {
		saveLoginInfo(context, session);
	}

	public static void showDialog(Context context, SessionState session) {
		saveLoginInfo(context, session);
	}

}
