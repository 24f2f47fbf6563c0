// Stand-in for the Baidu map SDK: something put on a map; remove() takes it off again.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
