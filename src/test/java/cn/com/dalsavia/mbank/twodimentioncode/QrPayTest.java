package cn.com.dalsavia.mbank.twodimentioncode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity;
import cn.com.dalsavia.mbank.twodimentioncode.encoding.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * QR pay and collect: the scanner from home's menus, the pay menu's two tiles, and the screens the
 * collection pages open through their bridges (the test plays the page's part: it makes the
 * page's requests and calls the bridge with what the bank answered).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { QrSteps.Lens.class, QrSteps.Storage.class })
public class QrPayTest {
	private static final String LISI_CODE = "3F9A0C1E5B7D4286A1C3E5F708192A3B";
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() {
		QrSteps.reset();
	}

	@Test
	public void scannedCodeOpensItsPage() throws Exception {
		CaptureActivity scanner = scanner("13002");
		QrSteps.show(scanner, LISI_CODE);
		MBAccountActivity page = TestApp.follow(scanner);
		String path = page.getIntent().getStringExtra("action_url");
		assertTrue(path, path.startsWith("/code/NoTwoDimensionCode/PP120006.do?CORP_ID=" + LISI_CODE + "&deviceId="));
		assertEquals(base() + path, shadowOf(QrSteps.web(page)).getLastLoadedUrl());
		String html = QrSteps.fetch(standIn.server, path, false);
		assertTrue(html, html.contains("收款方：李四</p><p>金额：35.00元</p><p>状态：待收款"));
	}

	@Test
	public void pictureFromTheGalleryIsScannedAsACameraFrameIs() throws Exception {
		CaptureActivity scanner = scanner("13002");
		scanner.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals(View.VISIBLE, scanner.findViewById(R.id.pop_takePhoto_layout).getVisibility());
		scanner.findViewById(R.id.btn_getPhotoFromAlbum_button).performClick();
		Intent chooser = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(scanner).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(QrSteps.gallery(LISI_CODE)));
		MBAccountActivity page = TestApp.follow(scanner);
		String path = page.getIntent().getStringExtra("action_url");
		assertTrue(path, path.startsWith("/code/NoTwoDimensionCode/PP120006.do?CORP_ID=" + LISI_CODE + "&deviceId="));
	}

	@Test
	public void payTileScansLogsInAndOpensThePayment() throws Exception {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "13003");
		Activity menu = TestApp.follow(home);
		menu.findViewById(R.id.electronicMoney_TwoDimensionCodePayment).performClick();
		CaptureActivity scanner = TestApp.follow(menu);
		assertEquals("扫一扫付款", title(scanner));
		QrSteps.show(scanner, LISI_CODE);
		Activity login = TestApp.follow(scanner);
		assertEquals("finish", login.getIntent().getStringExtra("flag"));
		assertTrue(scanner.isFinishing());
		MBAccountActivity page = QrSteps.logIn(login);
		String path = "/forward/PP120005.do?CORP_ID=" + LISI_CODE;
		assertEquals(base() + path, shadowOf(QrSteps.web(page)).getLastLoadedUrl());
		String html = QrSteps.fetch(standIn.server, path, false);
		assertTrue(html, html.contains("收款方：李四</p><p>金额：35.00元</p><p>状态：待收款"));
		assertTrue(html, html.contains("付款账户：张三 6217000012345678"));
	}

	@Test
	public void collectTileOpensTheCollectionPageOnceLoggedIn() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "13003");
		Activity menu = TestApp.follow(home);
		View collect = menu.findViewById(R.id.electronicMoney_TwoDimensionCodeEncashment);
		collect.performClick();
		Activity login = TestApp.follow(menu);
		assertEquals("createPayTwocode", login.getIntent().getStringExtra("flag"));
		MBAccountActivity page = QrSteps.logIn(login);
		assertEquals(base() + "/forward/PP150010.do?follow=forward/PP120001.do", shadowOf(QrSteps.web(page)).getLastLoadedUrl());

		collect.performClick();
		MBAccountActivity again = TestApp.follow(menu);
		assertEquals(base() + "/forward/PP120001.do", shadowOf(QrSteps.web(again)).getLastLoadedUrl());
	}

	@Test
	public void collectionCodeIsShownAndInvalidated() throws Exception {
		MBAccountActivity page = QrSteps.collectionPage();
		JSONObject code = new JSONObject(QrSteps.fetch(standIn.server, "/code/TwoDimensionCode.do?method=createCode&CORP_AMT=88.5", true));
		QrSteps.bridge(page).generatedTwoDimentionCode(code.toString());
		TestApp.idle();
		ElectricMoneyCreateActivity shown = TestApp.follow(page);
		assertEquals("88.50元", text(shown, R.id.createEncode_Money));
		assertEquals("待收款", text(shown, R.id.createEncode_status));
		assertEquals(code.getString("CORP_ID"), QrSteps.read((ImageView) shown.findViewById(R.id.erweimaPic)));

		shown.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals(View.VISIBLE, shown.findViewById(R.id.pop_saveInAlbum_layout).getVisibility());
		shown.findViewById(R.id.btn_saveInAlbum).performClick();
		assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
		shown.findViewById(R.id.title_bar_right_button).performClick();
		shown.findViewById(R.id.btn_invalid_twodimensioncode).performClick();
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		assertEquals("作废二维码成功", TestApp.dialogMessage());
		QrSteps.ok();
		assertEquals("/forward/PP120001.do", shadowOf(shown).getNextStartedActivity().getStringExtra("action_url"));
		assertTrue(shown.isFinishing());
		String path = "/code/NoTwoDimensionCode/PP120006.do?CORP_ID=" + code.getString("CORP_ID");
		assertTrue(QrSteps.fetch(standIn.server, path, false).contains("状态：已作废"));
	}

	@Test
	public void recordsShowTheirDetailsAndAWaitingCodeIsInvalidated() throws Exception {
		MBAccountActivity page = QrSteps.collectionPage();
		List<String> records = records();
		QrSteps.bridge(page).generatedLiuDimentionCode(records.get(0));
		TestApp.idle();
		TDCRecordDetailActivity detail = TestApp.follow(page);
		assertEquals("120.00元", text(detail, R.id.tdc_detail_money));
		assertEquals("待收款", text(detail, R.id.tdc_detail_status));
		assertEquals("8C2E4A6B0D1F3957B2D4F6A8C0E1F3A5", QrSteps.read((ImageView) detail.findViewById(R.id.twodimensioncode_detail_image)));
		detail.findViewById(R.id.title_bar_right_button).performClick();
		detail.findViewById(R.id.btn_invalid_twodimensioncode).performClick();
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		assertEquals("作废二维码成功", TestApp.dialogMessage());
		QrSteps.ok();
		assertEquals("/forward/PP120003.do", shadowOf(detail).getNextStartedActivity().getStringExtra("action_url"));
		assertTrue(records().get(0).contains("\"CORP_STATUS\":\"3\""));

		QrSteps.bridge(page).generatedLiuDimentionCode02(records.get(3));
		TestApp.idle();
		TDCRecordDetailActivity payment = TestApp.follow(page);
		assertEquals("生成时间：", text(payment, R.id.twodimensioncode_detail_timeTag));
		assertEquals("66.00元", text(payment, R.id.tdc_detail_money));
		assertEquals("收款成功", text(payment, R.id.tdc_detail_status));
		assertEquals(View.VISIBLE, payment.findViewById(R.id.twodimensioncode_detail_status).getVisibility());
	}

	@Test
	public void onlyACodeWaitingForPaymentCanBeInvalidated() throws Exception {
		MBAccountActivity page = QrSteps.collectionPage();
		QrSteps.bridge(page).generatedLiuDimentionCode(records().get(2));
		TestApp.idle();
		TDCRecordDetailActivity expired = TestApp.follow(page);
		assertEquals("已过期", text(expired, R.id.tdc_detail_status));
		assertEquals(View.VISIBLE, expired.findViewById(R.id.twodimensioncode_detail_status).getVisibility());
		assertEquals("", text(expired, R.id.title_bar_right_button));

		QrSteps.bridge(page).generatedTwoDimentionCode("{\"CORP_AMT\":\"66.00\",\"CORP_ID\":\"5D7F9B1C3E5A7092C4E6A8B0D2F4A6C8\"}");
		TestApp.idle();
		ElectricMoneyCreateActivity paid = TestApp.follow(page);
		paid.findViewById(R.id.title_bar_right_button).performClick();
		paid.findViewById(R.id.btn_invalid_twodimensioncode).performClick();
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		assertEquals("作废二维码失败", TestApp.dialogMessage());
		QrSteps.ok();
		assertFalse(paid.isFinishing());
		assertNull(shadowOf(paid).getNextStartedActivity());
	}

	@Test
	public void scannerTabShowsTheCollectionPageAndItsButtonTheAccountPage() {
		CaptureActivity scanner = scanner("13002");
		assertEquals("收款账户管理", text(scanner, R.id.btn_command_checkgathering_button));
		scanner.findViewById(R.id.scanner_checkgathering_text).performClick();
		assertEquals(View.GONE, scanner.findViewById(R.id.cameraInterface).getVisibility());
		String collection = shadowOf(QrSteps.web(scanner)).getLastLoadedUrl();
		assertTrue(collection, collection.startsWith(base() + "/code/NoTwoDimensionCode/PP120007.do?deviceId="));
		String device = collection.substring(collection.indexOf("deviceId=") + "deviceId=".length());
		scanner.findViewById(R.id.checkgathering_scanner_text).performClick();
		assertEquals(View.VISIBLE, scanner.findViewById(R.id.cameraInterface).getVisibility());

		scanner.findViewById(R.id.btn_command_checkgathering_button).performClick();
		assertEquals("/code/TwoDimensionCodeNoSession.do?method=dispatch&trans_code=PP120008&deviceId=" + device,
				shadowOf(scanner).getNextStartedActivity().getStringExtra("action_url"));
	}

	private static CaptureActivity scanner(String menuId) {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, menuId);
		return TestApp.follow(home);
	}

	/** The records page's rows, as the data each row hands its bridge. */
	private List<String> records() throws Exception {
		Matcher row = Pattern.compile("data-record=\"([^\"]*)\"").matcher(QrSteps.fetch(standIn.server, "/forward/PP120003.do", false));
		List<String> records = new ArrayList<String>();
		while (row.find()) {
			records.add(row.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
		}
		return records;
	}

	private static String title(Activity activity) {
		return text(activity, R.id.title_bar_title_textview);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String base() {
		return "http://127.0.0.1:" + standIn.server.getPort() + "/MBMC";
	}
}
