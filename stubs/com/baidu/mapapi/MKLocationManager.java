// Stand-in for the Baidu map SDK's location manager (com.baidu.mapapi), returned by
// BMapManager.getLocationManager(); no registry serves it. It keeps the listeners it is given.
// It has no position source of its own, so it reports no fix unless one is handed in (setLocation,
// as a test does for the device's position).
package com.baidu.mapapi;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	public void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	/** 把一个定位结果报给登记的监听器 */
	public void setLocation(Location location) {
		for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
			listener.onLocationChanged(location);
		}
	}
}
