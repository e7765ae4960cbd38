/*
 * Common base for the app's screens. On create, each screen records itself as
 * AppConfig.currentActivity and refreshes static fields shared by all screens: a broadcast
 * PendingIntent to ExitBroadcastReciever and the alarm manager. When the process is no longer
 * foreground, onStop shows a toast and a notification and schedules that broadcast 600 seconds
 * later. If the process is foreground again, onResume clears the notification and cancels the
 * alarm. Helpers cover drawable lookup by file name, progress dialogs, the version name, a
 * double-click guard and an exit confirmation handled by ExitConfirmListener.
 */
package cn.com.dalsavia.mbank.android;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import cn.com.dalsavia.mbank.ExitBroadcastReciever;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.sliding.SlidingBaseActivity;
import cn.com.dalsavia.mbank.utils.NotificationHelper;
import cn.com.dalsavia.mbank.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;

import org.apache.http.client.HttpClient;

/** 
 * This class provides the base implementation of the Android Activity.
 * 
 */
public abstract class BaseActivity extends SlidingBaseActivity {

	protected Context context;

	public String title;

	private BaseActivity currentActivity;

	private String TAG = "BaseActivity";
	
	public String updateUrl = "";
	
	/**
	 * Shared by every screen; PostRequestTask creates it on first use.
	 */
	public static HttpClient httpClient = null;
	public SessionState appSession = SessionState.getInstance();
	
	/**
	 * These statics are shared across all instances, and each onCreate overwrites exitIntent,
	 * alarmManager and backstageTime.
	 */
	public static BroadcastReceiver exitReceiver = null;
	public static PendingIntent exitIntent = null;
	public static AlarmManager alarmManager = null;
	/**
	 * Reused as a scratch calendar in onStop to compute when the exit alarm fires.
	 */
	public static Calendar backstageTime;
	public static boolean activityAlive = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		currentActivity = this;
		
		// Run after super.onCreate so the later lifecycle callbacks find these statics set.
		backstageTime = Calendar.getInstance();
		
		// Create the exit broadcast intent
		exitIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, ExitBroadcastReciever.class), 0);
		// Get the alarm manager
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		
		activityAlive = true;

		AppConfig.currentActivity = this;
	}
	
	/**
	 * Opens updateUrl when it receives a message, so updateUrl must be set before any message is
	 * sent.
	 */
	private Handler handler = new BaseActivityHandler(this);
	
	/** 
	 * 从drawable文件夹中获取图片ID的方法
	 * 
	 * @param fileName
	 * @return
	 */
	public final int getDrawableId(String fileName) {
		
		// A trailing extension is cut at the first dot; for example "icon_home.png" becomes
		// "icon_home". Names without a dot pass unchanged, and getIdentifier returns 0 when no
		// drawable matches.
		if (fileName != null && !fileName.trim().equals("") && fileName.indexOf(".") >= 0) {
			fileName = fileName.substring(0, fileName.indexOf("."));
		}
		
		return context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
    }
	
	/**
	 * 读取文本资源
	 * 
	 * @param resId
	 * 
	 * @return
	 */
	protected final String getString2(int resId) {
		
		return context.getResources().getString(resId);
	}
	
	/**
	 * 创建进度条
	 * 
	 * @param message
	 * @return ProgressDialog
	 */
	protected final ProgressDialog createProgressDialog(String message) {
		
		// Not cancelable, so the caller must dismiss it.
		ProgressDialog progressDialog = new ProgressDialog(currentActivity);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(false);
		
		return progressDialog;
	}
	
	/**
	 * 返回当前程序版本名
	 */
	public final String getVersionName() {
		
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		
		// getPackageName()是当前类的包名
		PackageInfo packInfo = null;
		try {
			// Besides returning the name, this also caches it in AppConfig.appVersion.
			packInfo = packageManager.getPackageInfo(getPackageName(), 5);
			AppConfig.appVersion = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return packInfo.versionName;
	}
	
	/**
	 * 弹出确认退出对话框
	 */
	public final void showExitDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle("提示信息").setMessage("您确定退出手机银行？")
				.setCancelable(false)
				.setPositiveButton("确定", new ExitConfirmListener(this))
				.setNegativeButton("取消", null).show();
		
	}
	
	/** 避免快速点击的时间判断 */
	long lastClickTime = 0L;
	
	/**
	 * Returns true for a call less than 1000 ms after the last accepted one, and only accepted
	 * calls move lastClickTime. Example: taps at t, t+400 and t+1200 return false, true, false. A
	 * zero or negative gap counts as a new click.
	 */
	public final boolean isDoubleClick() {
		
		long time = System.currentTimeMillis();// 返回当前系统时间
		
		long timeD = time - lastClickTime;
		
		if (0 < timeD && timeD < 1000) {// 在1000毫秒内的连续点击
			return true;
		}
		
		lastClickTime = time;
		
		return false;
	}
	
	/**
	 * Session-destroy request; ExitConfirmListener runs it on a new thread.
	 */
	Runnable postTask = new PostRequestTask(this);
	
	/** 监控是不是在前台运行 */
	private boolean isAppInForeground() {
		// Foreground means a running process named like the package reports IMPORTANCE_FOREGROUND.
		// A null process list counts as background.
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = this.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null){
            return false;
        }
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears any notification that onStop posted while the app was in the background.
		NotificationHelper.getInstance(currentActivity).cancelNotification();// 关闭通知栏通知
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume so it points at the visible screen even after returning from another
		// one.
		AppConfig.currentActivity = this;
		boolean isAppRunning = isAppInForeground();
		if (isAppRunning) {
			// 回到前台时清除通知栏通知
			NotificationHelper.getInstance(currentActivity).cancelNotification();
			
			// Cancels the exit alarm that onStop set when the app went to the background.
			if (alarmManager!=null && exitIntent!=null ) {
				// 取消销毁应用程序定时触发
				alarmManager.cancel(exitIntent);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Checked after super.onStop. If another screen of the app has already come forward,
		// nothing is scheduled.
		boolean isAppRunning = isAppInForeground();
		if (!isAppRunning) {
			ToastUtils.showShortToast(currentActivity, getString2(R.string.into_backstage));
			// 如果进入后台，在通知栏通知
			NotificationHelper.getInstance(currentActivity).showNotification();
			
			if (backstageTime!=null && alarmManager!=null) {
				// 设置销毁应用程序定时触发
				backstageTime.setTimeInMillis(System.currentTimeMillis());
				// Example: a stop at 12:00:00 schedules the exit broadcast for 12:10:00.
				// RTC_WAKEUP delivers it even if the device is asleep.
				backstageTime.add(Calendar.SECOND, 600); // 设置为10分钟
				alarmManager.set(AlarmManager.RTC_WAKEUP, backstageTime.getTimeInMillis(), exitIntent);
			}
		}
	}
	
}
