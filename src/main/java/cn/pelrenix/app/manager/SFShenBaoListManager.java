/*
 * Loads the user's SFShenBaoItem list, keyed by the uid from Constant.userInfo, 10 per page,
 * through ShouFangService, keeping every page received. getList resets to page 1 and searchMore
 * advances while page_count allows; each request's callback stores the reply before passing it on,
 * and getAllList joins the stored pages in arrival order.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFShenBaoItem;
import cn.pelrenix.app.entity.SFShenBaoList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;

import java.util.ArrayList;

public class SFShenBaoListManager {

	public static final int PAGESIZE = 10;
	private Context mContext;
	private boolean mIsSearchMore = false;
	/*** 第一页 */
	private int mPage = 1;

	private ShouFangService service;
	/*** 存放每次的结果 */
	private ArrayList<GenEntity<SFShenBaoList>> mMoreResults;
	/*** 当前结果 */
	private GenEntity<SFShenBaoList> result;

	public SFShenBaoListManager(Context context) {
		mContext = context;
		service = new ShouFangService(mContext);
		mMoreResults = new ArrayList<GenEntity<SFShenBaoList>>();
	}

	/**
	 * 获取申报列表
	 * 
	 * @param request
	 */
	public void getList(
			HttpCallback<GenEntity<SFShenBaoList>> request) {
		mIsSearchMore = false;
		mPage = 1;
		getList(request, false);
	}

	/**
	 * 搜索更多
	 * 
	 * @param request
	 */
	public void searchMore(HttpCallback<GenEntity<SFShenBaoList>> request) {

		// Nothing is sent and no callback runs when the next page would pass page_count, e.g. at
		// mPage 3 of 3, or before any reply, when the total is 0.
		if (getTotlePage() >= mPage + 1) {
			mPage++;
			getList(request, true);
		}

	}

	private void getList(final HttpCallback<GenEntity<SFShenBaoList>> request,
			boolean isSearchMore) {
		mIsSearchMore = isSearchMore;
		if (!mIsSearchMore)
			mPage = 1;
		// Constant.userInfo is read at send time and must be set before any request.
		service.getShenBaoList(Constant.userInfo.getUid()+"", mPage, PAGESIZE,
				new HttpCallback<GenEntity<SFShenBaoList>>() {

					@Override
					public void success(GenEntity<SFShenBaoList> data) {
						// Older pages stay until the fresh reply arrives; the flag is read then.
						if (!mIsSearchMore) {
							mMoreResults.clear();
						}
						// A null reply is not stored but still clears result, making the total 0.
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
						// Undoes searchMore's increment, e.g. from 4 back to 3, so the next
						// attempt asks for page 4 again.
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
	public ArrayList<SFShenBaoItem> getAllList() {
		ArrayList<SFShenBaoItem> list = null;
		if (mMoreResults.size() > 0) {
			list = new ArrayList<>();
			for (GenEntity<SFShenBaoList> info : mMoreResults) {
				if (info.getReqdata() != null && info.getReqdata().getList() != null)
					list.addAll(info.getReqdata().getList());
			}
		} else {
			if (result != null && result.getReqdata() != null && result.getReqdata().getList() != null) {
				// The response's own list is returned, not a copy.
				list = result.getReqdata().getList();
			} else {
				list = new ArrayList<SFShenBaoItem>();
			}
		}
		return list;
	}

	public boolean isLastPage() {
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
