/*
 * Every touch goes to the detector and then to the Gallery. While the selected ImageViewX is
 * zoomed in, scrolls pan the image and flings are swallowed, so the page stays put; at minimum
 * zoom, the Gallery scrolls and flings as usual.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * 照片相册的画廊：触摸事件先交给 setDetector 设置的手势识别（双击缩放），
 * 当前图片放大时滑动拖动图片，否则左右翻页。
 */
@SuppressWarnings("deprecation")
public class PicGallery extends Gallery {

	private GestureDetector mDetector;

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		mDetector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDetector != null) {
			// The detector's return value is ignored, so the Gallery always sees the event too.
			mDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		View view = getSelectedView();
		// Gallery distances are old minus new position, so they are negated to move the image with
		// the finger. panBy returns false at minimum zoom, so the Gallery then scrolls.
		if (view instanceof ImageViewX && ((ImageViewX) view).panBy(-distanceX, -distanceY)) {
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		View view = getSelectedView();
		if (view instanceof ImageViewX && ((ImageViewX) view).getScale() > ((ImageViewX) view).getMiniZoom()) {
			// Consuming the fling keeps the Gallery from changing pages while the image is zoomed.
			return true;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
