/*
 * Sends debug text to the Android log under one fixed tag.
 */
package cn.pelrenix.app.util;

import android.util.Log;

/**
 * 调试日志
 */
public class Loger {
	private static final String TAG = "Loger";

	public static void println(String msg) {
		// String.valueOf logs a null msg as "null".
		Log.d(TAG, String.valueOf(msg));
	}
}
