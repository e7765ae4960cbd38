/*
 * Shows a full-screen intro video at launch and then opens MainActivity. onCreate clears the
 * session state, warns when no network is active, and gives a resource URI to the custom
 * VideoView, adding listeners that fit the view to the screen and start playback. Normal
 * completion here and a player error in VideoErrorListener both pass through the introPending
 * flag, so MainActivity is started at most once. Pressing Back ends the whole process.
 */
package cn.com.dalsavia.mbank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 应用欢迎界面.
 */
public class SlidingActivity extends YTActivity implements MediaPlayer.OnCompletionListener {
	/**
	 * 日志标签.
	 */
	String tag = "SlidingActivity";

	/* 全局变量 */
	private String userName = "";
	private String password = "";
	/**
	 * 信息弹出框.
	 */
	private AlertDialog.Builder dialog = null;
	ProgressDialog progressDialog = null;
	/**
	 * Static so that the prepared and size callbacks can read the screen size; refreshed in
	 * onCreate and on every configuration change.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;
	
	// UI references
	private SlidingActivity self;
	VideoView videoView = null;
	SharedPreferences prefs;

	/**
	 * Cleared by whichever comes first, completion or error, before leaving, so a later event does
	 * nothing.
	 */
	boolean introPending = true;

	boolean enabled = true;

	/**
	 * @fun 获取当前应用显示屏幕的高度，宽度.
	 */
	private void getWindowPixels() {

		Display display = this.getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Passes the isFirst extra and finishes this screen, so it is not left behind MainActivity.
	 */
	final void startMainActivity() {
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.MainActivity");
		intent.putExtra("isFirst", "FirstEntry");
		this.startActivity(intent);
		self.finish();
	}

	public void onCompletion(MediaPlayer mp) {
		if (introPending) {
			introPending = false;
			startMainActivity();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		getWindowPixels();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 创建Activity.
	 * 
	 * @return void 返回类型.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int flags = getIntent().getFlags();
		// When the task is only brought to the front, this new instance closes at once without
		// setting up the video.
		if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.bsb_sliding);
			self = this;
			prefs = getSharedPreferences(AppConfig.settingsKey, MODE_PRIVATE);
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null || !info.isConnectedOrConnecting()) {
				Toast.makeText(getApplicationContext(), "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
			}

			SessionState.getInstance().clear();// 清空全局变量
			// Plays a raw resource addressed by its numeric id through an android.resource URI.
			final String resourceFileName = "android.resource://" + getPackageName() + "/2131034114";
			videoView = (VideoView) findViewById(R.id.vv);
			getWindowPixels();

			// Each listener is kept in a VideoView field and called from VideoView's internal
			// player callbacks.
			videoView.setOnErrorListener(new VideoErrorListener(this));
			videoView.setSizeCallback(new VideoSizeCallbackImpl(this));
			videoView.setOnPreparedListener(new VideoPreparedHandler(this));
			videoView.setOnCompletionListener(this);
			videoView.setVideoPath(resourceFileName);
		}
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onDestroy();
		videoView = null;
		System.gc();
	}

	/**
	 * 手机按键监听
	 * 
	 * @param keyCode
	 *            :不同按键的识别码
	 * @param event
	 *            ：按键事件的信息
	 * @return boolean：是否退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bLog = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Back kills the process and exits rather than only finishing the activity.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} else {
			bLog = super.onKeyDown(keyCode, event);
		}
		return bLog;
	}

	/**
	 * 应用退入后台
	 */
	@Override
	protected void onPause() {
		// The video follows the activity lifecycle; if the player is not prepared yet,
		// VideoView.start only records a start request.
		videoView.pause();
		super.onPause();
	}

	/**
	 * 应用回到前台
	 */
	@Override
	protected void onResume() {
		videoView.start();
		super.onResume();
	}

}
