// Stand-in for the Baidu map SDK: a change of the map status (a new status, a new centre, or bounds to fit).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
	private final MapStatus status;
	private final LatLngBounds bounds;

	MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
		this.status = status;
		this.bounds = bounds;
	}

	/** The status after this change; width and height are the map's size in pixels. */
	MapStatus applyTo(MapStatus current, int width, int height) {
		if (bounds != null) {
			return new MapStatus(fitZoom(width, height), bounds.getCenter());
		}
		float zoom = Float.isNaN(status.zoom) ? current.zoom : status.zoom;
		LatLng target = status.target == null ? current.target : status.target;
		return new MapStatus(zoom, target);
	}

	/** Baidu levels: at level 18 one pixel is about one metre, each level lower doubles that. */
	private float fitZoom(int width, int height) {
		double lat = Math.toRadians(bounds.getCenter().latitude);
		double dx = (bounds.northeast.longitude - bounds.southwest.longitude) * 111320 * Math.cos(lat);
		double dy = (bounds.northeast.latitude - bounds.southwest.latitude) * 110540;
		double metresPerPixel = Math.max(dx / width, dy / height);
		if (metresPerPixel <= 0) {
			return 21;
		}
		double zoom = 18 - Math.log(metresPerPixel) / Math.log(2);
		return (float) Math.max(3, Math.min(21, Math.floor(zoom)));
	}
}
