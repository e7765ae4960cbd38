/*
 * Base activity for the app's screens: it publishes itself as AppConfig.currentActivity and
 * provides loading and alert dialogs, a date picker, skin registration, a double-click guard, and
 * back-key and transition handling. onCreate sets context and activity to this, builds the static
 * exit-alarm state once per process and registers a skin receiver that onDestroy unregisters.
 * onStop and onResume work as a pair: leaving the foreground schedules an ExitBroadcastReciever
 * alarm ten minutes ahead and shows a toast and notification, and resuming in the foreground
 * cancels both. Subclasses must call super.onCreate before using activity, context or the dialog
 * helpers.
 */
package cn.com.dalsavia.mbank.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.ExitBroadcastReciever;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.WebViewContainer;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.skin.SkinManager;
import cn.com.dalsavia.mbank.utils.NotificationHelper;
import cn.com.dalsavia.mbank.utils.ToastUtils;
import cn.com.brinevik.mbank.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class YTActivity extends Activity {
	
	final String className = getClass().getName();
	
	/**
	 * Static, so every screen in the process shares one map.
	 */
	public static Map extras = new HashMap();
	public List items = new ArrayList();
	public List entries = new ArrayList();
	public Context context;
	public static WebViewContainer user;

	private ProgressDialog progressDialog;

	private NotificationManager notificationManager;
	
    /**
     * Set to this in onCreate. BackClickListener, ExitDialogListener and the dialog builders go
     * through this field, so it is null until onCreate has run.
     */
    public YTActivity activity;

	public SessionState appConfig = SessionState.getInstance();
	
	// 皮肤相关
	private Map viewSkinIds = new HashMap();
	/**
	 * Views mapped to drawable ids, so restoreSkins can apply every registered skin again; putting
	 * the same view twice keeps only the latest id.
	 */
	private Map imageViewSkinIds = new HashMap();

	/**
	 * Registered in onCreate for the skin broadcast action and unregistered in onDestroy, so every
	 * created screen must reach onDestroy.
	 */
	private BroadcastReceiver skinReceiver = new SkinReceiver(this);

	/**
	 * Closes the loading dialog whenever it receives any message.
	 */
	final Handler handler = new YTActivityHandler(this);
	
	/**
	 * Static exit-alarm state shared by all screens; the first onCreate fills it, and the
	 * initialized flag guards that step.
	 */
	public static Calendar calendar;
	public static BroadcastReceiver exitReceiver = null;
	public static PendingIntent exitIntent = null;
	public static AlarmManager alarmManager = null;

	/**
	 * Public so subclasses can hand it to their title bars, as PublicGoodDonationActivity does.
	 */
	public View.OnClickListener backClickListener = new BackClickListener(this);

	/**
	 * 获取资源
	 */
	public final String getResourceString(int resId) {
		// Reads through context, which onCreate sets, so calling this earlier fails.
		return context.getResources().getString(resId);
	}

	/**
	 * Static, so only the first screen created in the process builds the calendar, the exit
	 * PendingIntent and the AlarmManager.
	 */
	public static boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Published first, so the TLS trust managers can show their certificate warning on this
		// screen.
		AppConfig.currentActivity  = YTActivity.this;
		context = this;
		activity = this;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if(!initialized){
			
			calendar = Calendar.getInstance();
			Intent intent = new Intent(this, ExitBroadcastReciever.class);
			// The one PendingIntent for the whole process: onStop schedules it and onResume
			// cancels it.
			exitIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			initialized = true;
		}
		
		IntentFilter filter = new IntentFilter("cn.com.dalsavia.mbank.broadcast.skin");
		registerReceiver(skinReceiver, filter);
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Clears the background notification that onStop may have shown.
        NotificationHelper.getInstance(activity).cancelNotification();
        unregisterReceiver(skinReceiver);
    }

	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  {  
        // The back key always finishes this screen with slide animations and consumes the event;
        // every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
            activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
            return true;
        }else{
        	return super.onKeyDown(keyCode, event);  
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Set again on resume, so the screen shown after navigating back becomes the host for
		// certificate dialogs.
		AppConfig.currentActivity  = this;
		// 如果当前程序显示在前台,则取消定时任务
		
		boolean inForeground = isAppInForeground();
		if(inForeground){
			NotificationHelper.getInstance(activity).cancelNotification();
			
			// The guard covers the case where the static alarm state was never built.
			if(alarmManager != null && exitIntent!= null){
				alarmManager.cancel(exitIntent);
			}
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
		
		// 如果当前程序退到后台,启动定时器并显示提示和通知
		boolean inForeground = isAppInForeground();
		if(!inForeground){
			if(calendar != null && alarmManager != null) {
				// The alarm fires 600 seconds after the stop; for example, a stop at t ms
				// schedules t + 600000 ms. Setting it again with the same PendingIntent replaces
				// the earlier alarm.
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.add(Calendar.SECOND, 10*60);
							
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),exitIntent);
				
			}
		
			// The toast and notification are shown even when the alarm could not be scheduled.
			ToastUtils.showShortToast(activity, getResourceString(R.string.into_backstage));
			NotificationHelper.getInstance(activity).showNotification();
		}
		
	}
	
	/**
	 * Scans the running processes for the one named after this package and returns true only when
	 * its importance is IMPORTANCE_FOREGROUND. A null process list or no match gives false.
	 */
	private boolean isAppInForeground(){
		boolean result = false;
		ActivityManager activityManager = (ActivityManager) (this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
		String packageName = this.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if(appProcesses == null) return result;
		for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
			if(appProcess.processName.equals(packageName)){
				if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Activity转场动画
	 */
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// Tablets get no animation. On other devices a 0,0 pair becomes fade in and fade out, and
		// any other pair passes through unchanged; so finish() followed by
		// overridePendingTransition(0, 0) fades.
		if (DeviceUtil.isTablet())
			super.overridePendingTransition(0, 0);
		else {
			if (enterAnim == 0 && exitAnim == 0)
				super.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			else
				super.overridePendingTransition(enterAnim, exitAnim);
		}
	}
	
	/**
	 * Only valid for layouts that contain the safe_root_delet and safe_root_msg views, since each
	 * one found is registered for skinning.
	 */
	protected void initIcons() {
		ImageView deletView = (ImageView) findViewById(R.id.safe_root_delet);
		registerViewSkin(deletView, R.drawable.safe_root_delet);
		ImageView msgView = (ImageView) findViewById(R.id.safe_root_msg);
		registerViewSkin(msgView, R.drawable.safe_root_msg);
	}
	
	/**
	 * Stores the reset tag, adapter tag, key and title in the picker fields and shows a
	 * DatePickerDialog with the given date, the month passed through unchanged. It then finds the
	 * dialog's DatePicker in the window's view tree. If one is found, the grandchild at index 0 of
	 * its first child is set to fill the parent width, and that grandchild's child at index 1 gets
	 * a minimum width of 180 px.
	 */
	public final void showDatePicker(int year,int month,int day,String resetTag,String adapterTag,String key,String title){
			this.pickerTag=resetTag;
			this.pickerExtra=adapterTag;
			this.pickerKey=key;
			this.pickerTitle=title;
		datePickerDialog = new DatePickerDialog(this,dateSetListener,year, month, day);
		datePickerDialog.show();	
		DatePicker myDatePicker = findDatePicker((ViewGroup)datePickerDialog.getWindow().getDecorView());
		if(myDatePicker!=null){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ViewGroup p=(ViewGroup) ((ViewGroup) myDatePicker.getChildAt(0)).getChildAt(0);
			p.setLayoutParams(lp);
			p.getChildAt(1).setMinimumWidth(180);
		}
	}
	/**
	 * Depth-first search in child order that returns the first DatePicker found, or null when the
	 * group is null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		  if (group != null){
		    for (int i = 0, j = group.getChildCount(); i < j; i++) {
		      View child = group.getChildAt(i);
		      if (child instanceof DatePicker) {
		        return (DatePicker) child;
		      }
		      else if (child instanceof ViewGroup) {
		        DatePicker result = findDatePicker((ViewGroup) child);
		        if (result != null) 
		          return result;
		      }
		    }
		  }
		  return null;
		}
	/**
	 * Remembers the pair for restoreSkins and applies the current skin through SkinManager at
	 * once.
	 */
	public final void registerViewSkin(View view, int drawable) {
		viewSkinIds.put(view, drawable);
		SkinManager.getInstance(getApplicationContext()).applySkin(view, drawable);
	}
	
	public final void registerImageViewSkin(ImageView view, int drawable) {
		imageViewSkinIds.put(view, drawable);
		SkinManager.getInstance(getApplicationContext()).applySkin(view, drawable);
	}
	
	public final void showLoading(String string) {
		showLoadingDialog(string, false);
	}
	
	
	
	/**
	 * Each call builds a new spinner dialog and overwrites progressDialog, so dismissLoading and
	 * dismissProgress close only the latest one. A blank or null msg gets the default loading
	 * text, and isCancel decides whether the back key can close the dialog.
	 */
	public final void showLoadingDialog(String msg, boolean isCancel) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(isCancel);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(isCancel);
		if (StringUtils.isBlank(msg))
			progressDialog.setMessage("正在加载,请稍候......");
		else {
			progressDialog.setMessage(msg);
		}
		progressDialog.setIndeterminate(false);
		progressDialog.show();
		new YTTimeoutThread(this).start();
	}
	

	/**
	 * Does nothing until a loading dialog has been shown.
	 */
	public final void dismissLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	public final void showCancelableLoading(String string) {
		showLoadingDialog(string, true);
	}

	/**
	 * Applies every drawable registered through registerViewSkin and registerImageViewSkin again
	 * through SkinManager, so those views take on the current skin.
	 */
	protected final void restoreSkins() {
		for (Map.Entry<View, Integer> entry : (Set<Map.Entry<View, Integer>>)viewSkinIds.entrySet()) {
			SkinManager.getInstance(getApplicationContext()).applySkin(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<ImageView, Integer> entry : (Set<Map.Entry<ImageView, Integer>>)imageViewSkinIds.entrySet()) {
			SkinManager.getInstance(getApplicationContext()).applySkin(entry.getKey(), entry.getValue());
		}

	}
	

	public void setTitleText(String title) {
		this.titleText=title;
	}
	
	
	
	/**
	 * Does the same as dismissLoading, and does nothing while progressDialog is null.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * A non-cancelable alert whose single OK button is handled by YTDismissListener; unlike
	 * showMessageDialogIfActive, it is shown even while the screen is finishing.
	 */
	public final void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new YTDismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	public final void showDefaultLoading() {
		showLoadingDialog(null, false);
	}
	
	public final void showMessageDialogIfActive(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new YTCancelDismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		
		// Skipped while the screen is finishing, so no window is attached to a closing activity.
		if (activity != null && !activity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Time of the last click accepted by isRapidClick; 0 means no click yet.
	 */
	long lastClickTime = 0L;
	
	/**
	 * Same non-cancelable alert, but the OK button is handled by YTOtherLoginListener.
	 */
	public final void showNoticeDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new YTOtherLoginListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * 防抖
	 */
	public final boolean isRapidClick() {
	    long curClickTime=System.currentTimeMillis();
	    if((curClickTime-lastClickTime)>0L && (curClickTime-lastClickTime)<1000L){
	    	return true;
	    }
	    lastClickTime=curClickTime;
	    return false;
	}
	
	public final void showFinishDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new ExitDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		
		// Skipped while the screen is finishing; when shown, its OK button closes the dialog and
		// finishes the screen through ExitDialogListener.
		if (activity != null && !activity.isFinishing()) {
			dialog.show();
		}
	}
    
	final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	String pickerTitle;
	String pickerHint;
	String titleText;
	private DatePickerDialog datePickerDialog;
	/**
	 * Set only by showDatePicker, just before the dialog is shown.
	 */
	String pickerTag;
	String pickerExtra;
	String pickerKey;
	/**
	 * 日期选择器
	 */
	private final DatePickerDialog.OnDateSetListener dateSetListener = new YTDatePickerListener(this);


}
