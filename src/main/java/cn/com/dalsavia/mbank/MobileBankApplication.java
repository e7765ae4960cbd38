/*
 * Holds application-wide state: the tracked activities, settings read from manifest meta-data,
 * cache paths, the map manager and the location client. onCreate stores itself as the singleton,
 * becomes the default uncaught-exception handler, reads meta-data, decides proxy use from the
 * active network and starts periodic location updates into LocationReceiver. exitApp finishes the
 * tracked activities, stops location and ends the process, and a crash reaches exitApp after a
 * two-second wait.
 */
package cn.com.dalsavia.mbank;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Environment;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.BMapManager;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.List;

import cn.com.dalsavia.mbank.config.AppConfig;

public class MobileBankApplication extends Application implements UncaughtExceptionHandler {

	/**
	 * Editor over the location preferences that LocationReceiver writes through, so it stays null
	 * until onCreate reaches its second try block.
	 */
	SharedPreferences.Editor prefsEditor;
	private String defaultText = "";
	private Bundle savedState;
	private SharedPreferences locationPrefs;
	/**
	 * Filled by addActivity; exitApp finishes these activities, clears the list and then sets it
	 * to null.
	 */
	public List activities = new ArrayList();
	public BMapManager mapManager = null;
	private static boolean debugMode = false;
	private static int bottomIndex = 1;
	public static String apiKey = "";

	public boolean autoStart = true;

	public static String getApiKey() {
		return apiKey;
	}

	public static void setBottomIndex(int bottomIndex) {
		MobileBankApplication.bottomIndex = bottomIndex;
	}

	public static int getBottomIndex() {
		return bottomIndex;
	}

	private static MobileBankApplication instance;

	/**
	 * Returns the object that onCreate stored; before onCreate has run, a new instance the
	 * framework never attached is created and kept instead.
	 */
	public static MobileBankApplication getInstance() {
		if (instance == null) {
			instance = new MobileBankApplication();
		}
		return instance;
	}

	public final void addActivity(Activity activity) {
		this.activities.add(activity);
	}

	public final void setSavedState(Bundle savedState) {
		this.savedState = savedState;
	}

	public final Bundle getSavedState() {
		return savedState;
	}

	/**
	 * 保存预约状态并重新打开网点预约页面（isFirst为false时页面从savedState恢复）
	 */
	public final void submitReserve(Bundle bundle) {
		// The bundle is both kept as saved state and sent as extras; FLAG_ACTIVITY_NEW_TASK is
		// required because the start comes from the application context rather than an activity.
		setSavedState(bundle);
		android.content.Intent intent = new android.content.Intent();
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.BankSiteYuyueActivity");
		intent.putExtras(bundle);
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public static String cacheDir = null;
	public static String cacheRoot = null;

	/**
	 * 定位客户端命名空间
	 */
	public static LocationClient locationClient = null;
	/**
	 * 定位监听器命名空间
	 **/
	public static BDLocationListener locationListener;

	public void onCreate() {
		// Stored first so that getInstance returns the framework-created object.
		instance = this;
		/**
		 * 异常捕获
		 */
		Thread.setDefaultUncaughtExceptionHandler(this);

		try {
			/**
			 * 获取缓存目录
			 */
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// The cache root is the parent of the external cache directory, so /a/b/cache
				// becomes /a/b; any failure leaves both paths null.
				cacheDir = getExternalCacheDir().getAbsolutePath();
				cacheRoot = cacheDir.substring(0, cacheDir.lastIndexOf("/"));
			}
		} catch (Exception e) {
		}

		try {
			locationPrefs = this.getSharedPreferences("sp_location", MODE_PRIVATE);
			prefsEditor = locationPrefs.edit();

			ApplicationInfo appInfo;

			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Missing meta-data keys yield false, 0 or null respectively.
			debugMode = appInfo.metaData.getBoolean("isDebug");

			bottomIndex = appInfo.metaData.getInt("bottomIndex");
			apiKey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");

			/**
			 * 百度地图管理器
			 */
			if (mapManager == null) {
				mapManager = new BMapManager(this);
			}

			// 初始化地图 --BMapManager
			mapManager.init(apiKey, new BaiduMapListener());

			final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (networkInfo == null) {// 无可用网络时不使用代理
				AppConfig.proxyEnabled = false;
			} else {
				if (networkInfo.isAvailable()) {
					if (networkInfo.getTypeName() != null) {
						if (networkInfo.getTypeName().toLowerCase().equals("mobile")) {
							// 移动网络下读取系统代理
							String host = Proxy.getDefaultHost();
							int port = Proxy.getDefaultPort();
							// The proxy is turned on when either the host or the port is set; on
							// non-mobile networks the AppConfig proxy fields keep their earlier
							// values.
							if (host != null || port != -1) {
								AppConfig.proxyEnabled = true;
								AppConfig.proxyHost = host;
								AppConfig.proxyPort = port;
							}
						}
					}
				}
			}

			// The listener is registered before start, and the 300000 ms scan span repeats
			// requests every five minutes.
			locationClient = new LocationClient(getApplicationContext());
			locationListener = new LocationReceiver(this);
			locationClient.registerLocationListener(locationListener);

			LocationClientOption locationOption = new LocationClientOption();
			locationOption.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
			locationOption.setCoorType("gcj02");// 设置返回的坐标类型
			locationOption.setScanSpan(300000);// 设置发起定位请求的间隔时间为300000ms
			locationOption.setIsNeedAddress(true);// 需要地址信息
			locationOption.setNeedDeviceDirect(true);
			locationClient.setLocOption(locationOption);
			locationClient.start();

		} catch (NameNotFoundException e) {
			// A missing package entry skips the rest of setup, leaving the map manager
			// uninitialised and locationClient null.
			e.printStackTrace();
		}
	}

	/**
	 * 退出应用
	 */
	public final void exitApp() {

		for (Activity activity : (List<Activity>) activities) {
			if (activity != null)
				activity.finish();
		}

		// Stops location requests before the activity list is dropped and the process ends.
		locationClient.stop();

		activities.clear();
		activities = null;

		System.exit(0);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// Starts a CrashToastThread with the error, waits 2000 ms, then calls exitApp, which ends
		// the process instead of passing the error on.
		new CrashToastThread(this, e, thread).start();
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		exitApp();
	}
}
