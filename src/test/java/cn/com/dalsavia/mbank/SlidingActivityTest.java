package cn.com.dalsavia.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.baidu.location.LocationClientOption;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {

	private static final String VIDEO = "android.resource://cn.com.dalsavia.mbank/2131034114";

	@Test
	public void applicationStartsLocationAndLauncherShowsIntroVideo() {
		MobileBankApplication app = (MobileBankApplication) RuntimeEnvironment.getApplication();
		assertTrue(MobileBankApplication.getInstance() == app);
		assertTrue(MobileBankApplication.locationListener instanceof LocationReceiver);
		assertTrue(MobileBankApplication.locationClient.isStarted());
		LocationClientOption option = MobileBankApplication.locationClient.getLocOption();
		assertEquals("gcj02", option.getCoorType());
		assertEquals(300000, option.getScanSpan());
		assertTrue(option.isNeedAddress());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.onCreate();
		assertEquals(app.getExternalCacheDir().getAbsolutePath(), MobileBankApplication.cacheDir);
		assertEquals(app.getExternalCacheDir().getParent(), MobileBankApplication.cacheRoot);
		assertFalse(AppConfig.proxyEnabled);

		SlidingActivity activity = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		VideoView video = (VideoView) activity.findViewById(R.id.vv);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(VIDEO)),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(video.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());
		assertEquals(DataSource.toDataSource(activity, Uri.parse(VIDEO)), shadowOf(video.mediaPlayer).getDataSource());
	}

	@Test
	public void videoEndOrErrorOpensHomeOnceAndCloses() {
		ActivityController<SlidingActivity> controller = Robolectric.buildActivity(SlidingActivity.class).setup();
		SlidingActivity activity = controller.get();
		activity.onCompletion(null);
		activity.videoView.errorListener.onError(null, 1, 0);

		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals("cn.com.dalsavia.mbank.MainActivity", home.getComponent().getClassName());
		assertEquals(AppConfig.appPackage, home.getComponent().getPackageName());
		assertEquals("FirstEntry", home.getStringExtra("isFirst"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnTheWelcomeScreenEndsTheApp() {
		SlidingActivity activity = Robolectric.buildActivity(SlidingActivity.class).setup().get();
		System.setSecurityManager(new TestApp.NoExit());
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void locationFixIsKeptInPrefs() {
		AppConfig.lastLongitude = 0;
		MobileBankApplication.locationClient.requestLocation();
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp_location", 0);
		assertEquals("39.915119", prefs.getString("latitude", null));
		assertEquals("116.403963", prefs.getString("longitude", null));
		assertEquals("北京市", prefs.getString("currentCityName", null));
	}

	@Test
	public void leavingTheAppArmsTheExitAlarmAndComingBackCancelsIt() {
		Context app = RuntimeEnvironment.getApplication();
		YTActivity.initialized = false; // a new process: the exit alarm is set up again
		ActivityController<SlidingActivity> controller = Robolectric.buildActivity(SlidingActivity.class).setup();
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(activityManager).setProcesses(Collections.singletonList(process));
		controller.pause().stop();

		assertEquals(app.getString(R.string.into_backstage), ShadowToast.getTextOfLatestToast());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(am).peekNextScheduledAlarm());
		long delay = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(delay > 9 * 60 * 1000 && delay <= 10 * 60 * 1000);

		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		controller.restart().resume();
		assertFalse(shadowOf(am).getScheduledAlarms().size() > 0);
		assertEquals(0, shadowOf(nm).size());
	}
}
