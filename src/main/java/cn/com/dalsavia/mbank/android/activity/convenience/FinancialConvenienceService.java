/*
 * Shows one convenience store's hours, phone and address, taken from the ProductBean in the launch
 * intent, plus eight service buttons that open the service list for that store. The favourite
 * state is read once in onCreate from the JSON array of codes under "collect" in
 * "sp_finacial_collect". toggleCollect changes only the in-memory state and the icon. onDestroy
 * writes the array back only if the final state differs from the starting one. onCreate ends by
 * starting ConvenienceInfoLoadTask, and onClick reads the store's service options from
 * serviceItems.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.OptionBean;
import cn.com.dalsavia.mbank.android.bean.ProductBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 金融便利店详情页面
 * 
 */
public class FinancialConvenienceService extends YTActivity implements View.OnClickListener{
	private LinearLayout titleLayout;
	private LinearLayout bottomLayout;
	TitleBarView titleBar;
	private BottomBarView2 bottomBar;
	OptionBean selectedService;
	
	TextView paymentView;
	TextView marketJifeiView;
	TextView couponView;
	TextView carMaintenanceView;
	TextView expressView;
	TextView childrenView;
	TextView medicineView;
	TextView moreView;

	ProductBean serviceInfo;
	List serviceItems;
	private TextView businessTimeView;
	TextView phoneView;
	private TextView addressView;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private View.OnClickListener clickListener = new ConvenienceActionClickListener(this);
	
	private String collectJson = "";
	/**
	 * originalCollected is the state found at start and collected is the current one, with 1
	 * meaning saved and 0 not saved. collectChanged records that the user toggled at least once.
	 */
	boolean collectChanged = false;
	private int originalCollected = 0;
	int collected = 0;

	/**
	 * 切换收藏状态并更新右侧按钮图标
	 */
	void toggleCollect() {
		// Only flips the flag and the icon; nothing is written until onDestroy.
		collectChanged = true;
		if(collected == 1) {
			collected = 0;
			titleBar.setRightButton(R.drawable.eshop_merchan_collect, "");
		}else {
			collected = 1;
			titleBar.setRightButton(R.drawable.eshop_merchan_collect_done, "");
		}
	}

	/**
	 * 打开拨号界面
	 */
	void dial(String phone) {
		Intent dialIntent = new Intent();
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		dialIntent.setData(Uri.parse("tel:" + phone));
		dialIntent.setAction("android.intent.action.DIAL");
		startActivity(dialIntent);
	}

	/**
	 * 为各服务项设置点击事件
	 */
	void setServiceClickListeners() {
		paymentView.setOnClickListener(this);
		marketJifeiView.setOnClickListener(this);
		couponView.setOnClickListener(this);
		carMaintenanceView.setOnClickListener(this);
		expressView.setOnClickListener(this);
		childrenView.setOnClickListener(this);
		medicineView.setOnClickListener(this);
		moreView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// If the option list is null or empty, every button shows the same not-offered dialog.
		if(serviceItems == null || serviceItems.size() <= 0) {
			showMessageDialogIfActive("对不起,本店暂不提供此服务");
			return;
		}
		// Each button maps to a fixed index in serviceItems. Payment and any unlisted view keep 0,
		// and the others take 1 to 7, so the list must hold eight options in this order.
		int position = 0;
		switch (v.getId()) {
			case R.id.financial_service_marketjifei:
				position = 1;
				break;
	        case R.id.financial_service_coupon:
	        	position = 2;
	            break;
	        case R.id.financial_service_car_maintenance:
	        	position = 3;
	            break;
	        case R.id.financial_service_express_service:
	        	position = 4;
	            break;
	        case R.id.financial_service_children_collocation:
	        	position = 5;
	            break;
	        case R.id.financial_service_medicine_kit:
	        	position = 6;
	            break;
	        case R.id.financial_service_more:
	        	position = 7;
	            break;
	        default:
	        	break;
		}
		selectedService = (OptionBean) serviceItems.get(position);
		// An option whose value is "0" counts as not offered by this store.
		if("0".equals(selectedService.getValue())) {
			showMessageDialogIfActive("对不起,本店暂不提供此服务");
		}else {
			Intent toServiceInfoIntent = new Intent();
			// ServiceName becomes the title of FinancialServiceListActivity, and FinaId carries
			// this store's code.
			toServiceInfoIntent.putExtra("ServiceName", selectedService.getName());
			toServiceInfoIntent.putExtra("ServiceCode", selectedService.getCode());
			toServiceInfoIntent.putExtra("FinaId", serviceInfo.getCode());
			toServiceInfoIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.FinancialServiceListActivity));
			startActivity(toServiceInfoIntent);
		}
	}

	/**
	 * Activity创建时
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.financiam_convenience_detail);
		
		MobileBankApplication.getInstance().activities.add(activity);
		
		prefs = getSharedPreferences("sp_finacial_collect", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		collectJson = prefs.getString("collect", "[wujia]");
		
		Intent launchIntent = getIntent();
		serviceInfo = (ProductBean) launchIntent.getSerializableExtra("bean");

		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
		bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);

        bottomBar = new BottomBarView2(activity);

        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
    	titleBar.setTitle(getResourceString(R.string.financial_convenience_detail_title_text));
        titleBar.setLeftBack("");
        titleBar.setLeftClickListener(backClickListener);
        titleBar.setRightClickListener(clickListener);
        bottomLayout.addView(bottomBar.createView());

		businessTimeView = (TextView)findViewById(R.id.financial_detail_businessTime);
		phoneView = (TextView)findViewById(R.id.financial_detail_phone);
		addressView = (TextView)findViewById(R.id.financial_detail_address);
		
		// The bean's generic fields carry the store data: description holds the hours, version the
		// phone number and logo the address.
		businessTimeView.setText(" 营业时间："+serviceInfo.getDescription());
		phoneView.setText(" 电话："+serviceInfo.getVersion());
		addressView.setText(" 地址："+serviceInfo.getLogo());
    	phoneView.setOnClickListener(new ConvenienceSearchClickListener(this));

    	paymentView = (TextView)findViewById(R.id.financial_service_payment);
    	marketJifeiView = (TextView)findViewById(R.id.financial_service_marketjifei);
    	couponView = (TextView)findViewById(R.id.financial_service_coupon);
    	carMaintenanceView = (TextView)findViewById(R.id.financial_service_car_maintenance);
    	expressView = (TextView)findViewById(R.id.financial_service_express_service);
    	childrenView = (TextView)findViewById(R.id.financial_service_children_collocation);
    	medicineView = (TextView)findViewById(R.id.financial_service_medicine_kit);
    	moreView = (TextView)findViewById(R.id.financial_service_more);

    	// 判断是否为收藏列表，如果是，去除收藏按钮
		String fromCollect = getIntent().getStringExtra("flag");
		// When opened from the favourites screen, originalCollected stays 0, so collected also
		// starts at 0.
		if("collect".equals(fromCollect)) {
			titleBar.setRightText("");
		}else {
			// This is a lookup of the entries of the stored JSON array.
			if(isStoredCollect(serviceInfo.getCode())) {
				originalCollected = 1;
				titleBar.setRightButton(R.drawable.eshop_merchan_collect_done, "");
			}else {
				titleBar.setRightButton(R.drawable.eshop_merchan_collect, "");
			}
		}
		// Both states start out equal, so onDestroy writes only after a net change.
		collected = originalCollected;
    	
        showLoading(getResourceString(R.string.loading_data));
        
        new ConvenienceInfoLoadTask(this).execute();
	}
	
	/**
	 * Returns true only for an entry exactly equal to the code. A stored value that fails to parse
	 * gives false.
	 */
	private boolean isStoredCollect(String code) {
		try {
			JSONArray collectArray = new JSONArray(collectJson);
			for (int i = 0; i < collectArray.length(); i++) {
				if (code.equals(collectArray.optString(i))) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Example: toggling a saved store twice brings collected back to 1, which equals
		// originalCollected, so the write is skipped.
		if(!(collected == originalCollected) && collectChanged) {
			try {
				// Edits the snapshot read in onCreate, so the saved array is that snapshot with
				// this store's code added or removed.
				JSONArray collectArray = new JSONArray(collectJson);
				if(collected == 1) {
					// Saving appends the code to the end of the array.
					collectArray.put(serviceInfo.getCode());
				}else {
					// Unsaving deletes the text ,"code" from the serialized array, in the same way
					// as the favourites list.
					String replace = ",\""+serviceInfo.getCode()+"\"";
					collectArray = new JSONArray(collectArray.toString().replace(replace, ""));
				}
				prefsEditor.putString("collect", collectArray.toString());
				// The write happens before super.onDestroy(), and commit() writes synchronously.
				prefsEditor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// While AppConfig.debugEnabled is set, the activity finishes on every resume.
		if(AppConfig.debugEnabled) {
			activity.finish();
        }
	}
}
