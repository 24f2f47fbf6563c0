/*
 * Loads the message list for the device_token saved in AppConfig, 10 items per page, through
 * MessagesService, and keeps every page received. getList starts over at page 1; searchMore
 * fetches the next page only while the last reply's page_count allows it; getAllList joins the
 * kept pages and clear() drops them.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.MessageItem;
import cn.pelrenix.app.entity.MessageList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.MessagesService;
import cn.pelrenix.app.util.AppConfig;

import java.util.ArrayList;

public class MessageListManager {

	public static final int PAGESIZE = 10;
	private Context mContext;
	private boolean mIsSearchMore = false;
	/*** 第一页 */
	private int mPage = 1;

	private MessagesService service;
	/*** 存放每次的结果 */
	private ArrayList<GenEntity<MessageList>> mMoreResults;
	/*** 当前结果 */
	private GenEntity<MessageList> result;

	public MessageListManager(Context context) {
		mContext = context;
		service = new MessagesService(mContext);
		mMoreResults = new ArrayList<GenEntity<MessageList>>();
	}

	/**
	 * 获取消息列表
	 * 
	 * @param request
	 */
	public void getList(
			HttpCallback<GenEntity<MessageList>> request) {
		mIsSearchMore = false;
		mPage = 1;
		getList(request, false);
	}

	/**
	 * 搜索更多
	 * 
	 * @param request
	 */
	public void searchMore(HttpCallback<GenEntity<MessageList>> request) {

		// Example: after a first reply with page_count 2, mPage 1 gives 2 >= 2, so page 2 is asked
		// for; at mPage 2 nothing is sent and no callback runs.
		if (getTotlePage() >= mPage + 1) {
			mPage++;
			getList(request, true);
		}

	}

	private void getList(final HttpCallback<GenEntity<MessageList>> request,
			boolean isSearchMore) {
		mIsSearchMore = isSearchMore;
		if (!mIsSearchMore)
			mPage = 1;
		
		
		// Read afresh on every request, so a token saved later is used by the next page.
		String token = AppConfig.getInstance(mContext).getString("device_token");
		service.getMessageList(token, mPage, PAGESIZE,
				new HttpCallback<GenEntity<MessageList>>() {

					@Override
					public void success(GenEntity<MessageList> data) {
						// A fresh load drops older pages only when its reply arrives; the flag is
						// read then, so it reflects the latest call.
						if (!mIsSearchMore) {
							mMoreResults.clear();
						}
						// A null reply is not kept but still clears result, so the total falls to
						// 0.
						if (data != null)
							mMoreResults.add(data);

						result = data;
						if (request != null)
							request.success(data);
					}

					@Override
					public void error(String message) {
						if (request != null)
							request.error(message);
						// Undoes searchMore's increment, so a retry asks for the same page.
						if (mIsSearchMore)
							mPage--;
					}
				});
	}

	/**
	 * 获取所有列表
	 * 
	 * @return
	 */
	public ArrayList<MessageItem> getAllList() {
		ArrayList<MessageItem> list = null;
		if (mMoreResults.size() > 0) {
			list = new ArrayList<>();
			for (GenEntity<MessageList> info : mMoreResults) {
				if (info.getReqdata() != null && info.getReqdata().getList() != null)
					list.addAll(info.getReqdata().getList());
			}
		} else {
			if (result != null && result.getReqdata() != null && result.getReqdata().getList() != null) {
				list = result.getReqdata().getList();
			} else {
				list = new ArrayList<MessageItem>();
			}
		}
		return list;
	}

	public boolean isLastPage() {
		// True before any reply, since the total is then 0.
		return (mPage >= getTotlePage());
	}

	/**
	 * 获取分页
	 * 
	 * @return
	 */
	public int getTotlePage() {
		int totlePage = 0;
		if (result != null && result.getReqdata() != null) {
			totlePage = result.getReqdata().getPage_count();
		}
		return totlePage;
	}

	/**
	 * 获取当前页
	 * 
	 * @return
	 */
	public int getCurrentPage() {
		return mPage;
	}

	/**
	 * 清理数据
	 */
	public void clear() {
		mIsSearchMore = false;
		mMoreResults.clear();
		result = null;
	}

}
