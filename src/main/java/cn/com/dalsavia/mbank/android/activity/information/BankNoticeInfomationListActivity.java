/*
 * Shows a paged list of bank notices fetched from the url passed in the intent, with
 * pull-to-refresh and load-more. pageNo, pageSize and loadStatus are shared with NoticeLoadTask.
 * The task reads the first two to build its request, then advances pageNo and sets loadStatus to
 * "0" once no more pages remain. NoticeHandler empties the list when a first page comes back
 * empty. Tapping a notice opens the detail screen by class name.
 */
package cn.com.dalsavia.mbank.android.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter.notice.NoticeListAdapter;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.xlistview.XListView;
import cn.com.dalsavia.mbank.utils.xlistview.XListViewListener;
import cn.com.brinevik.mbank.bean.NoticeResultBean;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行公告 活动入口 
 * 
 */
public class BankNoticeInfomationListActivity extends YTActivity implements
		AdapterView.OnItemClickListener,XListViewListener {

	String url;
	BankNoticeInfomationListActivity activity6;
	XListView listView;
	NoticeListAdapter adapter;
	List notices = new ArrayList();

	/**
	 * The next page to request, starting at 1; the load task increments it after each non-empty
	 * page.
	 */
	int pageNo = 1;

	int pageSize = 10;

	/**
	 * "1" lets another page load. "0", set by the load task after an error, an empty page or a
	 * short page, stops load-more until a refresh.
	 */
	String loadStatus = "1";

	private LinearLayout titleLayout;
	private LinearLayout bottomLayout;
	private TitleBarView titleBar;
	private BottomBarView2 bottomBar;
 	private Intent intent;
 
	private String headTitle = "";
	private String headTitleDetail = "";

	Handler handler = new NoticeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.financial_service_list);
		activity6 = this;
		// 获取传递过来的数据
		intent = getIntent();
		url = intent.getStringExtra("url");
		headTitle = intent.getStringExtra("headTitle");
		headTitleDetail = intent.getStringExtra("headTitleDetail");

		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity6);
		titleBar = new TitleBarView(activity6);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle(headTitle);
		titleBar.setLeftBack("");
		titleBar.setLeftClickListener(backClickListener);
		bottomLayout.addView(bottomBar.createView());

		adapter = new NoticeListAdapter(context, notices);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setAdapter(adapter);
		listView.enablePullRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		showLoading(getResourceString(R.string.loading_data));
		// The first page is requested as soon as the list is ready, and a loading indicator shows
		// until the task finishes.
		new NoticeLoadTask(this).execute(new String[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		final NoticeResultBean bean = (NoticeResultBean) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("headTitle", headTitleDetail);
		intent.putExtra("title", bean.getTitle());
		// The detail request uses the list url with "Detail" appended, plus the notice's message
		// id.
		intent.putExtra("url", url + "Detail"); 
		intent.putExtra("messageId", bean.getMessageId()); 
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.notice.BankNoticeDetailView");
		intent.putExtra("isPromotion", false);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

 
	@Override
	public void onResume() {
		super.onResume();
		// The page closes itself whenever it resumes while AppConfig.debugEnabled is set.
		if (AppConfig.debugEnabled) {
			activity6.finish();
		}
	}

 
	@Override
	public void onRefresh() {
		pageNo = 1;

		// A refresh restarts at page 1 and turns load-more back on if an earlier load had turned
		// it off.
		if ("0".equals(loadStatus)) {
			listView.enableLoadMore();
		}

		loadStatus = "1";
		showLoading("正在获取数据");
		new NoticeLoadTask(this).execute(new String[0]);
	}

	@Override
	public void onLoadMore() {
		if (!"0".equals(loadStatus)) {
			showLoading("正在获取数据");
			new NoticeLoadTask(this).execute(new String[0]);
		}
	}

}
