// Stand-in for the Baidu map SDK's MKSearch (com.baidu.mapapi), which no registry serves.
// It answers route searches from the two points it is given: one plan of one straight route from
// the start node's point to the end node's point (a step from start to end, then an arrival
// step), its distance the great-circle distance in metres. The answer reaches the listener later
// on the main thread, as a search answer would; a node without a point gets no result.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKSearch {
	/** 没有结果时交给监听器的错误号 */
	private static final int ERROR_NO_RESULT = 4;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/** 路线都是一条直线，换乘策略不改什么 */
	public void setTransitPolicy(int policy) {
	}

	public void drivingSearch(String startCity, final MKPlanNode start, String endCity,
			final MKPlanNode end) {
		search(start, end, new Answer() {
			public void give(List<MKRoutePlan> plans, int error) {
				listener.onGetDrivingRouteResult(plans == null ? null : new MKDrivingRouteResult(start, plans), error);
			}
		});
	}

	public void walkingSearch(String startCity, final MKPlanNode start, String endCity,
			final MKPlanNode end) {
		search(start, end, new Answer() {
			public void give(List<MKRoutePlan> plans, int error) {
				listener.onGetWalkingRouteResult(plans == null ? null : new MKWalkingRouteResult(start, plans), error);
			}
		});
	}

	public void transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		search(start, end, new Answer() {
			public void give(List<MKRoutePlan> plans, int error) {
				listener.onGetTransitRouteResult(plans == null ? null : new MKTransitRouteResult(start, plans), error);
			}
		});
	}

	/** 一种路线搜索的答复：有结果时 plans，没有时 null 和错误号 */
	private interface Answer {
		void give(List<MKRoutePlan> plans, int error);
	}

	/** 稍后在主线程把起点到终点的路线(或没有结果)交给监听器 */
	private void search(final MKPlanNode start, final MKPlanNode end, final Answer answer) {
		handler.post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (hasPoints(start, end)) {
					answer.give(plans(start, end), 0);
				} else {
					answer.give(null, ERROR_NO_RESULT);
				}
			}
		});
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}

	/** 起点到终点的一条直线路线：一步从起点到终点，一步到达 */
	private static List<MKRoutePlan> plans(MKPlanNode start, MKPlanNode end) {
		String from = start.name != null && start.name.length() > 0 ? start.name : "起点";
		String to = end.name != null && end.name.length() > 0 ? end.name : "终点";
		List<MKStep> steps = new ArrayList<MKStep>();
		steps.add(new MKStep(start.pt, from + "-" + to));
		steps.add(new MKStep(end.pt, "到达" + to));
		List<MKRoute> routes = new ArrayList<MKRoute>();
		routes.add(new MKRoute(steps));
		List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
		plans.add(new MKRoutePlan(routes, distance(start.pt, end.pt)));
		return plans;
	}

	/** 两点间的大圆距离，单位米 */
	private static int distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
