/*
 * Loads apartments for one id page by page, PAGESIZE items per request, through PublicService, and
 * keeps every page received. getList starts over at page 1; searchMore asks for the next page only
 * while the last reply's page_count allows it; getAllList joins the pages. Each request's callback
 * updates the stored pages before notifying the caller.
 */
package cn.pelrenix.app.manager;

import android.content.Context;

import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PublicService;

import java.util.ArrayList;
import java.util.List;

public class ApartmentMapListManager
{

	public static final int PAGESIZE = 10;
	private Context mContext;
	private boolean mIsSearchMore = false;
	/*** 第一页 */
	private int mPage = 1;

	private PublicService service;
	/*** 存放每次的结果 */
	private List<GenEntity<ApartmentList>> mMoreResults;
	/*** 当前结果 */
	private GenEntity<ApartmentList> result;

	public ApartmentMapListManager(Context context)
	{
		mContext = context;
		service = new PublicService(mContext);
		mMoreResults = new ArrayList<GenEntity<ApartmentList>>();
	}

	/**
	 * 获取列表
	 * @param xiaoqu_id 小区id
	 * @param request
	 */
	public void getList(int xiaoqu_id, HttpCallback<GenEntity<ApartmentList>> request)
	{
		mIsSearchMore = false;
		mPage = 1;
		getList(xiaoqu_id, request, false);
	}

	/**
	 * 搜索更多
	 * 
	 * @param request
	 */
	public void searchMore(int xiaoqu_id, HttpCallback<GenEntity<ApartmentList>> request)
	{

		// Example: page_count 4 with mPage 4 gives 4 >= 5, false, so nothing is sent and no
		// callback runs.
		if (getTotlePage() >= mPage + 1)
		{
			mPage++;
			getList(xiaoqu_id, request, true);
		}

	}

	private void getList(int xiaoqu_id, final HttpCallback<GenEntity<ApartmentList>> request, boolean isSearchMore)
	{
		mIsSearchMore = isSearchMore;
		if (!mIsSearchMore)
			mPage = 1;
		service.getApartmentlist(xiaoqu_id + "", mPage, PAGESIZE, new HttpCallback<GenEntity<ApartmentList>>()
		{

			@Override
			public void success(GenEntity<ApartmentList> data)
			{
				// A fresh load drops earlier pages only when its reply arrives; the flag is read
				// then, so it reflects the latest call.
				if (!mIsSearchMore)
				{
					mMoreResults.clear();
				}
				// A null reply is not stored but still becomes the current result, which drops
				// getTotlePage to 0.
				if (data != null)
					mMoreResults.add(data);

				result = data;
				if (request != null)
					request.success(data);
			}

			@Override
			public void error(String message)
			{
				if (request != null)
					request.error(message);
				// Undoes the increment made by searchMore, so the same page is asked for on the
				// next attempt.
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
	public ArrayList<ApartmentItem> getAllList()
	{
		ArrayList<ApartmentItem> list = null;
		if (mMoreResults.size() > 0)
		{
			list = new ArrayList<>();
			for (GenEntity<ApartmentList> info : mMoreResults)
			{
				if (info.getReqdata() != null && info.getReqdata().getList() != null)
					list.addAll(info.getReqdata().getList());
			}
		}
		else
		{
			if (result != null && result.getReqdata() != null && result.getReqdata().getList() != null)
			{
				list = result.getReqdata().getList();
			}
			else
			{
				list = new ArrayList<ApartmentItem>();
			}
		}
		return list;
	}

	public boolean isLastPage()
	{
		// True before any reply, as the total is then 0.
		return (mPage >= getTotlePage());
	}

	/**
	 * 获取分页
	 * 
	 * @return
	 */
	public int getTotlePage()
	{
		int totlePage = 0;
		if (result != null && result.getReqdata() != null)
		{
			totlePage = result.getReqdata().getPage_count();
		}
		return totlePage;
	}

	/**
	 * 清理数据
	 */
	public void clear()
	{
		mIsSearchMore = false;
		mMoreResults.clear();
		result = null;
	}

}
