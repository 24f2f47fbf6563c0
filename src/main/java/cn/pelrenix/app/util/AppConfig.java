package cn.pelrenix.app.util;

import android.content.Context;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 * 
 * 
 */
public class AppConfig {
	private SharedPreferencesHelper helper;
	public final static String CONFIG_DEVICE_TOKEN = "device_token";
	public final static String CONFIG_GUIDE_VERSION = "guide_version";
	/** 记住我上一次登录的时间 */
	public final static String CONFIG_LOGIN_TIME = "login_time";
	/** 免登陆登录 */
	public final static String CONFIG_AUTO_LOGIN = "auto_login";
	public final static String CONFIG_NAME = "name";
	public final static String CONFIG_PASS = "pass";
	/** 防止重复启动引导页 */
	public final static String CONFIG_NO_GUIDE_PAGE = "no_guide_page";
	public final static String CONFIG_FIND_TIME = "find_gettime";
	public final static String CONFIG_FIND_ISNEW = "find_isnew";
	/** 搜索历史 */
	public final static String CONFIG_HISTORY = "search_histor";
	/** 消息数量 */
	public static final String CONFIG_MESSAGE_NUM = "message_num";
	/***缴费数量*/
	public final static String CONFIG_JIAOFEI_NUM ="jiaofei_num";
	private static AppConfig appConfig;

	private AppConfig(Context c) {
		this.helper = new SharedPreferencesHelper(c);
	}

	public static AppConfig getInstance(Context c) {
		if (appConfig == null) {
			appConfig = new AppConfig(c);
		}
		return appConfig;
	}

	/**
	 * 设置字符串值。
	 * 
	 * @param key
	 * @param value
	 */
	public void setString(String key, String value) {
		if (key != null && !key.trim().equals("")) {
			this.helper.putString(key, value).commit();
		}
	}

	/**
	 * 得到字符串值。
	 * 
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		if (key != null && !key.trim().equals("")) {
			return this.helper.getString(key);
		}
		return "";
	}

	/**
	 * 设置 Boolean 值。
	 * 
	 * @param key
	 * @param value
	 */
	public void setBoolean(String key, boolean value) {
		if ((key) != null && !(key).trim().equals("")) {
			this.helper.putBoolean(key, value).commit();
		}
	}

	/**
	 * 得到 Boolean 值。
	 * 
	 * @param key
	 * @return
	 */
	public Boolean getBoolean(String key) {
		if ((key) != null && !(key).trim().equals("")) {
			return this.helper.getBoolean(key);
		}
		return false;
	}

	/**
	 * 设置 Long 值。
	 * 
	 * @param key
	 * @param value
	 */
	public void setLong(String key, long value) {
		if ((key) != null && !(key).trim().equals("")) {
			this.helper.putLong(key, value).commit();
		}
	}

	/**
	 * 得到 Long 值。
	 * 
	 * @param key
	 * @return
	 */
	public Long getLong(String key) {
		if ((key) != null && !(key).trim().equals("")) {
			return this.helper.getLong(key);
		}
		return 0L;
	}

	/**
	 * 设置 Int 值。
	 * 
	 * @param key
	 * @param value
	 */
	public void setInt(String key, int value) {
		if ((key) != null && !(key).trim().equals("")) {
			this.helper.putInt(key, value).commit();
		}
	}

	/**
	 * 得到 Int 值。
	 * 
	 * @param key
	 * @return
	 */
	public Integer getInt(String key) {
		if ((key) != null && !(key).trim().equals("")) {
			return this.helper.getInt(key);
		}
		return 0;
	}
}
