/*
 * Shows a bottom-anchored, full-width dialog listing apartments for one xiaoqu id, with
 * pull-to-refresh and load-more on an XListView. setData must run before the dialog is first
 * shown, because onCreate builds the view and immediately calls loadData with the stored id.
 * loadData fetches the first page through ApartmentMapListManager and builds a new adapter.
 * loadMoreData fetches further pages and hands the manager's full list to that same adapter. Both
 * paths end in onLoad, which resets the list's refresh and load-more indicators. The Volley queue
 * created in the constructor runs only between onStart and onStop.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.pelrenix.app.R;
import cn.pelrenix.app.adapter.ApartmentMapAdapter;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.entity.ApartmentItem;
import cn.pelrenix.app.entity.ApartmentList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.ApartmentMapListManager;
import cn.pelrenix.app.util.ZUtil;
import cn.pelrenix.app.widget.XListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class MapApmtDialog extends Dialog{
	private int id =0;
	private int xiaoqu_id = 0;
	private int dialogHeight = 0;
	private int dialogWidth = 0;
	private OnOkListener listener;
	private Context context;
	private TextView xiaoquTxt;
	private XListView mListView;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private ArrayList<ApartmentItem> mList;
	private ApartmentMapAdapter mAdapter;
	private ApartmentMapListManager mManager;
	private ArrayList<ApartmentItem> mApatrmentList;
	public MapApmtDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mRequestQueue,new BitmapCache());
	}

	/**
	 * Only stores the id; it takes effect on the next loadData, which is the one onCreate runs
	 * unless the list is refreshed later.
	 */
	public void setData(int xiaoqu_id){
		this.xiaoqu_id = xiaoqu_id;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
	       win.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL); // 此处可以设置dialog显示的位置
	    
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_map_apmt, null);
		xiaoquTxt = (TextView) view.findViewById(R.id.txt_xiaoqu_name);
		mManager = new ApartmentMapListManager(context);

		mListView = (XListView) view.findViewById(R.id.list_apartment);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The list area is 3/5 of the screen height and the full width; on a 1080x1920 screen that
		// gives 1080x1152 px.
		int screenHdight = dm.heightPixels * 3 / 5;
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenHdight);
		
		
	
		setContentView(view,params);
		// loadData runs before the refresh listener is attached, so the first fetch happens
		// without any user gesture.
		loadData();
		setListener();
	}
		private void setListener() {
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
		// Runs on first show and on every pull-to-refresh. The manager is cleared before the first
		// page is requested, and the list and header text are rebuilt from the response.
		mManager.clear();
		mManager.getList(xiaoqu_id, new HttpCallback<GenEntity<ApartmentList>>() {
			@Override
			public void success(GenEntity<ApartmentList> t) {
				// Only a return code of 1 counts as success; any other code, an empty list or an
				// error hides the list.
				if (t.getRetsuces() == 1) {
					mList = t.getReqdata().getList();
					if (mList.size() != 0) {
						mListView.setVisibility(View.VISIBLE);
						// A new adapter is created on every refresh. loadMoreData later reuses
						// this instance, so a first load must succeed before loading more.
						mAdapter = new ApartmentMapAdapter(context, mList);
						mListView.setAdapter(mAdapter);
						
						if(mList != null && mList.size() != 0){
							// The header takes the xiaoqu name from the first returned apartment.
							ZUtil.setTextOfTextView(xiaoquTxt, mList.get(0).getXiaoqu_name());
						}else{
							dismiss();
						}
						
					}else{
						mListView.setVisibility(View.GONE);
					}
				}else{
					mListView.setVisibility(View.GONE);
				}
				onLoad();
			}

			@Override
			public void error(String message) {
				mListView.setVisibility(View.GONE);
				onLoad();
			}

		});

	}

	private void loadMoreData() {
		mManager.searchMore(xiaoqu_id,
				new HttpCallback<GenEntity<ApartmentList>>() {
					@Override
					public void success(GenEntity<ApartmentList> t) {
						if (t.getRetsuces() == 1) {
							// The list is taken back from the manager through getAllList rather
							// than from this response, and the existing adapter is pointed at it.
							mList = mManager.getAllList();
							mAdapter.setData(mList);
							mAdapter.notifyDataSetChanged();
							onLoad();
						}else{
							onLoad();
						}
					}
					@Override
					public void error(String message) {
						onLoad();
					}
				});
	}

	private void onLoad() {

		// Runs after every response, success or failure, so the spinning header and footer always
		// stop. Pulling to load more stays enabled only while the manager does not report the last
		// page.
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
	protected void onStart() {
		super.onStart();
		mRequestQueue.start();
	}

	@Override
	protected void onStop() {
		mRequestQueue.stop();
		super.onStop();
	}

	public void setOnOkListener(OnOkListener listener){
		this.listener = listener;
	}

	/**
	 * Callback that receives an apartment id; setOnOkListener stores it in listener.
	 */
	public interface OnOkListener{
		public void onOk(int id);
	}

	

}
