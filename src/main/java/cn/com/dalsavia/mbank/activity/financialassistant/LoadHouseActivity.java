/*
 * A home-loan calculator screen for a commercial loan, a housing-fund loan, or a combined loan
 * made of both. onCreate fills the two static rate tables once, binds the input and result views
 * and attaches listeners. The years and months fields feed totalMonths12 or totalMonths3 through
 * the update methods, and those totals also choose the rate column in showRate12 and selectRate.
 * computeSchedule turns a rate, an amount and a term into a month-by-month schedule with totals;
 * refreshResults runs it once for the single loan, while refreshRateView runs it twice and merges
 * the results for the combined loan. Both refresh methods leave the latest schedule in the static
 * repaySchedule, and tabType decides which group of rows showLoanTypeRows shows.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class LoadHouseActivity extends YTActivity {
	// ===================== 贷款参数定义 ===========================================
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	/**
	 * Each row of both rate tables is an Object[] of number, name, rate for terms up to 60 months,
	 * and rate for longer terms. A row is picked by its 0-based list position, not by the number
	 * in slot 0, and because the lists are static they outlive the activity, which is why onCreate
	 * fills them only when empty.
	 */
	public static List commercialRates = new ArrayList(); //商业个人住房贷款利率
	public static List fundRates = new ArrayList(); //公积金贷款利率
	/**
	 * Holds the schedule from whichever of refreshResults or refreshRateView ran last, shared
	 * across instances; that call sets it to null when it found a zero, negative or empty input.
	 */
	public static ArrayList repaySchedule = null; // 还款计划
	int loanKind=0;
	Handler handler9 = new LoadHouseHandler(this);
	/**
	 * This decides which rows showLoanTypeRows shows, and whether showRate12 reads the commercial
	 * or the fund table.
	 */
	int tabType = 1; // 1 商贷 、2 公积金 、3 组合
	EditText loanAmountField = null;// 贷款金额
	EditText yearsField12 = null, monthsField12 = null;// 期限[年][月]
	TextView totalMonthsText12 = null; // 期限[月]
	TextView rateLabel12 = null;// 利率选择
	EditText rateValueField12 = null; // 利率[%]
	TextView repayTypeText12First= null,repayTypeText12Second=null; // 还款方式
	EditText totalRepayAmtField12=null;//还款总额
	EditText totalRepayRateField12=null;//还款总利息
	/**
	 * The defaults agree with each other (20 × 12 = 240); once a years or months field is read,
	 * updateTotalMonths12 recomputes all three from the field text.
	 */
	int years12 = 20 , months12 = 0 , totalMonths12 = 240; // [公/商贷]的期限[年]、[月]、总月数
	int rateType12 = 1 ; // 1:等额本息 2： 等额本金
	EditText loanAmountBuzzField=null;//商贷贷款金额
	EditText loanAmountCounField=null;//公积金贷款金额
	EditText yearsField3 = null, monthsField3 = null;// 期限[年][月]
	TextView totalMonthsText3 = null; // 期限[月]
	TextView rateLabelBuzz=null ; 
	EditText rateValueFieldBuzz = null;
	TextView rateLabelCoun=null;
	EditText rateValueFieldCoun = null;
	TextView repayTypeText3First= null,repayTypeText3Second=null; // 还款方式
	EditText totalRateBuzzField= null; //商业利息 
	EditText totalRateField3=null; //还款总利息
	EditText totalRateCounField=null; //公积金利息
	EditText totalRepayAmtField3 = null; //还款总额
	int years3 = 20 , months3 = 0 , totalMonths3 = 240; // [组合贷]的期限[年]、[月]、总月数
	TextView  tabHouse = null; //商贷
	TextView  tabFund = null;  //公积金贷
	TextView  tabCommercial = null;  //组合贷
	int rateType3 = 1 ;// 1:等额本息 2： 等额本金
	/**
	 * The defaults point at the last row of each table: index 15 is the 16th commercial row and
	 * index 7 the 8th fund row.
	 */
	int selectedRateIndex12 = 15 ; // 选择了哪个利率
	int selectedRateIndexBuzz = 15 ;
	int selectedRateIndexCoun = 7 ;

	// ====================== 贷款计算器 =========================================

	/**
	 * 计算等额本息/等额本金还款计划
	 * @param rateType 1:等额本息 2： 等额本金
	 * @param annualRate 年利率[%]
	 * @param loanAmount 贷款总额
	 * @param totalMonths 总月数
	 * @return [0]还款计划列表 [1]还款总额 [2]利息总额；参数无效时返回null
	 */
	static Object[] computeSchedule(int rateType, double annualRate, double loanAmount, int totalMonths) {
		// Callers pass 0 for empty fields, so an empty, zero or negative input yields null, which
		// both refresh methods show as "0.0" totals; this also keeps the later divisions by
		// totalMonths and by temp - 1 away from zero for ordinary rates.
		if (annualRate <= 0 || loanAmount <= 0 || totalMonths <= 0) {
			return null;
		}
		Object[] returns = new Object[3];
		// 还款计划列表 
		List schedule = new ArrayList();
		// 合计还款利息（刨除本金之后的剩余部分）
		Double totalInterest = 0D;
		// 合计还款总额（包含还款利息）
		Double totalRepayAmount = 0D;
		Double monthRepayAmount = 0D; // 月还款额
		Double loanLeft = 0D; // 剩余还款额
		// The annual rate arrives as a percentage, so 6.00 becomes 6.00 / 100 / 12 = 0.005 per
		// month.
		Double interestRatePermonth = annualRate /100/ 12; // 月利率
		if (rateType == 1) { // 等额本息
			// 计算每月还款本息总和(即每月还款额)
			Double base = 1 + interestRatePermonth;
			Double temp = 1D;
			// temp ends as (1 + r)^n by repeated multiplication, e.g. 1.01^12 ≈ 1.126825 for 12% a
			// year over 12 months.
			for (int i = 1; i <= totalMonths; i++) {
				temp *= base;
			}
			// These two branches only run when floating point rounds 1 + r or (1 + r)^n to exactly
			// 1.0, for a monthly rate too small to register; they keep a zero temp - 1 out of the
			// denominator.
			if (base.doubleValue() == 1.0) {
				monthRepayAmount = loanAmount;
			} else if (temp.doubleValue() == 1.0) {
				monthRepayAmount = temp * loanAmount * interestRatePermonth;
			} else {
				// Annuity payment P·r·(1+r)^n / ((1+r)^n − 1); for 100000 at 12% over 12 months
				// this is 1.126825 × 100000 × 0.01 / 0.126825 ≈ 8884.88 a month.
				monthRepayAmount = temp * loanAmount * interestRatePermonth / (temp - 1);
			}
			// 贷款剩余情况，初始为全部贷款
			loanLeft = loanAmount;
			for (int i = 1 , l = totalMonths ; i <= l ; i ++) {
				RepaymentRecord record = new RepaymentRecord();
				// Interest is charged on what is still owed and the rest of the fixed payment goes
				// to principal, so in the example month 1 is 1000.00 interest and 7884.88
				// principal, leaving 92115.12.
				Double interestPerMonth = loanLeft * interestRatePermonth; // 当月需要还的利息
				Double principalPerMonth = monthRepayAmount - interestPerMonth; // 当月需要还的本金
				loanLeft = loanLeft - principalPerMonth; // 重新算出贷款剩余情况
				// Rounding can push the last balance slightly below zero; it is clamped so the
				// final record shows 0.
				if (loanLeft < 0 ) {
					loanLeft = 0D;
				}
				// 累加利息
				totalInterest += interestPerMonth;
				record.setNumber(String.valueOf(i));
				record.setRepaidInterest(interestPerMonth);
				record.setRepaidPrincipal(principalPerMonth);
				record.setRepaidTotal(monthRepayAmount);
				record.setRemainingPrincipal(loanLeft);
				// 填充每月的还款记录
				schedule.add(record);
			}
			// 合计还款总额
			totalRepayAmount = monthRepayAmount * totalMonths;
		} else if(rateType == 2) { // 等额本金
			// 每月应还本金 = 贷款总额 / 总月数
			Double principalPerMonth = loanAmount / totalMonths;
			for (int i = 1; i <= totalMonths ; i++) {
				RepaymentRecord record = new RepaymentRecord();
				// 每月应还利息 = 剩余本金 x 月利率
				Double interestPerMonth  = (loanAmount - (i-1)*principalPerMonth) * interestRatePermonth;
				Double repaidTotal = interestPerMonth + principalPerMonth;
				loanLeft = loanAmount - (i)*principalPerMonth;
				if (loanLeft < 0) {
					loanLeft = 0D;
				}
				// 累加
				totalInterest += interestPerMonth;
				// Recomputed on every pass so that after the last month it equals the whole
				// principal plus all interest: 120000 + 7800 = 127800 in the example.
				totalRepayAmount = principalPerMonth * i + totalInterest;
				// 设置每个月的还款数据
				record.setNumber(String.valueOf(i));
				record.setRepaidInterest(interestPerMonth);
				record.setRepaidPrincipal(principalPerMonth);
				record.setRepaidTotal(repaidTotal);
				record.setRemainingPrincipal(loanLeft);
				// 填充每月的还款记录
				schedule.add(record);
			}
		}
		// A rateType other than 1 or 2 skips both branches and comes back as an empty schedule
		// with zero totals, not as null.
		returns[0] = schedule;
		returns[1] = totalRepayAmount;
		returns[2] = totalInterest;
		return returns;
	}
	
	
	/**
	 * 显示利率选项
	 * @param i 
	 */
	void showRate12(int i) {//显示利率
		// Only tabType 1 and 2 fill the label and rate; under 3 the method just stores the index
		// at the end.
		if(tabType==1) {
			// Slot 1 is the row name shown on the label and slot 2 or 3 becomes the rate text, so
			// picking row 0 writes a rate of 0, which makes computeSchedule return null.
			rateLabel12.setText(""+((Object[])commercialRates.get(i))[1]);
			// The choice of column depends on the total months. A term of 5 years 6 months
			// uses column 3, the rate above five years.
			if(totalMonths12<=60) {
				rateValueField12.setText(""+((Object[])commercialRates.get(i))[2]);
			}else {
				rateValueField12.setText(""+((Object[])commercialRates.get(i))[3]);
			}	
		} else if(tabType==2) {
			rateLabel12.setText(""+((Object[])fundRates.get(i))[1]);
			if(totalMonths12<=60) {
				rateValueField12.setText(""+((Object[])fundRates.get(i))[2]);
			}else {
				rateValueField12.setText(""+((Object[])fundRates.get(i))[3]);
			}	
		}
		selectedRateIndex12 = i; // 选择了哪个利率
	}
	/**
	 * 选择利率
	 * @param i 
	 */
	void selectRate(int i,int type) {
		// The same lookup as showRate12 but for the combined loan: type 1 fills the commercial
		// views from commercialRates, type 2 the fund views from fundRates, and the column follows
		// totalMonths3 instead of totalMonths12; any other type changes nothing.
		if(type==1) { //商贷
			rateLabelBuzz.setText(""+((Object[])commercialRates.get(i))[1]);
			if(totalMonths3<=60) {
				rateValueFieldBuzz.setText(""+((Object[])commercialRates.get(i))[2]);
			}else {
				rateValueFieldBuzz.setText(""+((Object[])commercialRates.get(i))[3]);
			}
			selectedRateIndexBuzz = i;
		} else if(type==2) { //公积金
			rateLabelCoun.setText(""+((Object[])fundRates.get(i))[1]);
			if(totalMonths3<=60) {
				rateValueFieldCoun.setText(""+((Object[])fundRates.get(i))[2]);
			}else {
				rateValueFieldCoun.setText(""+((Object[])fundRates.get(i))[3]);
			}	
			selectedRateIndexCoun = i;
		}
	}
	
	/**
	 * 设置控件文字，如果displayName为空则用""替代
	 * @param viewId
	 * @param displayName
	 */
	private void setViewText( Integer viewId, String displayName ){
		// 如果displayName为空则用""替代
		if( CommonUtil.isEmpty(displayName) ) {
			displayName = "";
		}
		Object view = findViewById(viewId);
		if( view instanceof EditText ) {
			((EditText)view).setText(displayName);
		} else
		if( view instanceof TextView ) {
			((TextView)view).setText(displayName);
		}
		// This call sits outside both branches, so it runs whichever view type was found.
		CommonUtil.adjustTextSize((View)view, true);
	}

	/**
	 * 计算商贷/公积金贷款的还款总额和利息
	 */
	static void refreshResults(LoadHouseActivity activity) {
		// An empty rate is taken as 0, as an empty amount is; other text must be parseable,
		// because the Double constructor throws NumberFormatException on it.
		double rate = CommonUtil.isNotEmpty(activity.rateValueField12.getText().toString())
				? new Double(CommonUtil.getInputText(activity.rateValueField12)) : 0.0;
		// The amount field is in units of 10000, so "50" becomes 500000.0 before it reaches
		// computeSchedule.
		double loanAmount = CommonUtil.isNotEmpty(activity.loanAmountField.getText().toString())
				? 10000.0 * new Double(CommonUtil.getInputText(activity.loanAmountField)).doubleValue() : 0.0;
		// rateType12 picks the method and totalMonths12 the term; totalMonths12 changes only
		// through updateTotalMonths12, so that must have run for the current field text for the
		// result to match the term on screen.
		Object[] returns = computeSchedule(activity.rateType12, rate, loanAmount, activity.totalMonths12);
		if (returns != null) {
			repaySchedule = (ArrayList) returns[0];
			// totalRepayAmtField12 is the view with id txtSumRepayAmt_12, so this writes
			// two-decimal text and the setViewText call below reads it back and rewrites the same
			// view with commas; the interest field works the same way.
			activity.totalRepayAmtField12.setText(CommonUtil.padTwoDecimals("" + returns[1]));
			activity.totalRepayRateField12.setText(CommonUtil.padTwoDecimals("" + returns[2]));
		} else {
			// Clearing the shared schedule here keeps it in line with the zero totals now shown.
			repaySchedule = null;
			activity.totalRepayAmtField12.setText("0.0");
			activity.totalRepayRateField12.setText("0.0");
		}
		activity.setViewText(Integer.valueOf(R.id.txtSumRepayAmt_12),
				CommonUtil.addCommas(activity.totalRepayAmtField12.getText().toString()));
		activity.setViewText(Integer.valueOf(R.id.txtSumRepayRate_12),
				CommonUtil.addCommas(activity.totalRepayRateField12.getText().toString()));
	}

	/**
	 * 计算组合贷款（商贷+公积金）的还款计划、还款总额和利息
	 */
	static void refreshRateView(LoadHouseActivity activity) {
		// Each part of the combined loan is parsed like the single loan: empty text counts as 0
		// and amounts are in units of 10000.
		double rateBuzz = CommonUtil.isNotEmpty(activity.rateValueFieldBuzz.getText().toString())
				? new Double(CommonUtil.getInputText(activity.rateValueFieldBuzz)) : 0.0;
		double rateCoun = CommonUtil.isNotEmpty(activity.rateValueFieldCoun.getText().toString())
				? new Double(CommonUtil.getInputText(activity.rateValueFieldCoun)) : 0.0;
		double amountBuzz = CommonUtil.isNotEmpty(activity.loanAmountBuzzField.getText().toString())
				? new Double(CommonUtil.getInputText(activity.loanAmountBuzzField)).doubleValue() * 10000.0 : 0.0;
		double amountCoun = CommonUtil.isNotEmpty(activity.loanAmountCounField.getText().toString())
				? new Double(CommonUtil.getInputText(activity.loanAmountCounField)).doubleValue() * 10000.0 : 0.0;
		Object[] returnsBuzz = computeSchedule(activity.rateType3, rateBuzz, amountBuzz, activity.totalMonths3);
		// Both parts share rateType3 and totalMonths3, so their schedules have the same length,
		// which the merge loop relies on when it indexes scheduleCoun with the commercial index.
		Object[] returnsCoun = computeSchedule(activity.rateType3, rateCoun, amountCoun, activity.totalMonths3);
		// The combined result needs both parts valid; if either amount or rate is 0, every
		// combined total falls back to "0.0" even when the other part alone could be computed.
		if (returnsBuzz != null && returnsCoun != null) {
			repaySchedule = new ArrayList();
			ArrayList scheduleBuzz = (ArrayList) returnsBuzz[0];
			ArrayList scheduleCoun = (ArrayList) returnsCoun[0];
			// 按期合并两笔贷款的还款记录
			for (int i = 0; i < scheduleBuzz.size(); i++) {
				// The commercial records are changed in place to hold the per-month sums of both
				// loans, so after the loop the list from returnsBuzz[0] no longer holds
				// commercial-only figures.
				RepaymentRecord record = (RepaymentRecord) scheduleBuzz.get(i);
				RepaymentRecord recordCoun = (RepaymentRecord) scheduleCoun.get(i);
				record.setRepaidPrincipal(Double.valueOf(record.getRepaidPrincipal().doubleValue() + recordCoun.getRepaidPrincipal().doubleValue()));
				record.setRepaidTotal(Double.valueOf(record.getRepaidTotal().doubleValue() + recordCoun.getRepaidTotal().doubleValue()));
				record.setRepaidInterest(Double.valueOf(record.getRepaidInterest().doubleValue() + recordCoun.getRepaidInterest().doubleValue()));
				record.setRemainingPrincipal(Double.valueOf(record.getRemainingPrincipal().doubleValue() + recordCoun.getRemainingPrincipal().doubleValue()));
				repaySchedule.add(record);
			}
			// Per-part interest comes from slot 2 of each result, and the combined interest and
			// repayment below are plain sums of the two parts.
			activity.totalRateBuzzField.setText(CommonUtil.padTwoDecimals("" + returnsBuzz[2]));
			activity.totalRateCounField.setText(CommonUtil.padTwoDecimals("" + returnsCoun[2]));
			double interestBuzz = (Double) returnsBuzz[2];
			double totalInterest = (Double) returnsCoun[2] + interestBuzz;
			activity.totalRateField3.setText(CommonUtil.padTwoDecimals("" + totalInterest));
			double repayBuzz = (Double) returnsBuzz[1];
			double totalRepay = (Double) returnsCoun[1] + repayBuzz;
			activity.totalRepayAmtField3.setText(CommonUtil.padTwoDecimals("" + totalRepay));
		} else {
			repaySchedule = null;
			activity.totalRateBuzzField.setText("0.0");
			activity.totalRateCounField.setText("0.0");
			activity.totalRateField3.setText("0.0");
			activity.totalRepayAmtField3.setText("0.0");
		}
		// As in refreshResults, each id here is the view whose text was just set, so the figures
		// are rewritten in place with commas.
		activity.setViewText(Integer.valueOf(R.id.txtSumRepayRate_3_buzz),
				CommonUtil.addCommas(activity.totalRateBuzzField.getText().toString()));
		activity.setViewText(Integer.valueOf(R.id.txtSumRepayRate_3_coun),
				CommonUtil.addCommas(activity.totalRateCounField.getText().toString()));
		activity.setViewText(Integer.valueOf(R.id.txtSumRepayRate_3),
				CommonUtil.addCommas(activity.totalRateField3.getText().toString()));
		activity.setViewText(Integer.valueOf(R.id.txtSumRepayAmt_3),
				CommonUtil.addCommas(activity.totalRepayAmtField3.getText().toString()));
	}

	/**
	 * 根据输入的年、月更新商贷/公积金贷款的总期数
	 */
	static void updateTotalMonths12(LoadHouseActivity activity) {
		// Text that isInteger rejects, such as an empty field or "1.5", counts as 0 instead of
		// throwing.
		if (isInteger(activity.yearsField12.getText().toString())) {
			activity.years12 = new Integer(activity.yearsField12.getText().toString());
		} else {
			activity.years12 = 0;
		}
		if (isInteger(activity.monthsField12.getText().toString())) {
			activity.months12 = new Integer(activity.monthsField12.getText().toString());
		} else {
			activity.months12 = 0;
		}
		// For example, 5 years and 6 months give 66 periods, shown as "共66期"; as 66 is over 60,
		// later rate lookups use the longer-term column.
		activity.totalMonths12 = activity.months12 + activity.years12 * 12;
		activity.totalMonthsText12.setText("共" + activity.totalMonths12 + "期");
	}

	/**
	 * 根据输入的年、月更新组合贷款的总期数
	 */
	static void updateTotalMonths3(LoadHouseActivity activity) {
		// The same rules as updateTotalMonths12, but for the combined loan's fields; totalMonths3
		// drives selectRate's column and both computeSchedule calls in refreshRateView.
		if (isInteger(activity.yearsField3.getText().toString())) {
			activity.years3 = new Integer(activity.yearsField3.getText().toString());
		} else {
			activity.years3 = 0;
		}
		if (isInteger(activity.monthsField3.getText().toString())) {
			activity.months3 = new Integer(activity.monthsField3.getText().toString());
		} else {
			activity.months3 = 0;
		}
		activity.totalMonths3 = activity.months3 + activity.years3 * 12;
		activity.totalMonthsText3.setText("共" + activity.totalMonths3 + "期");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the rate picker; a cancelled pick or any other request leaves every
		// field unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) { // 选择利率
			// The index is the 0-based table row handed to showRate12 or selectRate.
			int i = data.getIntExtra("selectIndex", 0) ; // 选了第几个利率
			int type = data.getIntExtra("rateType", 0); //利率类型  1 商贷  2公积金贷款
			// rateType 0, which is also the default when the extra is missing, routes to the
			// single-loan rate; 1 and 2 route to the combined loan's commercial or fund rate.
			if(type==0) {
				showRate12(i);
			} else {
				selectRate(i,type);
			}
		}
	}
	
	/** 
	 * 判断字符串是否为整数
	 * @param value 
	 * @return 
	 */  
	static boolean isInteger(String value) {
		boolean isInteger = false;
		// Any exception counts as not an integer, which covers null, empty text, decimals and
		// values beyond the int range.
		try {
			new Integer(value);
			isInteger = true;
		} catch (Exception e) {}
		return isInteger;
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.load_house); 
		activity = this;

		// The static tables survive across instances, so this check stops a later onCreate from
		// appending duplicate rows; they must be filled before any rate lookup runs.
		if (CommonUtil.isListNotEmpty(commercialRates) == false) {
			// 编号、名称、五年以下利率、五年以上利率
			commercialRates.add(new Object[] {1,"手动输入",0,0});
			commercialRates.add(new Object[] {2,"08年11月27日利率下限",4.16, 4.28});
			commercialRates.add(new Object[] {3,"08年11月27日利率上限",6.53, 6.73});
			commercialRates.add(new Object[] {4,"08年11月27日基准利率",5.94, 6.12});
			commercialRates.add(new Object[] {5,"08年11月27日第二套房",6.53, 6.73});
			commercialRates.add(new Object[] {6,"08年12月23日利率下限(7折)",4.03, 4.16});
			commercialRates.add(new Object[] {7,"08年12月23日利率下限(8折)",4.61, 4.75});
			commercialRates.add(new Object[] {8,"08年12月23日利率下限(85折)",4.90, 5.05});
			commercialRates.add(new Object[] {9,"08年12月23日利率上限(1.1倍)",6.34, 6.53});
			commercialRates.add(new Object[] {10,"08年12月23日基准利率",5.76, 5.94});
			commercialRates.add(new Object[] {11,"08年12月23日第二套房(1.1倍)",6.34, 6.53});
			commercialRates.add(new Object[] {12, "10年10月20日基准利率", 5.96, 6.14});
			commercialRates.add(new Object[] {13, "10年12月26日基准利率", 6.14, 6.4});
			commercialRates.add(new Object[] {14, "11年02月09日基准利率", 6.45, 6.60});
			commercialRates.add(new Object[] {15, "11年04月06日基准利率", 6.65, 6.80});
			commercialRates.add(new Object[] {16, "11年07月07日基准利率", 6.90, 7.05});
		}
		if (CommonUtil.isListNotEmpty(fundRates) == false) {
			// 编号、名称、五年以下利率、五年以上利率
			fundRates.add(new Object[] {1,"手动输入",0,0});
			fundRates.add(new Object[] {2,"08年11月27日后",3.51,4.05});
			fundRates.add(new Object[] {3,"08年12月23日后",3.33,3.87});
			fundRates.add(new Object[] {4,"10年10月20日后",3.50,4.05});
			fundRates.add(new Object[] {5,"10年12月26日后",3.75,4.30});
			fundRates.add(new Object[] {6,"11年02月09日后",4.0,4.50});
			fundRates.add(new Object[] {7,"11年04月06日后",4.2,4.70});
			fundRates.add(new Object[] {8,"11年07月07日后",4.45,4.90});
		}
		
		MobileBankApplication.getInstance().activities.add(activity);
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("住房贷款");
		titleBar.setLeftBack("");
		titleBar.setRightButton(R.drawable.title_btn, "明细");
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightClickListener(new RepayDetailClickListener(this));
		
		//====================== 页面元素 ===============================
		// 贷款类型标签
		tabHouse = (TextView) findViewById(R.id.txtLoadType_1);
		tabFund = (TextView) findViewById(R.id.txtLoadType_2);
		tabCommercial = (TextView) findViewById(R.id.txtLoadType_3);
		tabHouse.setOnClickListener(new LoadHouseTypeOneListener(this));
		tabFund.setOnClickListener(new LoadHouseTypeTwoListener(this));
		tabCommercial.setOnClickListener(new LoadHouseTypeThreeListener(this));
		// 商贷/公积金贷款
		loanAmountField = (EditText) findViewById(R.id.txtLoadAmt_12);
		yearsField12 = (EditText) findViewById(R.id.txtYear_12);
		monthsField12 = (EditText) findViewById(R.id.txtMonth_12);
		totalMonthsText12 = (TextView) findViewById(R.id.txtSumMonth_12);
		rateLabel12 = (TextView) findViewById(R.id.txtRateText_12);
		rateValueField12 = (EditText) findViewById(R.id.txtRateValue_12);
		repayTypeText12First = (TextView) findViewById(R.id.txtRepayType_12_1);
		repayTypeText12Second = (TextView) findViewById(R.id.txtRepayType_12_2);
		totalRepayAmtField12 = (EditText) findViewById(R.id.txtSumRepayAmt_12);
		totalRepayRateField12 = (EditText) findViewById(R.id.txtSumRepayRate_12);
		// 组合贷款
		loanAmountBuzzField = (EditText) findViewById(R.id.txtLoadAmt_3_buzz);
		loanAmountCounField = (EditText) findViewById(R.id.txtLoadAmt_3_coun);
		yearsField3 = (EditText) findViewById(R.id.txtYear_3);
		monthsField3 = (EditText) findViewById(R.id.txtMonth_3);
		totalMonthsText3 = (TextView) findViewById(R.id.txtSumMonth_3);
		rateLabelBuzz = (TextView) findViewById(R.id.txtRateText_3_buzz);
		rateValueFieldBuzz = (EditText) findViewById(R.id.txtRateValue_3_buzz);
		rateLabelCoun = (TextView) findViewById(R.id.txtRateText_3_coun);
		rateValueFieldCoun = (EditText) findViewById(R.id.txtRateValue_3_coun);
		repayTypeText3First = (TextView) findViewById(R.id.txtRepayType_3_1);
		repayTypeText3Second = (TextView) findViewById(R.id.txtRepayType_3_2);
		totalRateBuzzField = (EditText) findViewById(R.id.txtSumRepayRate_3_buzz);
		totalRateField3 = (EditText) findViewById(R.id.txtSumRepayRate_3);
		totalRateCounField = (EditText) findViewById(R.id.txtSumRepayRate_3_coun);
		totalRepayAmtField3 = (EditText) findViewById(R.id.txtSumRepayAmt_3);
		
		// 事件监听器
		rateValueField12.addTextChangedListener(new LoadHouseFieldWatcherOne(this));
		rateValueFieldBuzz.addTextChangedListener(new LoadHouseFieldWatcherTwo(this));
		rateValueFieldCoun.addTextChangedListener(new LoadHouseFieldWatcherThree(this));
		loanAmountField.addTextChangedListener(new LoadHouseLimitWatcher(this));
		
		// 商贷/公积金
		findViewById(R.id.txtRepayType_12_1).setOnClickListener(new RepayTypeOneClickListener(this));
		findViewById(R.id.txtRepayType_12_2).setOnClickListener(new RepayTypeTwoClickListener(this));
		rateLabel12.setOnClickListener(new LoadRateListClickListener(this));
		yearsField12.addTextChangedListener(new LoanAmountWatcher(this));
		monthsField12.addTextChangedListener(new LoanTermWatcher(this));
		// 组合贷
		loanAmountBuzzField.addTextChangedListener(new RateFieldWatcher(this));
		loanAmountCounField.addTextChangedListener(new SecondRateFieldWatcher(this));
		yearsField3.addTextChangedListener(new LoanPeriodWatcher(this));
		monthsField3.addTextChangedListener(new LoanRateChangeWatcher(this));
		rateLabelBuzz.setOnClickListener(new RateListFirstClickListener(this));
		rateLabelCoun.setOnClickListener(new RateListSecondClickListener(this));
		findViewById(R.id.txtRepayType_3_1).setOnClickListener(new LoadHouseRepayType1Listener(this));
		findViewById(R.id.txtRepayType_3_2).setOnClickListener(new LoadHouseRepayType2Listener(this));

		// 显示控件
		showLoanTypeRows();
	}

	
	
	
	
	
	
	
	
	/**
	 * 根据当前贷款类型刷新标签颜色和各行的显示
	 */
	final void showLoanTypeRows() {
		// All three tabs are reset to the grey background and black text, then the branch below
		// recolours only the selected one, so exactly one tab is highlighted for tabType 1 to 3.
		tabHouse.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		tabFund.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		tabCommercial.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		tabHouse.setTextColor(CommonUtil.parseColor("000000"));
		tabFund.setTextColor(CommonUtil.parseColor("000000"));
		tabCommercial.setTextColor(CommonUtil.parseColor("000000"));
		// The row_12_* rows serve tabs 1 and 2 and the row_3_* rows serve tab 3, as the branches
		// below show; the lookups are repeated on every call.
		final View row12_1 = (View) findViewById(R.id.row_12_1);
		final View row12_2 = (View) findViewById(R.id.row_12_2);
		final View row12_3 = (View) findViewById(R.id.row_12_3);
		final View row12_4 = (View) findViewById(R.id.row_12_4);
		final View row12_5 = (View) findViewById(R.id.row_12_5);
		final View row12_6 = (View) findViewById(R.id.row_12_6);
		final View row12_7 = (View) findViewById(R.id.row_12_7);
		final View row12_8 = (View) findViewById(R.id.row_12_8);
		final View row12_9 = (View) findViewById(R.id.row_12_9);
		final View row3_1 = (View) findViewById(R.id.row_3_1);
		final View row3_2 = (View) findViewById(R.id.row_3_2);
		final View row3_3 = (View) findViewById(R.id.row_3_3);
		final View row3_4 = (View) findViewById(R.id.row_3_4);
		final View row3_5 = (View) findViewById(R.id.row_3_5);
		final View row3_6 = (View) findViewById(R.id.row_3_6);
		final View row3_7 = (View) findViewById(R.id.row_3_7);
		final View row3_8 = (View) findViewById(R.id.row_3_8);
		final View row3_9 = (View) findViewById(R.id.row_3_9);
		final View row3_10 = (View) findViewById(R.id.row_3_10);
		final View row3_11 = (View) findViewById(R.id.row_3_11);
		if (tabType == 1) { //商贷
			tabHouse.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			tabHouse.setTextColor(CommonUtil.parseColor("ffffff"));
			// row12_1 stands for its whole group: the swap only runs when the single-loan rows are
			// hidden, so moving between tab 1 and tab 2, which share these rows, only recolours
			// the tabs.
			if (row12_1.getVisibility() == View.GONE) {
				row12_1.setVisibility(View.VISIBLE);
				row12_2.setVisibility(View.VISIBLE);
				row12_3.setVisibility(View.VISIBLE);
				row12_4.setVisibility(View.VISIBLE);
				row12_5.setVisibility(View.VISIBLE);
				row12_6.setVisibility(View.VISIBLE);
				row12_7.setVisibility(View.VISIBLE);
				row12_8.setVisibility(View.VISIBLE);
				row12_9.setVisibility(View.VISIBLE);
				row3_1.setVisibility(View.GONE);
				row3_2.setVisibility(View.GONE);
				row3_3.setVisibility(View.GONE);
				row3_4.setVisibility(View.GONE);
				row3_5.setVisibility(View.GONE);
				row3_6.setVisibility(View.GONE);
				row3_7.setVisibility(View.GONE);
				row3_8.setVisibility(View.GONE);
				row3_9.setVisibility(View.GONE);
				row3_10.setVisibility(View.GONE);
				row3_11.setVisibility(View.GONE);
			}
		} else if(tabType==2) { //公积金
			tabFund.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			tabFund.setTextColor(CommonUtil.parseColor("ffffff"));
			if (row12_1.getVisibility() == View.GONE) {
				row12_1.setVisibility(View.VISIBLE);
				row12_2.setVisibility(View.VISIBLE);
				row12_3.setVisibility(View.VISIBLE);
				row12_4.setVisibility(View.VISIBLE);
				row12_5.setVisibility(View.VISIBLE);
				row12_6.setVisibility(View.VISIBLE);
				row12_7.setVisibility(View.VISIBLE);
				row12_8.setVisibility(View.VISIBLE);
				row12_9.setVisibility(View.VISIBLE);
				row3_1.setVisibility(View.GONE);
				row3_2.setVisibility(View.GONE);
				row3_3.setVisibility(View.GONE);
				row3_4.setVisibility(View.GONE);
				row3_5.setVisibility(View.GONE);
				row3_6.setVisibility(View.GONE);
				row3_7.setVisibility(View.GONE);
				row3_8.setVisibility(View.GONE);
				row3_9.setVisibility(View.GONE);
				row3_10.setVisibility(View.GONE);
				row3_11.setVisibility(View.GONE);
			}
		} else if(tabType==3) { // 商贷和公积金合并
			tabCommercial.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			tabCommercial.setTextColor(CommonUtil.parseColor("ffffff"));
			// The reverse swap for the combined loan, again keyed on row12_1, so a repeat tap on
			// tab 3 changes nothing but the colours.
			if (row12_1.getVisibility() == View.VISIBLE) {
				row12_1.setVisibility(View.GONE);
				row12_2.setVisibility(View.GONE);
				row12_3.setVisibility(View.GONE);
				row12_4.setVisibility(View.GONE);
				row12_5.setVisibility(View.GONE);
				row12_6.setVisibility(View.GONE);
				row12_7.setVisibility(View.GONE);
				row12_8.setVisibility(View.GONE);
				row12_9.setVisibility(View.GONE);
				row3_1.setVisibility(View.VISIBLE);
				row3_2.setVisibility(View.VISIBLE);
				row3_3.setVisibility(View.VISIBLE);
				row3_4.setVisibility(View.VISIBLE);
				row3_5.setVisibility(View.VISIBLE);
				row3_6.setVisibility(View.VISIBLE);
				row3_7.setVisibility(View.VISIBLE);
				row3_8.setVisibility(View.VISIBLE);
				row3_9.setVisibility(View.VISIBLE);
				row3_10.setVisibility(View.VISIBLE);
				row3_11.setVisibility(View.VISIBLE);
			}
		}
	}
}
