package cn.com.dalsavia.mbank.android.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.SessionState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;


/**
 * The account web pages: each test opens MBAccountActivity as the app does, plays the page's part
 * by calling the bridges the app registers on the web view, and reads the javascript: URL the app
 * loads in answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MBAccountActivityTest {
	private static final String LOGIN = "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity";
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void pageNeedingLoginOpensOnWelcomePageWithSessionAndLoadErrorClosesIt() throws Exception {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "11001");
		Activity login = TestApp.follow(home);
		TestApp.signIn(login, "13800005678");
		TestApp.waitFor("the account page", () -> shadowOf(login).peekNextStartedActivity() != null);
		MBAccountActivity page = TestApp.follow(login);

		String url = base() + "/forward/PP150010.do?follow=forward/PP110001.do";
		assertEquals(url, lastUrl(page));
		assertTrue(http(url, CookieManager.getInstance().getCookie(url), null).contains("尊敬的张三先生"));
		assertTrue(waitPanel().isShowing());
		shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), url);
		assertEquals("javascript:init();", lastUrl(page));
		msg(page).closeWaitPanel();
		sys(page).updataTitleInfo(json("{'title':'账户查询','leftButton':{'exist':true,'func':'goUp()'},"
				+ "'rightButton':{'exist':true,'name':'退出','func':'exit()'}}"));
		TestApp.idle();
		assertFalse(waitPanel().isShowing());
		View title = page.findViewById(R.id.title_bar_layout);
		assertEquals("账户查询", ((TextView) title.findViewById(R.id.title_bar_title_textview)).getText().toString());
		title.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals("javascript:exit()", lastUrl(page));
		sys(page).updataTitleInfo(json("{'title':'账户查询','rightButton':{'exist':true,'buttons':[{'name':'筛选','func':'filter()'}]}}"));
		TestApp.idle();
		title = page.findViewById(R.id.title_bar_layout);
		assertEquals("筛选", ((TextView) title.findViewById(R.id.title_bar_right_button)).getText().toString());
		title.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals("javascript:filter()", lastUrl(page));

		shadowOf(web(page)).getWebViewClient().onReceivedError(web(page), WebViewClient.ERROR_CONNECT, "", url);
		assertEquals("连接服务器失败，请检查网络是否连接", TestApp.dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(SessionState.getInstance().isInitialized());
		assertTrue(page.isFinishing());
	}

	@Test
	public void passwordKeypadsSendThePageTheTypedPassword() throws Exception {
		MBAccountActivity page = openAfterLogin("19001");
		sys(page).showPwdPickerNumberNew(json("{'text':'','maxlength':'20','callback':'setLoginPwd'}"));
		TestApp.idle();
		View board = overlay(page, R.id.keypad_num_new_abc);
		tap(board, R.id.keypad_num_new_abc, R.id.keypad_sign_a, R.id.keypad_abc_ABC, R.id.keypad_sign_b, R.id.keypad_sign_num,
				R.id.digitkeypad_7, R.id.keypad_num_new_abc, R.id.keypad_sign, R.id.keypad_sign_2, R.id.key_pad_sign_num2);
		assertEquals("****", text(board, R.id.digitpadedittextnew));
		tap(board, R.id.digitkeypad_oknew);
		assertEquals("javascript:setLoginPwd(\"aB7@\")", lastUrl(page));
		assertNull(overlay(page, R.id.keypad_num_new_abc));

		sys(page).showPasswdPadFunNew(json("{'text':'','length':'6','callback':'setTradePwd'}"));
		TestApp.idle();
		View shuffled = overlay(page, R.id.transpwdpdpanel);
		for (char c : "3071".toCharArray()) {
			labelled(shuffled, String.valueOf(c)).performClick();
		}
		sys(page).hideCallNumBoardBack("ok");
		TestApp.idle();
		assertEquals("javascript:setTradePwd('3071')", lastUrl(page));

		sys(page).showMyPass(json("{'text':'','length':6,'callback':'setQueryPwd'}"));
		View pad = overlay(page, R.id.digitkeypad_ok);
		tap(pad, R.id.digitkeypad_2, R.id.digitkeypad_4, R.id.digitkeypad_6, R.id.digitkeypad_8, R.id.digitkeypad_ok);
		assertEquals("javascript:setQueryPwd('2468')", lastUrl(page));

		sys(page).showPassGuardKeyBoard(json("{'callback':'setPayPwd','pickerType':'GKB1','random':'1234567890123456',"
				+ "'minLength':'6','maxLength':'6','msg':'支付密码为6位数字','nullMsg':'请输入支付密码'}"));
		Activity guard = TestApp.follow(page);
		typeSecureKeys(guard, "135790");
		guard.findViewById(R.id.queding).performClick();
		TestApp.idle();
		String[] result = new JSONObject("{\"r\":" + lastUrl(page).replaceAll("^javascript:setPayPwd\\((.*)\\)$", "$1") + "}")
				.getString("r").split("\\|");
		assertEquals(md5("135790"), result[0].toLowerCase());
		assertEquals(128, java.util.Base64.getDecoder().decode(result[1]).length);
		assertEquals("6", result[2]);
		assertTrue(guard.isFinishing());
	}

	@Test
	public void amountKeypadsGroupTheDigitsAndSendThePlainAmount() {
		MBAccountActivity page = openAfterLogin("19001");
		sys(page).showdigitpad(json("{'text':'','callback':'setAmount'}"));
		TestApp.idle();
		View pad = overlay(page, R.id.digitkeypdpanel);
		assertEquals("0", text(pad, R.id.digitpadedittext));
		tap(pad, R.id.digitkeypad_1, R.id.digitkeypad_2, R.id.digitkeypad_3, R.id.digitkeypad_4, R.id.digitkeypad_5,
				R.id.digitkeypad_d, R.id.digitkeypad_5);
		assertEquals("12,345.5", text(pad, R.id.digitpadedittext));
		tap(pad, R.id.digitkeypad_ok);
		assertEquals("javascript:setAmount('12345.5')", lastUrl(page));
		assertNull(overlay(page, R.id.digitkeypdpanel));

		sys(page).showdigitpadNew(json("{'text':'1,000','maxlength':'10','callback':'setAmount'}"));
		TestApp.idle();
		View board = overlay(page, R.id.digitkeypdpanel);
		tap(board, R.id.digitkeypad_5, R.id.digitkeypad_d, R.id.digitkeypad_2, R.id.digitkeypad_5);
		assertEquals("10005.25", text(board, R.id.digitpadedittext));
		tap(board, R.id.digitkeypad_ok);
		assertEquals("javascript:setAmount(\"10005.25\")", lastUrl(page));
		assertNull(overlay(page, R.id.digitkeypdpanel));
	}

	@Test
	public void pickersAndMenuAnswerThePage() {
		MBAccountActivity page = openAfterLogin("21001");
		sys(page).showdatepick(json("{'text':'2025-06-15','callback':'setBegin(@)','formate':'yyyy-MM-dd',"
				+ "'min':'2025-01-01','max':'2025-12-31','minErrMsg':'早于最早日期','maxErrMsg':'晚于今天'}"));
		TestApp.idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(5, date.getDatePicker().getMonth());
		date.getDatePicker().updateDate(2025, 8, 9);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:setBegin('2025-09-09')", lastUrl(page));

		int year = Calendar.getInstance().get(Calendar.YEAR);
		sys(page).showdatepick(json("{'text':'" + (year - 1) + "-08','callback':'setMonth@','formate':'yyyy-MM','min':'"
				+ (year - 2) + "-06','max':'" + year + "-03'}"));
		TestApp.idle();
		Dialog months = ShadowDialog.getLatestDialog();
		assertEquals("查询范围:从" + (year - 2) + "-06 到 " + year + "-03",
				((TextView) months.findViewById(R.id.text_tips)).getText().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:setMonth('" + (year - 1) + "-08')", lastUrl(page));

		sys(page).showContextPadFun(json("[{'name':'明细查询','func':'detail()'},{'name':'设为默认账户','func':'setDefault()'}]"));
		TestApp.idle();
		View menu = overlay(page, R.id.menuRoot);
		labelled(menu, "设为默认账户").performClick();
		TestApp.idle();
		assertEquals("javascript:setDefault()", lastUrl(page));
		assertNull(overlay(page, R.id.menuRoot));
		sys(page).showContextPadFun(json("[{'name':'明细查询','func':'detail()'}]"));
		TestApp.idle();
		labelled(overlay(page, R.id.menuRoot), "取消").performClick();
		TestApp.idle();
		assertNull(overlay(page, R.id.menuRoot));
		assertEquals("javascript:setDefault()", lastUrl(page));
	}

	@Test
	public void pageDialogsRunItsFunctionsAndSessionTimeoutOpensLogin() throws Exception {
		MBAccountActivity page = openAfterLogin("21001");
		Thread loading = msg(page).waitThread;
		msg(page).closeWaitPanel();
		TestApp.idle();
		assertFalse(waitPanel().isShowing());
		loading.join();
		msg(page).showWaitPanel("正在查询...");
		TestApp.idle();
		assertTrue(waitPanel().isShowing());
		assertEquals("正在查询...", ((TextView) waitPanel().findViewById(android.R.id.message)).getText().toString());
		msg(page).closeWaitPanel();
		TestApp.idle();
		assertFalse(waitPanel().isShowing());

		msg(page).alertinfo("已设为默认账户", "SysClientJs.goBack()");
		TestApp.idle();
		assertEquals("已设为默认账户", TestApp.dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:SysClientJs.goBack()", lastUrl(page));

		String confirm = json("{'title':'设为默认账户','msg':'将6217000012345678设为默认账户？','ok_btn':true,'ok_text':'确定',"
				+ "'ok_func':'defaultSet()','cancle_text':'取消','cancle_func':'menu()'}");
		msg(page).setAlertInfo(confirm);
		TestApp.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("设为默认账户", shadowOf(dialog).getTitle().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:defaultSet()", lastUrl(page));
		msg(page).setAlertInfo(confirm);
		TestApp.idle();
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("javascript:menu()", lastUrl(page));

		((SessionTools) shadowOf(web(page)).getJavascriptInterface("SessionTools")).sessionTimeOut();
		TestApp.idle();
		assertEquals("当前连接Session已经失效,请重新登录", TestApp.dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("sessionTimeOut", started(page, "OtherLoginActivity").getStringExtra("flag"));

		msg(page).sessionTimeOut("会话已超时，请重新登录");
		TestApp.idle();
		assertEquals("会话已超时，请重新登录", TestApp.dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(SessionState.getInstance().isInitialized());
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LOGIN, login.getComponent().getClassName());
		assertEquals("sessionTimeOut", login.getStringExtra("flag"));
		assertTrue(page.isFinishing());
		Activity form = TestApp.start(login);
		TestApp.signIn(form, "13800005678");
		TestApp.waitFor("the account page", () -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals(base() + "/forward/PP150010.do?follow=forward/PP210001.do", lastUrl(TestApp.follow(form)));
	}

	@Test
	public void navigationFromAPageOpensWhatItNamesWithThePageData() {
		MBAccountActivity page = openAfterLogin("21001");
		sys(page).receiveRedPacket(json("{'wishes':'','default':'恭喜发财','payname':'张三'}"));
		Intent next = started(page, "ReceiveRedpacketActivity");
		assertEquals("恭喜发财", next.getStringExtra("message"));
		assertEquals("张三", next.getStringExtra("payname"));
		sys(page).generatedTwoDimentionCode(json("{'CORP_AMT':'88.00','CORP_ID':'C0001232026'}"));
		next = started(page, "ElectricMoneyCreateActivity");
		assertEquals("88.00", next.getStringExtra("money"));
		assertEquals("C0001232026", next.getStringExtra("MD5_str"));
		sys(page).generatedTwoDimentionCard(json("{'ACCT_NAME':'张三','ACCT_NO':'6217000012345678','CUST_ID':'C000123'}"));
		assertEquals("6217000012345678",
				started(page, "TwoCodeAcctountCreateActivity").getStringExtra("acctNo"));
		sys(page).generatedLiuDimentionCode(json("{'CORP_INTI_TIME':'2026-01-02','CORP_AMT':'5','CORP_STATUS':'1','CORP_ID':'X'}"));
		assertEquals("fukuan", started(page, "TDCRecordDetailActivity").getStringExtra("flag"));
		sys(page).generatedLiuDimentionCode02(json("{'TRAN_TIME':'2026-01-02','TRAN_AMT':'5','TRAN_STUS':'1','CORP_ID':'X'}"));
		assertEquals("5", started(page, "TDCRecordDetailActivity").getStringExtra("createMoney"));
		sys(page).showPublicGoodDonation();
		started(page, "PublicGoodDonationActivity");
		sys(page).gotoFundIndex("/forward/PP410004.do?fundCode=000123");
		assertEquals("/forward/PP410004.do?fundCode=000123",
				started(page, "MBAccountActivity").getStringExtra("action_url"));

		MBAccountActivity again = (MBAccountActivity) TestApp.start(page.getIntent());
		sys(again).goUp();
		assertEquals(10086, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
		again = (MBAccountActivity) TestApp.start(page.getIntent());
		sys(again).goBack();
		assertTrue(again.isFinishing());
		sys(again).goExit();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(again, "MainActivity").getFlags());
		assertFalse(SessionState.getInstance().isInitialized());
		sys(again).gotoFundIndex("/forward/PP410004.do?fundCode=000123");
		assertEquals("jijingoumai", started(again, "OtherLoginActivity").getStringExtra("flag"));
		sys(again).toLoginAndMain();
		assertEquals("main", started(again, "OtherLoginActivity").getStringExtra("flag"));
	}

	@Test
	public void phoneDialsAndContactPickSendsNameAndNumber() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Contacts.numbers = new String[] { "2", "138 0000 1111" };
		MBAccountActivity page = openAfterLogin("19001");
		sys(page).useCall("95500");
		TestApp.idle();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95500", dial.getDataString());

		sys(page).getContactPhone("setPayee()");
		pickContact(page);
		assertEquals("javascript:setPayee('王五','13800001111')", lastUrl(page));
	}

	@Test
	public void encryptedDataFromThePageIsReadByTheBank() throws Exception {
		MBAccountActivity page = openAfterLogin("19001");
		sys(page).encryptData(json("{'callback':'send','payAcct':'6217000012345678','payeeAcct':'6217000087654321',"
				+ "'payeeName':'李四','amount':'100.50'}"));
		TestApp.idle();
		String call = lastUrl(page);
		assertTrue(call, call.matches("javascript:send\\(\"[0-9a-f]+\"\\)"));
		String cipher = call.substring("javascript:send(\"".length(), call.length() - 2);
		String pageUrl = base() + "/forward/PP190001.do";
		JSONObject reply = new JSONObject(http(base() + "/account/Transfer.do?method=submit",
				CookieManager.getInstance().getCookie(pageUrl), cipher));
		assertEquals("1", reply.getString("STATUS"));
		assertEquals("李四", reply.getString("payeeName"));
		assertEquals("52199.50", reply.getString("balance"));
	}

	@Test
	public void bankSmsCodeFillsTheRegisterPage() throws Exception {
		MainActivity home = TestApp.openHome();
		home.findViewById(R.id.btn_login).performClick();
		home.findViewById(R.id.register_btn).performClick();
		MBAccountActivity page = TestApp.follow(home);
		assertEquals(base() + "/common/Common.do?forward=SIGN/sign01&method=dispatch&os_type=android", lastUrl(page));
		sys(page).setSendSMSForTrue("13800005678");

		page.sendBroadcast(sms("10655588", "您的手机银行短信验证码：111111"));
		TestApp.idle();
		assertFalse(lastUrl(page).startsWith("javascript:autoInputSmsContent"));
		page.sendBroadcast(sms(page.getString(R.string.sms_phone), "【示范金融】您的手机银行短信验证码：482913，5分钟内有效"));
		TestApp.idle();
		assertEquals("javascript:autoInputSmsContent('','482913')", lastUrl(page));
	}

	@Test
	public void keypadLimitsDeletesAndCancel() {
		MBAccountActivity page = openAfterLogin("19001");
		sys(page).showdigitpad(json("{'text':'9876543210','callback':'setAmount'}"));
		TestApp.idle();
		View pad = overlay(page, R.id.digitkeypdpanel);
		tap(pad, R.id.digitkeypad_1, R.id.digitkeypad_d, R.id.digitkeypad_d, R.id.digitkeypad_4, R.id.digitkeypad_5,
				R.id.digitkeypad_6);
		assertEquals("9,876,543,210.45", text(pad, R.id.digitpadedittext));
		tap(pad, R.id.digitkeypad_c, R.id.digitkeypad_c, R.id.digitkeypad_c);
		assertEquals("987,654,321", text(pad, R.id.digitpadedittext));
		tap(pad, R.id.digitkeypad_ok);
		assertEquals("javascript:setAmount('987654321')", lastUrl(page));

		sys(page).showdigitpadNew(json("{'text':'','maxlength':'4','callback':'setAmount'}"));
		TestApp.idle();
		View board = overlay(page, R.id.digitkeypdpanel);
		tap(board, R.id.digitkeypad_1, R.id.digitkeypad_2, R.id.digitkeypad_3, R.id.digitkeypad_4, R.id.digitkeypad_5,
				R.id.digitkeypad_d, R.id.digitkeypad_6, R.id.digitkeypad_7, R.id.digitkeypad_8);
		assertEquals("1234.67", text(board, R.id.digitpadedittext));
		tap(board, R.id.keypadview_left_btn);
		assertEquals("javascript:setAmount('')", lastUrl(page));

		sys(page).showPwdPickerNumberNew(json("{'text':'','maxlength':'3','callback':'setLoginPwd'}"));
		TestApp.idle();
		View keys = overlay(page, R.id.keypad_num_new_abc);
		tap(keys, R.id.digitkeypad_1, R.id.digitkeypad_2, R.id.keypad_num_new_c, R.id.digitkeypad_3, R.id.digitkeypad_4,
				R.id.digitkeypad_5);
		assertEquals("***", text(keys, R.id.digitpadedittextnew));
		tap(keys, R.id.sign_kg);
		assertEquals("***", text(keys, R.id.digitpadedittextnew));
		tap(keys, R.id.keypad_num_new_c, R.id.sign_kg, R.id.digitkeypad_oknew);
		assertEquals("javascript:setLoginPwd(\"13 \")", lastUrl(page));
		sys(page).showPwdPickerNumberNew(json("{'text':'','maxlength':'20','callback':'setLoginPwd'}"));
		TestApp.idle();
		tap(overlay(page, R.id.keypad_num_new_abc), R.id.digitkeypad_9, R.id.keypadview_left_btnnew);
		assertEquals("javascript:setLoginPwd('')", lastUrl(page));

		sys(page).showPasswdPadFunNew(json("{'text':'','length':'2','callback':'setTradePwd'}"));
		TestApp.idle();
		View shuffled = overlay(page, R.id.transpwdpdpanel);
		for (String key : new String[] { "5", "6", "7" }) {
			labelled(shuffled, key).performClick();
		}
		assertEquals("56", text(shuffled, R.id.digitpadedittext));
		sys(page).hideCallNumBoardBack("");
		TestApp.idle();
		assertEquals("javascript:setTradePwd('')", lastUrl(page));
	}

	@Test
	public void datePickersHoldToTheirRange() {
		MBAccountActivity page = openAfterLogin("21001");
		String range = json("'callback':'setBegin(@)','formate':'yyyy-MM-dd','min':'2025-01-01','max':'2025-12-31',"
				+ "'minErrMsg':'只能查询一年内的明细','maxErrMsg':'不能晚于今天'");
		String before = lastUrl(page);
		int[][] picks = { { 2024, 11, 31 }, { 2026, 0, 1 } };
		String[] messages = { "只能查询一年内的明细", "不能晚于今天" };
		for (int i = 0; i < picks.length; i++) {
			sys(page).showdatepick(json("{'text':'2025-06-15'," + range + "}"));
			TestApp.idle();
			((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(picks[i][0], picks[i][1], picks[i][2]);
			clickDialog(DialogInterface.BUTTON_POSITIVE);
			assertEquals(messages[i], TestApp.dialogMessage());
			assertEquals(before, lastUrl(page));
		}
		sys(page).showdatepick(json("{'text':'06-15','dateType':'md','callback':'setDay(@)','formate':'MM-dd'}"));
		TestApp.idle();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:setDay('06-15')", lastUrl(page));

		int year = Calendar.getInstance().get(Calendar.YEAR);
		sys(page).showSelectYearMonthPick(json("{'text':'" + (year - 1) + "-08','callback':'setMonth@','min':'" + (year - 2)
				+ "-06','max':'" + year + "-03'}"));
		TestApp.idle();
		Dialog months = ShadowDialog.getLatestDialog();
		View yearPicker = months.findViewById(R.id.period);
		View monthPicker = months.findViewById(R.id.period_type);
		step(monthPicker, R.id.decrement, 7);
		assertEquals((year - 1) + "-01", pickerValue(yearPicker, monthPicker));
		step(yearPicker, R.id.increment, 1);
		step(monthPicker, R.id.increment, 3);
		assertEquals(year + "-01", pickerValue(yearPicker, monthPicker));
		step(yearPicker, R.id.decrement, 2);
		assertEquals((year - 2) + "-06", pickerValue(yearPicker, monthPicker));
		step(monthPicker, R.id.decrement, 1);
		assertEquals((year - 2) + "-12", pickerValue(yearPicker, monthPicker));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:setMonth('" + (year - 2) + "-12')", lastUrl(page));
	}

	@Test
	public void secureKeyboardSendsNoPasswordForEmptyInvalidOrCancelledInput() {
		MBAccountActivity page = openAfterLogin("19001");
		String pay = json("{'callback':'setPayPwd','pickerType':'GKB1','random':'1234567890123456','minLength':'6',"
				+ "'maxLength':'6','msg':'支付密码为6位数字','nullMsg':'请输入支付密码'}");
		String[] typed = { "", "1234", "123456" };
		String[] messages = { "请输入支付密码", "支付密码为6位数字", null };
		for (int i = 0; i < typed.length; i++) {
			sys(page).showPassGuardKeyBoard(pay);
			Activity guard = TestApp.follow(page);
			typeSecureKeys(guard, typed[i]);
			guard.findViewById(messages[i] != null ? R.id.queding : R.id.quxiao).performClick();
			TestApp.idle();
			assertTrue(guard.isFinishing());
			assertEquals("javascript:setPayPwd(\"||0|\")", lastUrl(page));
			assertEquals(messages[i], TestApp.dialogMessage());
			if (messages[i] != null) {
				clickDialog(DialogInterface.BUTTON_POSITIVE);
			}
		}
	}

	@Test
	public void contactPickNeedsReadableContactsAndMobileOnlyPickSkipsLandlines() {
		MBAccountActivity page = openAfterLogin("19001");
		sys(page).getContact("setPayee()");
		TestApp.idle();
		assertEquals("请授予手机银行访问通讯录权限，并检查通讯录是否含有联系人！", TestApp.dialogMessage());
		assertNull(shadowOf(page).getNextStartedActivity());
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Contacts.numbers = new String[] { "2", "199-0000-2222", "1", "010 8888 6666" };
		sys(page).getContact("setPayee()");
		pickContact(page);
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("王五", shadowOf(chooser).getTitle().toString());
		shadowOf(chooser).clickOnItem(1);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:setPayee('王五','01088886666')", lastUrl(page));
		sys(page).getContactPhone("setPayee()");
		pickContact(page);
		assertEquals("javascript:setPayee('王五','19900002222')", lastUrl(page));
	}

	@Test
	public void promotionPageOpensInPlainWebViewAndLoadErrorClosesIt() {
		MainActivity home = TestApp.openHome();
		TestApp.waitFor("the promotion", () -> overlay(home, R.id.activity_finish) != null);
		overlay(home, R.id.activity_finish).findViewById(R.id.image).performClick();
		WebviewActivity page = TestApp.follow(home);
		WebView web = (WebView) page.findViewById(R.id.other_webview);
		assertEquals(base() + "/forward/promotion.do", shadowOf(web).getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, base() + "/forward/promotion.do");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "", base() + "/forward/promotion.do");
		assertEquals("网络连接超时", TestApp.dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(page.isFinishing());
	}

	// The phone's contacts, as the contacts provider gives them: one contact with the numbers set.
	public static class Contacts extends ContentProvider {
		static String[] numbers = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] { "data2", "data1" });
				for (int i = 0; selection.endsWith("= 7") && i < numbers.length; i += 2) {
					phones.addRow(new Object[] { numbers[i], numbers[i + 1] });
				}
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			contacts.addRow(new Object[] { "7", "王五" });
			return contacts;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Logs in on home (which opens the welcome page), then taps a home menu item. */
	private MBAccountActivity openAfterLogin(String menuId) {
		MainActivity home = TestApp.openHome();
		TestApp.login(home, "13800005678", "abc123");
		TestApp.waitFor("the welcome page", () -> shadowOf(home).peekNextStartedActivity() != null);
		shadowOf(home).getNextStartedActivity();
		TestApp.tapMenu(home, menuId);
		return TestApp.follow(home);
	}

	/** The contacts app the page asked for returns the contact the user picked. */
	private static void pickContact(Activity page) {
		TestApp.idle();
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		TestApp.idle();
	}

	/** The page's JSON.stringify output, written here with single quotes. */
	private static String json(String text) {
		return text.replace('\'', '"');
	}

	private String base() {
		return "http://127.0.0.1:" + standIn.server.getPort() + "/MBMC";
	}

	private static WebView web(Activity page) {
		return (WebView) page.findViewById(R.id.webViewobject);
	}

	private static String lastUrl(Activity page) {
		return shadowOf(web(page)).getLastLoadedUrl();
	}

	private static SysClientJsImpl sys(Activity page) {
		return (SysClientJsImpl) shadowOf(web(page)).getJavascriptInterface("SysClientJs");
	}

	private static MsgClientJsImpl msg(Activity page) {
		return (MsgClientJsImpl) shadowOf(web(page)).getJavascriptInterface("MsgJs");
	}

	private static ProgressDialog waitPanel() {
		return MsgClientJsImpl.progressDialog;
	}

	/** The window the app added last that holds the view id (keypads and menus), or null. */
	private static View overlay(Activity activity, int id) {
		View found = null;
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			if (v.findViewById(id) != null) {
				found = v;
			}
		}
		return found;
	}

	private static void tap(View root, int... ids) {
		for (int id : ids) {
			root.findViewById(id).performClick();
			TestApp.idle();
		}
	}

	private static View labelled(View root, String label) {
		List<View> found = new java.util.ArrayList<View>();
		root.findViewsWithText((java.util.ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
				return v;
			}
		}
		throw new AssertionError("no key " + label);
	}

	private static String text(View root, int id) {
		return ((EditText) root.findViewById(id)).getText().toString();
	}

	private static void clickDialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		TestApp.idle();
	}

	/** The Intent the page fired last, checked to name the screen. */
	private static Intent started(Activity page, String screen) {
		TestApp.idle();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("." + screen));
		return next;
	}

	/** Types on the secure keyboard of PassguardKeyboardAct by its key tags. */
	private static void typeSecureKeys(Activity guard, String keys) {
		for (char c : keys.toCharArray()) {
			guard.getWindow().getDecorView().findViewWithTag(String.valueOf(c)).performClick();
		}
		TestApp.idle();
	}

	/** Presses a number picker's plus or minus button the given times. */
	private static void step(View picker, int button, int times) {
		View b = picker.findViewById(button);
		for (int i = 0; i < times; i++) {
			long now = SystemClock.uptimeMillis();
			b.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			b.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		}
		TestApp.idle();
	}

	private static String pickerValue(View year, View month) {
		return ((cn.com.brinevik.mbank.widget.NumberPicker) year).getCurrentValue() + "-"
				+ ((cn.com.brinevik.mbank.widget.NumberPicker) month).getCurrentValue();
	}

	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	/** A request as the page's browser sends it: GET, or POST of the body, with the cookie. */
	private static String http(String url, String cookie, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(bytes);
		}
		return bytes.toString("UTF-8");
	}

	/** The SMS_RECEIVED broadcast of one text: a GSM SMS-DELIVER PDU in UCS-2. */
	private static Intent sms(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(4);
		pdu.write(from.length());
		pdu.write(0x81);
		for (int i = 0; i < from.length(); i += 2) {
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			pdu.write(high << 4 | (from.charAt(i) - '0'));
		}
		pdu.write(0);
		pdu.write(8);
		pdu.write(new byte[] { 0x62, 0x21, 0x61, 0x21, 0, 0, 0x23 }, 0, 7);
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() })
				.putExtra("format", "3gpp");
	}
}
