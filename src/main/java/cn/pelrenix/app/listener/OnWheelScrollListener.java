/*
 * Listener called when scrolling of a WheelView starts and when it finishes.
 */
package cn.pelrenix.app.listener;

import cn.pelrenix.app.widget.WheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
