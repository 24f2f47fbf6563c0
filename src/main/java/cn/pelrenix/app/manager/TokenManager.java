/*
 * Hands a device token to a listener: the one saved in AppConfig if present, or else one polled
 * from UmengRegistrar every second on a background thread until it is non-empty.
 */
package cn.pelrenix.app.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.pelrenix.app.util.AppConfig;

import com.umeng.message.UmengRegistrar;

public class TokenManager {
	private Context mContext;
	private String token;
	private OnGetTokenListener mListener;
	private Thread mThread;

	public TokenManager(Context context) {
		mContext = context;
	}

	public void getToken(OnGetTokenListener listener) {
		this.mListener = listener;
		// A thread made here is not started, so isAlive() is false and the branch below replaces
		// it.
		if (mThread == null)
			mThread = new MyThread();
		// 从配置文件中取token
		token = AppConfig.getInstance(mContext).getString("device_token");
		System.out.println("token=" + token);
		if (!TextUtils.isEmpty(token)) {
			if (mListener != null)
				mListener.OnGetToken(token);
		} else {
			// 配置中没有token，在后台线程中获取（已在获取中则不再启动）
			synchronized (this) {
				if (!mThread.isAlive()) {
					mThread = new MyThread();
					mThread.start();
				}
			}
		}

	}

	private class MyThread extends Thread {

		@Override
		public void run() {
			// 获取device_token
			token = UmengRegistrar.getRegistrationId(mContext);
			System.out.println("token=" + token);
			if (!TextUtils.isEmpty(token)) {
				if (mListener != null)
					mListener.OnGetToken(token);
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 未取到则一秒后重试
				synchronized (TokenManager.this) {
					// Each retry is a new thread, since a Thread cannot be started twice; polling
					// has no limit.
					mThread = new MyThread();
					mThread.start();
				}
			}
		}
	}

	public interface OnGetTokenListener {
		void OnGetToken(String token);
	}
}
