package cn.com.dalsavia.mbank.android.activity.receiptverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;
import cn.com.dalsavia.mbank.android.activity.basic.SettingIPActivity;
import cn.com.dalsavia.mbank.twodimentioncode.encoding.CaptureActivity;
import cn.com.dalsavia.mbank.twodimentioncode.QrSteps;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The receipt check and the electronic receipts. The app fetches receipts over HTTPS only, so each
 * test points it at the stand-in's HTTPS port with the SSL box ticked, as its user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QrSteps.Lens.class)
public class ReceiptCheckTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() throws Exception {
		SettingIPActivity settings = Robolectric.buildActivity(SettingIPActivity.class).setup().get();
		TestApp.setText(settings, R.id.txtPort, String.valueOf(standIn.server.getSecurePort()));
		((CheckBox) settings.findViewById(R.id.chkSSL)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.ch_common_SSL)).setChecked(false);
		settings.findViewById(R.id.btn_common_Save).performClick();
		TestApp.idle();
		QrSteps.reset();
	}

	@Test
	public void receiptFoundByCodeAndDayIsShown() {
		ClientVerifyActivity verify = openVerify();
		TestApp.setText(verify, R.id.editText, "K7Q2 M9X4");
		pickDay(verify, daysAgo(3));
		verify.findViewById(R.id.verifyTextView).performClick();
		Activity download = TestApp.follow(verify);
		ImageDownloadChildrenActivity viewer = TestApp.follow(download(download));
		assertEquals(16 * "0101000170023".length(), width(viewer));
		assertEquals("保存", ((TextView) viewer.findViewById(R.id.title_bar_right_button)).getText().toString());
		viewer.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannedReceiptCodeIsShownThenItsReceipt() throws Exception {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "40002");
		CaptureActivity scanner = TestApp.follow(home);
		assertEquals("手工输入验证码", ((TextView) scanner.findViewById(R.id.btn_command_checkgathering_button)).getText());
		QrSteps.show(scanner, "DSVR0002P4T8W2N6");
		CodeResult result = TestApp.follow(scanner);
		assertEquals("DSVR0002P4T8W2N6", QrSteps.read((ImageView) result.findViewById(R.id.imageview)));
		ListView list = (ListView) result.findViewById(R.id.listview);
		assertEquals("DSVR0002P4T8W2N6",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textlist)).getText().toString());
		TestApp.clickRow(list, 0);
		ImageDownloadChildrenActivity viewer = TestApp.follow(download(TestApp.follow(result)));
		assertEquals(16 * "0101000420317".length(), width(viewer));

		result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(result.isFinishing());
		CaptureActivity again = TestApp.follow(result);
		assertEquals("手工输入验证码", ((TextView) again.findViewById(R.id.btn_command_checkgathering_button)).getText());
		assertEquals(1, ((ViewGroup) again.findViewById(R.id.content_bottom_layout)).getChildCount());
	}

	@Test
	public void electronicReceiptFromAnAccountPageIsShownAndSaved() {
		MainActivity home = TestApp.openHome();
		TestApp.login(home, "13800005678", "abc123");
		TestApp.waitFor("the welcome page", () -> shadowOf(home).peekNextStartedActivity() != null);
		shadowOf(home).getNextStartedActivity();
		TestApp.tapMenu(home, "21001");
		Activity page = TestApp.follow(home);
		WebView web = (WebView) page.findViewById(R.id.webViewobject);
		((SysClientJsImpl) shadowOf(web).getJavascriptInterface("SysClientJs"))
				.billurl("{\"imageUrl\":\"/receiptCheck/ReceiptCheck.do?method=bill&billNo=0101000420317\"}");
		TestApp.idle();
		EleHuidanActivity loading = TestApp.follow(page);
		TestApp.waitFor("the receipt", () -> shadowOf(loading).peekNextStartedActivity() != null);
		EleHuidanChildreActivity viewer = TestApp.follow(loading);
		assertEquals(16 * "0101000420317".length(), width(viewer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		viewer.findViewById(R.id.title_bar_right_button).performClick();
		List<ShadowContentResolver.InsertStatement> saved =
				shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(saved.size() - 1).getUri());

		((SysClientJsImpl) shadowOf(web).getJavascriptInterface("SysClientJs"))
				.billurl("{\"imageUrl\":\"/receiptCheck/ReceiptCheck.do?method=bill&billNo=0101000999999\"}");
		TestApp.idle();
		EleHuidanActivity failed = TestApp.follow(page);
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		assertEquals("未找到该笔交易的电子回单", TestApp.dialogMessage());
		QrSteps.ok();
		assertTrue(failed.isFinishing());
	}

	@Test
	public void checkNeedsACodeAndADayOfTheLastTwoYears() {
		ClientVerifyActivity verify = openVerify();
		TextView day = (TextView) verify.findViewById(R.id.Date);
		String today = day.getText().toString();
		verify.findViewById(R.id.verifyTextView).performClick();
		assertEquals("客户验证码不能为空", TestApp.dialogMessage());
		assertNull(shadowOf(verify).getNextStartedActivity());

		Calendar twoYears = Calendar.getInstance();
		twoYears.add(Calendar.YEAR, -2);
		Calendar earliest = (Calendar) twoYears.clone();
		earliest.add(Calendar.DAY_OF_MONTH, 1);
		String first = new SimpleDateFormat("yyyy-MM-dd").format(earliest.getTime());
		for (Calendar refused : new Calendar[] { twoYears, daysAgo(-1) }) {
			pickDay(verify, refused);
			assertEquals("最大日期为:" + today + "\n最小日期为:" + first, TestApp.dialogMessage());
			assertEquals(today, day.getText().toString());
		}
		pickDay(verify, earliest);
		assertEquals(first, day.getText().toString());
		TestApp.setText(verify, R.id.editText, "H3J5L8R1");
		verify.findViewById(R.id.verifyTextView).performClick();
		assertEquals(first.replace("-", ""), shadowOf(verify).getNextStartedActivity().getStringExtra("date"));
	}

	@Test
	public void unknownCodeOrWrongDayIsToldAndEndsTheCheck() {
		String[][] cases = { { "ZZZZ0000", "非有效的回单验证码，请重新输入" }, { "K7Q2M9X4", "交易日期与回单不符，请核对后重新输入" } };
		for (String[] c : cases) {
			ClientVerifyActivity verify = openVerify();
			TestApp.setText(verify, R.id.editText, c[0]);
			verify.findViewById(R.id.verifyTextView).performClick();
			ImageDownloadActivity download = TestApp.follow(verify);
			TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
			assertEquals(c[1], TestApp.dialogMessage());
			QrSteps.ok();
			assertEquals(-111, shadowOf(download).getResultCode());
			assertTrue(download.isFinishing());
		}
	}

	@Test
	public void unreachableBankIsToldAsAnUnstableNetwork() {
		ClientVerifyActivity verify = openVerify();
		TestApp.setText(verify, R.id.editText, "K7Q2M9X4");
		standIn.server.stop();
		verify.findViewById(R.id.verifyTextView).performClick();
		ImageDownloadActivity download = TestApp.follow(verify);
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		assertEquals("网络环境不稳定，请稍候重试。", TestApp.dialogMessage());
		QrSteps.ok();
		assertTrue(download.isFinishing());
	}

	private ClientVerifyActivity openVerify() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "40001");
		return TestApp.follow(home);
	}

	/** Waits for the download screen to open the viewer. */
	private static Activity download(Activity download) {
		TestApp.waitFor("the receipt", () -> shadowOf(download).peekNextStartedActivity() != null);
		assertTrue(download.isFinishing());
		return download;
	}

	private static int width(Activity viewer) {
		return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth();
	}

	private static Calendar daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		return day;
	}

	/** Taps the date row and picks the day on the date picker. */
	private static void pickDay(ClientVerifyActivity verify, Calendar day) {
		verify.findViewById(R.id.loginAccountLayout).performClick();
		TestApp.idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}
}
