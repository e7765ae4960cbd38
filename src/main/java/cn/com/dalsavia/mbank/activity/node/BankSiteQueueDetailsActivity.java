/*
 * Shows the details of one queue ticket (branch, type, ticket number, wait count and print time)
 * taken from the starting intent's extras. orgNum, serviceId and printTime are also kept in fields
 * for the listener behind the right-hand refresh button.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class BankSiteQueueDetailsActivity extends YTActivity {

	private TitleBarView titleBar;
	private LinearLayout titleLayout;
	private BottomBarView2 bottomBar;
	private LinearLayout bottomLayout;

	private Intent intent;

	private TextView orgNameView;
	private TextView orgTypeView;
	private TextView queueNumView;
	/**
	 * Package-private, unlike the other views, so the refresh listener can update the wait count.
	 */
	TextView waitNumView;
	private TextView printTimeView;

	String orgNum;
	String serviceId;
	String printTime;
	
	/**
	 * Despite its name, this is attached to the right-hand "刷新" (refresh) button. Back uses the
	 * inherited backClickListener.
	 */
	private View.OnClickListener backListener = new BankSiteRefreshClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mb_node_detail);
		
		intent = getIntent();

		
		/**
		 * 标题栏
		 */
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("排队详情");
		titleBar.setLeftBack("");
		titleBar.setRightText("刷新"+"   ");
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightClickListener(backListener);

		/**
		 * 底部栏
		 */
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		/**
		 * 内容区
		 */
		orgNameView = (TextView) findViewById(R.id.orgName);
		orgTypeView = (TextView) findViewById(R.id.orgType);
		queueNumView = (TextView) findViewById(R.id.queueNum);
		waitNumView = (TextView) findViewById(R.id.waitNum);
		printTimeView = (TextView) findViewById(R.id.dtPrintTime);
		
		orgNameView.setText(intent.getStringExtra("orgName"));
		orgTypeView.setText(intent.getStringExtra("orgType"));
		queueNumView.setText(intent.getStringExtra("strQueueNum"));
		waitNumView.setText(intent.getStringExtra("waitNum"));
		
		orgNum = intent.getStringExtra("orgNum");
		serviceId = intent.getStringExtra("serviceId");
		printTime = intent.getStringExtra("PRINTTIME");
		
		// PRINTTIME arrives in raw form and DateUtils.toDateTimeSlash formats it as a
		// slash-separated date and time for display.
		printTimeView.setText(DateUtils.toDateTimeSlash(printTime));

		
		
	}
}
