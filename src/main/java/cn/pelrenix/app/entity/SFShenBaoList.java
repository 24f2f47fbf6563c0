/*
 * One page of declarations plus the total page count, so a caller can compare its current page
 * against the total.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 申报列表分页
 */
public class SFShenBaoList implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 申报 */
	private ArrayList<SFShenBaoItem> list;
	/** 总页数 */
	private int page_count;

	public ArrayList<SFShenBaoItem> getList() {
		return list;
	}

	public void setList(ArrayList<SFShenBaoItem> list) {
		this.list = list;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
