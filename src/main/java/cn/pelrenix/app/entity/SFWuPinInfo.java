/*
 * Serializable bean keyed by shoufang_id whose getters and setters pass each value through
 * unchanged. String fields start null and the two int fields start at 0.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class SFWuPinInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Only a String value; nothing here checks its format or that it matches another object's id.
	 */
	private String shoufang_id;
	private String type;
	private String title;
	private String jiaogetime;
	private String pinpai;
	private String xinghao;
	/**
	 * shuliang and nianxian are Strings, so values reach callers unparsed, and "" or null is kept
	 * exactly as given.
	 */
	private String shuliang;
	private String nianxian;
	/**
	 * is_keyong and chengse are plain ints with no range check; 0 is both the default and a value
	 * that can be stored.
	 */
	private int is_keyong;
	private int chengse;
	private String beizhu;
	
	
	public String getShoufang_id() {
		return shoufang_id;
	}
	public void setShoufang_id(String shoufang_id) {
		this.shoufang_id = shoufang_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getJiaogetime() {
		return jiaogetime;
	}
	public void setJiaogetime(String jiaogetime) {
		this.jiaogetime = jiaogetime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPinpai() {
		return pinpai;
	}
	public void setPinpai(String pinpai) {
		this.pinpai = pinpai;
	}
	public String getXinghao() {
		return xinghao;
	}
	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}
	public String getShuliang() {
		return shuliang;
	}
	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}
	public String getNianxian() {
		return nianxian;
	}
	public void setNianxian(String nianxian) {
		this.nianxian = nianxian;
	}
	public int getIs_keyong() {
		return is_keyong;
	}
	public void setIs_keyong(int is_keyong) {
		this.is_keyong = is_keyong;
	}
	public int getChengse() {
		return chengse;
	}
	public void setChengse(int chengse) {
		this.chengse = chengse;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
