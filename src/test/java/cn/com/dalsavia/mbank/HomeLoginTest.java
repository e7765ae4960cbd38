package cn.com.dalsavia.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home login form (MainActivity, LoginTask) against the stand-in's sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class HomeLoginTest {
	private static final String BOUND = "13800005678";
	private static final String UNBOUND = "13900001234";
	private static final String ACCOUNT = "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity";

	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() throws Exception {
		ok();
	}

	@Test
	public void loginShowsWelcomeOpensAccountAndRemembersPhone() {
		MainActivity home = TestApp.openHome();
		home.findViewById(R.id.btn_login).performClick();
		((CheckBox) home.findViewById(R.id.checkBox1)).setChecked(true);
		login(home, BOUND, "abc123");

		assertTrue(SessionState.getInstance().isInitialized());
		assertNull(alert());
		assertTrue(AppConfig.sessionId, AppConfig.sessionId.matches("JSESSIONID=\\w+;domain=127.0.0.1"));
		Activity account = TestApp.follow(home);
		assertEquals(ACCOUNT, account.getClass().getName());
		assertEquals(base() + "/forward/PP150010.do", pageOf(account));
		home.findViewById(R.id.btn_login).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_success_welcome).getVisibility());
		assertTrue(text(home, R.id.tv_success_message).contains("张三先生"));

		TestApp.newProcess();
		MainActivity next = TestApp.openHome();
		assertEquals("138****5678", text(next, R.id.et_phoneNum));
	}

	@Test
	public void refusedLoginShowsCaptchaThatRefreshesAndWrongCodeIsRefused() {
		MainActivity home = TestApp.openHome();
		login(home, "13700000000", "abc123");
		assertEquals("手机号或密码错误", alert());
		assertFalse(SessionState.getInstance().isInitialized());
		assertTrue(home.findViewById(R.id.layout_identify_code).isShown());
		ImageView image = (ImageView) home.findViewById(R.id.imgView_identify_code);
		Bitmap first = bitmap(image);
		assertEquals(64, first.getWidth());
		assertEquals(4, captcha(image).length());

		int images = count("/common/ImageCode.do");
		image.performClick();
		TestApp.idle();
		assertEquals(images + 1, count("/common/ImageCode.do"));
		assertNotSame(first, bitmap(image));

		ok();
		TestApp.setText(home, R.id.et_identify_code, "abcd");
		login(home, BOUND, "abc123");
		assertEquals("验证码错误", alert());
		assertFalse(SessionState.getInstance().isInitialized());
	}

	@Test
	public void inputChecksShowMessagesAndSendNothing() {
		MainActivity home = TestApp.openHome();
		int requests = count("/login/");
		login(home, "", "");
		assertEquals("请输入正确的手机号码\n请输入密码\n", alert());
		ok();
		login(home, "2380000567", "abc12");
		assertEquals("请输入正确的手机号码\n请输入6到20位密码\n", alert());
		ok();
		login(home, "1380000567", "abc123");
		assertEquals("请输入正确的手机号码\n", alert());
		ok();
		login(home, "138****5678", "abc123");
		assertEquals("请输入正确的手机号码\n", alert());
		assertEquals(requests, count("/login/"));

		ok();
		login(home, "13700000000", "abc123");
		ok();
		requests = count("/login/") + count("/common/ImageCode.do");
		login(home, BOUND, "abc123");
		assertEquals("请输入验证码\n", alert());
		ok();
		TestApp.setText(home, R.id.et_identify_code, "123");
		login(home, BOUND, "abc123");
		assertEquals("请输入4位验证码\n", alert());
		assertEquals(requests, count("/login/") + count("/common/ImageCode.do"));
	}

	@Test
	public void unboundDeviceOpensBindingPage() {
		MainActivity home = TestApp.openHome();
		login(home, UNBOUND, "abc123");
		assertFalse(SessionState.getInstance().isInitialized());
		Activity account = TestApp.follow(home);
		assertEquals(ACCOUNT, account.getClass().getName());
		assertEquals(base() + "/forward/PP150020.do", pageOf(account));
	}

	/** The code the image shows logs in; a remembered, masked phone logs in as the saved number. */
	@Test
	public void codeShownAndMaskedPhoneLogIn() {
		MainActivity home = TestApp.openHome();
		login(home, "13700000000", "abc123");
		ok();
		TestApp.setText(home, R.id.et_identify_code, captcha((ImageView) home.findViewById(R.id.imgView_identify_code)));
		((CheckBox) home.findViewById(R.id.checkBox1)).setChecked(true);
		login(home, BOUND, "abc123");
		assertTrue(SessionState.getInstance().isInitialized());
		assertNotNull(shadowOf(home).getNextStartedActivity());

		TestApp.newProcess();
		home = TestApp.openHome();
		login(home, "138****0000", "abc123");
		assertEquals("请输入正确的手机号码\n", alert());
		ok();
		login(home, "138****5678", "abc123");
		assertTrue(SessionState.getInstance().isInitialized());
		assertTrue(text(home, R.id.tv_success_message).contains("张三先生"));
	}

	/** The welcome panel: the last login and reserved info, contact service, safe exit. */
	@Test
	public void welcomePanelShowsLastLoginAndItsLinks() {
		MainActivity home = TestApp.openHome();
		login(home, BOUND, "abc123");
		shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.btn_login).performClick();
		String info = text(home, R.id.tv_success_message1);
		assertTrue(info, info.contains("2026-12-01 09:30:00") && info.contains("春风十里"));
		home.findViewById(R.id.tv_call_setvice).performClick();
		assertEquals("cn.com.dalsavia.mbank.activity.contactus.OurServiceActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.tv_safe_exit).performClick();
		assertEquals("您确定退出手机银行？", alert());
	}

	/** With the server gone the login reports a network error, and the form can be sent again. */
	@Test
	public void serverGoneReportsNetworkError() {
		MainActivity home = TestApp.openHome();
		standIn.server.stop();
		login(home, BOUND, "abc123");
		assertEquals("网络请求异常，请检查网络是否连接", alert());
		assertFalse(SessionState.getInstance().isInitialized());
		assertEquals("", ((EditText) home.findViewById(R.id.et_password)).getText().toString());
		assertFalse(home.busy);
	}

	/** Logs in on the home form and waits for the outcome: a session, a message or a new screen. */
	private void login(MainActivity home, String phone, String password) {
		TestApp.login(home, phone, password);
		TestApp.waitFor("the login reply", () -> SessionState.getInstance().isInitialized() || alert() != null
				|| shadowOf(home).peekNextStartedActivity() != null);
	}

	/** The message of the alert showing last (not a progress dialog), or null. */
	public static String alert() {
		AlertDialog dialog = shownAlert();
		return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Taps OK on that alert. */
	public static void ok() {
		shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	private static AlertDialog shownAlert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				TextView message = (TextView) d.findViewById(android.R.id.message);
				if (message != null && message.getText().length() > 0) {
					return (AlertDialog) d;
				}
			}
		}
		return null;
	}

	private int count(String path) {
		int n = 0;
		for (String line : standIn.server.getLog()) {
			n += line.contains(path) ? 1 : 0;
		}
		return n;
	}

	private String base() {
		return "http://127.0.0.1:" + standIn.server.getPort() + "/MBMC";
	}

	private static String pageOf(Activity account) {
		return shadowOf((WebView) account.findViewById(R.id.webViewobject)).getLastLoadedUrl();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Bitmap bitmap(ImageView image) {
		assertNotNull("no captcha image", image.getDrawable());
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
	private static final int[][] SPOTS = { { 5, 1 }, { 9, 5 }, { 9, 14 }, { 5, 19 }, { 1, 14 }, { 1, 5 }, { 5, 10 } };

	/** Reads the captcha as its user does: the lit segments of each 16-pixel digit cell. */
	public static String captcha(ImageView image) {
		Bitmap b = bitmap(image);
		StringBuilder code = new StringBuilder();
		for (int x = 3; x < b.getWidth(); x += 16) {
			int lit = 0;
			for (int i = 0; i < 7; i++) {
				lit |= (b.getPixel(x + SPOTS[i][0], 2 + SPOTS[i][1]) & 0xFF) < 0x80 ? 1 << i : 0;
			}
			for (int d = 0; d < 10; d++) {
				code.append(SEGMENTS[d] == lit ? String.valueOf(d) : "");
			}
		}
		return code.toString();
	}
}
