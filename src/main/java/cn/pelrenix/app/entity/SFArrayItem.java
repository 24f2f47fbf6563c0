/*
 * A duration option whose unit depends on type: val 3 with type 0 means three months, and with any
 * other type three days.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 租期、装修期选项
 */
public class SFArrayItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 数值 */
	private int val;
	/** 类型 0个月 其他天 */
	private int type;

	public int getVal() {
		return val;
	}

	public void setVal(int val) {
		this.val = val;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
