package cn.com.dalsavia.mbank.android.activity.twocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity;
import cn.com.dalsavia.mbank.twodimentioncode.QrSteps;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * The QR collection account, opened from the collection page's bridge as the page does with the
 * customer's card.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionAccountTest {
	private static final String CARD = "{\"ACCT_NAME\":\"张三\",\"ACCT_NO\":\"6217000012345678\",\"CUST_ID\":\"C000123\"}";
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void accountCodeIsShownSavedEditedAndRemoved() throws Exception {
		TwoCodeAcctountCreateActivity account = openAccount();
		assertEquals("6217000012345678", ((TextView) account.findViewById(R.id.my_card_no)).getText().toString());
		assertEquals("张三", ((TextView) account.findViewById(R.id.my_card_name)).getText().toString());
		assertEquals("C000123&CNO=6217000012345678", QrSteps.read((ImageView) account.findViewById(R.id.erweimaPic)));
		account.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals(View.VISIBLE, account.findViewById(R.id.account_saveInAlbum_layout).getVisibility());
		account.findViewById(R.id.btn_saveInAlbum).performClick();
		assertEquals(View.GONE, account.findViewById(R.id.account_saveInAlbum_layout).getVisibility());
		List<ShadowContentResolver.InsertStatement> saved =
				shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(saved.size() - 1).getUri());

		account.findViewById(R.id.account_edit).performClick();
		assertEquals("/forward/PP120004.do?editCard=1", shadowOf(account).getNextStartedActivity().getStringExtra("action_url"));
		assertTrue(account.isFinishing());

		TwoCodeAcctountCreateActivity again = (TwoCodeAcctountCreateActivity) TestApp.start(account.getIntent());
		assertEquals("删除成功", remove(again));
		QrSteps.ok();
		assertTrue(again.isFinishing());
		assertTrue(QrSteps.fetch(standIn.server, "/forward/PP120004.do?editCard=1", false).contains("尚未设置收款账户"));
	}

	@Test
	public void removalIsRefusedWithoutAnAccountAndAsksForLoginOnceTheSessionHasEnded() throws Exception {
		TwoCodeAcctountCreateActivity account = openAccount();
		account.findViewById(R.id.account_remove).performClick();
		TestApp.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
		assertNull(TestApp.dialogMessage());

		assertEquals("删除成功", remove(account));
		TwoCodeAcctountCreateActivity again = (TwoCodeAcctountCreateActivity) TestApp.start(account.getIntent());
		assertEquals("您尚未设置二维码收款账户", remove(again));
		QrSteps.ok();
		assertFalse(again.isFinishing());

		String cookie = CookieManager.getInstance().getCookie("http://127.0.0.1:" + standIn.server.getPort() + "/MBMC");
		standIn.server.endSession(cookie.replaceAll(".*JSESSIONID=([0-9a-f]+).*", "$1"));
		assertEquals("会话已超时，请重新登录", remove(again));
		QrSteps.ok();
		Intent login = shadowOf(again).getNextStartedActivity();
		assertEquals("cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity", login.getComponent().getClassName());
		assertEquals("yuyue", login.getStringExtra("flag"));
	}

	/** From home through the collection page, whose account button hands over the card. */
	private static TwoCodeAcctountCreateActivity openAccount() {
		MBAccountActivity page = QrSteps.collectionPage();
		QrSteps.bridge(page).generatedTwoDimentionCard(CARD);
		TestApp.idle();
		return TestApp.follow(page);
	}

	/** Taps remove, confirms, and returns the bank's answer. */
	private static String remove(TwoCodeAcctountCreateActivity account) {
		account.findViewById(R.id.account_remove).performClick();
		TestApp.idle();
		assertEquals("你确定要删除二维码收款账户信息吗？", TestApp.dialogMessage());
		QrSteps.ok();
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		return TestApp.dialogMessage();
	}
}
