/*
 * Serializable data holder for one payment option: a display name, an int default flag and a float
 * rent factor, with plain accessors.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 支付方式（月付、季付等）
 */
public class ApartmentInfoPay implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 名称 */
	private String name;
	/** 是否默认 1是 */
	private int ismr;
	/** 租金系数 */
	private float val;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsmr() {
		return ismr;
	}

	public void setIsmr(int ismr) {
		this.ismr = ismr;
	}

	public float getVal() {
		return val;
	}

	public void setVal(float val) {
		this.val = val;
	}
}
