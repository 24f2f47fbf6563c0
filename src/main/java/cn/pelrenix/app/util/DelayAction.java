/*
 * Counts whole seconds while an activity is alive. start fires onStart and posts message 1. Each
 * handled message reports the count through onTime, then a new thread sleeps a second, increments
 * currentSecond and posts again, until the count reaches maxSecond and onStop fires.
 */
package cn.pelrenix.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class DelayAction {
	private OnTimeListener listener;
	private long maxSecond = 10;
	private int currentSecond = 0;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// If the activity is null or finishing, the chain stops silently without onStop.
				// onTime sees the count before the increment, so maxSecond 3 gives onTime 0, 1, 2
				// and then onStop.
				if (mActivity != null && !mActivity.isFinishing()) {
					if (currentSecond >= maxSecond) {
						if (listener != null) {
							listener.onStop();
						}
						break;
					}
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
								currentSecond++;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mHandler.sendEmptyMessage(1);
						}
					}.start();
					if (listener != null) {
						listener.onTime(currentSecond);
					}
				}
				break;
			}
		}
	};

	private Activity mActivity;

	public DelayAction(Activity activity) {
		mActivity = activity;
	}

	public DelayAction(Activity activity, int delaySecond) {
		mActivity = activity;
		maxSecond = delaySecond;
	}

	public void setOnTimeListener(OnTimeListener listener) {
		this.listener = listener;
	}

	public void start() {
		currentSecond = 0;
		// With maxSecond zero or less, or with no listener, nothing runs, not even onStart.
		if (maxSecond > 0 && listener != null) {
			listener.onStart();
			mHandler.sendEmptyMessage(1);
		}
	}

	public interface OnTimeListener {
		public void onStart();

		public void onTime(int second);

		public void onStop();
	}
}
