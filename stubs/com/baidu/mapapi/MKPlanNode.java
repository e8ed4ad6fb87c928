// Stand-in for the Baidu map SDK's MKPlanNode (com.baidu.mapapi), which no registry serves:
// one end of a route search, a point and an optional name.
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
	public String name;
}
