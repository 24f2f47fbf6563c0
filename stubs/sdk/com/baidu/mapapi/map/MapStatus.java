// Stand-in for the Baidu map SDK: what the map shows (zoom level and centre). A Builder leaves what it does not set as it is.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final float zoom;
	public final LatLng target;

	MapStatus(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	boolean sameAs(MapStatus o) {
		return zoom == o.zoom && target.latitude == o.target.latitude && target.longitude == o.target.longitude;
	}

	public static class Builder {
		private float zoom = Float.NaN;
		private LatLng target;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(zoom, target);
		}
	}
}
