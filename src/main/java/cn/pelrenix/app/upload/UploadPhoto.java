/*
 * Tracks one photo through upload: the local file path, the server address once stored, and a
 * numeric state from new to uploaded or failed.
 */
package cn.pelrenix.app.upload;

import java.io.Serializable;

/**
 * 待上传的一张照片：本地路径（已在服务器上的为空）、服务器地址、上传状态
 */
public class UploadPhoto implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 本地图片路径 */
	private String photo_path;
	/** 服务器图片地址 */
	private String picture;
	/** 0 新选 1 等待上传 2 上传中 3 已上传 4 上传失败 */
	private int state;

	public String getPhoto_path() {
		return photo_path;
	}

	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
