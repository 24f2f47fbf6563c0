/*
 * Serializable data holder for one record with many independent values, each behind a plain getter
 * and setter with no checks or derived values. Nothing here keeps status in step with statusInfo,
 * or id in step with fangJianId, so code that fills the object must set related values together.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class YuYueItem implements Serializable{
	/**
	 * Keeping this fixed lets older serialized copies load after fields are added, while changing
	 * it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String touxiang;
	private String xingming;
	private String miaoshu;
	private String mobile;
	private String yueKanAddress;
	/**
	 * A primitive float, so an unset value reads as 0.0 and can't be told apart from a real zero,
	 * unlike mianJi.
	 */
	private float zuJin;
	private String bianHao;
	private String tel;
	/**
	 * Both are ints that read as 0 when never set.
	 */
	private int louCeng;
	private int louGao;
	/**
	 * A boxed Float, so it can be null; unboxing a null from getMianJi into a float throws
	 * NullPointerException.
	 */
	private Float mianJi;
	private String chaoXiang;
	private String daiBiaoTu;
	private String title;
	private String fengGe;
	private String yueKanTime;
	private String statusInfo;
	/**
	 * Numeric status kept next to the statusInfo text; neither value is worked out from the other.
	 */
	private int status;
	private int fangJianId;
	/**
	 * Stored as text, while fangJianId is an int.
	 */
	private String id;
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * These are ordinary instance fields even though they sit among the methods, so they are
	 * serialized like the rest.
	 */
	private String user_mobile;
	private String user_realname;
	
	public String getUser_mobile() {
		return user_mobile;
	}
	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}
	public String getUser_realname() {
		return user_realname;
	}
	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}
	public String getDaiBiaoTu() {
		return daiBiaoTu;
	}
	public void setDaiBiaoTu(String daiBiaoTu) {
		this.daiBiaoTu = daiBiaoTu;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFengGe() {
		return fengGe;
	}
	public void setFengGe(String fengGe) {
		this.fengGe = fengGe;
	}
	public float getZuJin() {
		return zuJin;
	}
	public void setZuJin(float zuJin) {
		this.zuJin = zuJin;
	}
	public int getLouCeng() {
		return louCeng;
	}
	public void setLouCeng(int louCeng) {
		this.louCeng = louCeng;
	}
	public int getLouGao() {
		return louGao;
	}
	public void setLouGao(int louGao) {
		this.louGao = louGao;
	}
	public Float getMianJi() {
		return mianJi;
	}
	public void setMianJi(Float mianJi) {
		this.mianJi = mianJi;
	}
	public String getChaoXiang() {
		return chaoXiang;
	}
	public void setChaoXiang(String chaoXiang) {
		this.chaoXiang = chaoXiang;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTouxiang() {
		return touxiang;
	}
	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getMiaoshu() {
		return miaoshu;
	}
	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getYueKanAddress() {
		return yueKanAddress;
	}
	public void setYueKanAddress(String yueKanAddress) {
		this.yueKanAddress = yueKanAddress;
	}
	public String getBianHao() {
		return bianHao;
	}
	public void setBianHao(String bianHao) {
		this.bianHao = bianHao;
	}
	/**
	 * Static accessor that returns the serialization constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getYueKanTime() {
		return yueKanTime;
	}
	public void setYueKanTime(String yueKanTime) {
		this.yueKanTime = yueKanTime;
	}
	public String getStatusInfo() {
		return statusInfo;
	}
	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getFangJianId() {
		return fangJianId;
	}
	public void setFangJianId(int fangJianId) {
		this.fangJianId = fangJianId;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	
}
