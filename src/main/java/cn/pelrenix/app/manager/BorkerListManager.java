/*
 * Loads BorkerItem entries for the uid from Constant.userInfo and a search text, 15 per page,
 * through PublicService, and keeps every page received. getList starts over at page 1; searchMore
 * fetches the next page only while the last reply's page_count allows it; getAllList joins the
 * kept pages and getCurrentPage reports the page reached.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import cn.pelrenix.app.entity.BorkerItem;
import cn.pelrenix.app.entity.BorkerList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.util.Constant;

import java.util.ArrayList;

public class BorkerListManager {

	public static final int PAGESIZE = 15;
	private Context mContext;
	private boolean mIsSearchMore = false;
	/*** 第一页 */
	private int mPage = 1;

	private PublicService service;
	/*** 存放每次的结果 */
	private ArrayList<GenEntity<BorkerList>> mMoreResults;
	/*** 当前结果 */
	private GenEntity<BorkerList> result;

	public BorkerListManager(Context context) {
		mContext = context;
		service = new PublicService(mContext);
		mMoreResults = new ArrayList<GenEntity<BorkerList>>();
	}

	/**
	 * 获取报备经纪人列表
	 * 
	 * @param searchtxt 搜索关键字
	 * @param request
	 */
	public void getList(String searchtxt,
			HttpCallback<GenEntity<BorkerList>> request) {
		mIsSearchMore = false;
		mPage = 1;
		getList(searchtxt, request, false);
	}

	/**
	 * 搜索更多
	 * 
	 * @param request
	 */
	public void searchMore(String searchtxt,HttpCallback<GenEntity<BorkerList>> request) {

		// searchtxt is not stored, so pass the same text as the first getList, or pages of
		// different searches are joined. Example: page_count 3 with mPage 3 gives 3 >= 4, false,
		// so nothing is sent.
		if (getTotlePage() >= mPage + 1) {
			mPage++;
			getList(searchtxt,request, true);
		}

	}

	private void getList(String searchtxt, final HttpCallback<GenEntity<BorkerList>> request,
			boolean isSearchMore) {
		mIsSearchMore = isSearchMore;
		if (!mIsSearchMore)
			mPage = 1;
		// Constant.userInfo is read at send time, so it must be set before any request.
		service.getBorkerList(Constant.userInfo.getUid()+"", searchtxt, BorkerListManager.PAGESIZE, mPage,
				new HttpCallback<GenEntity<BorkerList>>() {

					@Override
					public void success(GenEntity<BorkerList> data) {
						// A fresh load drops older pages only when its reply arrives; the flag is
						// read then.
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
						// Undoes searchMore's increment, e.g. from 3 back to 2, so the next
						// attempt asks for page 3 again.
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
	public ArrayList<BorkerItem> getAllList() {
		ArrayList<BorkerItem> list = null;
		if (mMoreResults.size() > 0) {
			list = new ArrayList<>();
			for (GenEntity<BorkerList> info : mMoreResults) {
				if (info.getReqdata() != null && info.getReqdata().getList() != null)
					list.addAll(info.getReqdata().getList());
			}
		} else {
			if (result != null && result.getReqdata() != null && result.getReqdata().getList() != null) {
				list = result.getReqdata().getList();
			} else {
				list = new ArrayList<BorkerItem>();
			}
		}
		return list;
	}

	public boolean isLastPage() {
		// True before any reply, as the total is then 0.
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
