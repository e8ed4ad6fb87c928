// Stand-in for the Baidu map SDK's MKSearchListener (com.baidu.mapapi), which no registry serves:
// the answers of MKSearch. An error of 0 means a result was found.
package com.baidu.mapapi;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo res, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);

	void onGetPoiDetailSearchResult(int type, int error);

	void onGetPoiResult(MKPoiResult res, int type, int error);

	void onGetRGCShareUrlResult(String url, int error);

	void onGetSuggestionResult(MKSuggestionResult res, int error);

	void onGetTransitRouteResult(MKTransitRouteResult res, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult res, int error);
}
