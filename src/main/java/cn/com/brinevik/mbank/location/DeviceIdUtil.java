/*
 * Returns the telephony device identifier from the system TelephonyManager, or an empty string
 * when it reports none.
 */
package cn.com.brinevik.mbank.location;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 生成唯一的设备ID
 */

public final class DeviceIdUtil {
	/** 获取设备ID */
	public static String getDeviceId(Context inContext) {
		String deviceID = "";
		TelephonyManager tManager = (TelephonyManager) inContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager.getDeviceId() != null) {
			deviceID = tManager.getDeviceId();
			String message = "deviceID:" + deviceID;
		}

		return deviceID;
	}
}
