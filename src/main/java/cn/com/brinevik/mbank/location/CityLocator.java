/*
 * Loads region data in the background, then finds the cached current location in it. startQuery
 * starts a CityQueryThread that fills cityData and sends message 1 or 2 to the handler. locateCity
 * is useful only after that, because it reads cityData and, on a match, sets provinceIndex and
 * cityIndex. The data holds either a flat city list (items) or provinces holding cities (entries),
 * and the flat list is searched first.
 */
package cn.com.brinevik.mbank.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.ChargeResponse;
import cn.com.brinevik.mbank.bean.ItemCategory;
import cn.com.brinevik.mbank.bean.ItemGroup;

import java.util.List;

public final class CityLocator {
	
	Handler handler;
	
	YTActivity activity;
	
	public CityLocator(Handler handler, YTActivity activity ) {
		this.handler = handler;
		this.activity = activity;
	}
	
	public ChargeResponse cityData;
	
	/**
	 * 地点所在省的下标
	 */
	public int provinceIndex;

	/**
	 * 地点所在市的下标
	 */
	public int cityIndex;
	
	/**
	 * 开始查询
	 */
	public void startQuery () {
		CityQueryThread cityQueryThread= new CityQueryThread(this);
		cityQueryThread.start();
	}
	
	public boolean locateCity() {
		// 当查询成功过后，获取到省市区地址信息根据本地缓存的地址信息，判断定位到的省市区地址处于哪个省的哪个市
		final SharedPreferences settingManager = activity.getSharedPreferences("SETTING_PREFER_NAME",
		Context.MODE_PRIVATE);
		//缓存当前所在地地址 
		String strCacheWeatherLocation = settingManager.getString("WEATHERFORECAST_CITY_NAME_KEY", null);
		//如果没有省份数据，或者没有当前所在地的数据，直接返回 
		if(cityData == null || strCacheWeatherLocation == null) {
			// Also returns false when no location has been cached in the preferences.
			return false;
		} 
		if(cityData.getItems() != null && cityData.getItems().size()>0) {
			//有城市，说明需要加载的是那种一层城市的地点 
			int cityCount = 0;
			for(ItemGroup items : (List<ItemGroup>) cityData.getItems()) {
				// A match is a substring test in either direction, and the first matching item
				// wins.
				if(items.getSubtitle().contains(strCacheWeatherLocation)||strCacheWeatherLocation.contains(items.getSubtitle())) {
					// In the flat case provinceIndex keeps its previous value.
					this.cityIndex = cityCount;
					return true;
				}
				cityCount++;
			}
		}  
		if(cityData.getEntries() != null && cityData.getEntries().size()>0) {
			// 如果没有找到当前所在地,可能是有地点的第二种形式，即有省或省下面的市
			int provinceCount = 0;
			for(ItemCategory entries : (List<ItemCategory>) cityData.getEntries()) {
				int cityCount = 0;
				for(ItemGroup items : (List<ItemGroup>) entries.getGroups()) {
					if(items.getSubtitle().contains(strCacheWeatherLocation)||strCacheWeatherLocation.contains(items.getSubtitle())) {
						this.provinceIndex = provinceCount;
						this.cityIndex = cityCount;
						return true;
					}
					cityCount++;
				}
				provinceCount++;
			}
		} 		
		return false;
	}
}
