/*
 * Converts a BD-09 point to GCJ-02. It shifts the point, turns it into a polar radius and angle,
 * adjusts both with small sine and cosine terms of the shifted coordinates, and converts back to
 * Cartesian. Location is a plain mutable latitude/longitude holder used for both input and output.
 */
package cn.pelrenix.app.util;

/**
 * 坐标转换
 */
public class CoordinateTransfer {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/**
	 * 经纬度
	 */
	public static class Location {
		private double latitude;
		private double longitude;

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
	}

	/**
	 * 百度坐标（BD-09）转火星坐标（GCJ-02，高德地图使用）
	 */
	public static Location bd09ToGcj02(Location bd) {
		// Longitude acts as x and latitude as y. The input is not changed; a new Location is
		// returned.
		double x = bd.getLongitude() - 0.0065;
		double y = bd.getLatitude() - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		Location gcj = new Location();
		gcj.setLongitude(z * Math.cos(theta));
		gcj.setLatitude(z * Math.sin(theta));
		return gcj;
	}
}
