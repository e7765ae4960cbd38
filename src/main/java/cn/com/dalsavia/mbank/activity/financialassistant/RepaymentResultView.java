/*
 * Builds the repayment trial-result screen. createView inflates finance_count_result, adds a
 * TitleBarView whose back click hides the form and shows the summary and button layouts, and
 * returns the inflated content. showRepayments then fills the list with a header row, followed by
 * one row per RepaymentRecord with amounts formatted by CommonUtil.formatMoney and addCommas. Of
 * this class's code, only that back-click handler touches the three layouts passed to the
 * constructor.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款试算界面view
 */
public final class RepaymentResultView extends View {
	// 列表视照
	private ListView listView;
	// 还款信息列表
	private List rows;
	private YTActivity activity = null;
	LinearLayout formLayout = null;
	LinearLayout summaryLayout = null;
	LinearLayout buttonLayout = null;
	LinearLayout titleBarLayout = null;
	/**
	 * These fields hold the texts of the row being built and are overwritten on each loop pass, so
	 * after showRepayments they keep the last row's values.
	 */
	private String number = null;
	private String repaidInterestText = null;
	private String repaidPrincipalText = null;
	private String repaidTotalText = null;
	private String remainingPrincipalText = null;
	private View contentView;
	private TitleBarView titleBar;
	
	public RepaymentResultView(YTActivity activity,
			LinearLayout summaryLayout, LinearLayout formLayout,
			LinearLayout buttonLayout) {
		super(activity);
		this.activity = activity;
		this.summaryLayout = summaryLayout;
		this.formLayout = formLayout;
		this.buttonLayout = buttonLayout;
	}

	/**
	 * Must run before showRepayments or setRepayType, which rely on contentView and titleBar set here.
	 */
	public final View createView() {
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.finance_count_result, null);
		titleBarLayout = (LinearLayout) contentView
				.findViewById(R.id.finance_result_titleBar);
		titleBar = new TitleBarView(activity);
		titleBarLayout.addView(titleBar.createView());
		titleBar.setLeftBack("");
		titleBar.setRightText(null);
		titleBar.setTitle(getResources().getString(R.string.finance_result));
		titleBar.setLeftClickListener(new ShowResultClickListener(this));
		// 退出
		return contentView;

	}

	/* 填充还款明细列表 */
	@SuppressWarnings("unchecked")
	public final void showRepayments(int page, ArrayList repayments) {
		listView = (ListView) contentView.findViewById(R.id.financeListView);
		// Each call builds a new rows list and a new adapter, replacing any earlier list content.
		rows = new ArrayList();
		Map<String, Object> row1 = new HashMap<String, Object>();
		row1.put("number", "期次");
		row1.put("strCHLixi", "偿还利息");
		row1.put("strCHBenJin", "偿还本金");
		row1.put("strCHBenXi", "偿还本息");
		row1.put("strSYBenJin", "剩余本金");
		rows.add(row1);

		// page is the row count and must not exceed repayments.size(), or get(i) throws
		// IndexOutOfBoundsException. Page 0 leaves only the header row; page 3 gives four rows,
		// the header plus records 0 to 2.
		for (int i = 0; i < page; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			 repaidInterestText = CommonUtil
						.formatMoney(((RepaymentRecord) repayments.get(i))
								.getRepaidInterest());
				 repaidPrincipalText = CommonUtil
						.formatMoney(((RepaymentRecord) repayments.get(i))
								.getRepaidPrincipal());
				repaidTotalText = CommonUtil
						.formatMoney(((RepaymentRecord) repayments.get(i))
								.getRepaidTotal());
				remainingPrincipalText = CommonUtil
						.formatMoney(((RepaymentRecord) repayments.get(i))
								.getRemainingPrincipal());
				 number = ((RepaymentRecord) repayments.get(i))
						.getNumber();
			row.put("number", number);
			row.put("strCHLixi", CommonUtil.addCommas(repaidInterestText));
			row.put("strCHBenJin", CommonUtil.addCommas(repaidPrincipalText));
			row.put("strCHBenXi", CommonUtil.addCommas(repaidTotalText));
			row.put("strSYBenJin", CommonUtil.addCommas(remainingPrincipalText));
			rows.add(row);
		}

		// 创建adapter
		RepaymentListAdapter repaymentListAdapter = new RepaymentListAdapter(
				activity, rows,
				new String[] { "number", "strCHBenXi", "strCHLixi",
						"strCHBenJin", "strSYBenJin" }, new int[] {
						R.id.repayment_list_indextxt, R.id.textView1,
						R.id.textView2, R.id.textView3, R.id.textView4 });
		// from and to pair by position: number goes to repayment_list_indextxt, the total to
		// textView1, interest to textView2, principal to textView3 and remaining principal to
		// textView4.
		listView.setAdapter(repaymentListAdapter);
	}

	public final void setRepayType(String string) {
		titleBar.setTitle(string);
		
	}

	/**
	 * onLayout is empty, so this View lays out no children; the screen shown is contentView, which
	 * createView returns.
	 */
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}

}
