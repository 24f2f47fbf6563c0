/*
 * Application subclass that prepares process-wide services. onCreate initialises the Baidu map
 * SDK, fills Constant with the app name and the MONPH_AGENTID meta-data value, then sets up the
 * Umeng push agent. The config, location and auto-login managers are created lazily on first
 * request and reused for the life of the process.
 */
package cn.pelrenix.app.application;

import android.app.Application;
import android.content.Context;

import cn.pelrenix.app.R;
import cn.pelrenix.app.manager.AutoLoginManager;
import cn.pelrenix.app.manager.LocationManager;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.AppUtils;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.PushUtil;

import com.android.volley.RequestQueue;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.message.PushAgent;

/**
 * 自定义{@link android.app.Application}。<br>
 * 用于初始化一些全局实例，比如{@link AppConfig}和{@link AutoLoginManager}实例。<br>
 */
public class MyApplication extends Application implements
		Thread.UncaughtExceptionHandler {

	/** 应用配置信息 */
	private AppConfig appConfig;
	/** 是否已经启动主页面 */
	public static boolean startedApp = false;
	/** 登录管理类 */
	private AutoLoginManager autoLoginManager;
	private LocationManager locationManager;
	public static RequestQueue queue;

	public void onCreate() {
		super.onCreate();
		
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(this);
		
		Constant.appName = getResources().getString(R.string.app_name);
		Constant.agentId = AppUtils.getMetaData(this, "MONPH_AGENTID");
		
		// 调用初始化
		initPush();
	}

	public static MyApplication getApp(Context context) {
		if (context == null)
			return null;
		// The cast holds only when the manifest names this class as the application.
		return (MyApplication) context.getApplicationContext();
	}

	public PushAgent getPushAgent() {
		// Null until onCreate has run initPush.
		return mPushAgent;
	}

	private PushAgent mPushAgent;

	private void initPush() {
		mPushAgent = PushAgent.getInstance(this);
		PushUtil.initPushAgent(mPushAgent);

		// Debug mode is switched off after PushUtil has configured the agent.
		mPushAgent.setDebugMode(false);
	}

	public AppConfig getConfig() {
		if (appConfig == null) {
			appConfig = AppConfig.getInstance(this);
		}
		return appConfig;
	}

	public LocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new LocationManager(this);
		}
		return locationManager;
	}

	/**
	 * @description 获取自动登录管理对象实例
	 * @return Object of AutoLoginManager
	 */
	public AutoLoginManager getAutoLoginManager() {
		if (autoLoginManager == null)
			autoLoginManager = new AutoLoginManager(this);
		return autoLoginManager;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		// Ends the current process immediately on any uncaught exception, without rethrowing or
		// logging it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
