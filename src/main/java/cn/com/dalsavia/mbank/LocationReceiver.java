/*
 * Receives location fixes from the Baidu location client and stores the latest latitude, longitude
 * and city name through the application's shared preferences editor. It commits once per accepted
 * fix and uses the static last longitude in AppConfig to skip repeats.
 */
package cn.com.dalsavia.mbank;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * @ClassName: LocationReceiver
 * @Description: 百度定位结果监听，保存经纬度和所在城市
 * 
 */
public final class LocationReceiver implements BDLocationListener {
	final MobileBankApplication application;

	public LocationReceiver(MobileBankApplication application) {
		this.application = application;
	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// A fix is written only when its longitude differs from the last stored one and is not
			// Double.MIN_VALUE, so a fix that changes only in latitude is skipped.
			if (AppConfig.lastLongitude != location.getLongitude() && Double.MIN_VALUE != location.getLongitude()) {
				AppConfig.lastLongitude = location.getLongitude();
				this.application.prefsEditor.putString("latitude", String.valueOf(location.getLatitude()));
				this.application.prefsEditor.putString("longitude", String.valueOf(location.getLongitude()));
				// A null or empty city falls back to a fixed default city name.
				if (location.getCity() == null || StringUtils2.isEmpty(location.getCity())) {
					this.application.prefsEditor.putString("currentCityName", "北京市");
				} else {
					this.application.prefsEditor.putString("currentCityName", String.valueOf(location.getCity()));
				}
				this.application.prefsEditor.commit();
			}
		}
	}
}
