/*
 * Stand-in for the Baidu location SDK's LocationClient (a location service, not served). It has no
 * positioning of its own: it reports the fix configured for this machine, read from the file named
 * by the system property "baidu.location.file" (default stubs/data/location.properties: latitude,
 * longitude, radius, city; GCJ-02), on the main thread at start, on requestLocation, and every scan
 * span, in the coordinate type the option asks (bd09ll converted as CoordinateConvert does).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			deliver();
			if (option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			public void run() {
				deliver();
			}
		});
		return 0;
	}

	private void deliver() {
		BDLocation fix = configuredFix();
		if (fix == null) {
			return;
		}
		if ("bd09ll".equals(option.getCoorType())) {
			GeoPoint baidu = CoordinateConvert.fromGcjToBaidu(new GeoPoint((int) Math.round(fix.getLatitude() * 1e6),
					(int) Math.round(fix.getLongitude() * 1e6)));
			fix = new BDLocation(baidu.getLatitudeE6() / 1e6, baidu.getLongitudeE6() / 1e6, fix.getRadius(), fix.getCity());
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}

	static BDLocation configuredFix() {
		String file = System.getProperty("baidu.location.file", "stubs/data/location.properties");
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			p.load(in);
			return new BDLocation(Double.parseDouble(p.getProperty("latitude")),
					Double.parseDouble(p.getProperty("longitude")),
					Float.parseFloat(p.getProperty("radius", "50")), p.getProperty("city", ""));
		} catch (Exception e) {
			return null;
		}
	}
}
