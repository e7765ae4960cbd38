package cn.com.dalsavia.mbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.BankServer;

/**
 * The README's start command: starts the app under Robolectric from its launcher, with the
 * stand-in server up, and prints what each screen it reaches shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		BankServer server = TestApp.startServer();
		try {
			MobileBankApplication app = (MobileBankApplication) RuntimeEnvironment.getApplication();
			System.out.println("== " + app.getClass().getName() + " started; location from "
					+ MobileBankApplication.locationClient.getLocOption().getCoorType() + " fixes, stand-in server on 127.0.0.1:"
					+ server.getPort());

			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
			launcher.setClassName(app.getPackageName(), info.activityInfo.name);
			SlidingActivity welcome = (SlidingActivity) TestApp.start(launcher);
			print(welcome);
			Uri video = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.welcome_video);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(welcome, video), new ShadowMediaPlayer.MediaInfo(3000, 0));
			for (SurfaceHolder.Callback callback : shadowOf(welcome.videoView).getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(welcome.videoView.getHolder());
			}
			TestApp.idle();
			System.out.println("   playing " + video + ": " + welcome.videoView.isPlaying());
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

			MainActivity home = TestApp.follow(welcome);
			print(home);

			home.findViewById(R.id.btn_setting).performClick();
			home.findViewById(R.id.iv_setting_ip).performClick();
			Activity settings = TestApp.follow(home);
			String port = String.valueOf(server.getPort());
			TestApp.setText(settings, R.id.txtIP, "127.0.0.1");
			TestApp.setText(settings, R.id.txtPort, port);
			TestApp.setText(settings, R.id.txtServerName, BankServer.MBMC);
			((android.widget.CheckBox) settings.findViewById(R.id.chkSSL)).setChecked(false);
			TestApp.setText(settings, R.id.txt_common_IP, "127.0.0.1");
			TestApp.setText(settings, R.id.txt_common_Port, port);
			TestApp.setText(settings, R.id.txt_common_ServerName, BankServer.NET);
			((android.widget.CheckBox) settings.findViewById(R.id.ch_common_SSL)).setChecked(false);
			settings.findViewById(R.id.btn_common_Save).performClick();
			print(settings);
			System.out.println("   dialog: " + TestApp.dialogMessage());

			// the new address takes effect for a home screen opened after it, as on a restart
			home = TestApp.openHome();
			TestApp.login(home, "13800005678", "abc123");
			Intent account = shadowOf(home).getNextStartedActivity();
			System.out.println("== logged in as 13800005678; the app opens " + account.getComponent().getShortClassName()
					+ " on " + account.getStringExtra("action_url") + "; the panel's welcome reads: "
					+ ((TextView) home.findViewById(R.id.tv_success_message)).getText().toString().trim());
			System.out.println("== requests the stand-in served: " + server.getLog());
		} finally {
			server.stop();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== screen " + activity.getClass().getSimpleName());
		dump(activity.getWindow().getDecorView(), "   ");
	}

	private static void dump(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (android.content.res.Resources.NotFoundException e) {
				// a framework id
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText().toString().replace("\n", " ").trim()).append('"');
		}
		boolean named = line.indexOf("#") >= 0 || line.indexOf("\"") >= 0 || !(view instanceof ViewGroup);
		if (named) {
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), named ? indent + "  " : indent);
			}
		}
	}
}
