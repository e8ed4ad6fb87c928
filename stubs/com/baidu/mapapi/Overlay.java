// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi), which no registry serves:
// something a MapView keeps in its overlay list, draws and offers taps to.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
