// Stand-in for the Baidu map SDK's TransitOverlay (com.baidu.mapapi), which no registry serves.
// It keeps the transit plan set on it and draws each of its routes like RouteOverlay.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;

public class TransitOverlay extends Overlay {
	private MKRoutePlan plan;

	public TransitOverlay(Context context, MapView mapView) {
	}

	public void setData(MKRoutePlan plan) {
		this.plan = plan;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow && plan != null) {
			for (int i = 0; i < plan.getNumRoutes(); i++) {
				RouteOverlay.drawRoute(canvas, mapView, plan.getRoute(i));
			}
		}
	}
}
