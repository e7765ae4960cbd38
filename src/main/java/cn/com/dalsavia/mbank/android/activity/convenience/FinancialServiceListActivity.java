/*
 * Lists the notices of one service for one store, ten per page, with pull-to-refresh and load-more
 * on an XListView. onCreate reads the ServiceName extra for the title, binds ServiceNoticeAdapter
 * to serviceList and starts ServiceListLoadTask. Refresh resets pageIndex to 1 and opens paging
 * again. When refreshState is "0", onLoadMore does nothing and onLoad hides the footer. Tapping a
 * row opens FinancialServiceInfoDetailActivity with the same ServiceName and the tapped
 * BankCardBean.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter.collect.ServiceNoticeAdapter;
import cn.com.dalsavia.mbank.android.bean.BankCardBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.xlistview.XListView;
import cn.com.dalsavia.mbank.utils.xlistview.XListViewListener;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinancialServiceListActivity extends YTActivity implements
		AdapterView.OnItemClickListener, XListViewListener{
	private LinearLayout titleLayout;
	private LinearLayout bottomLayout;
	private TitleBarView titleBar;
	private BottomBarView2 bottomBar;
	
	Intent launchIntent;
	private FinancialServiceListActivity listActivity;
	XListView listView;
	ServiceNoticeAdapter adapter;
	List serviceList = new ArrayList();
	int pageIndex = 1;
	int pageSize = 10;
	/**
	 * While this is "0", load-more stays off. onRefresh is the only method here that sets it back
	 * to "1".
	 */
	String refreshState = "1";
	private String serviceName = "";

	/**
	 * 获取网络数据或者更新数据的Handler
	 */
	Handler listHandler = new ServiceListHandler(this);

	/**
	 * 结束刷新与加载，更新刷新时间
	 */
	void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if("0".equals(refreshState)) {
			listView.disablePullLoad();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Load-more is switched back on only if an earlier load had turned it off.
		if("0".equals(refreshState)) listView.enablePullLoad();
		refreshState = "1";
		showLoading("正在获取数据");
        new ServiceListLoadTask(this).execute();

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// After the last page, no request is made.
		if(!"0".equals(refreshState)) {
			showLoading("正在获取数据");
	        new ServiceListLoadTask(this).execute();
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.financial_service_list);
		listActivity = this;
		MobileBankApplication.getInstance().activities.add(listActivity);
		
		launchIntent = getIntent();
		serviceName = launchIntent.getStringExtra("ServiceName");
		
		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
		bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);
		
		bottomBar = new BottomBarView2(listActivity);

		titleBar = new TitleBarView(listActivity);
		titleLayout.addView(titleBar.createView());
		
		titleBar.setTitle(serviceName);
        titleBar.setLeftBack("");
        titleBar.setLeftClickListener(backClickListener);
        bottomLayout.addView(bottomBar.createView());

		adapter = new ServiceNoticeAdapter(context, serviceList);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setAdapter(adapter);
		// Unlike the favourites list, pull-to-refresh stays on here, and load-more is not switched
		// off.
		listView.enablePullRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		
		showLoading(getResourceString(R.string.loading_data));
		
		new ServiceListLoadTask(this).execute();
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
		// getItemAtPosition accounts for header rows, so the position can be used as given.
		BankCardBean selectService = (BankCardBean)parent.getItemAtPosition(position);
		Intent toServiceInfoIntent = new Intent();
		toServiceInfoIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.FinancialServiceInfoDetailActivity));
		toServiceInfoIntent.putExtra("ServiceName", serviceName);
		toServiceInfoIntent.putExtra("bean", selectService);
		startActivity(toServiceInfoIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// While AppConfig.debugEnabled is set, the screen finishes on every resume.
		if(AppConfig.debugEnabled) {
			listActivity.finish();
        }
	}
}
