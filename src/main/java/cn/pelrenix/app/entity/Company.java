/*
 * Serializable data holder for a partner company; unlike most entities here, its ID is a String.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 合作公司
 */
public class Company implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 公司ID */
	private String id;
	/** 公司名称 */
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
