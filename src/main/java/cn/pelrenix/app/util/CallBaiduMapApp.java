package cn.pelrenix.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * 百度地图工具类
 * 
 */
public class CallBaiduMapApp extends CallMapAppBase {
	/**
	 * Used both by checkMap and in every intent fragment, so changing it changes both which app is
	 * checked and which one is launched.
	 */
	private final String mapPackage = "com.baidu.BaiduMap";
	private Context context;
	/**
	 * Coordinate type sent only by marker; the other actions add no coord_type parameter.
	 */
	private final String coordType = "bd09ll";
	private final String CALL_ERROR = "\u8c03\u7528\u767e\u5ea6\u5730\u56fe\u5931\u8d25\uff01";
	private final String CALL_INCOMPLETE = "\u53c2\u6570\u9519\u8bef\uff01";
	public CallBaiduMapApp(Context context) {
		super(context);
		this.context = context;
	}

	/***
	 * 检测是否安装百度地图
	 */
	@Override
	public boolean checkMap() {
		// Delegates to the base class's package check with the map app's package name.
		return checkPackage(mapPackage);
	}

	/**
	 * 添加坐标点
	 * 
	 * @param location
	 *            经度，纬度，如：39.1,116.12
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param callFrom
	 *            调用来源（url中的src参数）
	 */
	public void marker(String location, String title, String content,
			String callFrom) {
		// All four arguments are required here; a null or empty one stops the call before any
		// intent is built.
		if (StringHelper.isNullOrEmpty(location)
				|| StringHelper.isNullOrEmpty(title)
				|| StringHelper.isNullOrEmpty(content)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only title and content go through Uri.encode, so characters such as & or # in them stay
		// inside their parameter. location, e.g. 39.1,116.12, and callFrom are inserted as given.
		String bdIntentString = "intent://map/marker?location=" + location
				+ "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content) + "&coord_type="+coordType+"&src="
				+ callFrom + "#Intent;scheme=bdapp;package=" + mapPackage
				+ ";end";
		Intent intent;
		try {
			// Intent.getIntent parses the intent: URI syntax; the catch below handles a string
			// that cannot be parsed.
			intent = Intent.getIntent(bdIntentString);
			if (intent != null) {
				context.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 地址正向解析
	 * 
	 * @param address
	 *            地址
	 * @param callFrom
	 */
	public void geocoderByAddress(String address, String callFrom) {
		// Only address and callFrom are required; the address goes into the query string without
		// encoding.
		if (StringHelper.isNullOrEmpty(address)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String bdIntentString = "intent://map/geocoder?address=" + address
				+ "&src=" + callFrom + "#Intent;scheme=bdapp;package="
				+ mapPackage + ";end";
		Intent intent;
		try {
			intent = Intent.getIntent(bdIntentString);
			if (intent != null) {
				context.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 地址反向解析
	 * 
	 * @param location
	 *            经度，纬度，如：39.1,116.12
	 * @param callFrom
	 */
	public void geocoderByLocation(String location, String callFrom) {
		// Works like geocoderByAddress, but the geocoder action gets a location parameter instead
		// of an address.
		if (StringHelper.isNullOrEmpty(location)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String bdIntentString = "intent://map/geocoder?location=" + location
				+ "&src=" + callFrom + "#Intent;scheme=bdapp;package="
				+ mapPackage + ";end";
		Intent intent;
		try {
			intent = Intent.getIntent(bdIntentString);
			if (intent != null) {
				context.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 地点检索
	 * 
	 * @param query
	 * @param region
	 * @param location
	 *            经度，纬度，如：39.1,116.12
	 * @param radius
	 * @param bounds
	 *            第一个点经度，第一个点纬度，第二个点经度，第二个点纬度如：39.1,116.2,39.2,116.12
	 * @param callFrom
	 */
	public void placeSearch(String query, String region, String location,
			String radius, String bounds, String callFrom) {
		if (StringHelper.isNullOrEmpty(query)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 未给的可选参数不拼入
		String bdIntentString = "intent://map/place/search?query=" + query
				+ (region == null ? "" : "&region=" + region)
				+ (location == null ? "" : "&location=" + location)
				+ (radius == null ? "" : "&radius=" + radius)
				+ (bounds == null ? "" : "&bounds=" + bounds) + "&src=" + callFrom
				+ "#Intent;scheme=bdapp;package=" + mapPackage + ";end";
		Intent intent;
		try {
			intent = Intent.getIntent(bdIntentString);
			if (intent != null) {
				context.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 地点详细信息检索
	 * 
	 * @param uid
	 * @param callFrom
	 */
	public void placeDetail(String uid, String callFrom) {
		// Both uid and callFrom are required and are inserted unencoded into the detail action's
		// query string.
		if (StringHelper.isNullOrEmpty(uid)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String bdIntentString = "intent://map/place/detail?uid=" + uid
				+ "&src=" + callFrom + "#Intent;scheme=bdapp;package="
				+ mapPackage + ";end";
		Intent intent;
		try {
			intent = Intent.getIntent(bdIntentString);
			if (intent != null) {
				context.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 交通路线信息查询
	 * 
	 * @param region
	 * @param name
	 * @param callFrom
	 */
	public void line(String region, String name, String callFrom) {
		// region, name and callFrom are all required; the line action takes no optional
		// parameters.
		if (StringHelper.isNullOrEmpty(region)
				|| StringHelper.isNullOrEmpty(name)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String bdIntentString = "intent://map/line?region=" + region
				+ "&name=" + name + "&src=" + callFrom
				+ "#Intent;scheme=bdapp;package=" + mapPackage + ";end";
		Intent intent;
		try {
			intent = Intent.getIntent(bdIntentString);
			if (intent != null) {
				context.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 * @param origin
	 *            ，驾车、进入导航状态时，起点坐标支持名称，表现形式为“latlng:36.57,118.50|name:XX”，或“西直门”
	 * @param destination
	 * @param mode
	 *            :公交(bus)、驾车(driving)、 步行(walking)
	 * @param region
	 * @param origin_region
	 * @param destination_region
	 * @param callFrom
	 */
	public void direction(String origin, String destination, String mode,
			String region, String origin_region, String destination_region,
			String callFrom) {
		// origin, destination, mode and callFrom are required. region, origin_region and
		// destination_region are appended in that order after mode, and only when non-null. For
		// example, origin A, destination B, mode driving and only origin_region X give
		// direction?origin=A&destination=B&mode=driving&origin_region=X&src=...
		if (StringHelper.isNullOrEmpty(origin)
				|| StringHelper.isNullOrEmpty(destination)
				|| StringHelper.isNullOrEmpty(mode)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String bdIntentString = "intent://map/direction?origin=" + origin
				+ "&destination=" + destination + "&mode=" + mode
				+ (region == null ? "" : "&region=" + region)
				+ (origin_region == null ? "" : "&origin_region=" + origin_region)
				+ (destination_region == null ? "" : "&destination_region=" + destination_region)
				+ "&src=" + callFrom + "#Intent;scheme=bdapp;package=" + mapPackage
				+ ";end";
		Intent intent;
		try {
			intent = Intent.getIntent(bdIntentString);
			if (intent != null) {
				// Started only when parsing produced an Intent; a null result silently does
				// nothing.
				context.startActivity(intent);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}

	}
}
