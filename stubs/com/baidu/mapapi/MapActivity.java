// Stand-in for the Baidu map SDK's MapActivity (com.baidu.mapapi), which no registry serves:
// an Activity base that keeps the map manager its subclass hands it.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	private BMapManager mapManager;

	public void initMapActivity(BMapManager manager) {
		this.mapManager = manager;
	}

	protected abstract boolean isRouteDisplayed();
}
