/*
 * Clips a Volley NetworkImageView to a circle centered in the view, with a radius of half the
 * shorter side. A 200x100 view shows a circle of radius 50 centered at (100, 50).
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形的网络图片（头像）：图片裁剪成控件内最大的圆。
 */
public class CircleNetworkImage extends NetworkImageView {

	/**
	 * One Path is reused on every draw, so onDraw does not allocate.
	 */
	private final Path mClipPath = new Path();

	public CircleNetworkImage(Context context) {
		super(context);
	}

	public CircleNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		mClipPath.reset();
		mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// save and restore limit the clip to super's drawing, so later drawing on this canvas is
		// not clipped.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
