// Stand-in for the Baidu map SDK's general listener (com.baidu.mapapi), which no registry serves.
// BMapManager.init takes one (DHotelApplication.MyGeneralListener); no caller reads any callback
// of it, so it declares none and the stand-in manager never calls it.
package com.baidu.mapapi;

public interface MKGeneralListener {
}
