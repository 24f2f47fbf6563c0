/*
 * Serializable result of a community search, with its ID and name both as strings.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 收房小区搜索结果
 */
public class SFSearchTxtItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 小区ID */
	private String id;
	/** 小区名称 */
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
