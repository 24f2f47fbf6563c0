/*
 * Shows another agent's performance list, using the same layout and refresh flow as the own-list
 * screen but a manager queried by that agent's id. The id and name arrive as intent extras.
 * onCreate finishes when either extra is null or empty; otherwise it sets the title from the name
 * and calls initView. initView issues the first load and attaches the pull listeners. loadData
 * restarts paging from page one, loadMoreData fetches further rows, and onLoad closes the
 * indicators after either.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;

import cn.pelrenix.app.adapter.YeJiAdapter;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.YeJiItem;
import cn.pelrenix.app.entity.YeJiList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.YeJiListByIdManager;
import cn.pelrenix.app.util.ZUtil;
import cn.pelrenix.app.widget.XListView;

import java.util.ArrayList;

public class YeJiSomeOneListActivity extends BaseActivity implements
		View.OnClickListener {

	private XListView mListView;
	private ArrayList<YeJiItem> mList;
	private YeJiAdapter mAdapter;
	private YeJiListByIdManager mManager;

	/*
	 * 经纪人id
	 */
	private String borkerId = "";
	/**
	 * Like borkerId, stays empty until onCreate accepts the extras; it is used only to build the
	 * title.
	 */
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_yeji);
		mManager = new YeJiListByIdManager(this);

		// Both extras are required: the id drives the request and the name goes into the title.
		if (ZUtil.isNullOrEmpty(fromIntent.getStringExtra("id"))
				|| ZUtil.isNullOrEmpty(fromIntent.getStringExtra("name")))
			finish();
		else {
			borkerId = fromIntent.getStringExtra("id");
			name = fromIntent.getStringExtra("name");
			ZUtil.setTextOfTextView(findViewById(R.id.txt_tittle), name + "的业绩");

			// initView runs only in this branch, so an activity that is finishing never starts a
			// request.
			initView();
		}

	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.list);
		loadData();
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		setListener();

	}

	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				/*
				 * 首次加载数据·
				 */
				loadData();
			}

			@Override
			public void onLoadMore() {
				/*
				 * 加载更多的数据
				 */
				loadMoreData();
			}

		});

	}

	private void loadData() {
		mManager.clear();
		// Integer.parseInt requires borkerId to be a decimal integer string such as "42"; the
		// parsed number is the agent id sent to the manager.
		mManager.getList(Integer.parseInt(borkerId),
				new HttpCallback<GenEntity<YeJiList>>() {

					@Override
					public void success(GenEntity<YeJiList> t) {

						if (t.getRetsuces() == 1) {// 数据请求成功
							mList = t.getReqdata().getList();
							// Rows present means a fresh adapter replaces any earlier one; an
							// empty result, a non-1 status and the error path all fall back to the
							// empty image.
							if (mList.size() != 0) {
								// 有数据
								mListView.setVisibility(View.VISIBLE);
								findViewById(R.id.img_empty).setVisibility(
										View.GONE);
								mAdapter = new YeJiAdapter(
										YeJiSomeOneListActivity.this, mList, 0);
								mListView.setAdapter(mAdapter);
							} else {
								// 无数据
								mListView.setVisibility(View.GONE);
								findViewById(R.id.img_empty).setVisibility(
										View.VISIBLE);
							}

						} else {
							// 请求失败
							mListView.setVisibility(View.GONE);
							findViewById(R.id.img_empty).setVisibility(
									View.VISIBLE);
						}
						onLoad();

					}

					@Override
					public void error(String message) {
						// 请求接口失败
						mListView.setVisibility(View.GONE);
						findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
						onLoad();
					}
				});
	}

	private void loadMoreData() {
		mManager.searchMore(Integer.parseInt(borkerId), new HttpCallback<GenEntity<YeJiList>>() {

			@Override
			public void success(GenEntity<YeJiList> t) {
				if (t.getRetsuces() == 1) {
					// Reads the manager's combined list so the existing adapter receives every
					// row, then redraws it.
					mList = mManager.getAllList();
					mAdapter.setData(mList);
					mAdapter.notifyDataSetChanged();
					onLoad();
				} else {
					showToast(t.getRetmsg());
					onLoad();
				}
			}

			@Override
			public void error(String message) {
				showToast(message);
				onLoad();
			}
		});
	}

	private void onLoad() {
		// Disables pull-up once the manager reports its last page, and stops both spinners because
		// either gesture may have led here.
		if (mManager.isLastPage())
			mListView.setPullLoadEnable(false);
		else
			mListView.setPullLoadEnable(true);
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
