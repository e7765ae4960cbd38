package cn.com.dalsavia.mbank.android.activity.basic;

import static cn.com.dalsavia.mbank.HomeLoginTest.alert;
import static cn.com.dalsavia.mbank.HomeLoginTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.HomeLoginTest;
import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.SessionState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen (OtherLoginActivity, its LoginTask) that screens needing a login open. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginActivityTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() throws Exception {
		ok();
	}

	@Test
	public void loginOpensWhatTheFlagNames() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "13003");
		Activity pay = TestApp.follow(home);
		pay.findViewById(R.id.electronicMoney_TwoDimensionCodeEncashment).performClick();
		OtherLoginActivity login = TestApp.follow(pay);
		assertEquals("createPayTwocode", login.getIntent().getStringExtra("flag"));
		login(login, "13800005678");
		assertTrue(login.isFinishing());
		assertTrue(SessionState.getInstance().isInitialized());
		assertEquals(base() + "/forward/PP150010.do?follow=forward/PP120001.do", pageOf(TestApp.follow(login)));
	}

	/** No flag (a menu item that needs a login) opens its page; flag main returns to home's welcome. */
	@Test
	public void menuItemAndMainFlagsRoute() throws Exception {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "11001");
		OtherLoginActivity login = TestApp.follow(home);
		login(login, "13800005678");
		Activity account = TestApp.follow(login);
		assertEquals(base() + "/forward/PP150010.do?follow=forward/PP110001.do", pageOf(account));

		Object page = shadowOf((WebView) account.findViewById(R.id.webViewobject)).getJavascriptInterface("SysClientJs");
		page.getClass().getMethod("toLoginAndMain").invoke(page);
		TestApp.idle();
		assertFalse(SessionState.getInstance().isInitialized());
		login = TestApp.follow(account);
		assertEquals("main", login.getIntent().getStringExtra("flag"));
		login(login, "13800005678");
		MainActivity main = TestApp.follow(login);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_success_welcome).getVisibility());
	}

	/** A refusal brings the captcha row; a tap loads a new image; the code shown is then needed. */
	@Test
	public void refusalShowsCaptchaWhoseCodeIsNeeded() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "11001");
		OtherLoginActivity login = TestApp.follow(home);
		login(login, "13700000000");
		assertEquals("手机号或密码错误", alert());
		ok();
		assertTrue(login.findViewById(R.id.layout_identify_code).isShown());
		ImageView image = (ImageView) login.findViewById(R.id.imgView_identify_code);
		Drawable first = image.getDrawable();
		assertNotNull(first);
		image.performClick();
		TestApp.idle();
		assertNotSame(first, image.getDrawable());

		int requests = requests();
		login(login, "13800005678");
		assertEquals("请输入验证码\n", alert());
		assertEquals(requests, requests());
		ok();
		TestApp.setText(login, R.id.et_identify_code, HomeLoginTest.captcha(image));
		login(login, "13900001234");
		assertTrue(login.isFinishing());
		assertFalse(SessionState.getInstance().isInitialized());
		assertEquals(base() + "/forward/PP150020.do", pageOf(TestApp.follow(login)));
	}

	/** Types the phone and a password on the login screen, taps login and waits for the outcome. */
	private static void login(OtherLoginActivity login, String phone) {
		TestApp.signIn(login, phone);
		TestApp.waitFor("the login reply", () -> login.isFinishing() || alert() != null);
	}

	/** Requests to the sign-in service and for captcha images so far. */
	private int requests() {
		int n = 0;
		for (String line : standIn.server.getLog()) {
			n += line.contains("/login/") || line.contains("/common/ImageCode.do") ? 1 : 0;
		}
		return n;
	}

	private String base() {
		return "http://127.0.0.1:" + standIn.server.getPort() + "/MBMC";
	}

	private static String pageOf(Activity account) {
		return shadowOf((WebView) account.findViewById(R.id.webViewobject)).getLastLoadedUrl();
	}
}
