/*
 * Holds one page of performance results as the server returns it: the records, an explanation text
 * and the total page count.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 业绩列表分页
 */
public class YeJiList implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 业绩 */
	private ArrayList<YeJiItem> list;
	/** 说明 */
	private String explain;
	/** 总页数 */
	private int page_count;

	public ArrayList<YeJiItem> getList() {
		return list;
	}

	public void setList(ArrayList<YeJiItem> list) {
		this.list = list;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	/**
	 * YeJiListManager reads this from the latest reply to decide whether more pages exist.
	 */
	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
