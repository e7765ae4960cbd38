/*
 * Shows the user's saved convenience stores, which are kept as a JSON array of store codes under
 * "collect" in the "sp_finacial_collect" preferences. onCreate reads that array and does one of
 * two things: it reports that nothing is saved, or it shows a loading dialog and starts
 * CollectListLoadTask. Message 1 to CollectListHandler switches delete mode. In delete mode a
 * tapped row is removed from the stored array and from the list; otherwise the tap opens the store
 * detail screen. The static delete flag is reset in onDestroy.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter.collect.CollectListAdapter;
import cn.com.dalsavia.mbank.android.bean.ProductBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.xlistview.XListView;
import cn.com.dalsavia.mbank.utils.xlistview.XListViewListener;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FinacialServiceCollectListActivity extends YTActivity implements
		AdapterView.OnItemClickListener, XListViewListener{
	private FinacialServiceCollectListActivity collectActivity;
	private LinearLayout titleLayout;
	private LinearLayout bottomLayout;
	TitleBarView titleBar;
	private BottomBarView2 bottomBar;
	XListView listView;
	CollectListAdapter adapter;
	List collectList = new ArrayList();
	/**
	 * pageIndex goes back to 1 on refresh, and CollectListHandler clears the list only when the
	 * empty result is for page 1. When refreshState is "0", no more pages remain, and onLoad and
	 * onLoadMore both stop paging.
	 */
	int pageIndex = 1;
	int pageSize = 8;
	String refreshState = "1";
	private String pendingKeyword = "";

	String collectJson = "";
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * 处理空数据与编辑状态切换的Handler
	 */
	Handler collectHandler = new CollectListHandler(this);

	/**
	 * 右侧按钮的点击事件
 	 */
	public View.OnClickListener clickListener = new CollectListRetryClickListener(this);

	/**
	 * 结束刷新与加载，更新刷新时间
	 */
	void onLoad() {
		// Closes both the refresh header and the load-more footer. Once refreshState is "0", the
		// footer is switched off so the user cannot page past the end.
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
		// Load-more is switched back on only if an earlier load had turned it off. refreshState is
		// then set to "1" so that onLoadMore will send requests again.
		if("0".equals(refreshState)) listView.enablePullLoad();
		refreshState = "1";
		showLoading("正在获取数据");
        new CollectListLoadTask(this).execute();

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// After the last page has been reached, repeated scrolls to the bottom start no load.
		if(!"0".equals(refreshState)) {
			showLoading("正在获取数据");
	        new CollectListLoadTask(this).execute();
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.financial_service_collect_list);
		
		collectActivity = this;
		MobileBankApplication.getInstance().activities.add(collectActivity);

		prefs = getSharedPreferences("sp_finacial_collect", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// Falls back to a fixed placeholder when nothing is stored; onCreate only checks its
		// length.
		collectJson = prefs.getString("collect", "[wujia]");
		
		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
		bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);
		
		bottomBar = new BottomBarView2(collectActivity);
		
		titleBar = new TitleBarView(collectActivity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle(getString(R.string.financial_convenience_collect_title_text));
        titleBar.setLeftBack("");
        titleBar.setLeftClickListener(backClickListener);
        titleBar.setRightText("编  辑");
        titleBar.setRightClickListener(clickListener);
        bottomLayout.addView(bottomBar.createView());
		
		adapter = new CollectListAdapter(context, collectActivity, collectList);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setAdapter(adapter);
		listView.enablePullRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.disablePullLoad();
		// Pull-to-refresh is enabled and then disabled, so both gestures start off, and the list
		// is filled only by the load started below.
		listView.disablePullRefresh();
        
        // A stored list holding only the placeholder, "[wujia]" or ["wujia"], counts as having no
        // favourites; any longer list starts a load.
        if(collectJson.length() <= 9) {
    		showFinishDialog(getResourceString(R.string.financial_no_collect_message));
        }else{
    		showLoading(getResourceString(R.string.loading_data));
            new CollectListLoadTask(this).execute();
        }
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// deleteMode is static on the adapter. Without this reset, the next favourites screen
    	// would open in delete mode.
    	CollectListAdapter.deleteMode = false;
    }

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ProductBean bean = (ProductBean) parent.getItemAtPosition(position);
		if(CollectListAdapter.deleteMode) {
			try {
				// Reads the stored array again instead of using the copy from onCreate, so
				// deletions made earlier on this screen are kept.
				collectJson = prefs.getString("collect", "[wujia]");
				JSONArray collectArray = new JSONArray(collectJson);
				String replace = ",\""+bean.getCode()+"\"";
				// The code is removed by deleting the text ,"code" from the serialized array and
				// parsing the result again. For example, ["x","A1","B2"] with code A1 becomes
				// ["x","B2"].
				collectArray = new JSONArray(collectArray.toString().replace(replace, ""));
				prefsEditor.putString("collect", collectArray.toString());
				// The row is removed only after commit() reports that the preference write
				// succeeded, so the screen and storage stay in step.
				if(prefsEditor.commit()){
					// 更新收藏列表
					adapter.removeAt(position - listView.getHeaderViewsCount());
					adapter.notifyDataSetChanged();
					// Deleting the last row shows the finish dialog with that notice.
					if(adapter.getCount() == 0) {
			    		showFinishDialog("您删除了所有收藏，退出收藏页面");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			Intent toDetailIntent = new Intent();
			// The flag "collect" tells the detail screen to clear its favourite button.
			toDetailIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.FinancialConvenienceService));
			toDetailIntent.putExtra("bean", bean);
			toDetailIntent.putExtra("flag", "collect");
			startActivity(toDetailIntent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// While AppConfig.debugEnabled is set, the screen closes each time it comes back to the
		// foreground.
		if (AppConfig.debugEnabled) {
			collectActivity.finish();
		}
	}
}
