/*
 * Runs a paged apartment search through ApartmentListService and serves as the service's callback,
 * storing each reply before forwarding it to the caller. searchApartment starts at page 1;
 * searchMoreApartment resends the stored parameters with the next page, up to page 3; getAllList
 * joins the stored pages.
 */
package cn.pelrenix.app.manager;

import android.content.Context;
import android.widget.Toast;

import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ApartmentListService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 搜索租房
 * </p>
 */
public class ApartmentListManager implements HttpCallback<GenEntity<ApartmentList>>
{

	private Context mContext;
	private ApartmentListService apmtListService;
	private HttpCallback<GenEntity<ApartmentList>> mCallback;
	/*** 是否加载更多  */
	private boolean mIsSearchMore = false;
	private GenEntity<ApartmentList> result;
	/**
	 * Kept by reference, so the page entry added by load-more is written into the map the caller
	 * passed.
	 */
	private HashMap<String, String> mSearchParams;
	/*** 存放每次请求数据  */
	private List<GenEntity<ApartmentList>> mMoreResults;
	/**
	 * Starts at 1 on a fresh search, moves up on load-more and moves back down when a load-more
	 * fails.
	 */
	private int page;

	public ApartmentListManager(Context context)
	{
		mContext = context;
		apmtListService = new ApartmentListService(mContext);
		mSearchParams = new HashMap<String, String>();
		mMoreResults = new ArrayList<GenEntity<ApartmentList>>();
	}

	/**
	 * 取消request
	 */
	public void cancelRequest()
	{
		if (apmtListService != null)
		{
			apmtListService.cancelRequest(mContext, true);
		}
	}

	/**
	 * 开始搜索
	 * 
	 * @param params
	 *            参数
	 * @param request
	 *            回调
	 */
	public void searchApartment(HashMap<String, String> params, HttpCallback<GenEntity<ApartmentList>> request)
	{
		if (params != null)
		{
			// 判断参数 是否是搜索更多
			if (!mIsSearchMore)
			{
				// Skipped in load-more mode, which only clear() ends; call clear() before a new
				// search so page and results reset.
				mSearchParams = params;
				page = 1;
				if (mMoreResults.size() > 0)
				{
					mMoreResults.clear();
				}
			}
			this.mCallback = request;

			// 取消上次请求
			cancelRequest();
			// 请求
			apmtListService.getApartmentlist(params, this);
		}
		else
		{
			// Null parameters send no request and invoke no callback.
			Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 加载更多
	 * 
	 * @param request
	 *            回调
	 */
	public void searchMoreApartment(HttpCallback<GenEntity<ApartmentList>> request)
	{
		// 判断是每页加载更多还是搜索时加载更多
		if (mSearchParams.containsKey("page"))
		{
			page++;
			// Example: page_count 5 is capped to 3, so at page 3 the step to 4 is undone and
			// nothing is sent.
			if (getTotlePage() < page)
			{
				page--;
				return;
			}
		}
		else
		{
			// First load-more: there is no page entry yet, so page 2 is asked for without checking
			// the total.
			page = 2;
		}

		mSearchParams.put("page", page + "");
		mIsSearchMore = true;
		searchApartment(mSearchParams, request);
	}

	public ArrayList<ApartmentItem> getAllList()
	{
		ArrayList<ApartmentItem> list = null;
		if (mMoreResults.size() > 0)
		{
			list = new ArrayList<>();
			for (GenEntity<ApartmentList> info : mMoreResults)
			{
				if (info.getReqdata() != null && info.getReqdata().getList() != null)
				{
					list.addAll(info.getReqdata().getList());
				}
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

	/**
	 * 是否是最后一页
	 * 
	 * @return
	 */
	public boolean isLastPage()
	{
		// True before any reply, since the total is then 0.
		return (page >= getTotlePage());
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
		
		// Caps the total at 3 pages: a page_count of 7 gives 3, and 2 stays 2.
		if(totlePage>3 || totlePage==3){
			totlePage = 3;
		}
		return totlePage;
	}
	
	/**
	 * 获取当前页
	 * 
	 * @return
	 */
	public int getCurrentPage()
	{
		return page;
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

	@Override
	public void success(GenEntity<ApartmentList> data)
	{
		mMoreResults.add(data);
		this.result = data;
		if (mCallback != null)
			mCallback.success(data);
	}

	@Override
	public void error(String message)
	{
		if (mCallback != null)
			mCallback.error(message);
		if (mIsSearchMore)
		{
			// A failed load-more steps back, e.g. from 3 to 2, so the next load-more asks for page
			// 3 again.
			page--;
		}

	}
}
