package cn.pelrenix.app.listener;

import cn.pelrenix.app.widget.MyScrollView;

public interface ScrollViewListener {
	/**
	 * 滚动改变
	 * @param scrollView
	 * @param x
	 * @param y
	 * @param oldx
	 * @param oldy
	 */
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
