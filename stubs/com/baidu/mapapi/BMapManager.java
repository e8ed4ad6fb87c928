// Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi), which no registry serves.
// It keeps the key and listener it is given, whether it is started, and its location manager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private final MKLocationManager locationManager = new MKLocationManager();
	private String key;
	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	public void init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
