// Stand-in for the Baidu map SDK's MKAddrInfo (com.baidu.mapapi), which no registry serves: the answer
// of an address search, named by MKSearchListener. The stand-in MKSearch makes no such search.
package com.baidu.mapapi;

public class MKAddrInfo {
}
