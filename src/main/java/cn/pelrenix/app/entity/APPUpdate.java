/*
 * Serializable holder for an update offer: version string, package size as text, release notes as
 * an array of lines, and a download location, with plain getters and setters.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 应用更新信息
 */
public class APPUpdate implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 版本号（不带V） */
	private String version;
	/** 安装包大小 */
	private String appsize;
	/** 更新内容 */
	private String[] content;
	/** 下载地址 */
	private String updateurl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppsize() {
		return appsize;
	}

	public void setAppsize(String appsize) {
		this.appsize = appsize;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up here.
	 */
	public String[] getContent() {
		return content;
	}

	public void setContent(String[] content) {
		this.content = content;
	}

	public String getUpdateurl() {
		return updateurl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}
}
