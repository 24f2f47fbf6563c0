/*
 * Passes each scroll position change to an optional listener after ScrollView's own handling.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.pelrenix.app.listener.ScrollViewListener;

/**
 * 滚动时通知 ScrollViewListener 的ScrollView。
 */
public class MyScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener = null;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// super runs first so ScrollView finishes its own handling before the listener sees the
		// new position.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			// Passing this lets one listener serve several scroll views and tell them apart.
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
