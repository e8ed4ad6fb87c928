// Stand-in for the Baidu map SDK's MapController (com.baidu.mapapi), which no registry serves.
// It keeps the centre and zoom level set on it; the MapView draws around them.
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** 移到该点（不做动画，直接居中） */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			mapView.requestLayout();
			mapView.invalidate();
		}
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
		mapView.requestLayout();
		mapView.invalidate();
	}

	GeoPoint getCenter() {
		return center;
	}

	int getZoom() {
		return zoom;
	}
}
