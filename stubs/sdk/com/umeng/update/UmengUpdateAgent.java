// Stand-in for the Umeng update SDK: an update check that always answers "no update" (status 1), on the main thread.
// With no update there is nothing to pop up or to show, so setUpdateAutoPopup and showUpdateDialog do nothing.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void forceUpdate(Context context) {
		final UmengUpdateListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onUpdateReturned(1, null);
			}
		});
	}

	public static void showUpdateDialog(Context context, UpdateResponse info) {
	}
}
