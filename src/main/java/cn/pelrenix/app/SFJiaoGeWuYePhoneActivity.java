/*
 * Runs the same load, edit and submit cycle against ShouFangService as the info form, but only
 * huhao can be edited. onCreate checks the id, title and type extras and creates the service,
 * getData fetches the record, setData keeps every returned field and fillData enables submit and
 * fills the box. doSubmit sends the loaded danjia, dishu, feiyong and beizhu back unchanged, with
 * the payment method fixed at 0.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.SFWuYeInfo;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.ZUtil;

public class SFJiaoGeWuYePhoneActivity extends BaseActivity implements OnClickListener {

	ShouFangService mService;
	
	private EditText edt_huhao;

	private int shenhe;
	private String id = "", type = "", title = "";
	
	private String huhao = "";
	/**
	 * Never shown on screen; these keep the loaded values so that submitting resends them
	 * unchanged.
	 */
	private String danjia = "", dishu = "", feiyong = "", beizhu = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_jiaoge_wuye_phone);

		// If any of the three extras is empty the activity goes back before the service or views
		// are set up.
		if (!ZUtil.isNullOrEmpty(getIntent().getStringExtra("id"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("title"))
				&& !ZUtil.isNullOrEmpty(getIntent().getStringExtra("type"))) {
			((TextView) findViewById(R.id.txt_tittle)).setText(getIntent()
					.getStringExtra("title"));
			type = getIntent().getStringExtra("type");
			id = getIntent().getStringExtra("id");
			shenhe = getIntent().getIntExtra("shenhe", 0);
		} else {
			goback();
			return;
		}
		mService = new ShouFangService(this);
		initView();
	}

	private void initView() {
		edt_huhao = (EditText) findViewById(R.id.edt_huhao);

		getData();
		setListener();
	}
 
	private void getData(){
		mService.getWuYeInfo(Constant.userInfo.getUid() + "", id, type, new HttpCallback<GenEntity<SFWuYeInfo>> (){
			@Override
			public void success(GenEntity<SFWuYeInfo> response) {
				if(response.getRetsuces()==1){
					setData(response.getReqdata());
				}else{
					showToast(response.getRetmsg());
				}
			}
			@Override
			public void error(String message) {
				showToast(message);	
			} 
		});
	}
	
	private void setData(SFWuYeInfo mInfo){
		title = mInfo.getTitle();
		huhao = mInfo.getHuhao();
		danjia = mInfo.getDanjia();
		dishu = mInfo.getDishu();
		feiyong = mInfo.getFeiyong();
		beizhu = mInfo.getBeizhu();
		fillData();
	}
	
	private void fillData(){
		
		// Submit is enabled only for shenhe 0 or 3, the same rule as the info form.
		if(shenhe == 0 || shenhe == 3){
			findViewById(R.id.btn_submit).setEnabled(true);
		}else{
			findViewById(R.id.btn_submit).setEnabled(false);
		}
		ZUtil.setTextOfEditText(edt_huhao, huhao);
	}
	
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}
	
	private void doSubmit() {
		huhao = edt_huhao.getText().toString().trim();
		// feiyong goes out exactly as loaded, with its sign, and fangshi is always 0 because
		// setData never reads the record's payment method.
		mService.addWuYeInfo(Constant.userInfo.getUid()+"", id, type, title, huhao, danjia, dishu, feiyong, beizhu, 0, new HttpCallback<GenEntity<EntityString>> () {
			@Override
			public void success(GenEntity<EntityString> response) {
				if(response.getRetsuces() == 1) {
					showToast("保存成功");
					gobackWithResult(RESULT_OK, fromIntent);
				} else {
					showToast(response.getRetmsg());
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
		// Only the back and submit buttons have listeners in this screen.
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_submit:
			doSubmit();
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
