/*
 * Turns a layout view into a Bitmap, e.g. for a map marker.
 */
package cn.pelrenix.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 地图标记工具
 */
public class BMapUtil {

	/**
	 * 把（未添加到界面的）View 画成 Bitmap
	 */
	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED lets the view take its natural size; layout must run before draw. A zero
		// measured size makes createBitmap throw.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
}
