// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi), which no registry serves.
// A plain view: it keeps its overlays list, draws the overlays around the controller's centre at
// its zoom level, places child views at the GeoPoint of their MapView.LayoutParams, and offers a
// tap to the overlays (topmost first) as a GeoPoint.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private boolean builtInZoomControls;
	private boolean drawOverlayWhenZooming;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * In this stub the flag is only stored and no zoom buttons ever appear, while the SDK's
	 * MapView shows its built-in zoom controls when this is on.
	 */
	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		drawOverlayWhenZooming = on;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** 每微度多少像素：缩放级别 z 时 360 度宽 256*2^z 像素 */
	private double scale() {
		return 256.0 * Math.pow(2, controller.getZoom()) / 360e6;
	}

	Point toPixels(GeoPoint gp) {
		GeoPoint c = controller.getCenter();
		double s = scale();
		int x = getWidth() / 2 + (int) Math.round((gp.getLongitudeE6() - c.getLongitudeE6()) * s);
		int y = getHeight() / 2 - (int) Math.round((gp.getLatitudeE6() - c.getLatitudeE6()) * s);
		return new Point(x, y);
	}

	GeoPoint fromPixels(int x, int y) {
		GeoPoint c = controller.getCenter();
		double s = scale();
		int lon = c.getLongitudeE6() + (int) Math.round((x - getWidth() / 2) / s);
		int lat = c.getLatitudeE6() - (int) Math.round((y - getHeight() / 2) / s);
		return new GeoPoint(lat, lon);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// This stub paints one flat colour under the overlays, where the SDK's MapView draws the
		// map itself.
		canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * In this stub any finger lift counts as a tap at the lift point, even at the end of a drag,
	 * and the map never pans. The SDK's MapView moves the map when it is dragged.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = fromPixels((int) event.getX(), (int) event.getY());
			List<Overlay> list = new ArrayList<Overlay>(overlays);
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).onTap(p, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// 没有点的子视图以视图中心为锚点
			Point anchor = lp.point != null ? toPixels(lp.point)
					: new Point(getWidth() / 2, getHeight() / 2);
			int x = anchor.x - w / 2;
			int y = anchor.y - h / 2;
			int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (horizontal == Gravity.LEFT) {
				x = anchor.x;
			} else if (horizontal == Gravity.RIGHT) {
				x = anchor.x - w;
			}
			if (vertical == Gravity.TOP) {
				y = anchor.y;
			} else if (vertical == Gravity.BOTTOM) {
				y = anchor.y - h;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null, Gravity.CENTER);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, Gravity.CENTER);
	}

	/** 子视图的位置：一个地理点及视图相对该点的对齐方式（Gravity 位） */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/** 视图底边中点落在该点上 */
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
