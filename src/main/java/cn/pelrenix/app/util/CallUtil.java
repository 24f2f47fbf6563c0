/*
 * Opens the phone dialer with a number filled in.
 */
package cn.pelrenix.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallUtil {

	/**
	 * 打开拨号界面并填好号码
	 */
	public static void callWithEdit(Activity activity, String phone) {
		// ACTION_DIAL only fills in the dialer and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}
}
