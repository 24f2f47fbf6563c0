/*
 * Reads device and app details once into a single shared instance. getInstance builds it on the
 * first call and runs init, which stores the telephony IDs, model, package version, SDK string and
 * screen metrics in fields that the getters return. Later getInstance calls return the cached
 * object and ignore their arguments. Only getNumer queries the system again on each call.
 */
package cn.pelrenix.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class MobileInfo {
	private static MobileInfo mobileInfo = null;
	private Context context;
	private String appVersionName, sdkVersion, imei, mtype,numer, imsi,
			packageName;

	private int appVersionCode, screenWidth = 0, screenHeight = 0,
			statusHeight = 0;

	private MobileInfo(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	public static MobileInfo getInstance(Context context, String packageName) {
		if (mobileInfo == null) {
			mobileInfo = new MobileInfo(context, packageName);
			mobileInfo.init();
		}
		return mobileInfo;
	}

	private void init() {
		// A failed telephony read leaves imei and imsi null, and init still goes on to fill the
		// remaining fields.
		try {
			TelephonyManager mTm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = mTm.getDeviceId();
			imsi = mTm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mtype = android.os.Build.MODEL; // 手机型号
		getVerName(context);
		getAndroidSDKVersion();
		initDisplayMetrics(context);
	}

	public String getImei() {
		return imei;
	}

	public String getMtype() {
		return mtype;
	}

	/**
	 * Refreshes the line number on each call. If the query throws, the previous value is returned,
	 * which is null at first.
	 */
	public String getNumer() {
		try {
			TelephonyManager mTm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			numer=mTm.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numer;
	}
	/**
	 * Maps the IMSI prefix to a fixed carrier label: 46000 and 46002 share one label, 46001 and
	 * 46003 each have their own. A missing IMSI or any other prefix returns null.
	 */
	public String getProvidersName() {
		String ProvidersName = null;
		if (imsi == null) {
			return ProvidersName;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (imsi.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (imsi.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
		return ProvidersName;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppVersion() {
		return appVersionName == null ? "" : appVersionName;
	}

	public String getSdkVersion() {
		return sdkVersion == null ? "" : sdkVersion;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getStatusHeight() {
		return statusHeight;
	}

	private void getAndroidSDKVersion() {
		try {
			// Joins the SDK field, the literal ":android" and the release string.
			sdkVersion = Build.VERSION.SDK + ":android" + Build.VERSION.RELEASE;
		} catch (java.lang.NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void initDisplayMetrics(Context context) {
		String info = "";
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		float density = dm.density;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		info = info + "The absolute width:" + String.valueOf(screenWidth)
				+ "pixels\n";
		info = info + "The absolute heightin:" + String.valueOf(screenHeight)
				+ "pixels\n";
		info = info + "The logical density of the display.:"
				+ String.valueOf(density) + "\n";
		info = info + "X dimension :" + String.valueOf(xdpi)
				+ "pixels per inch\n";
		info = info + "Y dimension :" + String.valueOf(ydpi)
				+ "pixels per inch\n";
		// visibleFrame.top gives the status bar height only for an Activity. Any other context
		// leaves the Rect top at 0, which triggers the reflection fallback below.
		Rect visibleFrame = new Rect();
		if (context instanceof Activity)
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(visibleFrame);
		statusHeight = visibleFrame.top;
		if (statusHeight == 0) {
			try {
				// Reads the status_bar_height resource id from the platform's internal dimen class
				// and converts it to pixels. Any of the caught failures leaves statusHeight at 0.
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				int status_bar_height = Integer.parseInt(dimenClass
						.getField("status_bar_height").get(dimen)
						.toString());
				statusHeight = context.getResources().getDimensionPixelSize(
						status_bar_height);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}

	// 获取应用的版本名和版本号
	private void getVerName(Context context) {
		// For an unknown package, appVersionName becomes an empty string and appVersionCode keeps
		// its default of 0.
		try {
			PackageManager pm = context.getPackageManager();
			appVersionName = pm.getPackageInfo(packageName, 0).versionName;
			appVersionCode = pm.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appVersionName = "";
		}
	}
}
