/*
 * Receives location fixes for the store map and acts only on the first valid one. That fix is
 * stored in locationData, shown as a my-location overlay with a compass, and centred on the map.
 * It is also used to start NearbyStoresLoadTask. firstLocate is then cleared so later fixes are
 * ignored, and a null fix stops the location client.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class StoreLocationListener implements BDLocationListener {

	final FinancialConvenienceStoreMaps maps;

	/**
	 * 构造函数
	 * 
	 * @param maps
	 */
	public StoreLocationListener(FinancialConvenienceStoreMaps maps) {
		this.maps = maps;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location == null) { // 无效的定位数据，直接退出
			maps.locationClient.stop();
			return;
		}
		// 未定位
		if (maps.firstLocate) {
			maps.locationData.latitude = location.getLatitude();
			maps.locationData.longitude = location.getLongitude();
			maps.locationData.accuracy = location.getRadius();

			maps.locationOverlay = new MyLocationOverlay(maps.mapView);
			maps.locationOverlay.setData(maps.locationData);
			maps.firstLocate = false;
			if (!maps.mapActivity.isFinishing()) {
				// Longitude goes in as posX and latitude as posY.
				new NearbyStoresLoadTask(maps, maps.locationData.longitude,
						maps.locationData.latitude).execute(new String[0]);
				maps.mapView.getOverlays().add(maps.locationOverlay);
				maps.locationOverlay.enableCompass();
				// GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000.
				maps.mapController
						.animateTo(new GeoPoint(
								(int) (maps.locationData.latitude * 1000000),
								(int) (maps.locationData.longitude * 1000000)));
				maps.mapView.refresh();
				// 定位成功后，关闭定位
				maps.locationClient.stop();
			}
		}
	}

	@Override
	public final void onReceivePoi(BDLocation poiLocation) {

	}
}
