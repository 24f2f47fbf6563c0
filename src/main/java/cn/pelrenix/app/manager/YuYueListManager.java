/*
 * Pages through the logged-in user's viewing bookings. The reply has no page count, so the next
 * page number and the last-page test both come from how many items the caller already shows, at
 * ten per page. Successful replies are stored, and getAllList joins their items in order.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.YuYueItem;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.util.Constant;

import java.util.ArrayList;

/**
 * 约看列表分页：接口不返回总页数，页码由已有条数算出
 */
public class YuYueListManager {

	public static final int PAGESIZE = 10;
	/*** 当前页 */
	private int mPage = 1;
	private PublicService service;
	/*** 存放每次的结果 */
	private ArrayList<GenEntity<ArrayList<YuYueItem>>> mMoreResults = new ArrayList<GenEntity<ArrayList<YuYueItem>>>();

	public YuYueListManager(Context context) {
		service = new PublicService(context);
	}

	/**
	 * 获取第一页
	 */
	public void getList(HttpCallback<GenEntity<ArrayList<YuYueItem>>> request) {
		getPage(1, request);
	}

	/**
	 * 加载更多
	 * 
	 * @param currentCount
	 *            已有条数
	 */
	public void searchMore(int currentCount, HttpCallback<GenEntity<ArrayList<YuYueItem>>> request) {
		// With 20 items shown this asks for page 3; with 25 it also asks for page 3.
		getPage(currentCount / PAGESIZE + 1, request);
	}

	private void getPage(final int page, final HttpCallback<GenEntity<ArrayList<YuYueItem>>> request) {
		service.getYuYueList(Constant.userInfo.getUid() + "", page, PAGESIZE,
				new HttpCallback<GenEntity<ArrayList<YuYueItem>>>() {

					@Override
					public void success(GenEntity<ArrayList<YuYueItem>> data) {
						// Only replies with retsuces equal to 1 are stored and move mPage; others
						// still reach the caller, and data must not be null here.
						if (data.getRetsuces() == 1) {
							if (page == 1)
								mMoreResults.clear();
							mMoreResults.add(data);
							mPage = page;
						}
						// The caller's callback is used with no null check, so one must be passed.
						request.success(data);
					}

					@Override
					public void error(String message) {
						request.error(message);
					}
				});
	}

	/**
	 * 获取所有列表
	 */
	public ArrayList<YuYueItem> getAllList() {
		ArrayList<YuYueItem> list = new ArrayList<YuYueItem>();
		for (GenEntity<ArrayList<YuYueItem>> info : mMoreResults) {
			if (info.getReqdata() != null)
				list.addAll(info.getReqdata());
		}
		return list;
	}

	/**
	 * 已有条数不满当前页时为最后一页
	 */
	public boolean isLastPage(int currentCount) {
		// With mPage 2, 17 items means the last page, while 20 means there may be more.
		return currentCount < mPage * PAGESIZE;
	}

	/**
	 * 清理数据
	 */
	public void clear() {
		mMoreResults.clear();
		mPage = 1;
	}
}
