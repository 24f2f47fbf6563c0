/*
 * Serializable data holder for one room promotion: a title, a page location and an image path,
 * with plain accessors.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 房间活动
 */
public class ApartmentInfoHuodong implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 标题，格式：文字#数字#文字 */
	private String title;
	/** 活动页面 */
	private String url;
	/** 图片路径 */
	private String picture;

	/**
	 * Returned unparsed; splitting on the # separators is left to callers.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
