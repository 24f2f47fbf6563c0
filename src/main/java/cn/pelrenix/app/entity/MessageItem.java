/*
 * Serializable data holder for one notification: numeric ID, title, summary, send time as text,
 * image path, page location and a read flag.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 消息通知
 */
public class MessageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Numeric message ID; the other fields besides the read flag are strings.
	 */
	private int id;
	/** 标题 */
	private String title;
	/** 内容摘要 */
	private String content;
	/** 发送时间 */
	private String addtime;
	/** 图片路径 */
	private String picture;
	/** 消息页面地址 */
	private String url;
	/** 是否已读：0 未读，1 已读 */
	private int is_read;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Stored as an int rather than a boolean, so any value other than 0 or 1 passes through
	 * unchanged.
	 */
	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}
}
