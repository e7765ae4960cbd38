package cn.com.brinevik.mbank.util;

import org.apache.commons.lang.StringUtils;

public final class StringUtil {

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}

}
