/*
 * Serializable leaf of a province, city and district tree for bank branch locations: ID and name
 * only.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 开户行所在区县
 */
public class SFBankQu implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 区县ID */
	private int id;
	/** 名称 */
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
