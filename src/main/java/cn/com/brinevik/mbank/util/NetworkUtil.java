package cn.com.brinevik.mbank.util;

import android.content.Context;

public final class NetworkUtil {

	public static boolean isWifiConnected(Context context) {
		return DeviceUtil.isWifiConnected(context);
	}

}
