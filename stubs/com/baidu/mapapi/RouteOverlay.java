// Stand-in for the Baidu map SDK's RouteOverlay (com.baidu.mapapi), which no registry serves.
// It keeps the route set on it and draws it as a line through its steps' points.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Context context, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow && route != null) {
			drawRoute(canvas, mapView, route);
		}
	}

	static void drawRoute(Canvas canvas, MapView mapView, MKRoute route) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(6);
		Point last = null;
		for (int i = 0; i < route.getNumSteps(); i++) {
			Point p = mapView.toPixels(route.getStep(i).getPoint());
			if (last != null) {
				canvas.drawLine(last.x, last.y, p.x, p.y, paint);
			}
			canvas.drawCircle(p.x, p.y, 8, paint);
			last = p;
		}
	}
}
