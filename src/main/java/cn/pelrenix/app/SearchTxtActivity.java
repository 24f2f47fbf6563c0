/*
 * Shows a grid of suggested search keywords, fetched once when the screen is created, and a
 * suggestion list that replaces the grid whenever the search box holds text. Each change to the
 * text requests suggestions for the current text. A reply whose text no longer matches the box is
 * dropped. The keyboard search action, a tapped suggestion and a tapped grid keyword each open
 * ApmtListBySearchTextActivity with the chosen text under "searchsearchtxt". A tapped suggestion
 * also passes its id under "xiaoqu_id".
 */
package cn.pelrenix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pelrenix.app.adapter.SearchTxtAdapter;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SearchSuggestionItem;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.BaseService;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.widget.MyGridView;

import java.util.ArrayList;

public class SearchTxtActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText searchEditText;
	private MyGridView myGridView;
	private ListView result_listview;
	private LinearLayout keyWordLayout;
	/**
	 * Replaced by each accepted suggestion reply, and the adapter is rebuilt from the same list,
	 * so a list row's position indexes straight into it.
	 */
	private ArrayList<SearchSuggestionItem> suggestionList;
	private SearchTxtAdapter mAdapter;
	/**
	 * Stays null until the keyword request succeeds; the grid adapter is only built after it is
	 * set, so grid clicks can index it by position.
	 */
	private String[] searchTxtList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchtxts);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.txt_cancle).setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.edt_search);
		myGridView = (MyGridView) findViewById(R.id.gridView);
		result_listview = (ListView) findViewById(R.id.lv_search_result_listview);
		keyWordLayout = (LinearLayout) findViewById(R.id.layout_kewword);
		// The keyword request is asynchronous; the grid stays empty until its success callback
		// runs initGridView.
		loadData();
		setListener();
	}
	
	@SuppressWarnings("deprecation")
	private void setListener() {
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search action is consumed by returning true; any other action
						// returns false so the default editor handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// 在这里处理自己的事件
							InputMethodManager imm = (InputMethodManager) searchEditText
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(SearchTxtActivity.this.getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							Intent intent = new Intent(SearchTxtActivity.this, ApmtListBySearchTextActivity.class);
							// The box text is sent as typed, without trimming.
							intent.putExtra("searchsearchtxt",searchEditText.getText().toString());
							startActivity(intent);
							return true;
						}
						return false;
					}
				});
		searchEditText.addTextChangedListener(new TextWatcher() {  
	           
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
                // Empty text sends no request and just brings the keyword grid back.
                String key = searchEditText.getText().toString();
				if (key != null && key.length() > 0) {
					result_listview.setVisibility(View.VISIBLE);
					keyWordLayout.setVisibility(View.GONE);
					// One request is sent per change, so typing "abc" sends requests for "a", "ab"
					// and "abc"; the check in success drops the first two if they arrive after the
					// text has moved on.
					getSuggestion(key);
				} else {
					result_listview.setVisibility(View.GONE);
					keyWordLayout.setVisibility(View.VISIBLE);
				}
            }
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
                //edittext变化前  
            }

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});  
		result_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchTxtActivity.this, ApmtListBySearchTextActivity.class);
				// The position matches suggestionList because the current adapter was built from
				// that same list.
				intent.putExtra("searchsearchtxt",suggestionList.get(position).getValue());
				intent.putExtra("xiaoqu_id",suggestionList.get(position).getId());
				startActivity(intent);
			}
		});
	}
	
	private void getSuggestion(final String txt) {
		//获得关键字接口
		new PublicService(this).getSearchSuggestionTxt(txt, new HttpCallback<GenEntity<ArrayList<SearchSuggestionItem>>>() {
			@Override
			public void success(GenEntity<ArrayList<SearchSuggestionItem>> t) {
				// 输入已经变了：丢掉旧文字的结果
				if (!txt.equals(searchEditText.getText().toString())) {
					// For example, a reply for "ab" that lands after the box reads "abc" is
					// ignored, so it cannot overwrite newer suggestions.
					return;
				}
				if (t.getRetsuces() == 1) {
					suggestionList = t.getReqdata();
					// A new adapter is set for each reply instead of updating the old one.
					mAdapter = new SearchTxtAdapter(SearchTxtActivity.this, suggestionList);
					result_listview.setAdapter(mAdapter);
				} else {
						showToast(t.getRetmsg());
					// On a failed reply the grid is shown again even though the box still holds
					// text.
					result_listview.setVisibility(View.GONE);
					keyWordLayout.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void error(String message) {
				showToast(message);
				result_listview.setVisibility(View.GONE);
				keyWordLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	private void loadData() {
		
		
		// Called once from initView, so the keyword grid is loaded once per creation.
		new PublicService(this).getSearchTxts(new HttpCallback<GenEntity<String[]>>() {
			@Override
			public void success(GenEntity<String[]> t) {
				if (t.getRetsuces() == 1) {
					searchTxtList = t.getReqdata();
					initGridView();
				} else {
					showToast(t.getRetmsg());
				}
			}

			@Override
			public void error(String message) {
				showToast(message);
			}
		});
	}

	private void initGridView() {

		// The adapter binds the "searchTxt" value of each row map to R.id.txt_title, so the rows
		// built from searchTxtList must carry that key.
		SimpleAdapter sim = new SimpleAdapter(this, new BaseService(this)
				.getSearchList(searchTxtList), R.layout.layout_search_text,
				new String[] { "searchTxt" }, new int[] { R.id.txt_title });

		myGridView.setFocusable(false);
		myGridView.setAdapter(sim);

		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchTxtActivity.this, ApmtListBySearchTextActivity.class);
				// Indexes the array directly, relying on the grid rows being in the same order as
				// searchTxtList.
				intent.putExtra("searchsearchtxt",searchTxtList[position]);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only the cancel view is registered with this listener.
		switch (v.getId()) {
		case R.id.txt_cancle:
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
