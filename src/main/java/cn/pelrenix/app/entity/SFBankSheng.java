/*
 * Top of a three-level location tree. Each province holds its cities in children, and each city in
 * turn holds its districts.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开户行所在省
 */
public class SFBankSheng implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 省ID */
	private int id;
	/** 名称 */
	private String name;
	/** 市 */
	private ArrayList<SFBankShi> children;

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

	/**
	 * Returns the stored list itself; null when no cities were set.
	 */
	public ArrayList<SFBankShi> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<SFBankShi> children) {
		this.children = children;
	}
}
