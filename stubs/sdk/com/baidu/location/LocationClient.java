// Stand-in for the Baidu location SDK: the locating client. start() and requestLocation() each report, on the main
// thread, the device's newest last known fix from Android's LocationManager (GPS when allowed, network, passive),
// turned from WGS-84 into the asked coordinates, with its address from Android's Geocoder; with no fix the listeners
// get null. stop() drops reports not yet made. A test gives the fix with the LocationManager's last known location,
// and the address with the shadow of getGeocoder(context), the one Geocoder the clients of an application use.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static Geocoder geocoder;
	private static Context geocoderContext;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				if (started) {
					l.onReceiveLocation(location);
				}
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.post(report);
	}

	public void requestLocation() {
		if (started) {
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	/** Host hook: the Geocoder that gives the addresses (one per application). */
	public static synchronized Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext();
		if (geocoderContext != app) {
			geocoder = new Geocoder(app);
			geocoderContext = app;
		}
		return geocoder;
	}

	private BDLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };
		for (String provider : providers) {
			if (provider.equals(LocationManager.GPS_PROVIDER) && !option.openGps) {
				continue;
			}
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (fix == null || l.getTime() > fix.getTime())) {
					fix = l;
				}
			} catch (SecurityException e) {
				// 没有定位权限：这个来源没有结果
			}
		}
		if (fix == null) {
			return null;
		}
		double[] ll = CoordConverter.wgs84ToGcj02(fix.getLatitude(), fix.getLongitude());
		if ("bd09ll".equals(option.coorType)) {
			ll = CoordConverter.gcj02ToBd09(ll[0], ll[1]);
		}
		String address = option.needAddress ? address(fix) : null;
		return new BDLocation(ll[0], ll[1], fix.getAccuracy(), fix.getBearing(), address);
	}

	/** 用 Geocoder 取地址：有地址行就用地址行，否则用省、市、区、街道、门牌拼起来 */
	private String address(Location fix) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		List<Address> found;
		try {
			found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
		} catch (Exception e) {
			return null;
		}
		if (found == null || found.isEmpty()) {
			return null;
		}
		Address a = found.get(0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
			sb.append(a.getAddressLine(i));
		}
		if (sb.length() == 0) {
			String[] parts = { a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare() };
			for (String part : parts) {
				if (part != null) {
					sb.append(part);
				}
			}
		}
		return sb.length() == 0 ? null : sb.toString();
	}
}
