/*
 * Carries the logged-in user's profile as the account endpoints in PassportService return it after
 * login, registration, password recovery and profile update. The app keeps one copy in
 * Constant.userInfo, and other code reads it from there: the uid identifies the user in list and
 * upload requests, and the stored password is sent again with requests that act for that user.
 * Field names follow the reply's keys, so renaming one changes what gets filled.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 用户ID */
	private int uid;
	/** 密码 */
	private String password;
	/** 头像 */
	private String touxiang;
	/** 昵称 */
	private String nicheng;
	/** 手机号 */
	private String mobile;
	/** 姓名 */
	private String xingming;
	/** 公司 */
	private String company;
	/** 公司ID */
	private String company_id;
	/** 门店 */
	private String mendian;
	/** 性别 */
	private int xingbie;
	/** 是否实名认证 1是 */
	private int is_renzheng;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * PassportService sends this value with the avatar upload, profile update and viewing-booking
	 * requests, so it must be filled before those calls.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getMendian() {
		return mendian;
	}

	public void setMendian(String mendian) {
		this.mendian = mendian;
	}

	public int getXingbie() {
		return xingbie;
	}

	public void setXingbie(int xingbie) {
		this.xingbie = xingbie;
	}

	/**
	 * One means the user is verified; other values are passed through as the server sends them.
	 */
	public int getIs_renzheng() {
		return is_renzheng;
	}

	public void setIs_renzheng(int is_renzheng) {
		this.is_renzheng = is_renzheng;
	}
}
