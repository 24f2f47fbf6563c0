/*
 * Resets a password by phone verification: the user requests a code for a mobile number, then
 * submits phone, code and the new password typed twice through PassportService. Four text watchers
 * keep the submit button enabled only while all four boxes are non-empty. After a code is sent,
 * the code button is locked during a 60-tick DelayAction countdown. A submission is checked
 * locally for format and match before any request, and its result goes to mHandler as message 2 or
 * -2, which shows a toast and, on success, leaves the screen.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.TestWord;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PassportService;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.DelayAction;
import cn.pelrenix.app.util.RegexUtil;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private Button submit;
	private EditText phoneEdit, passEdit, surepassEdit,testwordEdit;
	/**
	 * Snapshots of the boxes taken when a button is pressed, trimmed of outer whitespace.
	 */
	private String phone, pass, surePass,testWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		initView();
	}

	private void initView() {
		submit = (Button) findViewById(R.id.btn_submit);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		testwordEdit=(EditText)findViewById(R.id.edt_testword);
		passEdit = (EditText) findViewById(R.id.edt_pass);
		surepassEdit = (EditText) findViewById(R.id.edt_sure_pass);
		
		setEditListener();
		
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_gettestword).setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	private void setEditListener(){
		// Each watcher tests its own box plus the other three, so after any edit submit is enabled
		// only when all four are non-empty; for example, clearing the code box disables it even if
		// the other three are filled.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isLastEditText(testwordEdit, passEdit, surepassEdit)&&phoneEdit.getText().length()!=0){
					submit.setEnabled(true);
				}else{
					submit.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		testwordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isLastEditText(phoneEdit, passEdit, surepassEdit)&&testwordEdit.getText().length()!=0){
					submit.setEnabled(true);
				}else{
					submit.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		passEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isLastEditText(testwordEdit, phoneEdit, surepassEdit)&&passEdit.getText().length()!=0){
					submit.setEnabled(true);
				}else{
					submit.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		surepassEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isLastEditText(testwordEdit, passEdit, phoneEdit)&&surepassEdit.getText().length()!=0){
					submit.setEnabled(true);
				}else{
					submit.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Returns true only when none of the three boxes is null-or-empty by ZUtil.isNullOrEmpty; each
	 * caller checks the fourth box itself.
	 */
	private boolean isLastEditText(EditText e1,EditText e2,EditText e3){
		
		if(ZUtil.isNullOrEmpty(e1.getText().toString())||
				ZUtil.isNullOrEmpty(e2.getText().toString())||
				ZUtil.isNullOrEmpty(e3.getText().toString())){
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			// The do_nothing and dialog_center_exit pair replaces the default transition when
			// leaving; the success path in mHandler uses the same pair.
			overridePendingTransition(R.anim.do_nothing, R.anim.dialog_center_exit);
			break;
		case R.id.btn_gettestword:
			// The trimmed phone must pass both the empty check and RegexUtil.isMobileNumber before
			// any request is sent.
			phone=phoneEdit.getText().toString().trim();
			if(StringHelper.isNullOrEmpty(phone)){
				Toast.makeText(getApplicationContext(), R.string.formcheck_phone_need, Toast.LENGTH_SHORT).show();
			}else if(!RegexUtil.isMobileNumber(phone)){
				Toast.makeText(getApplicationContext(), R.string.formcheck_phone_error, Toast.LENGTH_SHORT).show();
			}else{
				// The progress dialog is shown before the network check, so the offline branch has
				// to close it as well.
				showProgressDialog(this, "正在获取验证码...");
				if (isNetworkConnected(this)) {
					new PassportService(this).getTestWord(phone, new HttpCallback<GenEntity<TestWord>>() {
						@Override
						public void success(GenEntity<TestWord> t) {
							closeProgressDialog();
							if(t.getRetsuces()==1){
								Toast.makeText(getApplicationContext(), "获取验证码成功 ^_^", Toast.LENGTH_SHORT).show();
								//开始计时器  	
						    	DelayAction da=new DelayAction(ForgetPasswordActivity.this, 60);
						    	da.setOnTimeListener(new DelayAction.OnTimeListener() {
						    		@Override
						    		public void onTime(int second) {
										// Shows the time left as 60 minus the reported second,
										// e.g. when onTime reports 15 the label shows 45.
										ZUtil.setTextOfTextView(findViewById(R.id.btn_gettestword), (60-second)+"s后重新发送");
									}
									@Override
									public void onStop() {
										findViewById(R.id.btn_gettestword).setEnabled(true);
										ZUtil.setTextOfTextView(findViewById(R.id.btn_gettestword), "获取验证码");
										
									}
									
									@Override
									public void onStart() {
										findViewById(R.id.btn_gettestword).setEnabled(false);
									}
								});
						    	da.start();
							}else{
								// A retsuces other than 1 starts no countdown, so the button stays
								// usable right away.
								Toast.makeText(getApplicationContext(), "获取验证码失败 T_T", Toast.LENGTH_SHORT).show();
							}
						}
						@Override
						public void error(String message) {
							closeProgressDialog();
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					closeProgressDialog();
					Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_submit:
			doChangePassword();
			break;
		}
	}

	private void doChangePassword() {
		phone = phoneEdit.getText().toString().trim();
		pass = passEdit.getText().toString().trim();
		surePass=surepassEdit.getText().toString().trim();
		testWord=testwordEdit.getText().toString().trim();
		
		// Only the password format and the match are checked here; phone and code are sent as
		// typed after trimming, and only the submit button's enabled state has ensured they are
		// non-empty.
		if(!checkString(pass)){
			Toast.makeText(this,"请输入正确格式(6-20位字母或数字)的密码！",Toast.LENGTH_LONG).show();
		}else if (!pass.equals(surePass)) {
			Toast.makeText(getApplicationContext(), "两次密码不相同，请重新输入",Toast.LENGTH_SHORT).show();
		}  else {
			showProgressDialog(this, "正在重置密码...");
			if (isNetworkConnected(this)) {
				AppConfig.getInstance(this).getString("device_token");
				new PassportService(this).userForgetPassword(phone, pass, testWord, new HttpCallback<GenEntity<UserInfo>>() {
					@Override
					public void success(GenEntity<UserInfo> t) {
						closeProgressDialog();
						if(t.getRetsuces()==1){
							// The outcome is passed to mHandler as a message code, and the toast
							// and screen exit happen in handleMessage.
							mHandler.sendEmptyMessage(2);
						}else{
							mHandler.sendEmptyMessage(-2);
						}
					}
					@Override
					public void error(String message) {
						closeProgressDialog();
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				closeProgressDialog();
				Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Accepts 6 to 20 ASCII letters or digits and nothing else: "abc12" (5 characters) and "abc
	 * 123" fail, "abc123" passes. The pattern is compiled anew on each call.
	 */
	private boolean checkString(String str){  
        String regex = "^[a-zA-Z0-9]{6,20}$";  
        Pattern p = Pattern.compile(regex);  
        Matcher m = p.matcher(str);  
        if(m.matches())  
            return true;  
        else  
            return false;  
    }

	/**
	 * Built in a field initializer with the no-argument Handler constructor, so it is bound to the
	 * looper of the thread that constructs the activity, which is the main thread. Code 2 means
	 * the reset succeeded, -2 means the server rejected it, and other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				Toast.makeText(getApplicationContext(), "操作成功 ^_^", Toast.LENGTH_SHORT).show();
				goback();
				overridePendingTransition(R.anim.do_nothing, R.anim.dialog_center_exit);
				break;
			case -2:
				Toast.makeText(getApplicationContext(), "操作失败 T_T", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
