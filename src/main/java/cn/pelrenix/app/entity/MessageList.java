/*
 * One page of notifications plus the total page count, so a caller can compare its current page
 * against the total.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息列表分页
 */
public class MessageList implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 消息 */
	private ArrayList<MessageItem> list;
	/** 总页数 */
	private int page_count;

	public ArrayList<MessageItem> getList() {
		return list;
	}

	public void setList(ArrayList<MessageItem> list) {
		this.list = list;
	}

	public int getPage_count() {
		return page_count;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
