/*
 * Serializable data holder for one room photo, pairing an image path with a display name.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 房间照片
 */
public class ApartmentInfoPictures implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 图片路径 */
	private String url;
	/** 名称 */
	private String name;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
