package cn.com.dalsavia.mbank.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.activity.basic.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.BankServer;

/** The first entry's update check and promotion overlay. */
@RunWith(RobolectricTestRunner.class)
public class InitDataTest {
	private BankServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private MainActivity startAsVersion(String version) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
		TestApp.pointAppAt(server);
		RuntimeEnvironment.getApplication().getSharedPreferences("s_activity", 0).edit().clear().commit();
		MainActivity home = TestApp.openHome();
		TestApp.waitFor("the promotion request", () -> server.getLog().toString().contains("act1500"));
		return home;
	}

	@Test
	public void anOldVersionIsOfferedTheUpdateAndTheCurrentOneNothing() throws Exception {
		server = TestApp.startServer();
		MainActivity home = startAsVersion("0.9.0");
		TestApp.waitFor("the update screen", () -> shadowOf(home).peekNextStartedActivity() != null);
		UpdateActivity update = TestApp.follow(home);
		assertEquals("发现新版本1.0.0，是否现在更新？", ((TextView) update.findViewById(R.id.message)).getText().toString());
		assertEquals(View.VISIBLE, update.findViewById(R.id.dialog_cancel).getVisibility());
		update.findViewById(R.id.dialog_ok).performClick();
		TestApp.idle();
		Intent download = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1/download/mbank.apk", download.getDataString());
		update.findViewById(R.id.dialog_cancel).performClick();
		assertTrue(update.isFinishing());

		MainActivity current = startAsVersion("1.0.0");
		TestApp.waitFor("the promotion", () -> shadowOf(current).peekNextStartedActivity() == null && overlay(current) != null);
		assertNull(shadowOf(current).getNextStartedActivity());
	}

	@Test
	public void aTooOldVersionMustUpdate() throws Exception {
		server = TestApp.startServer();
		MainActivity home = startAsVersion("0.4.0");
		TestApp.waitFor("the update screen", () -> shadowOf(home).peekNextStartedActivity() != null);
		UpdateActivity update = TestApp.follow(home);
		assertEquals(View.GONE, update.findViewById(R.id.dialog_cancel).getVisibility());
		assertEquals("您的版本已停止服务，请更新到1.0.0。", ((TextView) update.findViewById(R.id.message)).getText().toString());
	}

	private static View overlay(MainActivity home) {
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews()) {
			if (view.findViewById(R.id.activity_finish) != null) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void aRunningPromotionShowsItsOverlayAndOpensItsPage() throws Exception {
		server = TestApp.startServer();
		MainActivity home = startAsVersion("1.0.0");
		TestApp.waitFor("the promotion overlay", () -> overlay(home) != null);
		overlay(home).findViewById(R.id.image).performClick();
		assertNull(overlay(home));
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals("cn.com.dalsavia.mbank.android.activity.account.WebviewActivity", page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/MBMC/forward/promotion.do", page.getStringExtra("load_url"));

		MainActivity again = TestApp.openHome();
		TestApp.waitFor("the promotion overlay", () -> overlay(again) != null);
		overlay(again).findViewById(R.id.activity_delet).performClick();
		assertNull(overlay(again));
	}

	@Test
	public void anEndedPromotionShowsNothing() throws Exception {
		server = TestApp.startServer("promotion.properties", "endDate=20200101\nmessage=旧活动\npage=/forward/old.do\n");
		MainActivity home = startAsVersion("1.0.0");
		TestApp.waitFor("the promotion image", () -> !RuntimeEnvironment.getApplication()
				.getSharedPreferences("s_activity", 0).getString("activity_img_url", "").isEmpty());
		TestApp.idle();
		assertNull(overlay(home));
	}
}
