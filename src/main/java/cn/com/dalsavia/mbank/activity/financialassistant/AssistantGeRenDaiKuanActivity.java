/*
 * Runs the personal loan calculator screen: it reads an amount, a term in years and an annual
 * rate, then builds a month-by-month repayment schedule by either equal total payments or equal
 * principal. onCreate takes the starting rate from the passed rate list or from saved preferences,
 * then wires the input fields and buttons to their listeners. recalculate checks the inputs, fills
 * schedule with RepaymentRecord rows and writes the total repaid and the total interest. In detail
 * mode it also replaces the input area with the RepaymentResultView schedule.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.LinkBean;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.form.AmountTextWatcher;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;

import java.text.DecimalFormat;
import java.util.ArrayList;

/** 个人贷款计算器 */
public class AssistantGeRenDaiKuanActivity extends YTActivity {
	String className3 = this.getClass().getName();
	

	RepaymentResultView resultHelper;
	int calcType = 0;
	/**
	 * Row being filled by recalculate; after a run it holds the last period's record.
	 */
	RepaymentRecord currentRow;
	EditText loanAmountInput;
	TextView totalAmountView;
	TextView totalInterestView;
	EditText yearsInput;
	Button equalPrincipalButton;
	Button equalPaymentButton;
	/**
	 * RepaymentRecord rows of the latest calculation, one per month. recalculate replaces it with
	 * a new list on every call, even when validation then fails.
	 */
	ArrayList schedule = null;
	EditText rateInput;
	LinearLayout inputLayout = null;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	LinearLayout loanTitleLayout = null;
	LinearLayout resultLayout = null;
	private RelativeLayout contentTitleLayout ;
	private Button backButton;
	private Button titleRightButton1 ;
	private Button titleRightButton2;
	private TextView titleView;
	/**
	 * Loan amount text as read by the latest recalculate call.
	 */
	String loanAmountText = "";
	private DecimalFormat moneyFormat = new DecimalFormat("#,###,##0.##");
	String lastInput = "";
	int loanType = 1;
	int periodType = 1;
	SharedPreferences rateSharedPrefs;
	/**
	 * Rate entries taken from the intent extra "lilv" in onCreate.
	 */
	ArrayList rateList;
	private View.OnClickListener resetClickListener = new ResetDefaultRateClickListener(
			this);
	private View.OnClickListener hideKeyboardClickListener = new HideKeyboardClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_ge_ren_dai_kuan);
		Bundle b = this.getIntent().getExtras();
		rateList = (ArrayList) b.getSerializable("lilv");
		activity =this;
		this.context = this;
		MobileBankApplication.getInstance().activities.add(activity);
		this.backButton = (Button) findViewById(R.id.title_bar_left_button);
		this.titleRightButton1 = (Button) findViewById(R.id.title_bar_right_button1);
		this.titleRightButton2 = (Button) findViewById(R.id.title_bar_right_button2);
		this.titleView = (TextView) findViewById(R.id.title_bar_title_textview);
		this.titleView.setText("个人贷款");
		this.backButton.setBackgroundResource(R.drawable.go_back_btn);
		this.backButton.setOnClickListener(this.backClickListener); // 注册事件处理器

		this.titleRightButton1.setOnClickListener(this.resetClickListener); // 注册事件处理器
		this.titleRightButton2.setOnClickListener(this.hideKeyboardClickListener); // 注册事件处理器
		this.contentTitleLayout = (RelativeLayout) this.findViewById(R.id.content_title_layout2);
	    contentTitleLayout.setVisibility(View.VISIBLE);
		
		this.bottomLayout = (LinearLayout) this.findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		
		loanAmountInput = (EditText) findViewById(R.id.daikuanjiner);
		loanAmountInput.setSelection(loanAmountInput.getText().toString()
				.length());
		rateInput = (EditText) findViewById(R.id.daikuanlilv);
		
		rateSharedPrefs = activity.getSharedPreferences("RateOfUpdate", Context.MODE_PRIVATE);
		// The first passed entry's getUrl value becomes the rate text. Without entries, the
		// "gedai099" value from the "RateOfUpdate" preferences is used instead, or the built-in
		// default when that key is missing. That text is cut to its first six characters and
		// formatted.
		if (rateList != null && rateList.size() > 0) {
			rateInput.setText(((LinkBean)rateList.get(0)).getUrl());
		} else {
			int year =6;
			String nianxian= StringUtils2.formatRate(rateSharedPrefs.getString("gedai099", "6.5500").subSequence(0, year).toString());
			rateInput.setText(nianxian);
		}

		yearsInput = (EditText) findViewById(R.id.nianxian);
		totalAmountView = (TextView) findViewById(R.id.summoney);
		totalInterestView = (TextView) findViewById(R.id.sumlixi);
		equalPaymentButton = (Button) findViewById(R.id.debx);
		equalPrincipalButton = (Button) findViewById(R.id.debj);
		loanTitleLayout = (LinearLayout) findViewById(R.id.finance_loanBarTitle);

		inputLayout = (LinearLayout) findViewById(R.id.inputLinearLayout);
		resultLayout = (LinearLayout) findViewById(R.id.resultLinearLayout);
		resultHelper = new RepaymentResultView(this, inputLayout,
				resultLayout, loanTitleLayout);
		resultLayout.addView(resultHelper.createView());
		// The result area starts hidden; recalculate shows it only in detail mode.
		resultLayout.setVisibility(View.GONE);

		this.equalPrincipalButton.setOnClickListener(new RepayTypeClickListener(
				this));

		this.equalPaymentButton.setOnClickListener(new RepayTypeClickListener(
				this));
		loanAmountInput.addTextChangedListener(new AssistantGeRenDaiKuanWatcher(
				this));

		yearsInput.setOnFocusChangeListener(new LoanYearFocusListener(this));
		yearsInput.addTextChangedListener(new LoanYearTextWatcher(this));

		this.rateInput.addTextChangedListener(new RecalcTextWatcher(this));

		equalPaymentButton.addTextChangedListener(new AmountTextWatcher(
				loanAmountInput, moneyFormat, 7));
		equalPrincipalButton.addTextChangedListener(new AmountTextWatcher(
				loanAmountInput, moneyFormat, 7));

		rateInput.setOnFocusChangeListener(new DecimalFocusListener(this));

		loanAmountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		yearsInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		rateInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		totalInterestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	}

	/** 计算还款计划：repayType 1 为等额本息，2 为等额本金；showMode 为 2 时显示明细 */
	static void recalculate(AssistantGeRenDaiKuanActivity activity, int repayType, int showMode) {
		activity.loanAmountText = CommonUtil.getInputText(activity.loanAmountInput);
		// The schedule is reset before validation, so rejected input leaves an empty list.
		activity.schedule = new ArrayList<>();
		Double totalInterest = 0.0;
		Double paidPrincipal = 0.0;
		Double totalAmount = 0.0;
		boolean amountEmpty = CommonUtil.isEmpty(activity.loanAmountText);
		String years = activity.yearsInput.getText().toString().trim();
		// A blank term counts as zero years, which yields zero periods below.
		if (CommonUtil.isEmpty(years)) {
			years = "0";
		}
		String rate = activity.rateInput.getText().toString().trim();
		boolean rateEmpty = CommonUtil.isEmpty(rate);
		// Checks run in this order and stop at the first failure: no amount, no rate, a rate above
		// 100, then a rate starting with a dot. A rate of exactly 100 passes, and the dot case
		// also resets the rate field to 0.
		if (amountEmpty) {
			DialogUtils.showAlert(activity.activity, "请输入贷款金额！");
		} else if (rateEmpty) {
			DialogUtils.showAlert(activity.activity, "请输入贷款年利率！");
		} else if (Double.valueOf(Double.parseDouble(rate)).compareTo(Double.valueOf(100.0)) > 0) {
			DialogUtils.showAlert(activity.activity, "年利率请设置在合理范围内！");
		} else if (rate.charAt(0) == '.') {
			DialogUtils.showAlert(activity.activity, "您输入的年利率不能以.开头！");
			activity.rateInput.setText("0");
		} else {
			Double principal = Double.parseDouble(activity.loanAmountText);
			// Months are the years times 12, and truncateToInt then drops any fraction; for
			// example 1.5 years gives 18 periods.
			Double months = Double.parseDouble(years) * 12.0;
			Double yearRate = Double.parseDouble(rate) / 100.0;
			int periods;
			if (repayType == 1) {
				activity.resultHelper.setRepayType("等额本息");
				periods = truncateToInt(months);
				// Uses the equal-payment formula payment = P*r*(1+r)^n / ((1+r)^n - 1), with r the
				// monthly rate. For example, 100000 at 12% over 1 year gives r = 0.01, power of
				// about 1.1268 and a payment of about 8884.88.
				Double monthFactor = 1.0 + yearRate / 12.0;
				Double power = 1.0;
				for (int i = 1; i <= periods; i++) {
					power = power * monthFactor;
				}
				Double monthlyPayment;
				// A zero rate would make the formula divide by zero. Instead the principal is
				// split evenly over the periods, or taken whole when there are none.
				if (monthFactor.doubleValue() == 1.0) {
					String content = "" + principal;
					monthlyPayment = periods > 0 ? principal / periods : principal;
				} else if (power.doubleValue() == 1.0) {
					monthlyPayment = principal * power * (yearRate / 12.0);
				} else {
					monthlyPayment = principal * power * (yearRate / 12.0) / (power - 1.0);
				}
				Double remaining = principal;
				// Each month's interest is charged on the remaining balance, and the rest of the
				// fixed payment reduces that balance. In the example above, month 1 has interest
				// 1000 and principal 7884.88. A balance that would fall below zero is clamped to
				// 0.
				for (int i = 1; i <= periods; i++) {
					activity.currentRow = new RepaymentRecord();
					Double interest = remaining * (yearRate / 12.0);
					Double principalPart = monthlyPayment - interest;
					remaining = remaining - principalPart;
					if (remaining < 0.0) {
						remaining = 0.0;
					}
					totalInterest = totalInterest + interest * 10.0;
					activity.currentRow.setNumber(String.valueOf(i));
					activity.currentRow.setRepaidInterest(interest);
					activity.currentRow.setRepaidPrincipal(principalPart);
					activity.currentRow.setRepaidTotal(monthlyPayment);
					activity.currentRow.setRemainingPrincipal(remaining);
					activity.schedule.add(activity.currentRow);
				}
				// The total repaid is the fixed payment times the periods; the interest total is
				// derived from it after the branches.
				totalAmount = monthlyPayment * periods;
			} else if (repayType == 2) {
				activity.resultHelper.setRepayType("等额本金");
				periods = truncateToInt(months);
				// Each month repays principal/periods plus interest on the balance left before it.
				// For example, 120000 at 6% over 1 year repays 10000 monthly: month 1 has interest
				// 600 and a payment of 10600, and month 2 has interest 550.
				Double monthlyPrincipal = principal / periods;
				for (int i = 1; i <= periods; i++) {
					activity.currentRow = new RepaymentRecord();
					Double interest = (principal - (i - 1) * monthlyPrincipal) * (yearRate / 12.0);
					Double payment = interest + monthlyPrincipal;
					Double remaining = principal - i * monthlyPrincipal;
					if (remaining < 0.0) {
						remaining = 0.0;
					}
					totalInterest = totalInterest + interest;
					paidPrincipal = monthlyPrincipal * i;
					// totalAmount is recomputed each month; after the last month it equals all
					// principal plus all interest.
					totalAmount = paidPrincipal + totalInterest;
					activity.currentRow.setNumber(String.valueOf(i));
					activity.currentRow.setRepaidInterest(interest);
					activity.currentRow.setRepaidPrincipal(monthlyPrincipal);
					activity.currentRow.setRepaidTotal(payment);
					activity.currentRow.setRemainingPrincipal(remaining);
					activity.schedule.add(activity.currentRow);
				}
				// principal is replaced by the principal actually repaid, so the interest sum
				// below equals the summed monthly interest.
				principal = paidPrincipal;
			} else {
				// Any other repay type builds no rows and reports zero totals.
				periods = 0;
				principal = paidPrincipal;
			}
			// Only showMode 2 swaps the input area for the schedule; other modes update the totals
			// alone.
			if (showMode == 2) {
				activity.inputLayout.setVisibility(View.GONE);
				activity.loanTitleLayout.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.resultHelper.showRepayments(periods, activity.schedule);
			}
			Double interestSum = totalAmount - principal;
			// Negative results are shown as 0.00 rather than as a negative amount.
			if (totalAmount < 0.0) {
				activity.totalAmountView.setText("0.00");
			} else {
				activity.totalAmountView.setText(CommonUtil.addCommas(CommonUtil.padTwoDecimals(String.valueOf(totalAmount))));
			}
			CommonUtil.setViewText(activity, Integer.valueOf(R.id.summoney),
					activity.totalAmountView.getText().toString());
			if (interestSum < 0.0) {
				activity.totalInterestView.setText("0.00");
			} else {
				activity.totalInterestView.setText(CommonUtil.addCommas(CommonUtil.padTwoDecimals(String.valueOf(interestSum))));
			}
			CommonUtil.setViewText(activity, Integer.valueOf(R.id.sumlixi),
					activity.totalInterestView.getText().toString());
		}
	}

	/**
	 * Drops the fractional part by keeping the text before the decimal point of the two-decimal
	 * form; for example, 18.0 months gives 18.
	 */
	private static int truncateToInt(Double value) {
		String content = "";
		content = CommonUtil.padTwoDecimals(String.valueOf(value));
		content = content
				.substring(
						0,
						CommonUtil.padTwoDecimals(String.valueOf(value)).indexOf(
								"."));
		return StringUtils2.toInt(content);
	}

	
}
