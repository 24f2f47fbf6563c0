/*
 * Holds the original-image address returned after an avatar upload; PassportService.uploadHead
 * parses its reply into this type.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 上传头像返回数据
 */
public class UserHeader implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 原图地址 */
	private String original;

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}
}
