/*
 * Exercises the map screen through taps on markers and the route-style popup. The test waits for
 * the markers, sets the user's position on ProductsListMapActivity.mapManager and taps a shop. It
 * then asks for a driving, transit or walking route and opens the step list. The position must be
 * set before a route is requested, because routes start from it. The first test also moves the
 * position and checks that a second driving route is computed afresh rather than reused.
 */
package com.weldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.renmero.R;
import com.weldelio.activity.BaiduMapRouteplan;
import com.weldelio.activity.BaiduMapTransPlan;
import com.weldelio.activity.ProductsListMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the map places the corp and its shops; a tapped shop gets a route from where the user is. */
public class MapTest extends Steps {

	/**
	 * Only ItemizedOverlay items are counted, and any other overlay adds nothing.
	 */
	static int markers(MapView map) {
		int n = 0;
		for (Overlay o : map.getOverlays()) {
			n += o instanceof ItemizedOverlay ? ((ItemizedOverlay<?>) o).size() : 0;
		}
		return n;
	}

	/** The user zooms in on a point and taps just above it, where its marker stands. */
	static void tapMarker(MapView map, GeoPoint point) {
		// Zooms in and centres the map on the point, so the point sits at the middle of the view.
		// The tap is an ACTION_UP 3 pixels above the middle; on a 480 by 800 view, that is at
		// (240, 397).
		map.getController().setZoom(15);
		map.getController().setCenter(point);
		long t = SystemClock.uptimeMillis();
		map.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 3, 0));
	}

	/** The map copies a route's steps on a worker thread; a user looks at the route before asking for its steps. */
	static void showSteps(Activity map) throws InterruptedException {
		// The 300 ms pause gives the worker thread time to copy the steps before the details
		// button is clicked.
		Thread.sleep(300);
		map.findViewById(R.id.planDetial).performClick();
	}

	static PopupWindow routeChoices(Activity map) {
		map.findViewById(R.id.navigate_style).performClick();
		// The route-style choices appear in a popup window, found as the application's latest
		// popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void shopsOnTheMapAndRoutesToOne() throws Exception {
		Activity activity = menuItem("门店地图");
		assertEquals(ProductsListMapActivity.class, activity.getClass());
		MapView map = (MapView) activity.findViewById(R.id.mapview);
		// There are three markers: two shops and the corp.
		waitFor(() -> markers(map) >= 3); // two shops and the corp
		Location here = new Location("test");
		here.setLatitude(23.1291);
		here.setLongitude(113.2644);
		// The position is set after the markers load and before any route is asked for, so every
		// route starts here.
		ProductsListMapActivity.mapManager.getLocationManager().setLocation(here);

		// The point is given in microdegrees, here latitude 23.1375 and longitude 113.3245.
		tapMarker(map, new GeoPoint(23137500, 113324500));
		assertTrue(shows(activity, "广州市天河区天河路200号"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.navigate_style).getVisibility());
		routeChoices(activity).getContentView().findViewById(R.id.drive).performClick();
		// The address popup closes once the route is drawn. Only after that is the step list
		// opened.
		waitFor(() -> !shows(activity, "广州市天河区天河路200号"));
		showSteps(activity);
		Activity plan = next(activity);
		assertEquals(BaiduMapRouteplan.class, plan.getClass());
		see(plan, "6.2公里");
		assertTrue(shows(plan, "我的位置→广州市天河区天河路200号"));
		see(plan, "起点驾车至终点");
		assertEquals(3, ((ListView) plan.findViewById(R.id.routplan_List)).getCount());

		routeChoices(activity).getContentView().findViewById(R.id.transit).performClick();
		// A transit route is ready once getRess returns a result.
		waitFor(() -> ProductsListMapActivity.getRess() != null);
		showSteps(activity);
		Activity transit = next(activity);
		assertEquals(BaiduMapTransPlan.class, transit.getClass());
		see(transit, "6.2公里");
		see(transit, "起点终点");

		// Further on, the driving route asked again is the new one, not the first.
		here.setLongitude(113.3);
		ProductsListMapActivity.mapManager.getLocationManager().setLocation(here);
		routeChoices(activity).getContentView().findViewById(R.id.drive).performClick();
		// The route request shows a dialog while it runs, and the steps are read only after that
		// dialog closes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		showSteps(activity);
		see(next(activity), "2.7公里");
	}

	@Test
	public void productAddressOnTheMapAndAWalkThere() throws Exception {
		Activity boutique = menuItem("精品推荐");
		clickRow(boutique, "丝蕴修护洗发水");
		Activity detail = next(boutique);
		see(detail, "广州市越秀区人民中路88号");
		detail.findViewById(R.id.addressLayout).performClick();
		Activity activity = next(detail);
		assertEquals(ProductsListMapActivity.class, activity.getClass());
		assertTrue(shows(activity, "广州市越秀区人民中路88号"));
		Location here = new Location("test");
		here.setLatitude(23.1375);
		// The user stands on the first test's shop point, and the walk to the product's address is
		// 6.2 kilometres.
		here.setLongitude(113.3245);
		ProductsListMapActivity.mapManager.getLocationManager().setLocation(here);

		routeChoices(activity).getContentView().findViewById(R.id.walk).performClick();
		waitFor(() -> !shows(activity, "广州市越秀区人民中路88号"));
		showSteps(activity);
		Activity plan = next(activity);
		see(plan, "起点步行至终点");
		assertTrue(shows(plan, "6.2公里"));
	}
}
