/*
 * One page of brokers plus the total page count, so a caller can compare its current page against
 * the total.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 经纪人列表分页
 */
public class BorkerList implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 经纪人 */
	private ArrayList<BorkerItem> list;
	/** 总页数 */
	private int page_count;

	public ArrayList<BorkerItem> getList() {
		return list;
	}

	public void setList(ArrayList<BorkerItem> list) {
		this.list = list;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
