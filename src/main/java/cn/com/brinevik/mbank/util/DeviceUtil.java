package cn.com.brinevik.mbank.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.com.brinevik.mbank.location.DeviceIdUtil;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 设备信息工具类
 */
public final class DeviceUtil {

	/**
	 * 获取设备ID. The telephony id as DeviceIdUtil reads it; where that is refused or empty,
	 * ANDROID_ID, and last an id generated once and kept in the app's preferences.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			deviceId = DeviceIdUtil.getDeviceId(context);
		} catch (RuntimeException e) {
			// 无READ_PHONE_STATE权限时抛SecurityException
			deviceId = "";
		}
		if (StringUtils.isBlank(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (StringUtils.isBlank(deviceId)) {
			SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
			deviceId = prefs.getString("deviceId", "");
			if (StringUtils.isBlank(deviceId)) {
				deviceId = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("deviceId", deviceId).commit();
			}
		}
		return deviceId;
	}

	/**
	 * 请求参数@mobileMac的值: the device id.
	 */
	public static String getMobileMac(Context context) {
		return getDeviceId(context);
	}

	public static String getMacAddress(Context context) {
		return getDeviceId(context);
	}

	public static String getMac(Context context) {
		return getDeviceId(context);
	}

	/**
	 * 登录时上送的设备绑定校验码
	 */
	public static String getVerifyCode(Context context) {
		return getDeviceId(context);
	}

	/**
	 * 手机型号
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 客户端信息: maker|model|Android version|screen width x height in pixels.
	 */
	public static String getClientInfo(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		StringBuffer info = new StringBuffer();
		info.append(Build.MANUFACTURER).append("|");
		info.append(Build.MODEL).append("|");
		info.append("Android ").append(Build.VERSION.RELEASE).append("|");
		info.append(metrics.widthPixels).append("x").append(metrics.heightPixels);
		return info.toString();
	}

	public static String getDeviceInfo(Context context) {
		return getClientInfo(context);
	}

	/**
	 * 屏幕宽高, {width, height} in pixels.
	 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * dip 转 px
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		return dipToPx(context, dipValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dipToPx(context, dpValue);
	}

	/**
	 * The captcha loaders' size value: dipValue in pixels, as OtherLoginActivity's loader takes it
	 * from dipToPx.
	 */
	public static int computeSampleSize(Context context, float dipValue) {
		return dipToPx(context, dipValue);
	}

	/**
	 * 是否平板: a large or extra-large screen.
	 */
	public static boolean isTablet() {
		int screenSize = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * 网络是否已连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 是否连接WIFI
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
	}

}
