package cn.pelrenix.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences帮助类
 */
public class SharedPreferencesHelper {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * SharedPreferences的存储名字
	 */
	private final String PREFERENCE_NAME = "config";
	/**
	 * SharedPreferences
	 */
	private SharedPreferences mySharedPreferences;
	/**
	 * SharedPreferences的编辑
	 */
	private SharedPreferences.Editor editor;

	/**
	 * @param context
	 *            传入的应用程序Application或者Acitivity
	 */
	public SharedPreferencesHelper(Context context) {
		this.context = context;
	}

	/**
	 * 存储字符串
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @return Editor,如果立即提交,使用editor.commit()
	 */
	public SharedPreferences.Editor putString(String key, String value) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		editor.putString(key, value);
		return editor;
	}

	/**
	 * 存储布尔
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @return Editor,如果立即提交,使用editor.commit()
	 */
	public SharedPreferences.Editor putBoolean(String key, boolean value) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		editor.putBoolean(key, value);
		return editor;
	}
	
	/**
	 * 存储Long型数值
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @return Editor,如果立即提交,使用editor.commit()
	 */
	public SharedPreferences.Editor putLong(String key, long value) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		editor.putLong(key, value);
		return editor;
	}
	
	/**
	 * 存储整型
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @return Editor,如果立即提交,使用editor.commit()
	 */
	public SharedPreferences.Editor putInt(String key, int value) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		editor.putInt(key, value);
		return editor;
	}
	public void commit() {
		editor.commit();
	}

	/**
	 * 获取保存的字符串
	 * 
	 * @param key
	 *            键
	 * 
	 * @return 字符串
	 */
	public String getString(String key) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return mySharedPreferences.getString(key, "");
	}

	/**
	 * 获取保存的布尔值
	 * 
	 * @param key
	 *            键
	 * 
	 * @return 布尔值
	 */
	public boolean getBoolean(String key) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return mySharedPreferences.getBoolean(key, false);
	}
	
	/**
	 * 获取保存的长整数
	 * 
	 * @param key
	 *            键
	 * 
	 * @return Long数值
	 */
	public Long getLong(String key) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return mySharedPreferences.getLong(key, 0);
	}
	
	/**
	 * 获取保存的整数
	 * 
	 * @param key
	 *            键
	 * 
	 * @return 整数
	 */
	public Integer getInt(String key) {
		mySharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return mySharedPreferences.getInt(key, 0);
	}
}
