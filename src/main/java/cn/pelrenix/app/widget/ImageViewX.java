/*
 * Drawn through its own matrix. mBase fits the drawable into the view, centered with its aspect
 * kept, and mSupp holds zoom and pan; their product is applied. fit recomputes mBase and clears
 * mSupp whenever the drawable or layout changes. zoomTo and panBy edit mSupp and then call show,
 * which corrects it so the image covers or centers in the view.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先完整居中显示（缩放 1 倍），zoomTo 以控件中心缩放，放大后可拖动（panBy）。
 */
public class ImageViewX extends ImageView {

	/** 最大放大倍数 */
	private static final float MAX_ZOOM = 3f;

	/** 图片完整居中显示的矩阵 */
	private final Matrix mBase = new Matrix();
	/** 用户的缩放、拖动 */
	private final Matrix mSupp = new Matrix();
	/**
	 * Scratch matrix and value array, reused to avoid allocation.
	 */
	private final Matrix mDisplay = new Matrix();
	private final float[] mValues = new float[9];

	public ImageViewX(Context context) {
		super(context);
		// setImageMatrix only takes effect under ScaleType.MATRIX.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// fit resets mSupp, so each layout pass returns the image to scale 1.
		fit();
	}

	/** 当前缩放倍数 */
	public float getScale() {
		mSupp.getValues(mValues);
		// zoomTo always scales both axes equally, so the X scale of mSupp alone gives the zoom
		// relative to the fitted size.
		return mValues[Matrix.MSCALE_X];
	}

	public float getMiniZoom() {
		return 1f;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	/** 以控件中心缩放到 scale 倍 */
	public void zoomTo(float scale) {
		scale = Math.max(getMiniZoom(), Math.min(getMaxZoom(), scale));
		// setScale discards any earlier pan; show then re-centers or re-clamps. zoomTo(5) is
		// clamped to 3.
		mSupp.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		show();
	}

	/**
	 * 拖动放大后的图片，不拖出边界
	 * 
	 * @return 是否拖动了（未放大时不拖动）
	 */
	public boolean panBy(float dx, float dy) {
		if (getScale() <= getMiniZoom()) {
			return false;
		}
		mSupp.postTranslate(dx, dy);
		show();
		return true;
	}

	private void fit() {
		Drawable d = getDrawable();
		// Nothing to fit yet: no drawable, a view not laid out, or a drawable with no intrinsic
		// size.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		mSupp.reset();
		show();
	}

	/** 把图片限制在控件内（比控件小的方向居中）后显示 */
	private void show() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// Composes the matrix, maps the drawable bounds to screen space, and folds the correcting
		// shift into mSupp. It then composes again, so the next pan starts from the corrected
		// position.
		mDisplay.set(mBase);
		mDisplay.postConcat(mSupp);
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDisplay.mapRect(r);
		mSupp.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
		mDisplay.set(mBase);
		mDisplay.postConcat(mSupp);
		setImageMatrix(mDisplay);
	}

	/**
	 * If the span fits, it is centered: 10..90 in 200 shifts by 50 to 60..140. Otherwise an edge
	 * gap is closed: 20..500 in 300 shifts by -20, and -300..200 shifts by 100. A span that
	 * already covers both edges shifts by 0.
	 */
	private static float shift(float from, float to, int size) {
		if (to - from <= size) {
			return (size - (to - from)) / 2 - from;
		}
		return from > 0 ? -from : to < size ? size - to : 0;
	}
}
