/*
 * Listener called with a WheelView and its old and new values when they change.
 */
package cn.pelrenix.app.listener;

import cn.pelrenix.app.widget.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
