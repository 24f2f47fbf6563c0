/*
 * Serializable data holder for one recommended room: numeric ID, cover image, title, rent and
 * distance.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 推荐房间
 */
public class ApartmentInfoTuiJians implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 房间ID */
	private int id;
	/** 代表图 */
	private String daibiaotu;
	/** 标题 */
	private String biaoti;
	/** 租金 */
	private String zujin;
	/** 距离（km） */
	private String juli;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDaibiaotu() {
		return daibiaotu;
	}

	public void setDaibiaotu(String daibiaotu) {
		this.daibiaotu = daibiaotu;
	}

	public String getBiaoti() {
		return biaoti;
	}

	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}

	/**
	 * Rent and distance are strings, so any arithmetic needs parsing by the caller; the ID is the
	 * only numeric field.
	 */
	public String getZujin() {
		return zujin;
	}

	public void setZujin(String zujin) {
		this.zujin = zujin;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}
}
