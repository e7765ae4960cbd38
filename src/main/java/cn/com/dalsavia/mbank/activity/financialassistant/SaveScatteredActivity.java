/*
 * Computes a monthly-deposit savings plan: a fixed amount is paid in every month for 1, 3 or 5
 * years, and the screen shows the total deposited and the payout at maturity. onCreate takes the
 * yearly rates from the intent's lilv list, or from the RateOfUpdate preferences when that list
 * has fewer than three entries. It records today as the start date and ends with reset. Separate
 * listener classes receive this activity and reach its package-visible fields and methods.
 * updateTermHighlight, updateDateText and updateAmounts push the shared state into the views.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.LinkBean;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.Calendar;

public class SaveScatteredActivity extends YTActivity {
	/**
	 * year, month and day hold the chosen date. month is zero-based as Calendar returns it, and
	 * updateDateText adds one for display.
	 */
	int month;
	private LinearLayout bottomLayout;
	private String tag = "SaveScatteredActivity";
	private BottomBarView2 bottomBar;

	DatePickerDialog.OnDateSetListener dateSetListener2; // 创建日期选择器的监听事件
	EditText dateEdit;
	/**
	 * LinkBean list from the intent; when it has at least three entries, the url of entries 0, 1
	 * and 2 serves as the 1, 3 and 5 year rate.
	 */
	private ArrayList rateList;
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	int day;
	private SharedPreferences preferences;
	int year;
	/**
	 * Today's date, captured once in onCreate so reset can restore it.
	 */
	private int startYear;
	private int startMonth;
	private int startDay;
	private Calendar calendar3;

	// 储蓄期限状态，1:1年期，3：3年期，5：5年期
	int termType = 1;

	EditText yearRateEdit = null;

	TextView totalAmountView = null;
	TextView fullAmountView = null;

	EditText saveAmountEdit = null;

	TextView year1Tab = null;
	TextView year3Tab = null;
	TextView year5Tab = null;

	float defaultAmount = 5f;

	public SaveScatteredActivity() {
		dateSetListener2 = new SaveScatteredDateSetListener(this);
	}

	/**
	 * Puts the screen back to its starting state. termType is set before updateTermHighlight,
	 * which reads it to pick the tab and the rate. The amount field is set to 0 before
	 * updateAmounts so the totals are computed from it. Uses calendar3 and the views assigned in
	 * onCreate, so it must not run before them.
	 */
	final void reset() {
		calendar3.set(startYear, startMonth, startDay);
		year = startYear;
		month = startMonth;
		day = startDay;
		updateDateText();
		termType = 1;
		updateTermHighlight();
		CommonUtil.setViewText(this, Integer.valueOf(R.id.txtSaveAmt), "0");
		updateAmounts();
		moveCursorToEnd();

		saveAmountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		fullAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		yearRateEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		dateEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	}

	// 同步界面上期限的显示情况
	final void updateTermHighlight() {
		// Resets all three tabs to grey with black text, then highlights only the one matching
		// termType and loads its rate. A termType other than 1, 3 or 5 leaves every tab grey and
		// the rate unchanged.
		year1Tab.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		year3Tab.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		year5Tab.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		year1Tab.setTextColor(CommonUtil.parseColor("000000"));
		year3Tab.setTextColor(CommonUtil.parseColor("000000"));
		year5Tab.setTextColor(CommonUtil.parseColor("000000"));
		if (termType == 1) {
			year1Tab.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			year1Tab.setTextColor(CommonUtil.parseColor("ffffff"));
			if (rateList != null && rateList.size() >= 3) {
				yearRateEdit.setText(((LinkBean) rateList.get(0)).getUrl());
			} else {
				// Fallback when the intent list is missing or short. The stored rate, or the
				// default, is cut to its first six characters before formatting, so a default of
				// 2.8600 passes through whole.
				CommonUtil.setViewText(
						this,
						Integer.valueOf(R.id.txtYearRate),
						StringUtils2.formatDecimal(preferences.getString(
								"lingz001", "2.8600").subSequence(0, 6)
								.toString()));
			}
		} else if (termType == 3) {
			year3Tab.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			year3Tab.setTextColor(CommonUtil.parseColor("ffffff"));
			if (rateList != null && rateList.size() >= 3) {
				yearRateEdit.setText(((LinkBean) rateList.get(1)).getUrl());
			} else {
				CommonUtil.setViewText(
						this,
						Integer.valueOf(R.id.txtYearRate),
						StringUtils2.formatDecimal(preferences.getString(
								"lingz003", "3.0800").subSequence(0, 6)
								.toString()));
			}
		} else if (termType == 5) {
			year5Tab.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			year5Tab.setTextColor(CommonUtil.parseColor("ffffff"));
			if (rateList != null && rateList.size() >= 3) {
				yearRateEdit.setText(((LinkBean) rateList.get(2)).getUrl());
			} else {
				CommonUtil.setViewText(
						this,
						Integer.valueOf(R.id.txtYearRate),
						StringUtils2.formatDecimal(preferences.getString(
								"lingz005", "3.3000").subSequence(0, 6)
								.toString()));
			}
		}
	}

	// 更新日期文字
	final void updateDateText() {
		// Pads month and day to two digits; for month 0 and day 5 the text becomes year-01-05
		// followed by a trailing space.
		String showm = new StringBuilder(String.valueOf((month + 1)))
				.toString();
		if (showm.length() < 2) {
			showm = "0" + showm;
		}
		String showd = new StringBuilder(String.valueOf(day)).toString();
		if (showd.length() < 2) {
			showd = "0" + showd;
		}
		dateEdit.setText(new StringBuilder().append(year).append("-")
				.append(showm).append("-").append(showd).append(" "));
	}

	// 重新计算存入总额、到账金额
	final void updateAmounts() {
		// Any parse failure, such as an empty or non-numeric rate or amount, lands in the catch
		// and shows 0.00 for both totals.
		try {
			String saveAmouStr = CommonUtil.getTextValue(saveAmountEdit);
			String intS = String.valueOf(new Double(saveAmouStr)
					.doubleValue() * termType * 12.0);
			// intS is the deposit times the number of months, the total deposited, and it is shown
			// in txtTotalAmt.
			String intFmt = CommonUtil.roundToTwoDecimals((new StringBuilder(intS))
					.toString());
			String strlilv = yearRateEdit.getText().toString();
			String realIntS = CommonUtil.getTextValue(saveAmountEdit);
			// Number of monthly deposits: 12 for a 1 year term, 36 for 3 years, 60 for 5 years.
			int realIntI = termType * 12;
			Double realIntN = new Double(realIntS);
			Double realIntR = new Double(strlilv);

			// 每期存入金额*期数
			double saveAmount = realIntN * realIntI;
			// 零存整取按月累计计息：共计 期数*(期数+1)/2 个月的单期本金
			double interestBase = realIntI * ((realIntI + 1) / 2.0) * realIntN;

			// Interest is simple interest on a balance that grows by one deposit each month, so
			// the deposit is counted for n(n+1)/2 months in total; dividing by 2.0 keeps 13/2 at
			// 6.5 instead of 6. Example: 100 a month for 1 year at 2.86 gives 12 x 6.5 x 100 =
			// 7800 deposit-months. Interest is then 2.86 x 7800 / 100 / 12 = 18.59, for a payout
			// of 1200 + 18.59 = 1218.59.
			String total = String.valueOf(realIntR.doubleValue()
					* interestBase / 100.0 / 12.0 + saveAmount);
			String totalFmt = CommonUtil.roundToTwoDecimals((new StringBuilder(total))
					.toString());
			String intPyStr = CommonUtil.addCommas(intFmt);
			String fullStr = CommonUtil.addCommas(totalFmt);
			CommonUtil.setViewText(this, Integer.valueOf(R.id.txtTotalAmt),
					intPyStr);
			CommonUtil.setViewText(this, Integer.valueOf(R.id.txtFullAmt),
					fullStr);
		} catch (Exception e) {
			CommonUtil.setViewText(this, Integer.valueOf(R.id.txtTotalAmt), "0.00");
			CommonUtil.setViewText(this, Integer.valueOf(R.id.txtFullAmt), "0.00");
		}
	}

	/**
	 * Moves the cursor to the end of whichever of the two fields has focus and leaves an unfocused
	 * field as it is.
	 */
	public final void moveCursorToEnd() {
		if (yearRateEdit.isFocused()) {
			yearRateEdit.setSelection(yearRateEdit.getText().toString()
					.length());
		}
		if (saveAmountEdit.isFocused()) {
			saveAmountEdit.setSelection(saveAmountEdit.getText().toString()
					.length());
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.bsb_save_scattered);
		Intent intent = this.getIntent();
		// The launching intent must carry extras with a lilv list, since both are dereferenced
		// here without a check.
		rateList = (ArrayList) intent.getExtras().getSerializable("lilv");
		rateList.size();
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);

		dateEdit = (EditText) findViewById(R.id.txtDate);
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());

		titleBar.setTitle("零存整取");
		titleBar.setLeftBack("");
		titleBar.setRightButton(R.drawable.title_btn, "重置");
		titleBar.setLeftClickListener(backClickListener);

		titleBar.setRightClickListener(new SaveScatteredSubmitListener(this));
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);

		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		yearRateEdit = ((EditText) findViewById(R.id.txtYearRate));
		totalAmountView = (TextView) findViewById(R.id.txtTotalAmt);
		fullAmountView = (TextView) findViewById(R.id.txtFullAmt);
		preferences = activity.getSharedPreferences("RateOfUpdate",
				Context.MODE_PRIVATE);
		// Sets the initial rate before the watcher below is attached, so this setText fires no
		// text-change callback.
		if (rateList != null && rateList.size() >= 3) {
			yearRateEdit.setText(((LinkBean) rateList.get(0)).getUrl());
		} else {
			yearRateEdit.setText(StringUtils2.formatDecimal(preferences
					.getString("lingz001", "2.8600").subSequence(0, 6)
					.toString()));
		}
		String msg = "====光标长度："
				+ yearRateEdit.getText().toString().length();
		yearRateEdit.setSelection(yearRateEdit.getText().toString().length());
		saveAmountEdit = (EditText) findViewById(R.id.txtSaveAmt);

		yearRateEdit.addTextChangedListener(new SaveScatteredAmountWatcher(this));
		yearRateEdit.setOnFocusChangeListener(new SaveScatteredFocusListener(this));
		saveAmountEdit.setOnFocusChangeListener(new SaveScatteredAmountFocusListener(this));
		saveAmountEdit.addTextChangedListener(new SaveScatteredLimitWatcher(this));
		// Today becomes both the current and the start date; reset later copies the start fields
		// back.
		calendar3 = Calendar.getInstance();
		year = calendar3.get(Calendar.YEAR);
		month = calendar3.get(Calendar.MONTH);
		day = calendar3.get(Calendar.DAY_OF_MONTH);
		startYear = year;
		startMonth = month;
		startDay = day;
		// 初始化为当前日期
		updateDateText();
		findViewById(R.id.linearDate).setOnClickListener(
				new SaveScatteredDatePickClickListener(this));

		dateEdit.setOnClickListener(new SaveScatteredDatePickClickListenerAlt(
				this));

		findViewById(R.id.datelabel).setOnClickListener(
				new SaveScatteredDatePickClickListenerThird(this));

		year1Tab = (TextView) findViewById(R.id.txtYear_1);
		year3Tab = (TextView) findViewById(R.id.txtYear_3);
		year5Tab = (TextView) findViewById(R.id.txtYear_5);

		View.OnClickListener clickListener1 = new SaveScatteredPeriodOneListener(this);
		View.OnClickListener clickListener3 = new SaveScatteredPeriodThreeListener(this);
		View.OnClickListener clickListener5 = new SaveScatteredPeriodFiveListener(this);

		year1Tab.setOnClickListener(clickListener1);
		year3Tab.setOnClickListener(clickListener3);
		year5Tab.setOnClickListener(clickListener5);

		// reset runs last because it touches the tabs, preferences, calendar3 and both edit fields
		// assigned above.
		reset();
	}
}
