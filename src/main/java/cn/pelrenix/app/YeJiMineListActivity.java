/*
 * Shows the current user's performance list in a pull-to-refresh XListView, asking the manager
 * with id 0. onCreate builds the manager and sets the title, then initView triggers the first
 * loadData and wires the pull listeners. A pull-down calls loadData, which restarts from page one,
 * and a pull-up calls loadMoreData. Every callback of both ends in onLoad, which resets the list's
 * indicators. mManager holds the paging state that both loads share, while mAdapter is created
 * only when the first page has rows and is reused by load-more.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;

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
 * 经纪人个人-业绩列表页面
 */
public class YeJiMineListActivity extends BaseActivity implements View.OnClickListener {

	private XListView mListView ;
	private ArrayList<YeJiItem> mList;
	private YeJiAdapter mAdapter;
	/**
	 * Paging state shared by both loads: clear() resets it before page one is requested, and
	 * getAllList() supplies the rows after a load-more.
	 */
	private YeJiListManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_yeji);
		mManager = new YeJiListManager( this );
		ZUtil.setTextOfTextView(findViewById(R.id.txt_tittle), "我的业绩");
		initView();
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.list);
		loadData();
		// Pull-up is enabled before the first answer arrives; onLoad switches it off once the
		// manager reports the last page.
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
		/*
		 * id 为0 表示获取自己的个人中心
		 */
		mManager.getList(0, new HttpCallback<GenEntity<YeJiList>>() {

			@Override
			public void success(GenEntity<YeJiList> t) {
				if (t.getRetsuces() == 1) {
					mList = t.getReqdata().getList();
					// An empty first page, a status other than 1 and the error path all hide the
					// list and show the empty image instead.
					if (mList.size() != 0) {
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.img_empty).setVisibility(View.GONE);
						mAdapter = new YeJiAdapter(YeJiMineListActivity.this,
								mList, 0);
						mListView.setAdapter(mAdapter);
					} else {
						mListView.setVisibility(View.GONE);
						findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
					}

				} else {
					mListView.setVisibility(View.GONE);
					findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
				}
				onLoad();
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
		mManager.searchMore(0, new HttpCallback<GenEntity<YeJiList>>() {

			@Override
			public void success(GenEntity<YeJiList> t) {
				if (t.getRetsuces() == 1) {
					// Takes the manager's combined list rather than the new page alone, so the
					// adapter is handed every row each time.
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
		// Runs after every outcome, so the spinners always stop; both are stopped because this
		// method does not know which gesture started the request.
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
