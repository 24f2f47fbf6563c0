/*
 * Shows the company's performance records in a list that can be pulled to refresh and to load
 * more. YeJiListManager holds the paging state: loadData clears it and fetches again, while
 * loadMoreData asks it for the next page and then shows its full list. Every response, success or
 * error, ends in onLoad, which stops the pull animations and turns off load-more on the last page.
 * An empty-state image replaces the list when nothing comes back, and a note from the server is
 * shown above it when present.
 */
package cn.pelrenix.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pelrenix.app.adapter.YeJiAdapter;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.YeJiItem;
import cn.pelrenix.app.entity.YeJiList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.YeJiListManager;
import cn.pelrenix.app.util.ZUtil;
import cn.pelrenix.app.widget.XListView;

import java.util.ArrayList;

/**
 * 业绩-公司业绩
 *
 */
@SuppressLint("InflateParams")
public class YeJiCompanyListActivity extends BaseActivity implements
		View.OnClickListener {
	private XListView mListView;
	private ArrayList<YeJiItem> mList;
	private YeJiAdapter mAdapter;
	private YeJiListManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_yeji);
		mManager = new YeJiListManager(this);
		ZUtil.setTextOfTextView((findViewById(R.id.txt_tittle)), "公司业绩");
		initView();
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
				loadData();
			}

			@Override
			public void onLoadMore() {
				loadMoreData();

			}
		});
	}

	private void loadData() {
		// Clears the manager's paging state first, so a refresh starts from the first page instead
		// of adding to old results.
		mManager.clear();
		mManager.getList(1, new HttpCallback<GenEntity<YeJiList>>() {
			@Override
			public void success(GenEntity<YeJiList> t) {
				// A code other than 1, an empty list and a network error all show the empty image
				// instead of the list.
				if (t.getRetsuces() == 1) {
					mList=t.getReqdata().getList();
					if (mList.size()!=0) {
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.img_empty).setVisibility(View.GONE);
						// Builds a new adapter on each full load, replacing whatever the previous
						// refresh showed.
						mAdapter = new YeJiAdapter(YeJiCompanyListActivity.this,
								mList,1);
						mListView.setAdapter(mAdapter);
					}else {
						mListView.setVisibility(View.GONE);
						findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
					}
				}else {
					mListView.setVisibility(View.GONE);
					findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
				}
				onLoad();
				// The note is shown whenever data is returned, even when the result code is not 1.
				if (t.getReqdata() != null) {
					findViewById(R.id.txt_explain).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.txt_explain)).setText(t.getReqdata().getExplain()); 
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

	private void loadMoreData() {
		mManager.searchMore(1, new HttpCallback<GenEntity<YeJiList>>() {
			@Override
			public void success(GenEntity<YeJiList> t) {
				if (t.getRetsuces() == 1) {
					// The manager returns every page collected so far, so the adapter receives the
					// whole list and not just the new page.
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
		// Hides the load-more footer once the manager reports the last page, and shows it again
		// after a refresh.
		if (mManager.isLastPage()) {
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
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
