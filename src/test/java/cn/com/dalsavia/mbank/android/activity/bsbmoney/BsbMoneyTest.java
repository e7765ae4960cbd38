package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class BsbMoneyTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void summaryShowsTheServersFigures() {
		BsbMoneyActivity summary = openSummary(true);
		TestApp.waitFor("the summary", () -> summary.yesterdayEarning.getText().length() > 0);
		assertEquals("1.23", summary.yesterdayEarning.getText().toString());
		assertEquals("11.65", summary.totalEarning.getText().toString());
		assertEquals("10000.00", summary.accountBalance.getText().toString());
		assertEquals("4.317%", summary.weekEarningRate.getText().toString());
		assertEquals("1.2300", summary.wanEarning.getText().toString());
		CharSequence tops = summary.topsValue.getText();
		assertEquals("你的收益打败了85%的用户", tops.toString());
		ForegroundColorSpan span = ((Spanned) tops).getSpans(0, tops.length(), ForegroundColorSpan.class)[0];
		assertEquals("85%", tops.subSequence(((Spanned) tops).getSpanStart(span), ((Spanned) tops).getSpanEnd(span)).toString());
	}

	@Test
	public void expiredSessionAsksToLogIn() {
		BsbMoneyActivity summary = openSummary(false);
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		assertEquals("会话已超时，请重新登录", TestApp.dialogMessage());
		assertEquals(0, summary.yesterdayEarning.getText().length());
		confirm();
		ShadowActivity.IntentForResult login = shadowOf(summary).getNextStartedActivityForResult();
		assertEquals("cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity",
				login.intent.getComponent().getClassName());
		assertEquals(100, login.requestCode);
	}

	@Test
	public void detailsListEarningsBetweenTwoDatesOfOneMonth() {
		BsbMoneyAccountDetailsActivity details = openDetails();
		pick(details, R.id.layout_startDate, 2026, 10, 3);
		pick(details, R.id.layout_endDate, 2026, 10, 6);
		assertEquals("2026-11-03", details.startDateView.getText().toString());
		details.findViewById(R.id.tv_bsbmoney_ok).performClick();
		TestApp.waitFor("the earnings", () -> details.details.size() == 4);
		ListView list = (ListView) details.findViewById(R.id.bsbmoney_detail_listview);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("2026-11-03", ((TextView) first.findViewById(R.id.tv_money_detail_SumDate)).getText().toString());
		assertEquals("1.15", ((TextView) first.findViewById(R.id.tv_money_detail_LastDayIncome)).getText().toString());

		pick(details, R.id.layout_endDate, 2026, 11, 2);
		int requests = standIn.server.getLog().size();
		details.findViewById(R.id.tv_bsbmoney_ok).performClick();
		assertEquals("开始时间和结束时间必须在同一个月", TestApp.dialogMessage());
		assertEquals(requests, standIn.server.getLog().size());
	}

	@Test
	public void startAfterEndIsRefused() {
		BsbMoneyAccountDetailsActivity details = openDetails();
		pick(details, R.id.layout_startDate, 2026, 10, 5);
		pick(details, R.id.layout_endDate, 2026, 10, 3);
		int requests = standIn.server.getLog().size();
		details.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals("开始时间不能大于结束时间", TestApp.dialogMessage());
		assertFalse(standIn.server.getLog().subList(requests, standIn.server.getLog().size()).stream()
				.anyMatch(l -> l.contains("queryHistory")));
	}

	private BsbMoneyActivity openSummary(boolean loggedIn) {
		MainActivity home = TestApp.openHome();
		if (loggedIn) {
			TestApp.login(home, "13800005678", "abc123");
			// login returns on the first dialog, the progress one included
			TestApp.waitFor("the login", () -> SessionState.getInstance().isInitialized());
		}
		TestApp.tapMenu(home, "41002");
		return TestApp.follow(home);
	}

	/** Nothing in the app starts the details screen: it is opened by its class name, logged in. */
	private BsbMoneyAccountDetailsActivity openDetails() {
		openSummary(true);
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage,
				"cn.com.dalsavia.mbank.android.activity.bsbmoney.BsbMoneyAccountDetailsActivity");
		BsbMoneyAccountDetailsActivity details = (BsbMoneyAccountDetailsActivity) TestApp.start(intent);
		TestApp.waitFor("this month's earnings", () -> standIn.server.getLog().stream().anyMatch(l -> l.contains("queryHistory"))
				&& !ShadowDialog.getLatestDialog().isShowing());
		return details;
	}

	/** Opens the date row's picker, sets the date and confirms it. */
	private static void pick(BsbMoneyAccountDetailsActivity details, int row, int year, int month, int day) {
		details.findViewById(row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}
}
