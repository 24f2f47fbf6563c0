// Stand-in for the Baidu location SDK: receives the fixes of a LocationClient (null when there is no fix).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
