/*
 * One handover-sheet entry: title, type string, two int flags for filled and required, and an int
 * choosing date, meter reading or phone entry.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 交割单条目
 */
public class SFJiaoGeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 名称 */
	private String title;
	/** 类型 */
	private String type;
	/** 是否已填写 1是 */
	private int isxie;
	/** 是否必填 1是 */
	private int istian;
	/** 物业类型 0日期 1读数 2电话 */
	private int isnum;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsxie() {
		return isxie;
	}

	public void setIsxie(int isxie) {
		this.isxie = isxie;
	}

	/**
	 * Both flags use 1 for yes, so a required but unfilled entry has istian 1 and isxie not 1.
	 */
	public int getIstian() {
		return istian;
	}

	public void setIstian(int istian) {
		this.istian = istian;
	}

	public int getIsnum() {
		return isnum;
	}

	public void setIsnum(int isnum) {
		this.isnum = isnum;
	}
}
