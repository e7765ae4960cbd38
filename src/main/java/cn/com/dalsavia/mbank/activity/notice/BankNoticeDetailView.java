/*
 * Shows one bank notice in full. onCreate builds the title and bottom bars, looks up the text
 * views and starts a DetailLoadTask with the url and messageId intent extras. The task fetches in
 * the background, writes notice, bankName and inscribleDate into this activity and then fills the
 * views, so those fields only hold loaded data after it finishes. The loading indicator shown in
 * onCreate is dismissed by the task, whether the load succeeds or fails.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.bean.NoticeResultBean;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class BankNoticeDetailView extends YTActivity {
	/**
	 * Set by DetailLoadTask from the first parsed record and null until then.
	 */
	NoticeResultBean notice;
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	String className = getClass().getName();
	private String headTitle = "";

	TextView titleView;
	TextView dateView;
	TextView contentView;
	TextView bankNameView;
	TextView inscribleDateView;
	ScrollView scrollView;
	LinearLayout detailLayout;
	/**
	 * Filled by DetailLoadTask only when the server reply has three parts; otherwise both stay
	 * empty strings.
	 */
	String bankName = "";
	String inscribleDate = "";
	/**
	 * Stays false unless something outside this class changes it; when true, DetailLoadTask shows
	 * the start and end dates in place of the publish date.
	 */
	boolean isPromotion = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_mbank_notice_detail_view);
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);
		showDefaultLoading();

		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		headTitle = getIntent().getStringExtra("headTitle");
		titleBar.setTitle(headTitle);
		titleBar.setRightText(null);
		titleBar.setLeftBack("");
		titleBar.setLeftClickListener(backClickListener);

		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		scrollView = (ScrollView) findViewById(R.id.detailScrollView);
		titleView = (TextView) findViewById(R.id.notice_detail_title);
		dateView = (TextView) findViewById(R.id.notice_detail_date);
		contentView = (TextView) findViewById(R.id.notice_detail_content);
		bankNameView = (TextView) findViewById(R.id.detailInscribleBankName);
		inscribleDateView = (TextView) findViewById(R.id.detailInscribleDate);
		detailLayout = (LinearLayout) findViewById(R.id.titleLL);
		// The views must be looked up before the task starts, because its onPostExecute writes
		// into them; the empty String array is passed because the task ignores its parameters.
		new DetailLoadTask(this, getIntent().getStringExtra("url"), getIntent().getStringExtra("messageId")).execute(new String[0]);

	}

	@Override
	public void onResume() {
		super.onResume();
		// When the debug flag is set, the screen closes each time it resumes.
		if (AppConfig.debugEnabled) {
			activity.finish();
		}
	}

}
