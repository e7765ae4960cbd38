/*
 * Receives location fixes from the Baidu location client and shows them on the activity's map. On
 * the first non-null fix it stores latitude, longitude and radius in the activity's own-location
 * data. It then replaces every overlay with a compass-enabled own-location overlay, calls the
 * coordinate conversion, adds a target overlay with the end-dot marker and animates the camera to
 * the target. Later fixes only refresh the map, and all state is kept on the activity.
 */
package cn.com.brinevik.bdmap;

import cn.com.dalsavia.mbank.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 位置监听器，用来接收位置信息
 */
public final class BdLocationListener implements BDLocationListener {

	final BdMapViewActivity activity;

	/**
	 * 构造函数
	 */
	public BdLocationListener(final BdMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	/**
	 * 接收位置信息
	 */
	public final void onReceiveLocation(final BDLocation location) {
		// Null fixes are ignored, so firstFix stays true until a real fix arrives.
		if (location != null) {
			if (activity.firstFix) {
				activity.myLocation.latitude = location.getLatitude();
				activity.myLocation.longitude = location.getLongitude();
				activity.myLocation.accuracy = location.getRadius();

				activity.myLocationOverlay = new MyLocationOverlay(activity.mapView);
				activity.myLocationOverlay.setData(activity.myLocation);
				// Clearing first leaves the own-location overlay as the only overlay before the
				// target overlay is added below.
				activity.mapView.getOverlays().clear();
				activity.mapView.getOverlays().add(activity.myLocationOverlay);

				activity.myLocationOverlay.enableCompass();
				// The conversion runs before the target overlay and the camera read
				// targetLocation.
				BdMapViewActivity.convertGcjToBaidu(activity, activity.posX, activity.posY);
				// Cleared here so that later fixes skip the whole overlay setup and only refresh.
				activity.firstFix = false;

				activity.compassOverlay = new MyLocationOverlay(activity.mapView);
				activity.compassOverlay.setData(activity.targetLocation);
				activity.compassOverlay.setMarker(activity.getResources().getDrawable(R.drawable.enddot));
				activity.mapView.getOverlays().add(activity.compassOverlay);

				// GeoPoint takes microdegrees: a latitude of 31.2304 becomes 31230400, and the int
				// cast drops any fraction left over.
				activity.mapController.animateTo(new GeoPoint((int) (activity.targetLocation.latitude * 1e6), (int) (activity.targetLocation.longitude * 1e6)));
			}
			// 刷新地图
			activity.mapView.refresh();
		}
	}

	@Override
	public final void onReceivePoi(final BDLocation location) {
	}
}
