/*
 * Reads the default display's height in pixels once, when built from an activity; later rotation
 * or resizing is not reflected.
 */
package cn.pelrenix.app.entity;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	/** 屏幕高度（像素） */
	public int getHeight() {
		return height;
	}
}
