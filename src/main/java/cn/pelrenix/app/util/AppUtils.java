/*
 * Reads values from the application's manifest meta-data.
 */
package cn.pelrenix.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息
 */
public class AppUtils {

	/**
	 * 读取 AndroidManifest 中 application 的 meta-data
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				// Numbers and booleans in meta-data come back through toString; the method returns
				// null if the key, the bundle or the package is missing.
				Object value = metaData.get(key);
				if (value != null) {
					return value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
