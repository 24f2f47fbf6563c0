/*
 * Pages through performance results for the logged-in user, with type 0 for the user's own results
 * and 1 for the company's. getList resets to page 1 and searchMore moves one page forward; both go
 * through request, which subclasses override to change the endpoint. Each successful reply is
 * kept, getAllList joins their records in order, and the latest reply supplies the total page
 * count used by searchMore and isLastPage.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.YeJiItem;
import cn.pelrenix.app.entity.YeJiList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.util.Constant;

import java.util.ArrayList;

/**
 * 业绩列表分页：type 0 自己的业绩，1 公司业绩
 */
public class YeJiListManager {

	public static final int PAGESIZE = 10;
	private boolean mIsSearchMore = false;
	/*** 第一页 */
	private int mPage = 1;

	protected PublicService service;
	/*** 存放每次的结果 */
	private ArrayList<GenEntity<YeJiList>> mMoreResults;
	/*** 当前结果 */
	private GenEntity<YeJiList> result;

	public YeJiListManager(Context context) {
		service = new PublicService(context);
		mMoreResults = new ArrayList<GenEntity<YeJiList>>();
	}

	/**
	 * 获取第一页
	 * 
	 * @param type
	 *            0 自己的，1 公司的
	 */
	public void getList(int type, HttpCallback<GenEntity<YeJiList>> request) {
		mPage = 1;
		getList(type, request, false);
	}

	/**
	 * 搜索更多
	 */
	public void searchMore(int type, HttpCallback<GenEntity<YeJiList>> request) {
		// Does nothing when no further page exists, e.g. with 3 total pages and mPage 3; with no
		// reply yet the total is 0, so nothing is fetched.
		if (getTotlePage() >= mPage + 1) {
			mPage++;
			getList(type, request, true);
		}
	}

	/**
	 * 请求一页业绩
	 */
	protected void request(int type, int page, HttpCallback<GenEntity<YeJiList>> callback) {
		service.getYeJiList(Constant.userInfo.getUid() + "", type, page, PAGESIZE, callback);
	}

	private void getList(int type, final HttpCallback<GenEntity<YeJiList>> request,
			boolean isSearchMore) {
		// The callback reads this field when the reply arrives, so the flag from the most recent
		// call is the one that applies.
		mIsSearchMore = isSearchMore;
		request(type, mPage, new HttpCallback<GenEntity<YeJiList>>() {

			@Override
			public void success(GenEntity<YeJiList> data) {
				// A first-page reply replaces all stored pages, while a further page is added to
				// them.
				if (!mIsSearchMore) {
					mMoreResults.clear();
				}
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
				// Rolls back the page number that searchMore advanced, so a retry asks for the
				// same page again.
				if (mIsSearchMore)
					mPage--;
			}
		});
	}

	/**
	 * 获取所有列表
	 */
	public ArrayList<YeJiItem> getAllList() {
		ArrayList<YeJiItem> list = new ArrayList<YeJiItem>();
		for (GenEntity<YeJiList> info : mMoreResults) {
			if (info.getReqdata() != null && info.getReqdata().getList() != null)
				list.addAll(info.getReqdata().getList());
		}
		return list;
	}

	public boolean isLastPage() {
		return (mPage >= getTotlePage());
	}

	/**
	 * 获取总页数
	 */
	public int getTotlePage() {
		// Zero while there is no reply or reply data, which makes isLastPage true before the first
		// load.
		return result == null || result.getReqdata() == null ? 0 : result.getReqdata().getPage_count();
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
