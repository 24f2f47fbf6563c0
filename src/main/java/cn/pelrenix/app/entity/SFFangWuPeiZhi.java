/*
 * One configurable house feature: a display title, the key it is submitted under, an int value,
 * and a type saying how that value is read.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 房屋配置项
 */
public class SFFangWuPeiZhi implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 类型 0数量 1有无 */
	private int type;
	/** 名称 */
	private String title;
	/** 提交时的字段名 */
	private String field;
	/** 值 */
	private int val;

	/**
	 * Leaves every field at its default, 0 or null, for filling through setters.
	 */
	public SFFangWuPeiZhi() {
	}

	/**
	 * Sets all four fields at once, so a fixed option list can be built in code.
	 */
	public SFFangWuPeiZhi(int type, String title, String field, int val) {
		this.type = type;
		this.title = title;
		this.field = field;
		this.val = val;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public int getVal() {
		return val;
	}

	public void setVal(int val) {
		this.val = val;
	}
}
