/*
 * Lets the user pick a merchant category on the left and a subcategory on the right. onCreate
 * reads the starting category id from the intent, builds the title and bottom bars, and starts
 * MerchantMoreLoadThread. initTypeList must run before any tap is handled, because it creates both
 * list views and adapters. loadSubTypes rebuilds the right list from AppData.pendingList for
 * currentTypeId. Tapping the first category row either opens the merchant list screen or returns
 * result code 3 to the caller, then closes.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter.SubtypeAdapter;
import cn.com.dalsavia.mbank.android.adapter.TypeListAdapter;
import cn.com.dalsavia.mbank.android.bean.EshopSubTypeBean;
import cn.com.dalsavia.mbank.android.bean.GroupBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EshopMerchanMoreActivity extends YTActivity implements
     OnItemClickListener {
	private LinearLayout titleLayout, bottomLayout;
  private TitleBarView titleBar;

  private BottomBarView2 bottomBar;
  
	private ListView typeListView, subTypeListView;
	private TypeListAdapter typeAdapter;
	private SubtypeAdapter subTypeAdapter;
	
	/**
	 * Position n here matches position n in typeIcons and typeTitles; position 0 is the
	 * all-categories row.
	 */
	List typeNames = new ArrayList();
	private List typeIcons = new ArrayList();
	private List subTypeList;
	
	/**
	 * Row index in typeNames and index into typeTitles, both as a string; AppData.pendingList is
	 * read at this value minus one. For example, "3" selects 购物, heads the right list with 全部购物
	 * and reads pendingList.get(2).
	 */
	String currentTypeId="1";	
	private String extraText = "";
	
	/**
	 * Header text for the subtype list, indexed by currentTypeId, so entry n heads the subtypes of
	 * typeNames entry n.
	 */
	private String[] typeTitles = {"","全部美食","全部休闲娱乐","全部购物","全部丽人","全部结婚","全部健身","全部酒店","全部生活服务"};
	/**
	 * subTypeNames and subTypeIds are parallel lists: position 0 holds the header text with an
	 * empty id, and each later position holds one subtype.
	 */
	List subTypeNames = new ArrayList();
	List subTypeIds = new ArrayList();
	
	/**
	 * Only the value "maincome" makes the all-categories tap open the list screen instead of
	 * returning a result.
	 */
	String fromMainFlag="";

	// 商户列表页面的类名
	static String getListActivityName(EshopMerchanMoreActivity activity) {
		return activity.getResourceString(R.string.EshopMerchantListActivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eshop_merchant_more);
		MobileBankApplication.getInstance().activities.add(activity);
		// A missing or empty currentId extra falls back to "1", the first real category.
		currentTypeId = StringUtils2.isEmpty(getIntent().getStringExtra("currentId"))?"1":getIntent()
				.getStringExtra("currentId");
		fromMainFlag = getIntent().getStringExtra("isMainCome");
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		
		bottomBar = new BottomBarView2(activity);
	  titleBar = new TitleBarView(activity);

		titleLayout.addView(titleBar.createView());
		titleBar.setTitle(getResourceString(R.string.eshopmore_title_text));
		titleBar.setLeftBack("");
	  titleBar.setLeftClickListener(backClickListener);
	  titleBar.setRightText("");
    titleBar.setRightClickListener(null);
	  bottomLayout.addView(bottomBar.createView());
	  new MerchantMoreLoadThread(this).start();
	}

	/**
	 * Appends to typeNames and typeIcons without clearing them, so a second call would show all
	 * nine rows twice.
	 */
	public final void initTypeList() {
		
		typeNames.add("全部");
		typeNames.add("美食");
		typeNames.add("休闲娱乐");
		typeNames.add("购物");
		typeNames.add("丽人");
		typeNames.add("结婚");
		typeNames.add("运动健身");
		typeNames.add("酒店");
		typeNames.add("生活服务");
		
		typeIcons.add(R.drawable.merchant_more_src_all);
		typeIcons.add(R.drawable.merchant_more_src_food);
		typeIcons.add(R.drawable.merchant_more_src_yule);
		typeIcons.add(R.drawable.merchant_more_src_shopping);
		typeIcons.add(R.drawable.merchant_more_src_beauty);
		typeIcons.add(R.drawable.merchant_more_src_marry);
		typeIcons.add(R.drawable.merchant_more_src_sport);
		typeIcons.add(R.drawable.merchant_more_src_hotel);
		typeIcons.add(R.drawable.merchant_more_src_lifeservice);
		
		typeListView = (ListView) findViewById(R.id.eshop_more_type_listView);
		subTypeListView = (ListView) findViewById(R.id.eshop_more_type_subListView);
		
		typeAdapter = new TypeListAdapter(this,typeNames,typeIcons);
		// Row n of the type list is category n, so the id string doubles as the highlighted
		// position.
		typeAdapter.setSelectedPosition(Integer.parseInt(currentTypeId));
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(this);
		
		loadSubTypes();
	}
	
	private void loadSubTypes(){
		// pendingList has no entry for the all row, so category n reads index n-1; for example,
		// "2" (美食) reads pendingList.get(1).
		subTypeList = ((GroupBean)(AppData.pendingList.get(Integer.parseInt(currentTypeId)-1))).getItems();
		subTypeNames.clear();
		subTypeIds.clear();
		
		// The header goes first with an empty id, so right-list row k+1 corresponds to subTypeList
		// element k.
		subTypeNames.add(typeTitles[Integer.parseInt(currentTypeId)]);
		subTypeIds.add("");
		
		for(Iterator i = subTypeList.iterator();i.hasNext();){
			EshopSubTypeBean subType = (EshopSubTypeBean)(i.next());
			subTypeNames.add(subType.getTypeMinName());
			subTypeIds.add(subType.getTypeMinId());
			
		}
		subTypeAdapter = new SubtypeAdapter(context,subTypeNames);	
		
		subTypeListView.setAdapter(subTypeAdapter);
		subTypeListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Subtype row taps go to MerchantMoreItemClickListener, built with this activity; the field is
	 * set when the object is constructed, before onCreate.
	 */
	private OnItemClickListener itemClickListener = new MerchantMoreItemClickListener(this);

	@Override
	public void onItemClick(AdapterView parent, View v, int rowIndex, long id) {
		// Ignores positions past the last category row.
		if(rowIndex> typeListView.getCount()-1)return;
		if(rowIndex==0){
			currentTypeId = "1";
			
			Intent intent = new Intent();
			// Empty ids with the name 全部 mean no filter. fromActivity "moreActivity" is the value
			// EshopMerchantListActivity checks before reading these extras.
			intent.putExtra("currentTypeId", "");
			intent.putExtra("currentTypeName", "全部");
			intent.putExtra("subCurrentTypeId", "");
			intent.putExtra("subCurrentTypeName", "全部");
			intent.putExtra("fromActivity", "moreActivity");							

			if ("maincome".equals(fromMainFlag)) {
				intent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
				startActivity(intent);				
			} else {
				// The list screen's onActivityResult acts on request code 2 together with this
				// result code 3.
				setResult(3, intent);
			}		
			
			// Execution continues after finish, so the highlight update and loadSubTypes below
			// still run with currentTypeId "1".
			finish();
			overridePendingTransition(0, 0);			
		}else if(rowIndex>0){
			// For example, tapping row 4 (丽人) sets "4", and loadSubTypes then reads
			// pendingList.get(3).
			currentTypeId = rowIndex+"";
		}
		typeAdapter.setSelectedPosition(rowIndex);
		// Forces the rows to redraw so the new highlight shows.
		typeAdapter.notifyDataSetInvalidated();
		loadSubTypes();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Closes the screen on every resume while AppConfig.debugEnabled is true.
		if(AppConfig.debugEnabled)activity.finish();
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		
	}

		
}
