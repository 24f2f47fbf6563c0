// Stand-in for the Baidu location SDK: how a LocationClient locates. The stand-in reads the coordinate type,
// whether an address is wanted and whether GPS may be used; the rest only matters to a live locating service.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	String coorType = "gcj02";
	boolean needAddress;
	boolean openGps;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int millis) {
	}

	public void setTimeOut(int millis) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}
