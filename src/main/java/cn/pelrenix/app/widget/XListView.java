/*
 * A ListView that inflates a pull-to-refresh header and a load-more footer around the caller's
 * rows. Pulling down at the top grows the header's content height through onTouchEvent; releasing
 * past a threshold calls startRefresh, which keeps the header open until stopRefresh. Load-more
 * starts either from a click on the footer hint or when scrolling comes to rest with the footer as
 * the last visible row; the listener's onLoadMore then runs until stopLoadMore clears the loading
 * flag. The header content's layout height is the only record of how far the user has pulled.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelrenix.app.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * <p>
 * 头部（下拉刷新）始终存在，未下拉时高度为0，所以列表的位置0是头部，数据从位置1开始；
 * 底部（加载更多）在 setPullLoadEnable(true) 后显示“查看更多”，点击它或把列表滚到底部时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 头部高度与手指移动距离之比 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 下拉超过这个高度（dp）松开即刷新 */
	private static final int REFRESH_HEIGHT_DP = 60;

	/**
	 * Receives onRefresh and onLoadMore; when it is null the header and footer still change their
	 * text but nothing is loaded.
	 */
	private IXListViewListener mListViewListener;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Header height in pixels that a pull must exceed to trigger a refresh when released; it is
	 * also the height the header holds while refreshing.
	 */
	private int mRefreshHeight;
	private boolean mEnablePullRefresh = true;
	/**
	 * True from startRefresh until stopRefresh; while set, further pulls are ignored and disabling
	 * pull refresh does not collapse the header.
	 */
	private boolean mPullRefreshing = false;

	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	/**
	 * Guards against calling onLoadMore again before stopLoadMore or setPullLoadEnable(true)
	 * clears it.
	 */
	private boolean mPullLoading = false;

	/**
	 * -1 marks that no previous raw Y is known; it is set on the first event seen and reset after
	 * every gesture ends.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers the list as its own scroll listener so onScrollStateChanged can detect
		// reaching the end.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Added as a non-selectable header, so it always occupies adapter position 0.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is always part of the list; only its hint view is shown or hidden by
		// setPullLoadEnable.
		addFooterView(footer, null, false);

		// 60 dp in pixels, e.g. 120 px at density 2.
		mRefreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// A header that is mid-refresh stays open and is closed later by stopRefresh.
		if (!enable && !mPullRefreshing) {
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否可以加载更多（底部“查看更多”随之显示或隐藏）
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Re-enabling also clears a stuck loading state so the footer can trigger again.
			mPullLoading = false;
			mFooterHint.setText("查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void stopRefresh() {
		// Only acts while a refresh is running, so repeated calls are harmless.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	/**
	 * 加载更多完成
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	/**
	 * 头部显示的最后更新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		android.view.ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights are clamped to 0, so pushing back up past the top just closes the
		// header.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		setHeaderHeight(mRefreshHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Reached from both the footer click and the scroll-to-end check; the flags make sure only
		// one load runs at a time.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN never reached this method, so the first delta is
		// measured from this event instead of from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used, so the delta is not affected by the list itself
			// moving under the finger.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling only applies at the top of the list, and either when the header is already
			// open or when the finger moves down, so an upward move shrinks an open header but
			// does not start one.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// The header grows by the finger distance divided by 1.8: a 216 px drag adds 120
				// px, just reaching the threshold at density 2.
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps position 0, the header, at the top of the list while it grows.
				setSelection(0);
			}
			break;
		default:
			// Any action other than down or move ends the pull and forgets the last position.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				// Only a real ACTION_UP beyond the threshold refreshes; a cancel or a short pull
				// closes the header.
				if (ev.getAction() == MotionEvent.ACTION_UP && getHeaderHeight() > mRefreshHeight) {
					startRefresh();
				} else {
					mHeaderHint.setText("下拉刷新");
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * getCount() includes the header and the footer, so the last position is the footer; reaching
	 * it while scrolling comes to rest starts loading.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚到底部（底部可见）时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
