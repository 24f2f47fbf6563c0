/*
 * Serializable data holder for one broker: numeric ID, name and store, with plain accessors.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 经纪人
 */
public class BorkerItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 经纪人ID */
	private int id;
	/** 姓名 */
	private String realname;
	/** 门店 */
	private String mendian;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMendian() {
		return mendian;
	}

	public void setMendian(String mendian) {
		this.mendian = mendian;
	}
}
