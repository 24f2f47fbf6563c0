/*
 * Shows the list of handover items for one record: the id extra selects the record, and a title
 * equal to "物品交割" switches between the goods list and the property list, each fetched from
 * ShouFangService. A successful fetch stores the items in mList, and fillData builds one row per
 * item. Tapping a row opens the matching detail screen with request code 1008, and an OK result
 * from it reruns initView so the list is fetched and rebuilt again. A failed or rejected fetch
 * shows a message and closes the screen, and the submit button only broadcasts an event before
 * closing.
 */
package cn.pelrenix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFJiaoGeItem;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.ZUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 交割单列表
 *
 */
public class SFJiaoGeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Shared by every row's click listener; each tap overwrites it before launching the detail
	 * screen.
	 */
	Intent intent;
	
	//交割单列表
	private ArrayList<SFJiaoGeItem> mList;
	
	private LinearLayout layout_all;
	private LinearLayout layout_list;
	
	private String id = "";
	/**
	 * Review state passed in by the caller and forwarded to every detail screen; fillData enables
	 * submit only for 0 or 3.
	 */
	private int shenhe = 0;
	
	/**
	 * Set once in onCreate from the title and used both to choose the fetch call and to choose
	 * which detail screen a row opens.
	 */
	private boolean isWuPin = false;

	private ShouFangService mService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_list_jiaoge);
		// Both extras are required; if either is null or empty the screen closes.
		if(ZUtil.isNullOrEmpty(getIntent().getStringExtra("id")) || ZUtil.isNullOrEmpty(getIntent().getStringExtra("title"))){
			goback();
			return;
		}else{
			((TextView)findViewById(R.id.txt_tittle)).setText(getIntent().getStringExtra("title"));
			id = getIntent().getStringExtra("id");
			if(getIntent().getStringExtra("title").equals("物品交割")){
				isWuPin = true;
			}
			shenhe = getIntent().getIntExtra("shenhe", 0);
		}
		mService = new ShouFangService(this);
		initView();
	}

	/**
	 * Also called from onActivityResult, so repeating it must be harmless: it looks the views up
	 * again, re-registers the listeners and starts a fresh fetch.
	 */
	private void initView(){
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		layout_all = (LinearLayout) findViewById(R.id.layout_all);
		setListener();
		if(isWuPin){
			getWuPinData();
		}else{
			getWuYeData();
		}
		
	}
	
	private void setListener(){
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/** 获取交割单物品信息  */
	private void getWuPinData(){
		mService.getWuPinList(Constant.userInfo.getUid()+"",id,new HttpCallback<GenEntity<ArrayList<SFJiaoGeItem>>>() {
			
			@Override
			public void success(GenEntity<ArrayList<SFJiaoGeItem>> t) {
				// Only retsuces == 1 counts as success; any other value shows the server's retmsg
				// and closes the screen.
				if(t.getRetsuces() == 1){
					mList = t.getReqdata();
					layout_all.setVisibility(View.VISIBLE);
					fillData();
					findViewById(R.id.progressbar).setVisibility(View.GONE);
				}else{
					showToast(t.getRetmsg());
					findViewById(R.id.progressbar).setVisibility(View.GONE);
					goback();
				}
			}
			@Override
			public void error(String message) {
				findViewById(R.id.progressbar).setVisibility(View.GONE);
				showToast(message);
				goback();
			}
		});
	}
	
	/** 获取 交割单物业信息 */
	private void getWuYeData(){
		// Handled the same way as getWuPinData; only the service call differs.
		mService.getWuYeList(Constant.userInfo.getUid()+"",id,new HttpCallback<GenEntity<ArrayList<SFJiaoGeItem>>>() {
			
			@Override
			public void success(GenEntity<ArrayList<SFJiaoGeItem>> t) {
				if(t.getRetsuces() == 1){
					mList = t.getReqdata();
					layout_all.setVisibility(View.VISIBLE);
					fillData();
					findViewById(R.id.progressbar).setVisibility(View.GONE);
				}else{
					showToast(t.getRetmsg());
					findViewById(R.id.progressbar).setVisibility(View.GONE);
					goback();
				}
			}
			@Override
			public void error(String message) {
				findViewById(R.id.progressbar).setVisibility(View.GONE);
				showToast(message);
				goback();
			}
		});
	}
	
	private void fillData(){
		if(shenhe == 0 || shenhe == 3){
			findViewById(R.id.btn_submit).setEnabled(true);
		}else{
			findViewById(R.id.btn_submit).setEnabled(false);
		}
		// Clears rows from an earlier fill, because a reload after an edited item calls this again
		// and would otherwise append duplicate rows.
		layout_list.removeAllViews();
		for(int i=0;i<mList.size();i++){
			// Captured as final so the row's click listener reads the item this row was built for.
			final int position = i;
			RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_list_sf_henglayout, null);
			TextView title = (TextView) layout.findViewById(R.id.txt_title);
			TextView status = (TextView) layout.findViewById(R.id.txt_status);
			ZUtil.setTextOfTextView(title, mList.get(position).getTitle());
			// Status text: isxie 1 shows 已保存 in green, isxie 0 with istian 1 shows 必填 in red, and
			// anything else (for example isxie 0 with istian 0) leaves the text blank.
			if(mList.get(position).getIsxie() == 1){
				ZUtil.setTextOfTextView(status, "已保存");
				status.setTextColor(getResources().getColor(R.color.green));
			}else{
				if(mList.get(position).getIsxie() == 0 && mList.get(position).getIstian() == 1){
					ZUtil.setTextOfTextView(status, "必填");
					status.setTextColor(getResources().getColor(R.color.red));
				}else{
					ZUtil.setTextOfTextView(status, "");
				}
			}
			
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isWuPin){
						intent = new Intent(SFJiaoGeActivity.this,SFJiaoGeWuPinInfoActivity.class);
					}else{
						// Property items with isnum 2 open SFJiaoGeWuYePhoneActivity and all
						// others open SFJiaoGeWuYeInfoActivity; only these property screens
						// receive isnum.
						if(mList.get(position).getIsnum() == 2){
							intent = new Intent(SFJiaoGeActivity.this,SFJiaoGeWuYePhoneActivity.class);
						}else{
							intent = new Intent(SFJiaoGeActivity.this,SFJiaoGeWuYeInfoActivity.class);
						}
						intent.putExtra("isnum", mList.get(position).getIsnum());
					}
					intent.putExtra("id", id);
					intent.putExtra("title", mList.get(position).getTitle());
					intent.putExtra("type", mList.get(position).getType());
					intent.putExtra("shenhe", shenhe);
					// Request code 1008 is the value onActivityResult matches before it reloads
					// the list.
					startActivityForResult(intent, 1008);
				}
			});
			layout_list.addView(layout);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_submit:
			// Submit sends no data itself; it posts EVENTBUS_UPLOADSHENBAODETAIL on the default
			// EventBus for any registered subscriber, then closes.
			BaseEvent refreshEvent = new BaseEvent();
			refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAODETAIL;
			EventBus.getDefault().post(refreshEvent);
			goback();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1008:
			// Only RESULT_OK reloads, which a detail screen returns after a successful save; other
			// result codes leave the list unchanged.
			if(resultCode == Activity.RESULT_OK){
				initView();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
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
