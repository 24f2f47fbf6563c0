/*
 * Collects a booking request (name, phone, sex and notes) for the item named by the id and bianhao
 * extras. It sends the request through PassportService together with the logged-in user's uid.
 * onCreate finishes immediately unless the id, bianhao and GuanjiaInfo extras are all present.
 * Submit checks the three text fields, disables the button and posts the request. On success it
 * opens YuYueSuccessActivity with request code 101, and onActivityResult closes this screen when
 * that activity returns RESULT_OK.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.GuanjiaInfo;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PassportService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;

/**
 * 添加预约的界面
 */
public class YuYueAddActivity extends BaseActivity implements View.OnClickListener{

	private EditText contentEdit;
	private EditText phoneEdit;
	private EditText nameEdit;
	private String phone;
	private String name;
	private String content;
	
	/**
	 * Sex code sent to the server: 1 when the male radio is checked, 2 for female. It starts at 1,
	 * so an untouched group submits 1.
	 */
	private int currentSex = 1;
	private String currentid;
	private String currentBianhao;
	private GuanjiaInfo guanjia;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuekan);

		if( StringHelper.isNullOrEmpty(fromIntent.getStringExtra("id")) 
				||StringHelper.isNullOrEmpty(fromIntent.getStringExtra("bianhao"))
				||fromIntent.getSerializableExtra("GuanjiaInfo") == null ){
			
			finish();
		}else{
			currentid = fromIntent.getStringExtra("id");
			currentBianhao = fromIntent.getStringExtra("bianhao");
			guanjia = (GuanjiaInfo) fromIntent.getSerializableExtra("GuanjiaInfo");
			initView();
		}
	}

	private void initView() {
		nameEdit = (EditText) findViewById(R.id.edt_name);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		contentEdit = (EditText) findViewById(R.id.edt_context);
		
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		RadioGroup group = (RadioGroup)findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkid) {
				// Compares the checked id with each radio's view id; any other id leaves
				// currentSex unchanged.
				if(checkid == findViewById(R.id.radiomale).getId()){
					currentSex = 1;
				}else if(checkid == findViewById(R.id.radio_female).getId()){
					currentSex = 2;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_submit:
			name = nameEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			content = contentEdit.getText().toString();
			// All three fields must be non-empty; otherwise only a toast appears and nothing is
			// sent.
			if(ZUtil.isNullOrEmpty(name)||ZUtil.isNullOrEmpty(phone)
					||ZUtil.isNullOrEmpty(content)){
				Toast.makeText(this, "您先看看是不是露填了什么再提交吧~", Toast.LENGTH_SHORT).show();
			}else{
				// Disabling the button before posting blocks a second submission while the request
				// is in flight; both failure paths re-enable it so the user can retry.
				findViewById(R.id.btn_submit).setEnabled(false);
				// currentSex and the uid are sent as strings, so Constant.userInfo must already be
				// set when submit is pressed.
				new PassportService(YuYueAddActivity.this).addYuekan(
						currentid, 
						currentBianhao, 
						name, 
						phone, 
						currentSex+"", 
						content,
						Constant.userInfo.getUid()+"",
						new HttpCallback<GenEntity<String>>() {
					@Override
					public void success(GenEntity<String> t) {
						if(t.getRetsuces() == 1){
							Intent intent = new Intent(YuYueAddActivity.this,YuYueSuccessActivity.class);
							// Request code 101 pairs this launch with the matching case in
							// onActivityResult.
							startActivityForResult(intent,101);
						}else{
							findViewById(R.id.btn_submit).setEnabled(true);
							showToast(t.getRetmsg());
						}
					
					}

					@Override
					public void error(String message) {
						findViewById(R.id.btn_submit).setEnabled(true);
						showToast(message);
					}
				});
			}
			break;
			default:
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			// Any other result code, such as the user backing out of the success page, leaves this
			// form open.
			if (resultCode == RESULT_OK) {
				goback();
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
