/*
 * Base activity that loads the banking menu from JSON asset text into static AppData fields and
 * opens the screen behind a tapped menu item. loadMenuData reads the asset once, fills each
 * AppData array and list only while it is null or empty, merges stored favourites from
 * SharedPreferences with the configured defaults, and turns each id list into MenuItemBean trees
 * through parseMenuItems, parseGroupItem and parseMenuItem. onCreate must run first, because it
 * creates the preferences, editors and handler2 that these methods and openMenuItem use. The
 * activity can also add two overlay windows, a network tip and a dated promotion image, and
 * removes them on touch or destroy.
 */
package cn.com.dalsavia.mbank.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.dalsavia.mbank.android.BaseActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.sliding.SlidingMenu;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitData extends BaseActivity{

	/**
	 * Assigned in onCreate from getSlidingMenu().
	 */
	public SlidingMenu slidingMenu;

	public ProgressDialog progressDialog; 

	/**
	 * Reassigned to a new list by every parseMenuItems call; loadMenuData sets it to null after
	 * each call, so only the AppData field keeps the result.
	 */
	public List menuItems;


	/**
	 * 有行为就会调用该方法
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// The existsRoot check ensures removeView is called only for a tip view that checkRootTip
		// actually added.
		if (existsRoot) {
			rootWindowManager.removeView(rootTipView);
			existsRoot = false;
		}
		return super.onTouchEvent(event);
	};
	/**
	 * 解析菜单Item
	 * @param child 一级的菜单id
	 * @param authList 配置所有的功能
	 * @return 解析成Menu类
	 */
	private MenuItemBean parseMenuItem(String child,JSONObject authList ){
		// Each getString throws JSONException when its key is missing; the catch then returns a
		// bean with only the fields set before that key, and never null.
		JSONObject obj;
		MenuItemBean menuItem = new MenuItemBean(); 
		try {
			obj = authList.getJSONObject(child);
			menuItem.setId(obj.getString("ID"));
			menuItem.setName(obj.getString("Name"));
			menuItem.setNeedLogin(obj.getString("NeedLogin"));
			menuItem.setImageName(obj.getString("Icon"));
			menuItem.setPath(obj.getString("URL"));
			menuItem.setSortOrder(getDrawableId(menuItem.getImageName()));

			// Detail is read only when the object has that key.
			if(obj.has("Detail")){
				menuItem.setDetail(obj.getString("Detail"));
			}
			// Membership is a test for the quoted id in the stored JSON text of favourites.
			// Favourites parsed through this path are hidden as well.
			if (favouriteIds.toString().contains("\"" + child + "\"")) {
				// The quotes keep an id from matching inside a longer id: "2200" does not match
				// stored text ["22000"], but "22000" does.
				menuItem.setHidden(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return menuItem;
	}
	/**
	 * Builds one top-level item from allMenu[group], then scans menuGroups for an entry whose ID
	 * equals group and which has a List; that entry's ids become the children. i == 1 marks the
	 * item selected, any other value leaves it unselected. A JSONException or NullPointerException
	 * is swallowed and the partly filled bean is returned.
	 */
	private MenuItemBean parseGroupItem(String group,JSONObject allMenu,JSONArray menuGroups,int i){
		JSONObject obj;
		MenuItemBean menuItem = new MenuItemBean(); //一级菜单
		try {
			obj = allMenu.getJSONObject(group);
			menuItem.setId(obj.getString("ID"));
			menuItem.setName(obj.getString("Name"));
			menuItem.setNeedLogin(obj.getString("NeedLogin"));
			menuItem.setImageName(obj.getString("Icon"));
			menuItem.setPath(obj.getString("URL"));
			menuItem.setSortOrder(getDrawableId(menuItem.getImageName()));

			if(obj.has("Detail")){
				menuItem.setDetail(obj.getString("Detail"));
			}
			if(1==i){
				menuItem.setSelected(true);
			}else{
				menuItem.setSelected(false);
			}
			// This uses the same quoted-id test on the favourites JSON text as parseMenuItem.
			if (favouriteIds.toString().contains("\"" + group + "\"")) {
				menuItem.setHidden(true);
			}
			int length = menuGroups.length();    // 获取menuGroup的长度
			for(int j =0;j<length;j++){	         // 这个for循环是取得定义在menuGroup里的menu组（即key）

				//每次都需要新建一个集合,保存下级菜单
				List list = new ArrayList(); 
				if (group.equals(menuGroups.getJSONObject(j).getString("ID"))){  //界面传递的group匹配定义在menuGroup里的menu组（即key或字段名）
					if(menuGroups.getJSONObject(j).has("List")){//先进行判断这个menu里面有没有list
						JSONArray groups = menuGroups.getJSONObject(j).getJSONArray("List");//获取list里面的功能组数组(就是一个功能数组 存的是功能id)
						int c = groups.length();
						for(int k =0;k<c;k++){  //list里面有多少个元素就遍历多少次
							list.add(parseMenuItem(groups.get(k).toString(), allMenu));
						}
						// openMenuItem checks isLoaded to send this item to the group screen
						// instead of launching a feature directly.
						menuItem.markLoaded();
						menuItem.setSubtitle(menuGroups.getJSONObject(j).getString("GroupName"));
						menuItem.setChildren(list);
						// Each parse of these two groups replaces the stored AppData reference, so
						// it points at the bean from the latest loadMenuData pass that parsed
						// them.
						if(group.equals("36000")){
							AppData.primaryCardInfo=menuItem;
						}
						else if(group.equals("18000")){
							AppData.secondaryCardInfo=menuItem;
						}
						// Stops at the first matching entry that has a List; a matching entry
						// without a List does not stop the scan.
						break;
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}catch(NullPointerException e){

		}
		return menuItem;
	}

	/**
	 * Stores ids as strings, so a numeric 22000 in the defaults is saved as "22000" and the
	 * quoted-id tests in the parse methods still match it. commit updates the preferences before
	 * returning, so loadMenuData's re-read right after this call sees the new value.
	 */
	private void saveFavourites(JSONArray ret){
		JSONArray favourite = new JSONArray();
		for (int i=0; i<ret.length(); i++) {
			try {
				favourite.put(ret.get(i).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		editor.putString("myFavourite", favourite.toString());
		editor.commit();
	}

	/**
	 * 在活动截止日期(含当天)之前显示活动图片
	 * @param endDate 活动截止日期
	 */
	void showActivityWindow(String endDate) {
		// Both sides are fixed-width yyyyMMdd strings, so string comparison follows date order,
		// and >= keeps the end day itself inclusive. showActivity is cleared after the first
		// display, so each activity instance shows the image at most once.
		if (showActivity && endDate.compareTo(dateFormat.format(new Date())) >= 0) {
			activityWindowManager = getWindowManager();
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.format = -2;
			params.flags = 8;
			params.gravity = 1;
			params.windowAnimations = R.style.activity;
			params.x = 0;
			params.y = 0;
			params.width = -1;
			params.height = -1;
			activityView = getLayoutInflater().inflate(R.layout.activity_activity, null);
			ImageView image = (ImageView) activityView.findViewById(R.id.image);
			//活动图片以Base64保存
			byte[] imageBytes = Base64.decode(appPrefs.getString("activity_img_url", ""), 0);
			image.setBackgroundDrawable(Drawable.createFromStream(new ByteArrayInputStream(imageBytes), "image"));
			activityView.findViewById(R.id.activity_delet).setOnClickListener(new RemoveViewClickListener(this));
			activityView.findViewById(R.id.activity_finish).setOnClickListener(new RemoveViewOnClickListener(this));
			activityView.findViewById(R.id.image).setOnClickListener(new ActivityLaunchClickListener(this));
			activityWindowManager.addView(activityView, params);
			showActivity = false;
		}
	}

	/**
	 * 读取asset文件内容
	 * @param fileName asset文件名
	 * @return 文件内容
	 */
	private String readAssetFile(String fileName) {
		// Lines are appended without separators, so line breaks are dropped; the JSON content is
		// unaffected. If opening fails, an empty string is returned. Callers set assetBuilder to
		// null afterwards.
		assetBuilder = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					reader.close();
					break;
				}
				assetBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return assetBuilder.toString();
	}

	/**
	 * 解析侧边栏设置
	 * @param settings 设置文件内容
	 */
	private void parseSettings(String settings) {
		// Items are appended to settingItems in file order; a JSONException ends the loop and
		// keeps the items already added.
		try {
			JSONArray settingArray = new JSONObject(settings).getJSONArray("Settings");
			for (int i = 0; i < settingArray.length(); i++) {
				JSONObject obj = settingArray.getJSONObject(i);
				MenuItemBean settingItem = new MenuItemBean();
				settingItem.setIconHighlight(obj.getString("IconHighlight"));
				settingItem.setNeedLogin(obj.getString("NeedLogin"));
				settingItem.setName(obj.getString("Name"));
				settingItem.setImageName(obj.getString("Icon"));
				settingItem.setId(obj.getString("ID"));
				settingItem.setPath(obj.getString("URL"));
				settingItem.setBackground(obj.getString("background"));
				settingItems.add(settingItem);
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当前网络不在已保存的列表中时显示root提示
	 */
	void checkRootTip() {
		// Nothing happens when the SSID is empty or contains "unknow". Otherwise the tip is shown
		// when the current SSID is not in the saved "ssid" set or the set is null. For example,
		// saved {"A","B"} with current "C" leaves known false, so the tip is added unless one is
		// already showing.
		String ssid = WifiUtils.getWifiSsid(activity);
		if (!StringUtils2.isEmpty(ssid) && !ssid.contains("unknow")) {
			Set savedSsids = StringSetPrefs.loadStringSet(activity.getSharedPreferences("ssid", MODE_PRIVATE), "key", null);
			boolean known = false;
			// The saved set is only consulted when no tip is already pending. A saved SSID counts
			// as known when it equals the current SSID.
			if (savedSsids != null && !needRootTip) {
				Iterator iterator = savedSsids.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().toString().equals(ssid)) {
						known = true;
						break;
					}
				}
			}
			// If needRootTip is already true on entry, the set is never searched, known stays
			// false, and the tip path is taken.
			if (known) {
				needRootTip = false;
			} else {
				needRootTip = true;
			}
			if (needRootTip) {
				// The flag is cleared at once, so each call decides afresh; existsRoot alone
				// prevents adding a second view.
				needRootTip = false;
				if (!existsRoot) {
					rootWindowManager = getWindowManager();
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					params.format = -2;
					params.flags = 8;
					params.gravity = 49;
					params.windowAnimations = R.style.root;
					params.x = 0;
					params.y = 0;
					params.width = -1;
					params.height = (int) getResources().getDimension(R.dimen.user_ingo_lin3_hei);
					rootTipView = (LinearLayout) getLayoutInflater().inflate(R.layout.right_root, null);
					TextView tipText = (TextView) rootTipView.findViewById(2131362617);
					if ("YES".equals("NO")) {
						tipText.setText("温馨提示:您的设备已root权限,可能存在不安全因素，请确保手机银行密码的安全使用。");
					}
					rootTipView.findViewById(R.id.safe_root_delet).setOnClickListener(new HideViewClickListener(this));
					rootWindowManager.addView(rootTipView, params);
					// Cleared again by onTouchEvent, onDestroy and resetRootLayout.
					existsRoot = true;
				}
			}
		}
	}

	/**
	 * 根据id取名称
	 * @param groups 可以选择的所有group
	 * @param authList 所有功能列表
	 */
	public final List parseMenuItems(JSONArray groups,JSONObject authList,JSONArray allGroup,int i){
		// Returns one bean per id in groups, in order. Ids are read with toString, so numeric ids
		// work too. An element that throws is skipped rather than ending the loop. i is passed on
		// as parseGroupItem's selection flag.
		menuItems = new ArrayList();
		int length = groups.length();
		for(int j=0;j<length;j++){
			try {
				menuItems.add(parseGroupItem(groups.get(j).toString(),authList,allGroup,i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return menuItems;

	}
	/**
	 * 打开一个菜单组
	 * @param item
	 */
	public Handler handler2;
	/**
	 * A loaded group, meaning one with children, opens MobileGroup for a result with request code
	 * 2. Otherwise a login-required item opens the account or "包有钱" screen when the session is
	 * initialized, and the login screen when it is not. Any other item is routed by id. Every
	 * branch replaces the window transition with overridePendingTransition(0, 0).
	 */
	public final void openMenuItem(MenuItemBean item){
		Intent it;
		it = new Intent(); 
		it.putExtra("titleName", item.getName());

		if(item.isLoaded()) {
			//若二级分组已加载
			it.putExtra("bean", item);
			it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.mobilebank.MobileGroup");
			startActivityForResult(it, 2);
			overridePendingTransition(0, 0);    
		}else{
			
			
			it.putExtra("bean",item);
			// Set for every item that is not a loaded group, before any login or id branch runs.
			AppConfig.currentMenuPath = item.getPath();
			//判断是否需要登陆
			if("true".equals(item.getNeedLogin())){
				if(SessionState.getInstance().isInitialized()){
					if(item.getName().equals("包有钱")){
						it.setClassName(AppConfig.appPackage, getString2(R.string.BsbMoneyActivity));
						startActivity(it);
						overridePendingTransition(0, 0);  
					}else{
						it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
						startActivity(it);
						overridePendingTransition(0, 0); 
					}
				}else{
					if(item.getName().equals("包有钱")){
						it.putExtra("flag", "baoyouqian");
						
					}
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
					startActivity(it);
					overridePendingTransition(0, 0);   
				}
			}else{
				//菜单id
				final String menuid = item.getId();
				it.putExtra("headTitle", item.getName());
				it.putExtra("menuID",menuid);
				// These branches test whether the id occurs inside the listed text, not equality:
				// "19001" matches here because it appears in the starred list. The first matching
				// branch wins, so the order of the branches matters.
				if("21001*19001*33000*41003".contains(menuid))
				{
					it.putExtra("bean", item);
					//我的账户
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
					startActivity(it);
					overridePendingTransition(0, 0);  
				}
				else if("22000".contains(menuid))
				{
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.finance.MoneyAssistantActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("23000".contains(menuid))
				{
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.financialassistant.AssistantMenuActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("24000".contains(menuid))
				{
					//最新优惠
					it.putExtra("isPromotion", true);
					it.putExtra("headTitleDetail", "活动详情");
					it.putExtra("url", "SERVER_AWARD_URL");
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.information.BankNoticeInfomationListActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("25000".contains(menuid))
				{
					//产品咨询
					it.putExtra("isPromotion", false);
					it.putExtra("headTitleDetail", "产品资讯详情");
					it.putExtra("url", "SERVER_NEWPRODUCTS_INTRODUCE_URL");
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.information.BankNoticeInfomationListActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("26000".contains(menuid))
				{
					//银行公告
					it.putExtra("isPromotion", false);
					it.putExtra("headTitleDetail", "公告详情");
					it.putExtra("url", "SERVER_ANNOUNCEMENT_UEL");
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.information.BankNoticeInfomationListActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("28000".contains(menuid))
				{
					//网点查询
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.BankSiteListActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("32000".contains(menuid))
				{
					//收费标准
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.charge.ChargeStandardView");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("27000".contains(menuid))
				{
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.contactus.OurServiceActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("31000".contains(menuid))
				{
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.SafeNoticeActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("18007".contains(menuid))
				{
					//在线申请
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.mobilebank.OnLineRequestActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("13002".contains(menuid))
				{
					//二维码扫描
					SessionState.getInstance().clear();
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.encoding.CaptureActivity");
					it.putExtra("isPay", "noPay");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("13003".contains(menuid))
				{
					//二维码支付
					it.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.TwoDimentionCodePayActivity");
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if ("1006".equals(menuid)) {
					// handler2 is created in onCreate, so this branch needs onCreate to have run.
					// The dialog is shown through the handler, and UpdateChecker is then started
					// with the menu id.
					handler2.post(new Runnable(){
						public void run() {
							progressDialog.show();
						}
					});
					new UpdateChecker(this).execute(new String[]{menuid});
				}
				else if("34000".contains(menuid))
				{
					it.setClassName(AppConfig.appPackage, getString2(R.string.EShopMerchantActivity));
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("34001".contains(menuid))
				{
					//理财便利店
					it.setClassName(AppConfig.appPackage, getString2(R.string.FinancialConvenienceStoreMaps));
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("35000".contains(menuid))
				{
					getSlidingMenu().b();
					getSlidingMenu().e();
				}
				else if("40001".contains(menuid))
				{
					//客户认证
					it.setClassName(AppConfig.appPackage, getString2(R.string.ClientVerifyActivity));
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("40002".contains(menuid))
				{
					it.putExtra("flag", "electron");
					it.setClassName(AppConfig.appPackage, getString2(R.string.CaptureActivity));
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("41002".contains(menuid))
				{
					it.setClassName(AppConfig.appPackage, getString2(R.string.BsbMoneyActivity));
					startActivity(it);
					overridePendingTransition(0, 0); 
				}
				else if("17009".contains(item.getId())){
					it.setClassName(AppConfig.appPackage, getString2(R.string.LoadProductShowActivity));
					it.setFlags(0);
					startActivity(it);
					overridePendingTransition(0, 0);
				}
				else if("17008".contains(item.getId())){
					it.setClassName(AppConfig.appPackage, getString2(R.string.LoadProductShowActivity));
					it.setFlags(1);
					startActivity(it);
					overridePendingTransition(0, 0);
				}
				else{
					// Ids with no branch above only show a toast that includes the id.
					Toast.makeText(this, "稍等....11..."+item.getId(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	/**
	 * 加载menudata文件里的所有二级分级、一级菜单
	 */
	public final void loadMenuData() {
		// The raw menu text is cached in AppData.currentCardNo, so the asset is read only while
		// that field is blank. Each array below is taken from its key only while the AppData field
		// is null or empty, so later calls reuse the stored values. Any exception skips the rest
		// of the try block, but settings are still parsed afterwards.
		if (StringUtils2.isBlank(AppData.currentCardNo)) {
			AppData.currentCardNo = readAssetFile(menuFileName);
			this.assetBuilder = null;
		}
		String bankCode = AppData.currentCardNo;
		try {
			JSONObject menuData = new JSONObject(bankCode);  

			if(AppData.currentCardJson== null || AppData.currentCardJson.length()==0)
				AppData.currentCardJson = menuData.getJSONObject("Menu");

			if(AppData.bookJsonArray== null ||AppData.bookJsonArray.length()==0)
				AppData.bookJsonArray =  menuData.getJSONArray("AllMenu");

			if(AppData.branchJsonArray ==null||AppData.branchJsonArray.length()==0)
				AppData.branchJsonArray = menuData.getJSONArray("AllMenus");

			if(AppData.queueJsonArray ==null||AppData.queueJsonArray.length()==0)
				AppData.queueJsonArray = menuData.getJSONArray("DefalutFavorite");

			if(AppData.appointmentJsonArray == null||AppData.appointmentJsonArray.length()==0)
				AppData.appointmentJsonArray = menuData.getJSONArray("MobileBank");
			
			if(AppData.orgJsonArray == null||AppData.orgJsonArray.length()==0)
				AppData.orgJsonArray = menuData.getJSONArray("LifeService");
			
			if(AppData.merchantJsonArray == null||AppData.merchantJsonArray.length()==0)
				AppData.merchantJsonArray = menuData.getJSONArray("InvestFinancial");
			
			if (AppData.couponJsonArray ==null||AppData.couponJsonArray.length()==0) {
				AppData.couponJsonArray = menuData.getJSONArray("GroupList");
			}

			// Unlike the other lists, favourites are cleared and rebuilt on every call.
			AppData.favouriteMenus.clear();

			//读取sharedpreference
			favouriteIds = menuStatusPrefs.getString("myFavourite", "");

			//为空时保存默认收藏
			if(favouriteIds==null||"".equals(favouriteIds))
			{
				//menuData配置里的默认数组保存为收藏
				// When no favourites are stored yet, the DefalutFavorite ids become the stored
				// favourites, and they are then read back.
				saveFavourites(AppData.queueJsonArray);
				//改变favouriteIds
				favouriteIds = menuStatusPrefs.getString("myFavourite", "");
			}
			//不为空则取出处理
			if(!"".equals(favouriteIds))
			{
				// Starts from the stored ids and appends, in memory only, any default id not yet
				// stored. For example, stored ["22000"] with defaults ["21001","22000"] gives
				// ["22000","21001"]. The appended ids are absent from favouriteIds, so
				// parseGroupItem does not mark them hidden, while the stored ones are marked.
				JSONArray temp = new JSONArray(favouriteIds);	
				//menuData里面的整个默认数组比较favouriteIds
				for(int i=0; i<AppData.queueJsonArray.length(); i++)
				{
					//如果默认数组的元素在favouriteIds中没有就添加进favouriteIds临时数组
					if(!favouriteIds.contains("\"" + AppData.queueJsonArray.getString(i) + "\""))
					{
						temp.put(AppData.queueJsonArray.getString(i));
					}
				}
				// Flag 0 leaves every favourite unselected; the two lists below that pass 1 mark
				// every one of their groups selected.
				AppData.favouriteMenus = parseMenuItems(temp,AppData.currentCardJson,AppData.couponJsonArray,0);
				menuItems = null;
			}
			if(AppData.mobileBankList == null || AppData.mobileBankList.size() == 0){
				AppData.mobileBankList = parseMenuItems(AppData.appointmentJsonArray,AppData.currentCardJson,AppData.couponJsonArray,0);
				menuItems = null;
			}
						
			if(AppData.lifeServiceList == null || AppData.lifeServiceList.size() == 0){
				AppData.lifeServiceList = parseMenuItems(AppData.orgJsonArray,AppData.currentCardJson,AppData.couponJsonArray,0);
				menuItems = null;
			}

			if(AppData.investFinancialList == null || AppData.investFinancialList.size() == 0){
				AppData.investFinancialList = parseMenuItems(AppData.merchantJsonArray,AppData.currentCardJson,AppData.couponJsonArray,0);
				menuItems = null;
			}
			if (AppData.menuItemList == null || AppData.menuItemList.size() == 0) {
				AppData.menuItemList = parseMenuItems(AppData.branchJsonArray, AppData.currentCardJson,AppData.couponJsonArray,1);
				menuItems = null;
			}
			if (AppData.allMenuList == null ||AppData.allMenuList.size() == 0) {
				AppData.allMenuList = parseMenuItems(AppData.bookJsonArray, AppData.currentCardJson,AppData.couponJsonArray,1);
				menuItems = null;
			}

		} catch (Exception e){
			e.printStackTrace();
		}

		//读取asset布局文件
		if(StringUtils2.isBlank(AppData.currentOrgNo)) {
			AppData.currentOrgNo=readAssetFile(settingsFileName);
			assetBuilder=null;
		}
		parseSettings(AppData.currentOrgNo);//解析属性
	}

	public ExecutorService executor = Executors.newFixedThreadPool(1);
	String menuFileName = "menudata.txt";
	String settingsFileName = "sideedgesetting.txt";
	StringBuilder assetBuilder;
	String emptyText = "";
	public List settingItems = new ArrayList();
	//判断是否自动升级
	String autoCheckValue = "0";
	String autoCheckKey = "autoCheck";
	/** 版本号 */
	public final String getVersionName2(){
		PackageManager pManager = getPackageManager();
		PackageInfo pInfo = null;
		try {
			pInfo = pManager.getPackageInfo(getPackageName(), PackageManager.GET_SERVICES|PackageManager.GET_ACTIVITIES
					);
			AppConfig.appVersion=pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pInfo.versionName;
	}
	/**
	 * The menu_status file holds the myFavourite JSON array; editor below writes to it.
	 */
	public SharedPreferences menuStatusPrefs;
	public SharedPreferences loginPrefs;
	SharedPreferences appPrefs;
	public SharedPreferences.Editor editor;
	SharedPreferences.Editor activityEditor;
	public SharedPreferences.Editor loginEditor;
	public Activity activity;

	/**
	 * JSON array text of favourite ids, set by loadMenuData before any parse call; the parse
	 * methods search it for quoted ids.
	 */
	public String favouriteIds ="";

	//root提示窗口
	WindowManager rootWindowManager;
	LinearLayout rootTipView;
	//活动图片窗口
	WindowManager activityWindowManager;
	View activityView;
	/**
	 * Set and then cleared within checkRootTip; existsRoot records whether the tip view is in the
	 * window.
	 */
	boolean needRootTip = false;
	boolean existsRoot = false;
	//升级信息
	String downloadUrl;
	String dialogMessage;

	/**
	 * Clears only the flag; rootTipView is not removed from the window manager here.
	 */
	static void resetRootLayout(InitData initData) {
		initData.existsRoot = false;
	}

	/**
	 * With activityView null, onDestroy skips removing the promotion window.
	 */
	static void resetActivityView(InitData initData) {
		initData.activityView = null;
	}
	/**
	 * Gives the fixed-width date text compared against endDate in showActivityWindow.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	Bitmap cachedBitmap = null;
	boolean showActivity = true;

	public Thread loadThread = new UpdateCheckThread(this);
	Handler handler = new UpdateHandler(this);
	final Handler mainHandler = new EmptyHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The preferences, editors, progress dialog and handler2 are created here, so
		// loadMenuData, saveFavourites and openMenuItem must not run before onCreate.
		super.onCreate(savedInstanceState);
		activity = this;
		slidingMenu = getSlidingMenu();
		menuStatusPrefs = getSharedPreferences("menu_status", MODE_PRIVATE);
		loginPrefs = getSharedPreferences("Login_Msg", MODE_PRIVATE);
		editor = menuStatusPrefs.edit();
		loginEditor = loginPrefs.edit();
		appPrefs = getSharedPreferences("s_activity", MODE_PRIVATE);
		activityEditor = appPrefs.edit();
		progressDialog = createProgressDialog("正在处理, 请稍等...");
		handler2 = new Handler();
		slidingMenu.a(new AutoHideListener(this));
		slidingMenu.a(new HideListener(this));
	}

	@Override
	protected void onDestroy() {
		if (existsRoot) {
			rootWindowManager.removeView(rootTipView);
			existsRoot = false;
		}
		// A non-null window token means the promotion view is still attached, so it is removed
		// only in that case.
		if (activityView != null && activityView.getWindowToken() != null) {
			activityWindowManager.removeView(activityView);
		}
		super.onDestroy();
	}


}
