/*
 * Shows the user's messages in a pull-to-refresh list, with MessageListManager holding the pages
 * loaded so far. A full load clears the manager and builds a new adapter from the first page.
 * Load-more fetches the next page and redisplays the manager's accumulated list. Both paths end in
 * onLoad, which turns off load-more on the last page. Tapping an item opens it in WapActivity with
 * share data, then reports it as read; once the server confirms, it is marked read locally and an
 * EVENTBUS_MESSAGELISTPOINT event is posted.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.pelrenix.app.adapter.MessageAdapter;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.MessageItem;
import cn.pelrenix.app.entity.MessageList;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.MessageListManager;
import cn.pelrenix.app.service.MessagesService;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {

	private MessageAdapter mAdapter;
	private XListView mListView;
	/**
	 * Replaced by the first page in loadData, or by the manager's full list after load-more or a
	 * read update.
	 */
	private ArrayList<MessageItem> mList;
	private MessageListManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_message);
		mManager = new MessageListManager(MessageListActivity.this);
		initView();
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.list_message);
		// The request only starts here; its result arrives later through the callback, after the
		// pull flags and listeners below are set.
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's item id is used as a position in mList.
				final int index = (int) parent.getAdapter()
						.getItemId(position);
				Intent intent = new Intent(MessageListActivity.this,
						WapActivity.class);
				intent.putExtra("title", "消息通知");
				intent.putExtra("isShare", true);
				intent.putExtra("shareTitle", mList.get(index).getTitle());
				intent.putExtra("sharePic", mList.get(index).getPicture());
				intent.putExtra("url", mList.get(index).getUrl());
				startActivity(intent);
				// Runs after the page is started, so opening a message does not wait on the
				// network.
				changeMsgStatus(index);

			}
		});

	}

	/**
	 * On success, mList is re-fetched from the manager before is_read is set to 1 at the same
	 * index, keeping the adapter and manager on one list; on error nothing changes and the item
	 * stays unread.
	 */
	private void changeMsgStatus(final int index) {
		String token = AppConfig.getInstance(MessageListActivity.this)
				.getString("device_token");
		MessagesService service = new MessagesService(MessageListActivity.this);
		service.changeMsgStatus(String.valueOf(mList.get(index).getId()),
				token, new HttpCallback<GenEntity<String>>() {

					@Override
					public void success(GenEntity<String> t) {
						if (t.getRetsuces() == 1) {
							mList = mManager.getAllList();
							mList.get(index).setIs_read(1);
							mAdapter.setData(mList);
							mAdapter.notifyDataSetChanged();
							BaseEvent refreshEvent = new BaseEvent();
							refreshEvent.what = EventType.EVENTBUS_MESSAGELISTPOINT;
							EventBus.getDefault().post(refreshEvent);
						}

					}

					@Override
					public void error(String message) {

					}
				});
	}

	private void loadData() {
		// Clearing first makes a refresh start again from the first page instead of appending to
		// earlier pages.
		mManager.clear();
		mManager.getList(new HttpCallback<GenEntity<MessageList>>() {

			@Override
			public void success(GenEntity<MessageList> t) {

				if (t.getRetsuces() == 1) {
					mList = t.getReqdata().getList();
					// An empty list and a failed flag both show the empty image instead of the
					// list.
					if (mList.size() != 0) {
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.img_empty).setVisibility(View.GONE);
						mAdapter = new MessageAdapter(
								MessageListActivity.this, mList);
						mListView.setAdapter(mAdapter);
					} else {
						mListView.setVisibility(View.GONE);
						findViewById(R.id.img_empty).setVisibility(
								View.VISIBLE);
					}
				} else {
					mListView.setVisibility(View.GONE);
					findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
				}
				// Called on every path, success or error, so the refresh and load-more indicators
				// always stop.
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
		mManager.searchMore(new HttpCallback<GenEntity<MessageList>>() {

			@Override
			public void success(GenEntity<MessageList> t) {
				if (t.getRetsuces() == 1) {
					mList = mManager.getAllList();
					mAdapter.setData(mList);
					mAdapter.notifyDataSetChanged();
					onLoad();
				} else {
					// A non-1 flag shows the server's retmsg; the list already shown stays as it
					// was.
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
		// Load-more stays enabled until the manager reports the last page, then the pull-up is
		// turned off.
		if (mManager.isLastPage()) {
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The refresh label is set after every load, including failed ones.
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/**
		 * 返回按钮点击事件
		 */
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
