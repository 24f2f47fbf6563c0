/*
 * One page of room results plus the total page count, so a caller can compare its current page
 * against the total.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 房间列表分页
 */
public class ApartmentList implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 房间 */
	private ArrayList<ApartmentItem> list;
	/** 总页数 */
	private int page_count;

	public ArrayList<ApartmentItem> getList() {
		return list;
	}

	public void setList(ArrayList<ApartmentItem> list) {
		this.list = list;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
