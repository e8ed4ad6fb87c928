/*
 * Builds the transit step list before the parent route-plan screen starts. onCreate reads the
 * stored transit result and turns the first route of plan 0 into Route rows. It puts them in the
 * Intent under "route" and only then calls super.onCreate, so the extra is already in place when
 * the parent sets up its list.
 */
package com.weldelio.activity;

import android.os.Bundle;

import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.renmero.R;
import com.weldelio.model.Route;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 公交换乘方案的各步。地图页(ProductsListMapActivity)只把最近一次换乘查询的结果存在
 * getRess()，不随 Intent 传；这里把它的第一个方案(地图上画的那个)的各步排成 Route 列表，
 * 交给步行、驾车路线同样的列表页显示，返回时同样以 RESULT_OK 让地图保留所画路线。
 */
public class BaiduMapTransPlan extends BaiduMapRouteplan {

	/** 换乘的路线类型(1 驾车，3 步行) */
	private static final int TRANSIT = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MKTransitRouteResult res = ProductsListMapActivity.getRess();
		MKRoutePlan plan = res.getPlan(0);
		MKRoute mkRoute = plan.getRoute(0);
		ArrayList<Route> rp = new ArrayList<Route>();
		// 与步行、驾车相同：最后一步(到达)不列，由列表尾的终点行表示
		for (int i = 0; i < mkRoute.getNumSteps() - 1; i++) {
			Route route = new Route();
			route.setId(i);
			route.setStepContent(mkRoute.getStep(i).getContent());
			route.setStartName(res.getStart().name);
			// Every row carries the whole plan's distance, not that step's own distance.
			route.setDistance(getKm(plan.getDistance()));
			route.setRouteType(TRANSIT);
			rp.add(route);
		}
		getIntent().putExtra("route", rp);
		super.onCreate(savedInstanceState);
	}

	/** 米换成公里，格式与地图页相同，如 1500 得 "1.5公里" */
	private String getKm(int distance) {
		DecimalFormat df = new DecimalFormat(getString(R.string.map_decimalformat));
		return df.format(distance / 1000.0) + getString(R.string.map_km);
	}
}
