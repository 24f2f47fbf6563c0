/*
 * Shows a searchable, pull-to-refresh list of BorkerItem records fetched through
 * BorkerListManager, and opens YeJiSomeOneListActivity for a tapped row. Every change in the
 * search box and every pull-down refresh calls loadData, which clears the manager and builds a new
 * adapter from the returned list. Pull-up calls loadMoreData, which takes the manager's
 * accumulated list and refreshes the existing adapter. Both paths end in onLoad, which stops the
 * list's indicators and enables pull-up only while the manager says more pages remain. mList is
 * shared by the loaders and the click handler, so taps look up rows in whatever list was loaded
 * last.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import cn.pelrenix.app.adapter.BorkerAdapter;
import cn.pelrenix.app.entity.BorkerItem;
import cn.pelrenix.app.entity.BorkerList;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.manager.BorkerListManager;
import cn.pelrenix.app.widget.ClearEditText;
import cn.pelrenix.app.widget.XListView;

import java.util.ArrayList;

public class BorkerListActivity extends BaseActivity implements View.OnClickListener{

	
	private XListView mListView;

	private ClearEditText searchEdt;
	private BorkerAdapter mAdapter;
	/**
	 * Rows currently shown; reassigned on every load and read by the item click handler.
	 */
	private ArrayList<BorkerItem> mList;

	private BorkerListManager mManager;
	
	/**
	 * Current search text, sent with both first-page and next-page requests; it starts empty, so
	 * the load from initView sends an empty search string.
	 */
	private String searchStr="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_borker);
		mManager=new BorkerListManager(this);
		initView();
	}
	
	private void initView(){
		mListView=(XListView)findViewById(R.id.list);
		searchEdt=(ClearEditText)findViewById(R.id.edt_search);
		// The first load runs before the listeners are attached, so this request does not come
		// from the text watcher.
		loadData();
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		setListener();
	}

	private void setListener(){
		findViewById(R.id.btn_reback).setOnClickListener(this);
		
		searchEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole box on every change, so each character typed or deleted starts a
				// fresh first-page load.
				searchStr=searchEdt.getText().toString();
				if(searchStr!=null&&searchStr.length()>=0){
					loadData();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The adapter's item id for the tapped position is used as the index into mList.
				int ps=(int)parent.getAdapter().getItemId(position);
				
				Intent intent=new Intent(BorkerListActivity.this,YeJiSomeOneListActivity.class);
				// Both extras are sent as strings, built by concatenating with an empty string.
				intent.putExtra("id", mList.get(ps).getId()+"");
				intent.putExtra("name", mList.get(ps).getRealname()+"");
				startActivity(intent);
			}
		});
	}
	

	/**
	 * Clearing the manager before getList resets what it holds, and a new adapter is made on each
	 * success instead of updating the old one.
	 */
	private void loadData(){
		mManager.clear();
		mManager.getList(searchStr, new HttpCallback<GenEntity<BorkerList>>() {

			@Override
			public void success(GenEntity<BorkerList> t) {
				// A retsuces of 1 marks success; any other value, like an error or an empty list,
				// hides the list and shows the empty image.
				if(t.getRetsuces()==1){
					mList=t.getReqdata().getList();
					if(mList.size()!=0){
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.img_empty).setVisibility(View.GONE);
						mAdapter=new BorkerAdapter(BorkerListActivity.this, mList);
						mListView.setAdapter(mAdapter);
					}else{
						mListView.setVisibility(View.GONE);
						findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
					}
				}else{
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
		mManager.searchMore(searchStr, new HttpCallback<GenEntity<BorkerList>>() {

			@Override
			public void success(GenEntity<BorkerList> t) {
				if(t.getRetsuces()==1){
					// getAllList gives the manager's accumulated rows, not just the new page, so
					// the adapter is handed the whole list.
					mList=mManager.getAllList();
					mAdapter.setData(mList);
					mAdapter.notifyDataSetChanged();
					onLoad();
				} else{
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
	
	/**
	 * Every success and error path of both loaders calls this, so the refresh header and load-more
	 * footer are stopped whatever the outcome.
	 */
	private void onLoad(){
        if (mManager.isLastPage()){
        	mListView.setPullLoadEnable(false);
        }else{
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
