/*
 * Shows the launch screen, then opens the main screen after at least one second. On a fresh start
 * it turns on push messaging and reads the stored device token, fetching a new one when none is
 * stored. If the network is up and auto-login is on, it logs in with the saved name and password
 * before moving on. Every branch ends in delayStartHomeActivity(), which finishes this screen once
 * the main screen is started.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.pelrenix.app.application.MyApplication;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.TokenManager;
import cn.pelrenix.app.service.PassportService;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;

import com.umeng.message.PushAgent;

/**
 * 启动页
 *
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = "SplashActivity";
	private long startTime;// 开始时间
	private PassportService service;
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the app is already running, the splash closes at once and skips push setup, login
		// and navigation.
		if (MyApplication.startedApp) {
			finish();
		} else {
			setContentView(R.layout.activity_splash);
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.enable();
			token = AppConfig.getInstance(this).getString("device_token");

			// The listener's parameter hides the token field, so the fetched token is saved
			// through Constant but the field keeps the empty value used by the login below.
			if (TextUtils.isEmpty(token)){
				TokenManager tokenManager = new TokenManager(this);
				tokenManager.getToken(new TokenManager.OnGetTokenListener() {
					@Override
					public void OnGetToken(String token) {
						Constant.addDeviceToken(SplashActivity.this, token);
					}
				});
			}
			// Taken after push and token setup, so the one-second minimum counts from here.
			startTime = System.currentTimeMillis();
			service = new PassportService(this);
			initView();
		}
	}

	private void initView() {
		getTokenAndLogin();
	}

	private void getTokenAndLogin() {
		// With no network, or with auto-login off or unset, the login is skipped and the main
		// screen still opens.
		if (isNetworkConnectedAndNoShowText(this)){
			Boolean isAutoLogin = MyApplication.getApp(this).getConfig()
					.getBoolean("auto_login");
			if (isAutoLogin != null && isAutoLogin) {
				String phone = MyApplication.getApp(this).getConfig().getString(
						"name");
				String pass = MyApplication.getApp(this).getConfig().getString(
						"pass");
				// Cancels any request this screen still has pending before the new login is sent.
				cancelLogin();
				service.userLogin(phone, pass, token, new HttpCallback<GenEntity<UserInfo>>() {
					@Override
					public void success(GenEntity<UserInfo> t) {
						Constant.isLogin = true;
						Constant.userInfo=t.getReqdata();
						delayStartHomeActivity();
					}
					@Override
					public void error(String message) {
						// A failed login still moves on to the main screen, just without a
						// logged-in user.
						delayStartHomeActivity();
						showToast("自动登录失败，请重新登录！");
					}
				});
			} else {
				delayStartHomeActivity();
			}
		}else {
			delayStartHomeActivity();
		}

	}

	public void cancelLogin() {
		service.cancelRequest(this, true);
	}
	
	// 延迟开始主界面
	private void delayStartHomeActivity() {
		long endtime = System.currentTimeMillis();
		long time = endtime - startTime;
		// Pads the wait up to one second. For example, a login that returns after 300 ms posts
		// startHomeActivity with a 700 ms delay, while a 1500 ms login opens the main screen at
		// once.
		if (time < 1000) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startHomeActivity();
				}
			}, 1000 - time);
		} else {
			startHomeActivity();
		}
	}

	private void startHomeActivity() {
		Intent mIntent = new Intent(this, MainActivity.class);
		startActivity(mIntent);
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the user cannot leave the splash partway through the login.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
