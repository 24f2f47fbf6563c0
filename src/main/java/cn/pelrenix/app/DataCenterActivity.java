/*
 * Shows a money figure for the logged-in user and links to YeJiCompanyListActivity and
 * BorkerListActivity. On creation it wires the click listeners, then asks PublicService for the
 * figure using the uid in Constant.userInfo. A retsuces of 1 writes reqdata's money into
 * txt_money; any other result or an error shows a toast. The call text starts a dial through
 * CallUtil.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.util.CallUtil;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.ZUtil;

public class DataCenterActivity extends BaseActivity implements View.OnClickListener{

	private PublicService mService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_center);
		mService=new PublicService(this);
		initView();
		getData();
	}
	
	
	
	private void initView(){
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.layout_yeji_company).setOnClickListener(this);
		findViewById(R.id.layout_yeji_borker).setOnClickListener(this);
		findViewById(R.id.txt_call_zhao).setOnClickListener(this);
	}
	
	private void getData(){
		// Constant.userInfo must already be set when this screen opens; the uid is sent as a
		// string.
		mService.getYeJiData(Constant.userInfo.getUid()+"", new HttpCallback<GenEntity<EntityString>>() {
			@Override
			public void success(GenEntity<EntityString> t) {
				if(t.getRetsuces()==1){
					ZUtil.setTextOfTextView(findViewById(R.id.txt_money), t.getReqdata().getMoney());
				}else{
					showToast(t.getRetmsg());
				}
			}
			@Override
			public void error(String message) {
				showToast(message);
			}
		});
	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.txt_call_zhao:
			// The number is fixed in code, not taken from the server response.
			CallUtil.callWithEdit(this, "13800000000");
			break;
		case R.id.layout_yeji_company:
			startActivity(new Intent(this,YeJiCompanyListActivity.class));
			break;
		case R.id.layout_yeji_borker:
			startActivity(new Intent(this,BorkerListActivity.class));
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
