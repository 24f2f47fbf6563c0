/*
 * Shows the user's bookings as a pull-to-refresh, paged list. loadData clears the manager and
 * fetches the first page, building a new adapter from it. loadMoreData asks for the next page
 * using the current list size as the offset, then hands the adapter the manager's accumulated
 * list. Every outcome ends in onLoad or onLoadMoreFalse, which stop the list's refresh and
 * load-more indicators and decide whether pulling up may load more. mList is shared by both
 * callbacks and by onLoad.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;

import cn.pelrenix.app.adapter.YuekanAdapter;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.YuYueItem;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.YuYueListManager;
import cn.pelrenix.app.widget.XListView;

import java.util.ArrayList;

/**
 * 我的预约列表页
 */
public class YuYueListActivity extends BaseActivity implements View.OnClickListener {
	private YuekanAdapter mAdapter;
	private YuYueListManager mManager;
	private ArrayList<YuYueItem> mList;


	private XListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_yuyue);
		// The manager must exist before initView, because initView calls loadData, which uses it.
		mManager = new YuYueListManager(this);
		initView();
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.list_yuyue);
		loadData();// 加载数据
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		setListener();
	}

	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				loadData();
			}

			@Override
			public void onLoadMore() {
				loadMoreData();
			}
		});

	}

	/**
	 * 加载页面列表数据
	 */
	private void loadData() {
		// Clearing first means a pull-to-refresh starts over, and state left by earlier
		// loadMoreData calls does not carry into the new first page.
		mManager.clear();
		mManager.getList(new HttpCallback<GenEntity<ArrayList<YuYueItem>>>() {

			@Override
			public void success(GenEntity<ArrayList<YuYueItem>> t) {
				// Only a result flag of 1 counts as success. Any other value is shown the same way
				// as a network error: the list is hidden and the empty image is shown.
				if (t.getRetsuces() == 1) {
					mList = t.getReqdata();
					if (mList.size() != 0) {
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.img_empty).setVisibility(View.GONE);
						// A new adapter is built on each full load. loadMoreData later updates
						// this adapter through setData instead of replacing it.
						mAdapter = new YuekanAdapter(YuYueListActivity.this,mList);
						mListView.setAdapter(mAdapter);
					} else {
						mListView.setVisibility(View.GONE);
						findViewById(R.id.img_empty).setVisibility(View.VISIBLE);

					}
					// onLoad runs in every branch so the refresh header always stops spinning,
					// whatever the outcome.
					onLoad();
				} else {
					mListView.setVisibility(View.GONE);
					findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
					onLoad();
				}

			}

			@Override
			public void error(String message) {
				mListView.setVisibility(View.GONE);
				findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
				onLoad();
			}
		});

	}

	/**
	 * 加载更多页面列表数据
	 */
	private void loadMoreData() {
		// The offset is the number of rows already held. For example, with 10 items loaded this
		// calls searchMore(10, ...). It depends on mList having been set by a successful loadData.
		mManager.searchMore(mList.size(),
				new HttpCallback<GenEntity<ArrayList<YuYueItem>>>() {

					@Override
					public void success(GenEntity<ArrayList<YuYueItem>> t) {
						if (t.getRetsuces() == 1) {
							// The manager's combined list is used rather than t.getReqdata(), so
							// the adapter gets every page loaded so far, not just the newest one.
							mList = mManager.getAllList();
							mAdapter.setData(mList);
							mAdapter.notifyDataSetChanged();
							onLoad();
						} else {
							// A non-1 result is treated as the end of the data. onLoadMoreFalse
							// turns off pull-up loading without checking isLastPage.
							showToast("没有更多预约了！");
							onLoadMoreFalse();
						}
					}

					@Override
					public void error(String message) {
						showToast(message);
						onLoad();
					}
				});

	}

	// 停止刷新的方式
	private void onLoad() {
		// Pull-up loading stays off while no list has arrived, or when the manager reports that
		// the current item count is the last page.
		if (mList == null || mManager.isLastPage(mList.size())) {// 无数据或是最后一页了
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * Same stopping steps as onLoad, except pull-up loading is always turned off.
	 */
	private void onLoadMoreFalse() {
		mListView.setPullLoadEnable(false);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
