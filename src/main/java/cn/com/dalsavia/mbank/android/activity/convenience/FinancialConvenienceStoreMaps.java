/*
 * Shows a Baidu map of convenience stores, with a title button that opens the favourites list.
 * onCreate makes sure the application-wide BMapManager exists before the map layout is inflated.
 * It then sets up the map controller and starts a LocationClient that asks for a high-accuracy
 * bd09ll fix every second through StoreLocationListener. addMerchantOverlays places one marker for
 * each entry in merchants and prepares the pop-up view. onDestroy unregisters and stops the
 * LocationClient.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.BaiduMapListener;
import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.ProductBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;
import cn.com.brinevik.mbank.views.TitleBarView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class FinancialConvenienceStoreMaps extends YTActivity implements View.OnClickListener{
	FinancialConvenienceStoreMaps mapActivity;
	private LinearLayout titleLayout;

	LayoutInflater inflater;
	View popupView;
	TextView popupName;
	TextView popupAddress;
	ImageView popupLogo;
	
    private LinearLayout lineLayout;
    ImageLoader imageLoader;
    ProductBean currentMerchant;
	private TitleBarView titleBar;
	MobileBankApplication app;

    MapView mapView = null;
    MapController mapController;
    public BDLocationListener locationListener;
    private double latitude = 0.0;
    private double longitude = 0.0;

    LinearLayout popupLayout;
    PopupOverlay popupOverlay = null;
	List merchants;
	OverlayItem lastItem = null;
	
	/**
	 * 地图气泡点击事件
	 */
	View.OnClickListener clickListener = new StoreDetailClickListener(this);

	StoreItemOverlay merchantOverlay = null;
	CoordinateConvert converter = new CoordinateConvert();

	//定位
	public LocationClient locationClient = null;
	LocationData locationData = null;
	boolean firstLocate = true;
	MyLocationOverlay locationOverlay = null;

	/**
	 * 便利店详情页面的类名
	 */
	String getServiceDetailClassName() {
		return getResourceString(R.string.FinancialConvenienceService);
	}

	/**
	 * 在地图上标出各便利店并准备气泡视图
	 */
	void addMerchantOverlays() {
		// Builds a new marker overlay on each call, using the food flag drawable for every store.
		merchantOverlay = new StoreItemOverlay(this, getResources().getDrawable(R.drawable.merchant_map_flag_food), mapView);
		int size = merchants.size();
		for (int i = 0; i < size; i++) {
			// Region holds latitude and type holds longitude as decimal strings, and an empty
			// string counts as 0. Degrees are scaled to integer microdegrees before conversion to
			// Baidu coordinates; for example, "31.23" gives 31230000. After the loop,
			// currentMerchant holds the last merchant.
			currentMerchant = (ProductBean) merchants.get(i);
			// 坐标由国测局坐标转换为百度坐标
			GeoPoint point = CoordinateConvert.fromGcjToBaidu(new GeoPoint(
					(int) (Double.parseDouble("".equals(currentMerchant.getRegion()) ? "0" : currentMerchant.getRegion()) * 1E6),
					(int) (Double.parseDouble("".equals(currentMerchant.getType()) ? "0" : currentMerchant.getType()) * 1E6)));
			OverlayItem item = new OverlayItem(point, "覆盖物4", "");
			item.setMarker(getResources().getDrawable(R.drawable.merchant_map_flag_food));
			merchantOverlay.addItem(item);
		}
		// The map is refreshed after the overlay is added so that the markers are drawn.
		mapView.getOverlays().add(merchantOverlay);
		mapView.refresh();
		StorePopupClickListener popupClickListener = new StorePopupClickListener(this);
		// One pop-up overlay and one inflated bubble view serve the whole map. The name, address
		// and logo views are kept in fields for reuse.
		popupOverlay = new PopupOverlay(mapView, popupClickListener);
		popupView = inflater.inflate(R.layout.financial_convenience_maps_point_layout, null);
		popupLayout = (LinearLayout) popupView.findViewById(R.id.fina_maps_point_layout);
		popupName = (TextView) popupView.findViewById(R.id.finaName);
		popupAddress = (TextView) popupView.findViewById(R.id.finaAddress);
		popupLogo = (ImageView) popupView.findViewById(R.id.finaLogo);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (MobileBankApplication)this.getApplication();
		imageLoader = ImageLoader.getInstance();
		
		 // The BMapManager lives on the application, so it is created and initialised with the API
		 // key only once. It is set up before setContentView inflates the layout that holds the
		 // MapView.
		 if (app.mapManager == null) {
			 app.mapManager = new BMapManager(getApplicationContext());
		     app.mapManager.init(MobileBankApplication.getApiKey(), new BaiduMapListener());
	     }
		
		this.setContentView(R.layout.bd_mapview_activity);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        mapActivity = this;
        MobileBankApplication.getInstance().activities.add(this);
		
	    mapView = (MapView)findViewById(R.id.bmapView);
	    
        titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
        
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("金融便利店");
        titleBar.setLeftBack("");
        titleBar.setRightText("我的收藏");
        titleBar.setLeftClickListener(backClickListener);
        titleBar.setRightClickListener(this);

        lineLayout = (LinearLayout)findViewById(R.id.line);
        lineLayout.setVisibility(View.GONE);
        
        mapView.setBuiltInZoomControls(true);
	    mapController = mapView.getController();
	    // Sets zoom level 12 and turns off tilt gestures.
	    mapController.setZoom(12);
	    mapController.enableClick(true);  
	    mapController.setOverlookingGesturesEnabled(false);
	    
	    locationClient = new LocationClient(getApplicationContext());
    	locationData = new LocationData();
    	locationListener = new StoreLocationListener(this);
	    locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");  
		option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms  
		option.setIsNeedAddress(true);  
		option.setNeedDeviceDirect(true);  
		locationClient.setLocOption(option);
		// Starting the client begins the one-second periodic requests, which run until onDestroy
		// stops them.
		locationClient.start();
		
		showLoading(getResourceString(R.string.loading_data));
	}
	
	/**
	 * 我的收藏
	 */
	@Override
	public void onClick(View view) {
        // Only the title bar's right button is given this listener, so any click here opens the
        // favourites list.
        Intent toCollectIntent = new Intent();
        toCollectIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.FinacialServiceCollectListActivity));
        startActivity(toCollectIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// While AppConfig.debugEnabled is set, the screen finishes on every resume.
		if(AppConfig.debugEnabled) {
			activity.finish();
        }
	}

	@Override
	protected void onDestroy() {
		// Unregistering and stopping ends the periodic location requests, so the listener is not
		// called after the activity is gone.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}
}
