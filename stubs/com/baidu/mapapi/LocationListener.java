// Stand-in for the Baidu map SDK's LocationListener (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
