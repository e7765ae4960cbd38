/*
 * Handles location fixes for BdMapMoreOverLayActivity. A null fix stops the location client. The
 * first non-null fix places a MyLocationOverlay at the user's position, centres the map there and
 * stops the client. Later non-null fixes are ignored because firstLocate is cleared on the first
 * one.
 */
package cn.com.brinevik.bdmap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapLocationListener implements BDLocationListener {
    final BdMapMoreOverLayActivity activity;

    public MapLocationListener(BdMapMoreOverLayActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.location.BDLocationListener
    public final void onReceiveLocation(BDLocation location) {
        if (location == null) {
            this.activity.locationClient.stop();
        } else if (this.activity.firstLocate) {
            this.activity.myLocation.latitude = location.getLatitude();
            this.activity.myLocation.longitude = location.getLongitude();
            this.activity.myLocation.accuracy = location.getRadius();
            this.activity.myLocationOverlay = new MyLocationOverlay(this.activity.mapView);
            this.activity.myLocationOverlay.setData(this.activity.myLocation);
            // Cleared before the isFinishing check, so a fix that arrives while the activity
            // finishes still counts as the first one, and the map is left untouched.
            this.activity.firstLocate = false;
            if (!this.activity.thisActivity.isFinishing()) {
                this.activity.mapView.getOverlays().add(this.activity.myLocationOverlay);
                this.activity.myLocationOverlay.enableCompass();
                // Coordinates become integer microdegrees, so 30.5 becomes 30500000.
                this.activity.mapController.animateTo(new GeoPoint((int) (this.activity.myLocation.latitude * 1000000.0d), (int) (this.activity.myLocation.longitude * 1000000.0d)));
                this.activity.mapView.refresh();
                this.activity.locationClient.stop();
            }
        }
    }

    @Override // com.baidu.location.BDLocationListener
    public final void onReceivePoi(BDLocation location) {
    }
}
