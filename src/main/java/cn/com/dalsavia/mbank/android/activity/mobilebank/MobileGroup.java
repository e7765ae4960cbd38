/*
 * Second-level menu screen. onCreate reads a MenuItemBean from the "bean" extra, shows its name as
 * the title and lists its children through SecondGroupAdapter. Item clicks go to
 * MobileGroupItemClickListener, and the title bar's back button goes to BackButtonClickListener.
 * onDestroy posts ReleaseRunnable on the UI thread.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;

/**
 * <p>Description: 二级页面</p>
 **/

public class MobileGroup extends YTActivity {
	
	private String tag = "MobileGroup";
	ListView listView;
	Intent intent;
	List items;
	MenuItemBean bean;
	SecondGroupAdapter adapter;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	String title;
	MobileGroup groupActivity;
	/**
	 * Created at field initialisation, before onCreate, with this instance as its argument.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MobileGroupItemClickListener(this);
	private MenuItemBean groupBean;
	
	public MobileGroup() {
	}

	/**
	 * onCreate overwrites all three fields: groupActivity becomes this, groupBean comes from the
	 * intent and title from that bean's name.
	 */
	public MobileGroup(MobileGroup groupActivity, MenuItemBean groupBean, String title) {
		this.groupBean = groupBean;
		this.groupActivity = groupActivity;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_mobile_childgroup);
		groupActivity = this;
		MobileBankApplication.getInstance().activities.add(groupActivity);
		// 标题
		intent = getIntent();
		// A missing "bean" extra gives null, and the getName call on the next line then throws.
		groupBean = (MenuItemBean) intent.getSerializableExtra("bean");
		title = groupBean.getName();
		LinearLayout title_bar_layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView mTitleBarView = new TitleBarView(this);
		title_bar_layout.addView(mTitleBarView.createView());
		mTitleBarView.setTitle(title);
		mTitleBarView.setLeftBack("");
		mTitleBarView.setLeftClickListener(new BackButtonClickListener(this));

		// 底部按钮栏
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		listView = (ListView) findViewById(R.id.listview_second_group);
		// The bean's children list goes straight to the adapter; the list's positions are the
		// indexes in that list.
		items = groupBean.getChildren();
		adapter = new SecondGroupAdapter(groupActivity, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Posted on every destroy, with no null check on adapter.
		runOnUiThread(new  ReleaseRunnable(this));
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
