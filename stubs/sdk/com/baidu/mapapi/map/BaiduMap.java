// Stand-in for the Baidu map SDK: the map a MapView holds. It keeps its overlays, its status (zoom and centre),
// the my-location data and the listeners, and tells the status listener when the status changes. It draws nothing.
// Host hooks: getOverlays() lists what is on the map, clickMarker(Marker) taps a marker; a pinch or a pan is
// setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(z).build())).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	/** 默认：城市级别的缩放，SDK 默认中心点 */
	static final float DEFAULT_ZOOM = 12;
	static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(DEFAULT_ZOOM, DEFAULT_TARGET);
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** No map is drawn, so there are no 3D buildings to show. */
	public void setBuildingsEnabled(boolean enabled) {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public synchronized Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	synchronized void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	/** Host hook: what is on the map now, in the order it was added. */
	public synchronized List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/** Host hook: the user taps marker m; returns what the click listener returns (false with none). */
	public boolean clickMarker(Marker m) {
		if (markerClickListener == null || m.map != this) {
			return false;
		}
		return markerClickListener.onMarkerClick(m);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		MapStatus next = update.applyTo(status, view.getMapWidth(), view.getMapHeight());
		if (next.sameAs(status)) {
			return;
		}
		status = next;
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(next);
			statusChangeListener.onMapStatusChange(next);
			statusChangeListener.onMapStatusChangeFinish(next);
		}
	}

	/** Nothing is drawn, so the animation ends at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}
}
