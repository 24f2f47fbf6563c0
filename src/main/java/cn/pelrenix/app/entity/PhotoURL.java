/*
 * Serializable result of an image upload, carrying only the returned image location.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 上传图片返回数据
 */
public class PhotoURL implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 图片地址 */
	private String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
