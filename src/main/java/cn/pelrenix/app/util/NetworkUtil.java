/*
 * Both checks ask the connectivity service for the active network. They return false when the
 * service or an active network is missing.
 */
package cn.pelrenix.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// isConnected needs a link that can already pass data. isAvailable (below) only asks
		// whether connecting is possible, so it can be true while still connecting.
		return info != null && info.isConnected();
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvilable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
