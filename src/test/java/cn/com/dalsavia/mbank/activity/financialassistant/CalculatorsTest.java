package cn.com.dalsavia.mbank.activity.financialassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The financial calculators, opened from home's menu 23000 with the rates the server sends. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void savingsScatteredGivesTotalAndPayoutForEachTerm() {
		SaveScatteredActivity s = open(R.id.save_scattered);
		assertEquals("1.3500", text(s, R.id.txtYearRate));
		type(s, R.id.txtSaveAmt, "1000");
		assertEquals("1,000", text(s, R.id.txtSaveAmt));
		assertScattered(s, 1000, 12, 1.35);
		s.findViewById(R.id.txtYear_3).performClick();
		assertEquals("1.5500", text(s, R.id.txtYearRate));
		assertScattered(s, 1000, 36, 1.55);
		s.findViewById(R.id.txtYear_5).performClick();
		assertScattered(s, 1000, 60, 1.75);
		type(s, R.id.txtSaveAmt, "4");
		assertEquals("0.00", text(s, R.id.txtTotalAmt));
		assertEquals("0.00", text(s, R.id.txtFullAmt));
	}

	/** total = A·n; payout = A·n + r/100/12 · A·n(n+1)/2, with n monthly deposits. */
	private static void assertScattered(Activity s, double a, int n, double r) {
		assertEquals(money(a * n), text(s, R.id.txtTotalAmt));
		assertEquals(money(r * (n * ((n + 1) / 2.0) * a) / 100.0 / 12.0 + a * n), text(s, R.id.txtFullAmt));
	}

	@Test
	public void savingsWholeGivesPayoutForTheChosenMonths() {
		SaveWholeActivity w = open(R.id.save_whole);
		assertEquals("1.2500", text(w, R.id.txtYearRate));
		type(w, R.id.txtSaveAmt, "10000");
		// payout = A + M · (r · A / 100 / 12), M months
		assertEquals(money(3 * (1.25 * 10000 / 100.0 / 12.0) + 10000), text(w, R.id.txtFullAmt));
		w.findViewById(R.id.linearSaveType).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.save1_4ZhengBtn).performClick();
		assertEquals("二年", text(w, R.id.txtSaveType));
		assertEquals("2.1500", text(w, R.id.txtYearRate));
		assertEquals(money(24 * (2.15 * 10000 / 100.0 / 12.0) + 10000), text(w, R.id.txtFullAmt));
		type(w, R.id.txtSaveAmt, "40");
		assertEquals("0.00", text(w, R.id.txtFullAmt));
	}

	@Test
	public void callDepositGivesPayoutForOneAndSevenDayNotice() {
		CallDepositActivity c = open(R.id.save_notice);
		assertEquals("0.4500", text(c, R.id.call_apr));
		type(c, R.id.call_money, "40000");
		assertEquals("0.00", text(c, R.id.call_moneySum));
		type(c, R.id.call_money, "100000");
		long days = days(c, R.id.call_storeDate, R.id.call_extractDate);
		assertEquals(1, days);
		// payout = P + days · P · (r/100) / 360
		assertEquals(money(100000 + days * (100000 * (0.45 / 100.0)) / 360.0), text(c, R.id.call_moneySum));
		c.findViewById(R.id.seven_day).performClick();
		TestApp.idle();
		assertEquals("1.0000", text(c, R.id.call_apr));
		days = days(c, R.id.call_storeDate, R.id.call_extractDate);
		assertEquals(7, days);
		assertEquals(money(100000 + days * (100000 * (1.0 / 100.0)) / 360.0), text(c, R.id.call_moneySum));
		pickDate(c.findViewById(R.id.call_extractDate), c.storeYear, c.storeMonth, c.storeDay + 3);
		assertEquals("初始存入日期须在提取日期前7天或7天以上", TestApp.dialogMessage());
		assertEquals("0.00", text(c, R.id.call_moneySum));
	}

	@Test
	public void currentDepositGivesPayoutAndRefusesDatesInTheWrongOrder() {
		CurrentDepositActivity d = open(R.id.save_current);
		assertEquals("0.2500", text(d, R.id.apr));
		type(d, R.id.money, "72000");
		// payout = P + days · P · (r/100) / 360
		assertEquals(money(72000 + 1 * (72000 * (0.25 / 100.0)) / 360.0), text(d, R.id.moneySum));
		pickDate(d.findViewById(R.id.extractDate), d.storeYear, d.storeMonth, d.storeDay + 30);
		long days = days(d, R.id.storeDate, R.id.extractDate);
		assertEquals(money(72000 + days * (72000 * (0.25 / 100.0)) / 360.0), text(d, R.id.moneySum));
		pickDate(d.findViewById(R.id.extractDate), d.storeYear, d.storeMonth, d.storeDay - 1);
		assertEquals("您所选择存入日期在提取日期之后!", TestApp.dialogMessage());
		assertEquals("0.00", text(d, R.id.moneySum));
		pickDate(d.findViewById(R.id.storeDate), d.extractYear, d.extractMonth, d.extractDay + 2);
		assertEquals("您所选择存储日期在提取日期之后", TestApp.dialogMessage());
		assertEquals("0.00", text(d, R.id.moneySum));
	}

	@Test
	public void personalLoanGivesTotalsScheduleAndAlerts() {
		AssistantGeRenDaiKuanActivity g = open(R.id.load_personal);
		assertEquals("4.3500", text(g, R.id.daikuanlilv));
		type(g, R.id.daikuanjiner, "100000");
		type(g, R.id.nianxian, "1");
		double p = 100000;
		double i = 4.35 / 100.0 / 12.0;
		// equal payments: M = P·i·(1+i)^n / ((1+i)^n − 1); total = M·n; interest = total − P
		double power = 1.0;
		for (int k = 1; k <= 12; k++) {
			power = power * (1.0 + i);
		}
		double m = p * power * i / (power - 1.0);
		assertEquals(money(m * 12), text(g, R.id.summoney));
		assertEquals(money(m * 12 - p), text(g, R.id.sumlixi));
		// equal principal: P/n a month plus (P − (k−1)·P/n)·i interest
		g.findViewById(R.id.debj).performClick();
		double interest = 0;
		for (int k = 1; k <= 12; k++) {
			interest += (p - (k - 1) * (p / 12)) * i;
		}
		assertEquals(money(p / 12 * 12 + interest), text(g, R.id.summoney));
		assertEquals(money(p / 12 * 12 + interest - p / 12 * 12), text(g, R.id.sumlixi));

		g.findViewById(R.id.title_bar_right_button2).performClick();
		assertEquals(View.GONE, g.findViewById(R.id.inputLinearLayout).getVisibility());
		ListView schedule = (ListView) g.findViewById(R.id.financeListView);
		assertEquals(13, schedule.getAdapter().getCount());
		View first = schedule.getAdapter().getView(1, null, schedule);
		assertEquals("1", text(first, R.id.repayment_list_indextxt));
		assertEquals(money(p * i + p / 12), text(first, R.id.textView1));
		assertEquals(money(p * i), text(first, R.id.textView2));
		assertEquals(money(p - p / 12), text(first, R.id.textView4));
		g.findViewById(R.id.resultLinearLayout).findViewById(R.id.title_bar_left_button).performClick();
		assertEquals(View.VISIBLE, g.findViewById(R.id.inputLinearLayout).getVisibility());

		type(g, R.id.nianxian, "150");
		assertEquals("年限不得大于100年", TestApp.dialogMessage());
		assertEquals("1", text(g, R.id.nianxian));
		type(g, R.id.daikuanlilv, "150");
		assertEquals("利率不能够超过100%", TestApp.dialogMessage());
		assertEquals("15", text(g, R.id.daikuanlilv));
		confirm();
		type(g, R.id.daikuanlilv, "");
		assertEquals("请输入贷款年利率！", TestApp.dialogMessage());
		confirm();
		type(g, R.id.daikuanlilv, "4.35");
		type(g, R.id.daikuanjiner, "");
		assertEquals("请输入贷款金额！", TestApp.dialogMessage());

		// at a rate of 0 the equal payments only return the principal
		type(g, R.id.daikuanlilv, "0");
		type(g, R.id.daikuanjiner, "120000");
		g.findViewById(R.id.debx).performClick();
		assertEquals("120,000.00", text(g, R.id.summoney));
		assertEquals("0.00", text(g, R.id.sumlixi));
	}

	@Test
	public void houseLoanWithTableAndTypedRatesAndBothRepaymentTypes() {
		LoadHouseActivity h = open(R.id.load_house);
		h.findViewById(R.id.txtLoadType_1).performClick();
		TestApp.idle();
		// the table's last commercial row, its rate over five years for the 20 years shown
		assertEquals("11年07月07日基准利率", text(h, R.id.txtRateText_12));
		assertEquals("7.05", text(h, R.id.txtRateValue_12));
		type(h, R.id.txtLoadAmt_12, "50");
		assertHouse(h, R.id.txtSumRepayAmt_12, R.id.txtSumRepayRate_12, schedule(1, 7.05, 500000, 240));
		h.findViewById(R.id.txtRepayType_12_2).performClick();
		assertHouse(h, R.id.txtSumRepayAmt_12, R.id.txtSumRepayRate_12, schedule(2, 7.05, 500000, 240));
		pickRate(h, R.id.txtRateText_12, 3);
		assertEquals("6.12", text(h, R.id.txtRateValue_12));
		// 5 years 6 months is over five years, so the row's longer-term rate
		type(h, R.id.txtYear_12, "5");
		type(h, R.id.txtMonth_12, "6");
		pickRate(h, R.id.txtRateText_12, 15);
		assertEquals("7.05", text(h, R.id.txtRateValue_12));
		type(h, R.id.txtMonth_12, "");

		ListView rates = pickRate(h, R.id.txtRateText_12, 0);
		assertEquals(16, rates.getAdapter().getCount());
		assertEquals("手动输入", text(h, R.id.txtRateText_12));
		assertEquals("0.0", text(h, R.id.txtSumRepayAmt_12));
		type(h, R.id.txtRateValue_12, "5.5");
		type(h, R.id.txtYear_12, "10");
		assertEquals("共120期", text(h, R.id.txtSumMonth_12));
		assertHouse(h, R.id.txtSumRepayAmt_12, R.id.txtSumRepayRate_12, schedule(2, 5.5, 500000, 120));
		type(h, R.id.txtRateValue_12, "");
		assertEquals("0.0", text(h, R.id.txtSumRepayAmt_12));
		type(h, R.id.txtRateValue_12, "5.5");

		h.findViewById(R.id.txtLoadType_2).performClick();
		TestApp.idle();
		assertEquals("11年07月07日后", text(h, R.id.txtRateText_12));
		assertEquals("4.9", text(h, R.id.txtRateValue_12));
		h.findViewById(R.id.txtRepayType_12_1).performClick();
		assertHouse(h, R.id.txtSumRepayAmt_12, R.id.txtSumRepayRate_12, schedule(1, 4.9, 500000, 120));
	}

	@Test
	public void combinedHouseLoanSumsBothHalvesAndListsTheRepayments() {
		LoadHouseActivity h = open(R.id.load_house);
		h.findViewById(R.id.txtLoadType_3).performClick();
		assertEquals(View.GONE, h.findViewById(R.id.row_12_1).getVisibility());
		assertEquals(View.VISIBLE, h.findViewById(R.id.row_3_1).getVisibility());
		type(h, R.id.txtLoadAmt_3_buzz, "30");
		type(h, R.id.txtLoadAmt_3_coun, "20");
		// the first dated fund row, over five years
		pickRate(h, R.id.txtRateText_3_coun, 1);
		assertEquals("4.05", text(h, R.id.txtRateValue_3_coun));
		ListView rates = pickRate(h, R.id.txtRateText_3_coun, 2);
		assertEquals(8, rates.getAdapter().getCount());
		assertEquals("08年12月23日后", text(h, R.id.txtRateText_3_coun));
		assertEquals("3.87", text(h, R.id.txtRateValue_3_coun));
		h.findViewById(R.id.txtRepayType_3_2).performClick();
		double[] buzz = schedule(2, 7.05, 300000, 240);
		double[] coun = schedule(2, 3.87, 200000, 240);
		assertEquals(money(buzz[1]), text(h, R.id.txtSumRepayRate_3_buzz));
		assertEquals(money(coun[1]), text(h, R.id.txtSumRepayRate_3_coun));
		assertEquals(money(coun[1] + buzz[1]), text(h, R.id.txtSumRepayRate_3));
		assertEquals(money(coun[0] + buzz[0]), text(h, R.id.txtSumRepayAmt_3));

		h.findViewById(R.id.title_bar_right_button).performClick();
		LoadRepayDetailListActivity detail = TestApp.follow(h);
		ListView list = (ListView) detail.findViewById(R.id.listView);
		assertEquals(241, list.getAdapter().getCount());
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("1", text(first, R.id.repayment_list_indextxt));
		assertEquals(money(buzz[3] + coun[3]), text(first, R.id.textView1));
		assertEquals(money(buzz[2] + coun[2]), text(first, R.id.textView3));
		assertEquals(money(buzz[4] + coun[4]), text(first, R.id.textView4));
	}

	@Test
	public void ratesAreFetchedOnceThenReadFromTheCache() {
		openMenu();
		AssistantMenuActivity again = openMenu();
		List<String> calls = new ArrayList<String>();
		for (String line : standIn.server.getLog()) {
			if (line.contains("action=act048")) {
				calls.add(line.substring(line.indexOf("act048"), line.indexOf("act048") + 7)
						+ line.substring(line.indexOf("&time=") < 0 ? line.length() : line.indexOf("&time=")));
			}
		}
		// the second check sends the time the first update stored, and gets no new rates
		assertEquals("[act0483&time=20121217, act0484, act0483&time=20240301]", calls.toString());
		again.findViewById(R.id.save_whole).performClick();
		SaveWholeActivity w = TestApp.follow(again);
		assertEquals("1.2500", text(w, R.id.txtYearRate));
	}

	@Test
	public void shortListsFallBackToStoredDefaultsAndAServerRateOver100IsRefused() throws Exception {
		standIn.server.stop();
		standIn.server = TestApp.startServer("calc_rates.properties", standIn.server.readData("calc_rates.properties")
				.replace("lingzLists=lingz001,lingz003,lingz005", "lingzLists=lingz001")
				.replace("gedai099=个人贷款|4.3500", "gedai099=个人贷款|120.0000"));
		TestApp.pointAppAt(standIn.server);
		SaveScatteredActivity s = open(R.id.save_scattered);
		assertEquals("2.86", text(s, R.id.txtYearRate));
		s.findViewById(R.id.txtYear_5).performClick();
		assertEquals("3.30", text(s, R.id.txtYearRate));
		AssistantGeRenDaiKuanActivity g = open(R.id.load_personal);
		assertEquals("120.0000", text(g, R.id.daikuanlilv));
		type(g, R.id.daikuanjiner, "100000");
		assertEquals("年利率请设置在合理范围内！", TestApp.dialogMessage());
	}

	/**
	 * The house-loan schedule: {total repaid, interest, first month's payment, its interest, the
	 * principal left after it}. Equal payments M = P·i·(1+i)^n / ((1+i)^n − 1); equal principal
	 * P/n a month plus interest on what is left.
	 */
	private static double[] schedule(int type, double rate, double p, int n) {
		double i = rate / 100 / 12;
		double interest = 0;
		double total;
		double[] first = new double[3];
		if (type == 1) {
			double power = 1;
			for (int k = 1; k <= n; k++) {
				power *= 1 + i;
			}
			double m = power * p * i / (power - 1);
			double left = p;
			for (int k = 1; k <= n; k++) {
				double monthInterest = left * i;
				left = left - (m - monthInterest);
				interest += monthInterest;
				if (k == 1) {
					first = new double[] { m, monthInterest, left };
				}
			}
			total = m * n;
		} else {
			double principal = p / n;
			total = 0;
			for (int k = 1; k <= n; k++) {
				double monthInterest = (p - (k - 1) * principal) * i;
				interest += monthInterest;
				total = principal * k + interest;
				if (k == 1) {
					first = new double[] { monthInterest + principal, monthInterest, p - principal };
				}
			}
		}
		return new double[] { total, interest, first[0], first[1], first[2] };
	}

	private static void assertHouse(Activity h, int totalId, int interestId, double[] expected) {
		assertEquals(money(expected[0]), text(h, totalId));
		assertEquals(money(expected[1]), text(h, interestId));
	}

	/** Taps a rate label, picks a row of the rate list it opens, and hands its result back. */
	private static ListView pickRate(LoadHouseActivity h, int label, int row) {
		h.findViewById(label).performClick();
		android.content.Intent request = shadowOf(h).peekNextStartedActivityForResult().intent;
		LoadRateListActivity list = TestApp.follow(h);
		ListView rates = (ListView) list.findViewById(R.id.listView);
		TestApp.clickRow(rates, row);
		assertTrue(list.isFinishing());
		shadowOf(h).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		TestApp.idle();
		return rates;
	}

	private AssistantMenuActivity openMenu() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "23000");
		AssistantMenuActivity menu = TestApp.follow(home);
		TestApp.waitFor("the rates", () -> menu.gedaiList.size() > 0
				&& menu.getSharedPreferences("lastXML", 0).contains("xmlOfliLv"));
		return menu;
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(int button) {
		AssistantMenuActivity menu = openMenu();
		menu.findViewById(button).performClick();
		return (T) TestApp.follow(menu);
	}

	/** Opens a date field's picker, sets the date (day may run past the month) and confirms it. */
	private static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		Calendar date = Calendar.getInstance();
		date.set(year, month, day);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	/** Whole days between the two date fields as the screen shows them. */
	private static long days(Activity a, int from, int to) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			return (f.parse(text(a, to)).getTime() - f.parse(text(a, from)).getTime()) / 86400000L;
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	private static void type(Activity a, int id, String text) {
		TestApp.setText(a, id, text);
		TestApp.idle();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Rounded half up to cents, with thousands commas, as the screens show money. */
	private static String money(double value) {
		DecimalFormat format = new DecimalFormat("#,##0.00");
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(new BigDecimal(String.valueOf(value)));
	}
}
