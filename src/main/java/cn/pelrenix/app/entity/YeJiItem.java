/*
 * Serializable data holder for one record, with a plain getter and setter per field and no checks.
 * Most values are kept as strings that callers must parse. Only is_jiesuan is an int, which reads
 * as 0 when never set.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

public class YeJiItem implements Serializable {

	/**
	 * Keeping this fixed lets older serialized copies load after fields are added; Java gives new
	 * fields their default values. Changing it makes older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String zujin;
	private String fanyong;
	private String zuqi;
	private String addtime;
	private int is_jiesuan;
	private String fangjian_title;
	private String jingji_realname;
	private String zuke_realname;
	private String zuke_mobile;

	public String getZuke_mobile() {
		return zuke_mobile;
	}
	public void setZuke_mobile(String zuke_mobile) {
		this.zuke_mobile = zuke_mobile;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZujin() {
		return zujin;
	}
	public void setZujin(String zujin) {
		this.zujin = zujin;
	}
	public String getZuqi() {
		return zuqi;
	}
	public void setZuqi(String zuqi) {
		this.zuqi = zuqi;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public int getIs_jiesuan() {
		return is_jiesuan;
	}
	public void setIs_jiesuan(int is_jiesuan) {
		this.is_jiesuan = is_jiesuan;
	}
	public String getFangjian_title() {
		return fangjian_title;
	}
	public void setFangjian_title(String fangjian_title) {
		this.fangjian_title = fangjian_title;
	}
	public String getFanyong() {
		return fanyong;
	}
	public void setFanyong(String fanyong) {
		this.fanyong = fanyong;
	}
	public String getJingji_realname() {
		return jingji_realname;
	}
	public void setJingji_realname(String jingji_realname) {
		this.jingji_realname = jingji_realname;
	}
	public String getZuke_realname() {
		return zuke_realname;
	}
	public void setZuke_realname(String zuke_realname) {
		this.zuke_realname = zuke_realname;
	}
	
	/**
	 * Static accessor that returns the serialization constant 1 without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	
}
