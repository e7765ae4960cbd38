package cn.com.dalsavia.mbank.android.activity.account;

import static cn.com.dalsavia.mbank.alrivan.SignActivityTest.adapter;
import static cn.com.dalsavia.mbank.alrivan.SignActivityTest.bond;
import static cn.com.dalsavia.mbank.alrivan.SignActivityTest.device;
import static cn.com.dalsavia.mbank.alrivan.SignActivityTest.found;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.util.Base64;
import android.webkit.WebView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.alrivan.SignActivityTest;

import java.math.BigInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account page's Bluetooth key: the page calls SysClientJs.searchBlueTooch(name) and
 * enCodeBlueTooch(message) as the account tests play the page, and reads the javascript: answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBridgeTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();


	@Test
	public void pageSearchPairsTheKeyItNames() {
		MBAccountActivity page = openAfterLogin();
		String before = lastUrl(page);
		BluetoothDevice key = device("00:11:22:33:44:06", "ET4004");
		shadowOf(key).setCreatedBond(true);
		sys(page).searchBlueTooch("ET4004");
		assertTrue(adapter().isDiscovering());
		found(page, device("00:11:22:33:44:07", "ET4005"));
		assertEquals(before, lastUrl(page));
		found(page, key);
		TestApp.waitFor("the page's answer", () -> "javascript:callBackBT('1')".equals(lastUrl(page)));
		assertEquals(BluetoothDevice.BOND_BONDED, key.getBondState());
	}

	@Test
	public void pageSignsOnThePairedKeyThroughTheBridge() throws Exception {
		bond(device("00:11:22:33:44:01", "ET1001"));
		MBAccountActivity page = openAfterLogin();
		sys(page).searchBlueTooch("ET1001");
		for (String message : new String[] { "转账 张三 6217000012345678 100.00", "转账 李四 6217000087654321 35.00" }) {
			String before = lastUrl(page);
			sys(page).enCodeBlueTooch(message);
			TestApp.waitFor("the signed message", () -> !before.equals(lastUrl(page)));
			String hex = lastUrl(page).replaceAll("^javascript:getMessage_BT\\('([0-9A-F]+)'\\)$", "$1");
			byte[] base64 = new BigInteger("1" + hex, 16).toByteArray();
			byte[] pkcs7 = Base64.decode(java.util.Arrays.copyOfRange(base64, 1, base64.length), Base64.DEFAULT);
			assertEquals("O=ET1001,C=CN", SignActivityTest.verify(pkcs7, message).getSubjectX500Principal().getName());
		}
	}

	@Test
	public void pageSigningOnAnUnpairedKeyShowsTheError() {
		MBAccountActivity page = openAfterLogin();
		String before = lastUrl(page);
		sys(page).searchBlueTooch("ET1001");
		sys(page).enCodeBlueTooch("转账 张三 6217000012345678 100.00");
		TestApp.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
		assertEquals("还没有和设备ET1001进行配对", ShadowToast.getTextOfLatestToast());
		assertEquals(before, lastUrl(page));
	}

	/** Logs in on home (which opens the welcome page), then opens an account page from home. */
	private static MBAccountActivity openAfterLogin() {
		MainActivity home = TestApp.openHome();
		TestApp.login(home, "13800005678", "abc123");
		TestApp.waitFor("the welcome page", () -> shadowOf(home).peekNextStartedActivity() != null);
		shadowOf(home).getNextStartedActivity();
		TestApp.tapMenu(home, "19001");
		return TestApp.follow(home);
	}

	private static String lastUrl(MBAccountActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.webViewobject)).getLastLoadedUrl();
	}

	private static SysClientJsImpl sys(MBAccountActivity page) {
		return (SysClientJsImpl) shadowOf((WebView) page.findViewById(R.id.webViewobject)).getJavascriptInterface("SysClientJs");
	}
}
