// Stand-in for the Baidu map SDK's MKPoiResult (com.baidu.mapapi), which no registry serves: the answer
// of a place search, named by MKSearchListener. The stand-in MKSearch makes no such search.
package com.baidu.mapapi;

public class MKPoiResult {
}
