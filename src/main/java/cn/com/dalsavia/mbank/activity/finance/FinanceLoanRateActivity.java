/*
 * Shows the loan rate screen. onCreate shows a loading indicator and starts LoanLoadThread, which
 * stores the parsed response in loanRates and messages LoanResultHandler. The handler then fills
 * titleView and listView from loanRates and dismisses the indicator. The thread starts before the
 * views are looked up. This works because the handler belongs to the main thread and cannot handle
 * a message until onCreate has returned.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.FinanceBean;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class FinanceLoanRateActivity extends YTActivity {

	TextView titleView;
	ListView listView;
	SimpleAdapter adapter;
	FinanceBean loanRates;
	ScrollView contentScroll;
	LinearLayout titleBox;
	String className = getClass().getName();
	/**
	 * Substituted into the request URL by LoanLoadThread.
	 */
	String pageSize = "8";
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	private List rateItems = new ArrayList();
	/**
	 * Created during construction on the main thread, so messages sent from the loader thread are
	 * handled there.
	 */
	Handler handler = new LoanResultHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.bsb_mb_finance_loan_layout);
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);
		showDefaultLoading();
		(new LoanLoadThread(this)).start();
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle((new StringBuilder("\u8D37\u6B3E\u5229\u7387"))
				.toString());
		titleBar.setLeftBack("");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(super.backClickListener);
		bottomLayout = (LinearLayout) findViewById(
				R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		contentScroll = (ScrollView) findViewById(
				R.id.contentLL);
		titleBox = (LinearLayout) findViewById(R.id.titleLL);
		titleView = (TextView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		// This first adapter is bound to the empty rateItems list; on success the handler replaces
		// it with one built from the response data, using the same row layout and keys.
		adapter = new SimpleAdapter(this, rateItems,
				R.layout.finance_list_view_item, (new String[] { "item1",
						"item2" }), new int[] { R.id.item1, R.id.item2 });
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// rateItems is cleared and dropped when the screen is destroyed; nothing in this class
		// adds to it.
		rateItems.clear();
		rateItems = null;
	}

}
