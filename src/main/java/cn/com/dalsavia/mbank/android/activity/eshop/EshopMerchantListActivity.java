/*
 * Lists discounted merchants nearby, by city, from a query, or from saved favourites. Which one
 * depends on AppConfig.sortOrderNear at creation. onCreate reads favourites and the current city
 * from preferences, sets up the bars and the XListView, and applies filter extras from the intent.
 * It then sends msgLoad to MerchantListHandler. Refresh and load-more start MerchantListLoadTask
 * with AppConfig.sortOrderNear2, which holds the active mode, and stopListLoading ends the list's
 * spinners afterwards. In favourites delete mode a row tap removes that id from the stored JSON
 * text; otherwise the tap opens the detail screen.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter.EshopMerchantAdapter;
import cn.com.dalsavia.mbank.android.bean.DetailBean;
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

/**
 * 附近打折商户信息和已收藏打折商户界面
 */
public class EshopMerchantListActivity extends YTActivity implements
    OnClickListener, OnItemClickListener, XListViewListener {
	 
	  private Intent launchIntent;
	  private String typeName;//选择分类 名称
	  private String subTypeName;//子分类名称
	  private TextView typeView;//分类名称
	  /**
	   * Shows the city name after a city is picked on request code 110.
	   */
	  TextView nearView;//附近/城市选择
	  private TextView refreshView;//刷新
	  
	  TextView errorView;//没有数据
	
	  private DetailBean selectedMerchant;//选择的商户
	  
	  XListView listView;//显示
	  
	  EshopMerchantAdapter merchantAdapter;
	
	  private boolean isCollectMode;//是否是收藏模式
	
	  private SharedPreferences collectPrefs;// 收藏的商户
	  private Editor collectEditor;
	  SharedPreferences cityPrefs;// 当前选择的城市
	  private Editor cityEditor;
	  SharedPreferences locationPrefs;
	  
	  /**
	   * Favourites JSON text, read again from preferences before each deletion.
	   */
	  String savedCollect = "";
	  private String fromActivity;
	  
	    private LinearLayout titleLayout, bottomLayout, conditionLayout;
	    TitleBarView titleBar;
	    private BottomBarView2 bottomBar;

      /**
       * An empty string in either id means no filter at that level.
       */
      String currentTypeId = "";
      String currentSubTypeId = "";
	    
	    /**
	     * The adapter is built on this same list object.
	     */
	    List merchants = new ArrayList();
    
        /**
         * "1" means more pages may follow and "0" means none: onLoadMore returns at "0", and
         * onRefresh sets it back to "1".
         */
        String refreshFlag = "1"; // 刷新标识
	    /**
	     * onRefresh resets the page index to 1; each page holds pageSize rows.
	     */
	    int pageIndex = 1;
	    int pageSize = 8;

		String condition = "";//条件
	    private String title = "特惠商户";
	  
	    private String cityName = "";//城市名称
	    private String cityId = "";//城市编号

	  // 结束列表的刷新和加载并更新刷新时间
	  static void stopListLoading(EshopMerchantListActivity activity) {
	    // Runs after a load: it ends both spinners, stamps the header with the current time in
	    // yyyy-MM-dd HH:mm:ss, and turns off load-more when refreshFlag is "0" until onRefresh
	    // turns it back on.
	    activity.listView.stopRefresh();
	    activity.listView.stopLoadMore();
	    XListView view = activity.listView;
	    Date date = new Date();
	    view.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
	    if ("0".equals(activity.refreshFlag)) {
	      activity.listView.disableLoadMore();
	    }
	  }
	    
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.eshop_merchant_list);
	    MobileBankApplication.getInstance().activities.add(activity);
	    collectPrefs = this.getSharedPreferences("sp_collect", Context.MODE_PRIVATE);
	    collectEditor = collectPrefs.edit();
	    savedCollect = collectPrefs.getString("collect", "[wujia]");
	
	    cityPrefs = this.getSharedPreferences("sp_currentCity", Context.MODE_PRIVATE);
	    cityEditor = cityPrefs.edit();
	    
	    // With no saved choice, the city falls back to AppConfig.packetHeader as the name and "1"
	    // as the id.
	    cityName = cityPrefs.getString("current_chooseCityName", AppConfig.packetHeader);
	    cityId = cityPrefs.getString("current_chooseCityId", "1");
	    
	    locationPrefs = this.getSharedPreferences("sp_location", Context.MODE_PRIVATE);
	
	    launchIntent = getIntent();

	    fromActivity = launchIntent.getStringExtra("fromActivity");
	
	    titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
	    bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
	    
	    bottomBar = new BottomBarView2(activity);
	    titleBar = new TitleBarView(activity);
	    
	    titleLayout.addView(titleBar.createView());
	    titleBar.setTitle(title);
	    titleBar.setLeftBack("");
	    titleBar.setLeftClickListener(backClickListener);
	    bottomLayout.addView(bottomBar.createView());
	
	    conditionLayout = (LinearLayout) findViewById(R.id.eshop_layout_condition);
	    typeView = (TextView) findViewById(R.id.eshop_condition_type_text);
			nearView = (TextView) findViewById(R.id.eshop_condition_near_text);
	    refreshView = (TextView) findViewById(R.id.eshop_condition_refresh_text);    
	    
	    errorView = (TextView) findViewById(R.id.error);
	    listView = (XListView) findViewById(R.id.xListView);
	    merchantAdapter = new EshopMerchantAdapter(context, this, merchants);
	    listView.setAdapter(merchantAdapter);
	    listView.initPull();
	    listView.setXListViewListener(this);
	    listView.setOnItemClickListener(this);
	    nearView.setOnClickListener(this);
	    typeView.setOnClickListener(this);
	    refreshView.setOnClickListener(this);
	
	    // 传入跳转参数判断标题类型和加载数据的方式
	    if ("moreActivity".equals(fromActivity)) {
	    	// Launches from the category screen carry currentTypeId, subCurrentTypeId and both
	    	// names.
	    	applyIntentFilter(launchIntent);
	    }else{
	      typeName = launchIntent.getStringExtra("typeName");
	      currentTypeId = launchIntent.getStringExtra("currentType");
	      condition = launchIntent.getStringExtra("condition");
	      title = launchIntent.getStringExtra("title");
	      // The title is replaced only when the extra is present; otherwise it stays 特惠商户.
	      if (title != null) titleBar.setTitle(title);
	      
	      isCollectMode = getIntent().getBooleanExtra("isCollect", false);
	      typeView.setText(typeName);
	    }
	    
	    // 根据来源设置标题栏右侧按钮和加载方式
	    if ("type".equals(AppConfig.sortOrderNear)) {
	      // Type mode loads nearby merchants and shows a map button.
	      AppConfig.sortOrderNear2 = "near";
	      titleBar.setRightButton(R.drawable.eshop_mapflag, "");
	      titleBar.setRightClickListener(mapClickListener);
	      handler.sendEmptyMessage(msgLoad);
	    } else if ("query".equals(AppConfig.sortOrderNear)) {
	      // Query mode hides the condition bar and leaves the right side empty.
	      conditionLayout.setVisibility(View.GONE);
	      AppConfig.sortOrderNear2 = "query";
	      titleBar.setRightText("");
	      handler.sendEmptyMessage(msgLoad);
	    } else if ("collect".equals(AppConfig.sortOrderNear)) {
	      AppConfig.sortOrderNear2 = "collect";
	      conditionLayout.setVisibility(View.GONE);
	      titleBar.setRightText("编  辑");
	      titleBar.setRightClickListener(editClickListener);
	      // Favourites load in a single pass: paging and pull-to-refresh are both switched off.
	      listView.disableLoadMore();
	      listView.disableRefresh();
	      handler.sendEmptyMessage(msgLoad);
	    }
	  }
	  
	    private OnClickListener editClickListener = new MerchantListRefreshClickListener(this);
	    private View.OnClickListener mapClickListener = new MerchantMapClickListener(this);
	
		/**
		 * Index 0 is nearby and 1 is city; selectedNearIndex is the item checked when the dialog
		 * opens.
		 */
		String [] nearOptions = {"我的附近","城市"};
		int selectedNearIndex = 0;//附近的下拉选项	  
	  
		/**
		 * Message codes handled by MerchantListHandler.
		 */
		final int msgLoad = 0;
		final int msgLoadMore = 1;
		final int msgShowTypes = 2;
		final int msgRefresh = 3;
		final int requestCodeDetail = 505;

		final int delayMillis = 200;
	  
		Handler handler = new MerchantListHandler(this);

		private void applyIntentFilter(Intent data) {
			currentTypeId = data.getStringExtra("currentTypeId");
	      		        
			currentSubTypeId = data.getStringExtra("subCurrentTypeId");
			
      		// Missing extras become empty strings, meaning no filter.
      		currentTypeId = (currentTypeId==null)?"":currentTypeId; 
      		currentSubTypeId = (currentSubTypeId==null)?"":currentSubTypeId;  
		      
      		typeName = data.getStringExtra("currentTypeName"); 
      		subTypeName = data.getStringExtra("subCurrentTypeName");  
	      
		    // subTypeName must not be null. When it contains 全部 the parent name is shown, so the
		    // all row from the category screen shows 全部.
		    if(subTypeName.contains("全部")) typeView.setText(typeName);
		    else typeView.setText(subTypeName);
		}
		  
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			// Code 110 with result 2 comes back from a city picker and switches the mode to city;
			// code 2 with result 3 brings a new category filter.
			if (requestCode == 110 && resultCode == 2) {
				nearView.setText(data.getStringExtra("cityName"));
				AppConfig.sortOrderNear2 = "city";
				handler.sendEmptyMessage(msgLoad);
			} else if (requestCode == 2 && resultCode == 3) {
				applyIntentFilter(data);

				handler.sendEmptyMessage(msgLoad);
			}
		}

	  @Override
	  public final void onRefresh() {
	    pageIndex = 1;
	    if("0".equals(refreshFlag)) {
	      // Load-more is turned back on here if an earlier load turned it off.
	      listView.enableLoadMore();
	    }
	    refreshFlag = "1";
	    showLoading("正在获取数据");
	    new MerchantListLoadTask(this, AppConfig.sortOrderNear2).execute();
	  }
	
	  @Override
	  public final void onLoadMore() {
		// Does nothing once the last page has been reached.
		if("0".equals(refreshFlag)) return;
	    showLoading("正在获取数据");
	    new MerchantListLoadTask(this, AppConfig.sortOrderNear2).execute();
	  }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eshop_condition_near_text:
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// MerchantListChoiceListener receives the checked item and
			// MerchantListModeClickListener acts on confirm.
			builder.setSingleChoiceItems(nearOptions, selectedNearIndex, new MerchantListChoiceListener(this));	
			builder.setPositiveButton("确定", new MerchantListModeClickListener(this));	
			builder.setNegativeButton("取消", new DismissDialogClickListener(this));
			builder.show();						
			break;
		case R.id.eshop_condition_type_text:
			handler.sendEmptyMessage(msgShowTypes);
			break;
		case R.id.eshop_condition_refresh_text:
			onRefresh();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
	  super.onDestroy();
	
	  // 退出时关闭收藏删除模式
	  EshopMerchantAdapter.collectMode = false;
	  // The adapter's collectMode is static and shared, so it is reset above before the list is
	  // redrawn.
	  runOnUiThread(new MerchantListRefreshRunnable(this));
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int rowIndex, long id) {
	  // getItemAtPosition accounts for header rows, while the adapter index below subtracts them.
	  selectedMerchant = (DetailBean) parent.getItemAtPosition(rowIndex);
	
	  if (EshopMerchantAdapter.collectMode) {// 收藏模式，删除该条目
	    try {
	      // Reading again keeps deletions made earlier in this session.
	      savedCollect = collectPrefs.getString("collect", "[wujia]");
	
	      JSONArray array = null;
	
	      array = new JSONArray(savedCollect);
	
	      // Same textual removal of the comma-prefixed quoted id as on the detail screen, followed
	      // by a fresh parse.
	      array = new JSONArray(array.toString().replace(
	          ",\"" + selectedMerchant.getTitle() + "\"", ""));
	
	      collectEditor.putString("collect", array.toString());
	      // The row is removed only when the commit succeeds; removing the last row shows a dialog
	      // that leaves the page.
	      if (collectEditor.commit()) {
	        merchantAdapter.removeItem(rowIndex - listView.getHeaderViewsCount());
	        merchantAdapter.notifyDataSetChanged();
	        if (merchantAdapter.getCount() == 0) {
	          showFinishDialog("您删除了所有收藏，退出收藏页面");
	        }
	      }
	
	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
	  } else {// 不是收藏模式，正常浏览模式，到详细介绍界面
	
	    // One Intent is reused for every tap; its "bean" extra is overwritten each time.
	    final Intent finalIntent = detailIntent;
	    finalIntent.putExtra("bean", selectedMerchant);
	    finalIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchanrDetailActivity));
	    startActivity(finalIntent);
	  }
	}
	
	private Intent detailIntent = new Intent();
	
		@Override
	public void onResume() {
		super.onResume();
		// Closes the screen on every resume while AppConfig.debugEnabled is true.
		if (AppConfig.debugEnabled) {
			activity.finish();
		}
	}

}
