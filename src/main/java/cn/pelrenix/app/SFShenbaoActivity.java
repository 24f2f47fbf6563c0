/*
 * Shows a paged list fetched through SFShenBaoListManager in an XListView, where pull-to-refresh
 * reloads from a cleared manager and pull-up appends the next page. A tapped row is routed by its
 * getYanshou value: 2 opens SFLiuChengActivity, 0 or 3 opens SFAddFangYuanActivity with the row's
 * id, and 1 shows a waiting message. The add button opens SFAddFangYuanActivity only when
 * Constant.userInfo is set and getIs_renzheng() is 1; otherwise a dialog leads to
 * PersonalActivity. The activity stays subscribed to EventBus from onCreate to onDestroy, and an
 * EVENTBUS_UPLOADSHENBAOLIST event reruns initView, which reloads the list.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.pelrenix.app.adapter.SFShenBaoAdapter;
import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFShenBaoItem;
import cn.pelrenix.app.entity.SFShenBaoList;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.SFShenBaoListManager;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 申报列表
 */
public class SFShenbaoActivity extends BaseActivity implements View.OnClickListener {

	private XListView mListView;
	private ArrayList<SFShenBaoItem> mList;
	private SFShenBaoAdapter mAdapter;
	private SFShenBaoListManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_list_shenbao);
		
		mManager = new SFShenBaoListManager(this);
		
		// Paired with the unregister in onDestroy, so onEvent can reload the list while this
		// screen exists.
		EventBus.getDefault().register(this);
		initView();
	}

	private void initView() {
		
		mListView = (XListView) findViewById(R.id.list);
		
		// loadData returns at once and its result arrives later through the callback, so the pull
		// flags and listeners below are set before any data is shown.
		loadData();
		
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		
		setListener();
	}
	
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.ibtn_add).setOnClickListener(this);
		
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
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter's item id for the tapped row, cast to int, is used as the index into
				// mList.
				int num = (int) parent.getAdapter().getItemId(position);
				// A getYanshou value outside 0 to 3 matches no branch, and the tap does nothing.
				if (mList.get(num).getYanshou() == 2) {
					startActivity(new Intent(SFShenbaoActivity.this, SFLiuChengActivity.class).putExtra("id", mList.get(num).getId()));
				} else if (mList.get(num).getYanshou() == 0 || mList.get(num).getYanshou() == 3) {
					Intent intent = new Intent(SFShenbaoActivity.this, SFAddFangYuanActivity.class);
					intent.putExtra("id", mList.get(num).getId());
					startActivity(intent);
				} else if (mList.get(num).getYanshou() == 1) {
					showMessageDailog("房源正在验收中，请耐心等待通知~");
				}
			}
		});
	}
	
	private void loadData() {
		// The manager is cleared before every full load, so a refresh and the event-driven reload
		// both start from its reset state.
		mManager.clear();
		mManager.getList(new HttpCallback<GenEntity<SFShenBaoList>>() {

			@Override
			public void success(GenEntity<SFShenBaoList> t) {
				// Only getRetsuces() == 1 counts as success; any other code, an empty list or a
				// network error hides the list and shows img_empty.
				if (t.getRetsuces() == 1) {
					mList = t.getReqdata().getList();
					if (mList.size() != 0) {
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.img_empty).setVisibility(View.GONE);
						findViewById(R.id.progressbar).setVisibility(View.GONE);
						// A full load builds a new adapter, which loadMoreData later relies on
						// through mAdapter.setData.
						mAdapter = new SFShenBaoAdapter(SFShenbaoActivity.this, mList);
						mListView.setAdapter(mAdapter);
					} else {
						mListView.setVisibility(View.GONE);
						findViewById(R.id.progressbar).setVisibility(View.GONE);
						findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
					}
				} else {
					mListView.setVisibility(View.GONE);
					findViewById(R.id.progressbar).setVisibility(View.GONE);
					findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
				}
				// onLoad runs on every outcome, so the refresh header always stops.
				onLoad();
			}

			@Override
			public void error(String message) {
				mListView.setVisibility(View.GONE);
				findViewById(R.id.progressbar).setVisibility(View.GONE);
				findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
				onLoad();
			}
		});
	}
	
	private void loadMoreData() {

		mManager.searchMore(new HttpCallback<GenEntity<SFShenBaoList>>() {

			@Override
			public void success(GenEntity<SFShenBaoList> t) {
				if (t.getRetsuces() == 1) {
					// The whole list is re-read from the manager's getAllList instead of merging
					// the page in t.
					mList = mManager.getAllList();
					mAdapter.setData(mList);
					mAdapter.notifyDataSetChanged();
					onLoad();
				} else {
					// A failed page keeps the current rows and only shows the server message.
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
		
		// Pull-up loading stays enabled only while the manager reports more pages.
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
		case R.id.ibtn_add:
			// A null userInfo is handled the same as an unverified one.
			if (Constant.userInfo == null || Constant.userInfo.getIs_renzheng() != 1) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.builder();
				dialog.setTitle("温馨提示");
				dialog.setMsg("请到个人中心进行实名认证！");
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SFShenbaoActivity.this, PersonalActivity.class));
					}
				});
				dialog.show();
			} else {
				startActivity(new Intent(SFShenbaoActivity.this, SFAddFangYuanActivity.class));
			}
			break;
		default:
			break;
		}
	}
	

	public void onEvent(BaseEvent event) {
		// Other event types are ignored.
		if (event.what == EventType.EVENTBUS_UPLOADSHENBAOLIST) {
			initView();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
