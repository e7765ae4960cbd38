/*
 * Two-choice menu that reuses the bsb_mobile_childgroup layout and takes its title from the
 * "titleName" extra. The list is filled by OnLineRequestAdapter. Position 0 opens the
 * ChildOnlineRequest card list. Position 1 opens MBAccountActivity with ApiUrls.pp040062Url as
 * "action_url". Both launches turn off the transition animation.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class OnLineRequestActivity extends YTActivity implements AdapterView.OnItemClickListener{
	OnLineRequestActivity onlineActivity;
	Intent intent;
	private String titleName;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	/**
	 * onItemClick acts only on positions 0 and 1; a tap at any other position starts nothing.
	 */
	String[] items = new String[]{"信用卡预约办卡","申请进度查询"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_mobile_childgroup);
		onlineActivity = this;
		MobileBankApplication.getInstance().activities.add(onlineActivity);
		//标题
		intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		LinearLayout title_bar_layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView mTitleBarView = new TitleBarView(this);
		title_bar_layout.addView(mTitleBarView.createView());
		mTitleBarView.setTitle(titleName);
		mTitleBarView.setLeftBack("");
		mTitleBarView.setLeftClickListener(backClickListener);
		
		//底部按钮栏
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		
		ListView listView = (ListView) findViewById(R.id.listview_second_group);
		OnLineRequestAdapter listAdapter = new OnLineRequestAdapter(this, (byte) 0);
		listView.setAdapter(listAdapter);
		
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// A new local intent on each tap, separate from the intent field, so extras from the
		// intent that launched this screen are not passed on.
		Intent intent = new Intent();
		switch(position){
		case 0:
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.mobilebank.ChildOnlineRequest");
			onlineActivity.startActivity(intent);
			//取消切换动画
			onlineActivity.overridePendingTransition(0, 0);
			break;
		case 1:
			// MBAccountActivity receives the target address in the "action_url" extra, the same
			// key CardDetailActivity uses.
			intent.putExtra("action_url", ApiUrls.pp040062Url);
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
			onlineActivity.startActivity(intent);
			onlineActivity.overridePendingTransition(0, 0);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// When debugEnabled is set, finish is called on the inherited activity field on every
		// resume.
		if(AppConfig.debugEnabled) {
			activity.finish();
		}
	}

}
