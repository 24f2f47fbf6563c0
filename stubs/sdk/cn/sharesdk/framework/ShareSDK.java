// Stand-in for ShareSDK: the entry point. No platform needs keys or set-up, so initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
