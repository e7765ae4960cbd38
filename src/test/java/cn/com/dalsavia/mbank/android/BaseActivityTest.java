package cn.com.dalsavia.mbank.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import cn.com.dalsavia.mbank.ExitBroadcastReciever;
import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leaving the app: the exit dialog and the crash handler, up to their System.exit. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() throws Exception {
		System.setSecurityManager(new TestApp.NoExit());
	}

	@After
	public void tearDown() {
		System.setSecurityManager(null);
	}

	@Test
	public void confirmingExitEndsTheSessionOnTheServerAndInTheApp() {
		MainActivity home = TestApp.openHome();
		TestApp.login(home, "13800005678", "abc123");
		assertTrue(SessionState.getInstance().isInitialized());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您确定退出手机银行？", TestApp.dialogMessage());
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestApp.idle();
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit", exit.getMessage());
		}
		TestApp.waitFor("the destroy-session request", () -> standIn.server.getLog().toString().contains("destroySession.do"));
		assertFalse(SessionState.getInstance().isInitialized());
		assertTrue(home.isFinishing());
		assertNull(MobileBankApplication.getInstance().activities);
	}

	@Test
	public void backKeyOnHomeWaitsForTheExitDialog() {
		MainActivity home = TestApp.openHome();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TestApp.idle();
		assertEquals("您确定退出手机银行？", TestApp.dialogMessage());
		assertFalse(home.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
		assertFalse(home.isFinishing());
	}

	@Test
	public void theBackgroundExitAlarmEndsTheSessionAsTheExitDialogDoes() {
		MainActivity home = TestApp.openHome();
		TestApp.login(home, "13800005678", "abc123");
		Matcher cookie = Pattern.compile("JSESSIONID=(\\w+)").matcher(AppConfig.sessionId);
		assertTrue(cookie.find());
		assertNotNull(standIn.server.findSession(cookie.group(1)));
		try {
			new ExitBroadcastReciever().onReceive(home, new Intent(home, ExitBroadcastReciever.class));
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit", exit.getMessage());
		}
		TestApp.waitFor("the session ended on the server", () -> standIn.server.findSession(cookie.group(1)) == null);
		assertFalse(SessionState.getInstance().isInitialized());
		assertTrue(home.isFinishing());
	}

	@Test
	public void anUncaughtErrorShowsItsToastAndExits() {
		MobileBankApplication app = (MobileBankApplication) RuntimeEnvironment.getApplication();
		try {
			app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit", exit.getMessage());
		}
		assertEquals("已停止运行", ShadowToast.getTextOfLatestToast());
	}
}
