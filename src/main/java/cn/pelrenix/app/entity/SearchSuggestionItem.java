/*
 * Serializable data holder for one search suggestion. value is what gets searched and label is
 * what is shown, so the two can differ; typename names its kind.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 搜索联想词
 */
public class SearchSuggestionItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 小区ID */
	private int id;
	/** 搜索词 */
	private String value;
	/** 显示文字 */
	private String label;
	/** 类型名称 */
	private String typename;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
