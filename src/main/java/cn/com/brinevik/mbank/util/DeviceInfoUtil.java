package cn.com.brinevik.mbank.util;

import android.content.Context;

public final class DeviceInfoUtil {

	public static String getMobileMac(Context context) {
		return DeviceUtil.getMobileMac(context);
	}

}
