/*
 * Stand-in for the AMap location SDK (com.amap.api.location.LocationManagerProxy). No positioning
 * service runs here: a request is answered, later on the main looper, with a fixed location. It is
 * read from the system property "amap.location" as "latitude,longitude,city,cityCode,address"
 * (the trailing parts may be left out); by default it is the centre of Shanghai (People's Square).
 * While the listener stays registered the same fix is reported again every minTime ms.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	public static final String PROPERTY = "amap.location";
	private static final String DEFAULT_LOCATION = "31.2304,121.4737,上海市,021,上海市黄浦区人民大道";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void setGpsEnable(boolean enable) {
	}

	public void requestLocationData(final String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(currentLocation(provider));
					if (listeners.contains(listener) && minTime > 0) {
						handler.postDelayed(this, minTime);
					}
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}

	static AMapLocation currentLocation(String provider) {
		String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", 5);
		String[] defaults = DEFAULT_LOCATION.split(",", 5);
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts.length > 1 ? parts[1].trim() : defaults[1]));
		location.setCity(parts.length > 2 ? parts[2].trim() : defaults[2]);
		location.setCityCode(parts.length > 3 ? parts[3].trim() : defaults[3]);
		location.setAddress(parts.length > 4 ? parts[4].trim() : defaults[4]);
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
