// Stand-in for the Baidu map SDK's MyLocationOverlay (com.baidu.mapapi), which no registry serves.
// It keeps whether it is enabled; with no position source it has no fix to draw.
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public void enableMyLocation() {
		enabled = true;
	}

	public void disableMyLocation() {
		enabled = false;
	}
}
