/*
 * Computes a fixed-term lump-sum deposit: one amount is deposited for a chosen number of months,
 * and the screen shows the payout at maturity using simple interest. onCreate records today as the
 * start date and sets the rate from the intent's lilv list or from the RateOfUpdate preferences.
 * It builds a term dialog around a radio group and ends with reset. saveMonths, the rate field and
 * the amount field together feed updateFullAmount.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class SaveWholeActivity extends YTActivity {

	private LinearLayout titleLayout;
	private TitleBarView titleBar;

	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;

	/**
	 * The six term buttons live in the dialog's inflated view, not in the activity layout, so they
	 * are found through that view.
	 */
	RadioButton termRadio1;
	RadioButton termRadio2;
	RadioButton termRadio3;
	RadioButton termRadio4;
	RadioButton termRadio5;
	RadioButton termRadio6;

	private RadioGroup termGroup;

	DatePickerDialog.OnDateSetListener dateSetListener3; // 创建日期选择器的监听事件
	/**
	 * Copied into startYear, startMonth and startDay by reset; updateDateText reads only the start
	 * fields.
	 */
	private int year;
	private int month;
	private int day;
	int startYear;
	int startDay;
	int startMonth;

	/**
	 * Term in months used by updateFullAmount; 3 matches the 三个月 label that reset writes.
	 */
	int saveMonths = 3;
	EditText yearRateEdit = null;
	EditText saveAmountEdit = null;
	SharedPreferences preferences;

	// 传进的利率的list
	ArrayList rateList;

	float defaultAmount = 50f;

	/**
	 * Built once in onCreate around the inflated term view.
	 */
	AlertDialog termDialog;

	public SaveWholeActivity() {
		dateSetListener3 = new SaveWholeDateSetListener(this);
	}

	/**
	 * Restores the starting state: the date from year, month and day, a three-month term with its
	 * rate, and an amount of 0, after which the payout is recomputed. Needs preferences,
	 * yearRateEdit and saveAmountEdit from onCreate.
	 */
	final void reset() {
		Calendar calendar3 = Calendar.getInstance();
		calendar3.set(year, month, day);
		startYear = year;
		startMonth = month;
		startDay = day;
		updateDateText();

		saveMonths = 3;

		CommonUtil.setViewText(this, Integer.valueOf(R.id.txtSaveType), "三个月");
		// Index 0 of the lilv list holds the three-month rate and is used only when the list has
		// at least six entries. Otherwise the zhengz103 preference, or its default, is cut to six
		// characters and formatted.
		if (rateList != null && rateList.size() >= 6) {
			yearRateEdit.setText(((LinkBean) rateList.get(0)).getUrl());
		} else {
			CommonUtil.setViewText(
					this,
					Integer.valueOf(R.id.txtYearRate),
					StringUtils2.formatDecimal(preferences
							.getString("zhengz103", "2.8600").subSequence(0, 6)
							.toString()));
		}
		CommonUtil.setViewText(this, Integer.valueOf(R.id.txtSaveAmt), "0");
		updateFullAmount();
		moveCursorToEnd();

		((TextView) findViewById(R.id.txtSaveType)).setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 23);
		((EditText) findViewById(R.id.txtSaveAmt)).setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 23);
		((TextView) findViewById(R.id.txtFullAmt)).setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 23);

	}

	/**
	 * Zero-pads the start month and day, adding one to the zero-based month; month 2 and day 9
	 * give year-03-09 followed by a space.
	 */
	final void updateDateText() {
		String showm = new StringBuilder(String.valueOf((startMonth + 1)))
				.toString();
		if (showm.length() < 2) {
			showm = "0" + showm;
		}
		String showd = new StringBuilder(String.valueOf(startDay)).toString();
		if (showd.length() < 2) {
			showd = "0" + showd;
		}
		((EditText) findViewById(R.id.txtDate)).setText(new StringBuilder()
				.append(startYear).append("-").append(showm).append("-")
				.append(showd).append(" "));
	}

	// 计算收益
	final void updateFullAmount() {
		try {
			String yearRateStr = yearRateEdit.getText().toString();
			// Commas are removed so a grouped amount such as 1,000 still parses.
			String saveAmouStr = saveAmountEdit.getText().toString()
					.replaceAll(",", "");
			int months = saveMonths;
			// Example: rate 2.86, amount 10000 and 3 months give monthly interest of 2.86 x 10000
			// / 100 / 12 = 23.833. Three months of that is 71.50, so the raw payout is 10071.5
			// before rounding and comma formatting.
			Double rateDouble = new Double(yearRateStr);
			Double amountDouble = new Double(saveAmouStr);

			// 计算每月利息
			double monthInterest = rateDouble.doubleValue()
					* amountDouble.doubleValue() / 100.0 / 12.0;

			// 到账总金额 = 到期利息 + 存入资金
			String fullTmp = String.valueOf(months * monthInterest
					+ amountDouble.doubleValue());
			String fullRet = CommonUtil.addCommas(CommonUtil
					.roundToTwoDecimals((new StringBuilder(fullTmp)).toString()));
			CommonUtil.setViewText(this, Integer.valueOf(R.id.txtFullAmt),
					fullRet);
		} catch (Exception e) {
			// An empty or non-numeric rate or amount throws above, and the payout then shows 0.00.
			e.printStackTrace();
			CommonUtil.setViewText(this, Integer.valueOf(R.id.txtFullAmt), "0.00");
		}
	}

	// 处理输入时光标定位问题
	public final void moveCursorToEnd() {
		// Keeps the cursor at the end of whichever field has focus.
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
		setContentView(R.layout.bsb_save_whole);
		Intent intent = this.getIntent();
		rateList = (ArrayList) intent.getExtras().getSerializable("lilv");
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);

		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());

		titleBar.setTitle("整存整取");
		titleBar.setLeftBack("");
		titleBar.setRightButton(R.drawable.title_btn, "重置");
		titleBar.setLeftClickListener(backClickListener);

		titleBar.setRightClickListener(new SaveWholeSubmitListener(this));
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);

		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		// Today goes into both the start fields and year, month and day so that updateDateText and
		// a later reset agree.
		Calendar calendar3 = Calendar.getInstance();
		startYear = calendar3.get(Calendar.YEAR);
		startMonth = calendar3.get(Calendar.MONTH);
		startDay = calendar3.get(Calendar.DAY_OF_MONTH);
		year = startYear;
		month = startMonth;
		day = startDay;
		// 初始化为当前日期
		updateDateText();
		findViewById(R.id.linearDate).setOnClickListener(
				new SaveWholeDatePickClickListenerOne(this));

		((EditText) findViewById(R.id.txtDate))
				.setOnClickListener(new SaveWholeDatePickClickListenerTwo(this));

		findViewById(R.id.datelabel).setOnClickListener(
				new SaveWholeDatePickClickListenerThree(this));

		findViewById(R.id.linearSaveType).setOnClickListener(
				new SaveWholeDialogClickListener(this));

		// Preferences must be loaded before the rate fallback below and before reset.
		preferences = activity.getSharedPreferences("RateOfUpdate",
				Context.MODE_PRIVATE);
		yearRateEdit = ((EditText) findViewById(R.id.txtYearRate));

		if (rateList != null && rateList.size() >= 6) {
			yearRateEdit.setText(((LinkBean) rateList.get(0)).getUrl());
		} else {
			yearRateEdit.setText(StringUtils2.formatDecimal(preferences
					.getString("zhengz103", "2.8600").subSequence(0, 6)
					.toString()));
		}

		saveAmountEdit = ((EditText) findViewById(R.id.txtSaveAmt));

		yearRateEdit.setSelection(yearRateEdit.getText().toString().length());

		// Listeners are attached after the initial rate is set, so that setText triggers no
		// text-change callback.
		yearRateEdit.addTextChangedListener(new SaveWholeAmountWatcher(this));
		yearRateEdit.setOnFocusChangeListener(new SaveWholeDateFocusListener(this));

		saveAmountEdit.setOnFocusChangeListener(new SaveWholeAmountFocusListener(this));
		saveAmountEdit.addTextChangedListener(new SaveWholeLimitWatcher(this));

		// Inflated without a parent because the view belongs to the dialog built next.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.bsb_save_whole_type, null);

		termDialog = new AlertDialog.Builder(activity).setTitle("请选择储蓄存期")
				.setView(view).create();

		termGroup = (RadioGroup) view.findViewById(R.id.save1PeRG);

		termRadio1 = (RadioButton) view.findViewById(R.id.save1_1ZhengBtn);
		termRadio2 = (RadioButton) view.findViewById(R.id.save1_2ZhengBtn);
		termRadio3 = (RadioButton) view.findViewById(R.id.save1_3ZhengBtn);
		termRadio4 = (RadioButton) view.findViewById(R.id.save1_4ZhengBtn);
		termRadio5 = (RadioButton) view.findViewById(R.id.save1_5ZhengBtn);
		termRadio6 = (RadioButton) view.findViewById(R.id.save1_6ZhengBtn);

		termGroup.setOnCheckedChangeListener(new SaveWholeTermCheckedListener(this));

		// reset runs last since it reads preferences and both edit fields assigned above.
		reset();
	}

}
