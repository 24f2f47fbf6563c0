/*
 * Calls the user account endpoints: login, SMS code, password recovery, registration, avatar
 * upload, profile update and viewing booking. Each method builds a URL from HOST, the endpoint
 * script and a daily code from getCode, puts its fields into a RequestParams where it has any, and
 * passes everything to the inherited send with a Gson TypeToken for the GenEntity type of the
 * reply. Results reach the caller's HttpCallback. Methods that act for a logged-in user read the
 * password from Constant.userInfo, so that object must be set first.
 */
package cn.pelrenix.app.service;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.TestWord;
import cn.pelrenix.app.entity.UserHeader;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.Md5Util;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;


/**
 * 用户相关接口：登录、验证码、注册、找回密码、头像、个人信息、约看
 */
public class PassportService extends BasicHttpRequestUtils {

	private static final String HOST = "http://api.broker.example/jingji_v3/";

	private Context mContext;

	public PassportService(Context context) {
		this.mContext = context;
	}

	@Override
	public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
		// Only passes the call to the base class.
		super.cancelRequest(context, mayInterruptIfRunning);
	}

	/**
	 * 获取code：当天日期加盐后的MD5
	 * 
	 * @param tag
	 *            接口标识
	 */
	private static String getCode(String tag) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		String date = sDateFormat.format(new Date());
		// Each endpoint passes its own tag, so login and register get different codes on the same
		// day; the date part follows the device's clock and default time zone.
		return Md5Util.getMD5(date + "YOUR_CODE_SALT" + tag);
	}

	/**
	 * 登录
	 * 
	 * @param phone
	 *            手机号
	 * @param pass
	 *            密码
	 * @param deviceToken
	 *            友盟设备号
	 */
	public void userLogin(String phone, String pass, String deviceToken,
			HttpCallback<GenEntity<UserInfo>> callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("password", pass);
		params.put("devicetoken", deviceToken);
		// Mobile, password and device token travel as request fields, not in the URL.
		send(mContext, "登录", HOST + "login.php?code=" + getCode("login"), params,
				new TypeToken<GenEntity<UserInfo>>() {
				}.getType(), callback);
	}

	/**
	 * 获取短信验证码
	 */
	public void getTestWord(String phone,
			HttpCallback<GenEntity<TestWord>> callback) {
		// The only call here that puts the phone number straight into the query string, with no
		// request params.
		send(mContext, "获取验证码", HOST + "getTestWord.php?code=" + getCode("get-testword")
				+ "&mobile=" + phone, null,
				new TypeToken<GenEntity<TestWord>>() {
				}.getType(), callback);
	}

	/**
	 * 找回密码
	 */
	public void userForgetPassword(String phone, String pass, String testWord,
			HttpCallback<GenEntity<UserInfo>> callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("password", pass);
		params.put("testword", testWord);
		// The SMS code from getTestWord is sent as testword together with the new password.
		send(mContext, "找回密码", HOST + "forgetPassword.php?code="
				+ getCode("forget-password"), params,
				new TypeToken<GenEntity<UserInfo>>() {
				}.getType(), callback);
	}

	/**
	 * 注册
	 */
	public void userRegister(String phone, String pass, String surePass,
			String testWord, String deviceToken, String realName,
			String companyId, String menDian,
			HttpCallback<GenEntity<UserInfo>> callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("password", pass);
		params.put("repassword", surePass);
		params.put("testword", testWord);
		params.put("devicetoken", deviceToken);
		params.put("realname", realName);
		params.put("company_id", companyId);
		params.put("mendian", menDian);
		// The password is sent twice, as password and repassword.
		send(mContext, "注册", HOST + "register.php?code=" + getCode("register"), params,
				new TypeToken<GenEntity<UserInfo>>() {
				}.getType(), callback);
	}

	/**
	 * 上传头像
	 */
	public void uploadHead(String uid, File image,
			HttpCallback<GenEntity<UserHeader>> callback) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// Reads the stored user, so calling this before login fails on a null Constant.userInfo.
		params.put("password", Constant.userInfo.getPassword());
		try {
			params.put("filedata", image);
		} catch (FileNotFoundException e) {
			// RequestParams throws when the file cannot be opened; the callback gets the error and
			// nothing is sent.
			callback.error("file not found");
			return;
		}
		send(mContext, "上传头像", HOST + "uploadHead.php?code=" + getCode("upload-head"),
				params, new TypeToken<GenEntity<UserHeader>>() {
				}.getType(), callback);
	}

	/**
	 * 修改个人信息
	 */
	public void updateUserInfo(int uid, String touxiang, String nicheng,
			String xingming, int xingbie, String companyId, String mendian,
			HttpCallback<GenEntity<UserInfo>> callback) {
		RequestParams params = new RequestParams();
		// Ints are turned into strings by concatenating an empty string, e.g. uid 42 becomes "42".
		params.put("uid", uid + "");
		params.put("password", Constant.userInfo.getPassword());
		params.put("touxiang", touxiang);
		params.put("nicheng", nicheng);
		params.put("xingming", xingming);
		params.put("xingbie", xingbie + "");
		params.put("company_id", companyId);
		params.put("mendian", mendian);
		send(mContext, "修改个人信息", HOST + "updateUserInfo.php?code="
				+ getCode("update-userinfo"), params,
				new TypeToken<GenEntity<UserInfo>>() {
				}.getType(), callback);
	}

	/**
	 * 添加约看
	 * 
	 * @param id
	 *            房间id
	 * @param bianhao
	 *            房间编号
	 * @param sex
	 *            1小伙 2姑娘
	 */
	public void addYuekan(String id, String bianhao, String name,
			String phone, String sex, String content, String uid,
			HttpCallback<GenEntity<String>> callback) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("bianhao", bianhao);
		params.put("realname", name);
		params.put("mobile", phone);
		params.put("xingbie", sex);
		params.put("content", content);
		params.put("uid", uid);
		// The booking is tied to the given uid and the stored user's password.
		params.put("password", Constant.userInfo.getPassword());
		send(mContext, "添加约看", HOST + "addYuYue.php?code=" + getCode("add-yuyue"),
				params, new TypeToken<GenEntity<String>>() {
				}.getType(), callback);
	}
}
