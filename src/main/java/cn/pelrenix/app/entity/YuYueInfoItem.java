/*
 * Holds one status entry of a viewing booking: the status text, its time and a description, all
 * kept as the strings the server sends.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 预约状态记录
 */
public class YuYueInfoItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 状态 */
	private String status;
	/** 时间 */
	private String time;
	/** 描述 */
	private String describe;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
