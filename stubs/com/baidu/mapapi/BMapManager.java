// Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi), which no registry serves.
// It holds its location manager; the key, listener, start, stop and destroy it is given change nothing here.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	public void init(String key, MKGeneralListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
