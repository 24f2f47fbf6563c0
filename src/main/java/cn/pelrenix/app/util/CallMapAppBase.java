/*
 * Base for helpers that launch third-party map apps: subclasses name their app in checkMap, and
 * checkPackage checks whether a package is installed.
 */
package cn.pelrenix.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 调用第三方地图的基类
 */
public abstract class CallMapAppBase {
	private Context context;

	public CallMapAppBase(Context context) {
		this.context = context;
	}

	/**
	 * 是否安装了该地图
	 */
	public abstract boolean checkMap();

	/**
	 * 检测是否安装了某个应用
	 * 
	 * @param packageName
	 *            包名
	 */
	public boolean checkPackage(String packageName) {
		// Null or empty names give false without asking PackageManager.
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		try {
			// Throws NameNotFoundException when the package is not installed, which becomes false.
			context.getPackageManager().getApplicationInfo(packageName,
					0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
