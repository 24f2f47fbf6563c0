/*
 * Middle level of the province, city and district tree, holding its districts in children.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开户行所在市
 */
public class SFBankShi implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 市ID */
	private int id;
	/** 名称 */
	private String name;
	/** 区县 */
	private ArrayList<SFBankQu> children;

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
	 * Returns the stored list itself; null when no districts were set.
	 */
	public ArrayList<SFBankQu> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<SFBankQu> children) {
		this.children = children;
	}
}
