/*
 * Opens a separate map app through its own URI scheme, either to show a point or to start
 * navigation. Each public call first checks that the needed coordinates are not empty and shows a
 * short toast otherwise. startMap then sends an ACTION_VIEW intent limited to that app's package,
 * and shows a toast if no activity answers.
 */
package cn.pelrenix.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 高德地图工具类（坐标为火星坐标 GCJ-02）
 * 
 */
public class CallGaodeMapApp extends CallMapAppBase {
	/**
	 * The package name is used both for the install check and to pin the intent to this one app.
	 */
	private final String mapPackage = "com.autonavi.minimap";
	private Context context;
	private final String CALL_ERROR = "调用高德地图失败！";
	private final String CALL_INCOMPLETE = "参数错误！";

	public CallGaodeMapApp(Context context) {
		super(context);
		this.context = context;
	}

	/***
	 * 检测是否安装高德地图
	 */
	@Override
	public boolean checkMap() {
		return checkPackage(mapPackage);
	}

	/***
	 * 检测是否可以用高德地图导航（导航在高德地图内）
	 */
	public boolean checkNaviMaP() {
		// Performs the same package check as checkMap, since navigation runs inside the same app.
		return checkPackage(mapPackage);
	}

	/**
	 * 在地图上显示一个点
	 * 
	 * @param callFrom
	 *            调用来源（sourceApplication）
	 * @param poiName
	 *            名称
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @param dev
	 *            是否偏移 0：lat、lon 是已经加密后的，不需国测加密；1：需要国测加密
	 */
	public void viewMap(String callFrom, String poiName, String lat,
			String lon, int dev) {
		// poiName is not checked and may be empty or null, in which case it is written into the
		// URI as it is.
		if (StringHelper.isNullOrEmpty(lat) || StringHelper.isNullOrEmpty(lon)
				|| StringHelper.isNullOrEmpty(callFrom)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Values are concatenated without encoding; dev is 0 for coordinates already offset and 1
		// when the map should convert them.
		String uri = "androidamap://viewMap?sourceApplication=" + callFrom
				+ "&poiname=" + poiName + "&lat=" + lat + "&lon=" + lon
				+ "&dev=" + dev;
		startMap(uri);
	}

	/**
	 * 导航到某个位置
	 * 
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 */
	public void callURI(String lat, String lon) {
		if (StringHelper.isNullOrEmpty(lat) || StringHelper.isNullOrEmpty(lon)) {
			Toast.makeText(context.getApplicationContext(), CALL_INCOMPLETE,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The source name sent to the map app is this app's label as shown to the user.
		String callFrom = context.getApplicationInfo()
				.loadLabel(context.getPackageManager()).toString();
		String uri = "androidamap://navi?sourceApplication=" + callFrom
				+ "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2";
		startMap(uri);
	}

	private void startMap(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// With the package set, the intent only goes to that app, so a missing app leads to the
		// catch below.
		intent.setPackage(mapPackage);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(), CALL_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}
}
