/*
 * Searches xiaoqu entries by text and returns the chosen one to the caller as the "xiaoqu" name
 * and "xiaoqu_id" string extras. Past picks are loaded from SearchTxtManage and shown in a grid. A
 * search, started by the keyboard's search action or the search button, hides the keyboard,
 * queries ShouFangService and swaps the history area for a list of inflated rows. Picking either a
 * result or a history entry returns it and adds it to the stored history.
 */
package cn.pelrenix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.pelrenix.app.adapter.SFSearchHistoryAdapter;
import cn.pelrenix.app.db.SearchTxtManage;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFSearchTxtItem;
import cn.pelrenix.app.entity.SFSearchTxtList;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.ZUtil;

import java.util.ArrayList;

public class SFSearchTxtActivity extends BaseActivity implements
		OnClickListener {
	private ShouFangService mService;
	private EditText edt_search;
	private LinearLayout layout_list, layout_history;
	/**
	 * list holds the latest search results and is replaced on each successful search; list_history
	 * is loaded once in initView.
	 */
	private ArrayList<SFSearchTxtItem> list, list_history;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_search_xiaoqu);
		mService = new ShouFangService(this);
		initView();
	}

	private void initView() {
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		gridView = (GridView) findViewById(R.id.gridView);
		// History is read before fillHistory runs, because fillHistory decides from it whether the
		// grid is shown at all.
		list_history = (ArrayList<SFSearchTxtItem>) SearchTxtManage
				.getInstance(this).getList();
		fillHistory();
		setListener();
	}

	private void setListener() {
		// edt_search is found here, not in initView, so it is only usable once setListener has
		// run.
		edt_search = (EditText) findViewById(R.id.edt_search);
		findViewById(R.id.clear).setOnClickListener(this);
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		edt_search.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the IME search action is consumed; other actions return false so
						// the default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) edt_search
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							getData(v.getText().toString().trim());
							return true;
						}
						return false;
					}
				});
	}

	/**
	 * The query is sent trimmed, and an empty string is still sent. With retsuces 1 the results
	 * replace the history area; otherwise retmsg or the error message is shown as a toast and the
	 * current view stays.
	 */
	private void getData(String txt) {
		mService.getSearchXiaoquList(txt,
				new HttpCallback<GenEntity<SFSearchTxtList>>() {
					@Override
					public void success(GenEntity<SFSearchTxtList> t) {
						if (t.getRetsuces() == 1) {
							list = t.getReqdata().getList();
							fillData();
							layout_list.setVisibility(View.VISIBLE);
							layout_history.setVisibility(View.GONE);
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

	private void fillData() {
		// Old rows are removed first so that a new search never appends to the previous results.
		layout_list.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// position is copied to a final local so each row's listener reads its own entry; list
			// is read at click time, and since rows are rebuilt whenever list changes it still
			// matches that row.
			final int position = i;
			RelativeLayout formView = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.item_list_sf_henglayout, null);
			TextView txt_title = (TextView) formView
					.findViewById(R.id.txt_title);
			ZUtil.setTextOfTextView(txt_title, list.get(position).getName());
			formView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("xiaoqu", list.get(position).getName());
					intent.putExtra("xiaoqu_id", list.get(position).getId()
							+ "");
					gobackWithResult(RESULT_OK, intent);
					SearchTxtManage.getInstance(SFSearchTxtActivity.this).add(
							list.get(position));
				}
			});
			layout_list.addView(formView);
		}
	}

	private void fillHistory() {
		// A null or empty history hides the grid; the adapter and click handler are attached only
		// when there is something to show.
		if (list_history == null || list_history.size() == 0) {
			gridView.setVisibility(View.GONE);
		} else {
			SFSearchHistoryAdapter adapter = new SFSearchHistoryAdapter(this,
					list_history);
			gridView.setFocusable(false);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("xiaoqu", list_history.get(position)
							.getName());
					intent.putExtra("xiaoqu_id", list_history.get(position)
							.getId() + "");
					gobackWithResult(RESULT_OK, intent);
					SearchTxtManage.getInstance(SFSearchTxtActivity.this).add(
							list_history.get(position));
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.clear:
			SearchTxtManage.getInstance(this).clear();
			fillHistory();
			break;
		case R.id.btn_search:
			InputMethodManager imm = (InputMethodManager) edt_search
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			getData(edt_search.getText().toString().trim());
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
