/*
 * Converts dp to pixels using the display density.
 */
package cn.pelrenix.app.util;

import android.content.Context;

/**
 * dp、px 换算
 */
public class Pix2Dip {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results: 3dp at density 1.5 is 4.5, giving
		// 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
