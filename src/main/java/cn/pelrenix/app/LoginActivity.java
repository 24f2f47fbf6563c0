/*
 * Collects a phone number and password, sends them with the stored device token through
 * PassportService, and on success records the login for the rest of the app. Both text fields
 * share one rule: submit is enabled only while both hold text. On a success flag of 1, this screen
 * closes, saves the phone, password, login time and auto-login flag in AppConfig, fills the shared
 * Constant login state, and posts an EVENTBUS_LOGIN event so subscribers can refresh. The register
 * screen is opened for a result with request code 20, and a RESULT_OK reply closes this screen
 * too.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PassportService;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.ZUtil;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the "type" intent extra and is never null: it is the empty string when the extra is
	 * absent.
	 */
	private String type = "";
	private Button submit;
	private EditText passEdit;
	private EditText phoneEdit;
	private String phone;
	private String pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		} else {
			type = "";
		}
		initView();
	}

	private void initView() {
		submit = (Button) findViewById(R.id.btn_submit);
		passEdit = (EditText) findViewById(R.id.edt_pass);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		findViewById(R.id.txt_forgetpass).setOnClickListener(this);
		findViewById(R.id.txt_register).setOnClickListener(this);
		setEditListener();
		submit.setOnClickListener(this);
		findViewById(R.id.ibtn_close).setOnClickListener(this);
	}

	/**
	 * Each watcher checks the other field plus its own, so submit is enabled only when both are
	 * non-empty. For example, phone "138" with an empty password leaves submit disabled, and
	 * typing one password character enables it. Text is not trimmed here, so a field of spaces
	 * counts as filled even though doLogin trims it to empty.
	 */
	private void setEditListener() {
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!ZUtil.isNullOrEmpty(passEdit.getText().toString())
						&& phoneEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else {
					submit.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		passEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!ZUtil.isNullOrEmpty(phoneEdit.getText().toString())
						&& passEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else {
					submit.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each case handles one of the views that initView wires to this listener.
		switch (v.getId()) {

		case R.id.btn_submit:
			doLogin();
			break;
		case R.id.ibtn_close:
			goback();
			overridePendingTransition(R.anim.do_nothing,
					R.anim.dialog_center_exit);
			break;
		case R.id.txt_register:
			// Request code 20 is matched in onActivityResult, which closes login when registration
			// returns RESULT_OK.
			startActivityForResult(
					new Intent(LoginActivity.this, RegisterActivity.class), 20);
			overridePendingTransition(R.anim.dialog_center_enter,
					R.anim.do_nothing);
			break;
		case R.id.txt_forgetpass:
			startActivity(new Intent(LoginActivity.this,
					ForgetPasswordActivity.class));
			overridePendingTransition(R.anim.dialog_center_enter,
					R.anim.do_nothing);
			break;
		}
	}

	/**
	 * Reads trimmed values into fields so the success callback saves exactly the phone and
	 * password that were sent.
	 */
	private void doLogin() {
		phone = phoneEdit.getText().toString().trim();
		pass = passEdit.getText().toString().trim();
		String token = AppConfig.getInstance(LoginActivity.this).getString(
				"device_token");
		// The dialog is shown before the network check, so each of the three outcomes (success,
		// error, no network) closes it.
		showProgressDialog(LoginActivity.this, "正在登录...");
		if (isNetworkConnected(LoginActivity.this)) {
			PassportService service = new PassportService(LoginActivity.this);
			service.userLogin(phone, pass, token,
					new HttpCallback<GenEntity<UserInfo>>() {

						@Override
						public void success(GenEntity<UserInfo> t) {
							closeProgressDialog();
							// Only retsuces == 1 counts as a login; any other value shows a
							// generic failure toast, and the server's message is not shown.
							if (t.getRetsuces() == 1) {
								goback();
								overridePendingTransition(
										R.anim.do_nothing,
										R.anim.dialog_center_exit);
								// Stored under the keys name, pass, login_time (epoch milliseconds
								// as a decimal string) and auto_login.
								AppConfig
										.getInstance(getApplicationContext())
										.setString("name", phone);
								AppConfig
										.getInstance(getApplicationContext())
										.setString("pass", pass);
								AppConfig
										.getInstance(getApplicationContext())
										.setString(
												"login_time",
												Long.toString(System
														.currentTimeMillis()));
								AppConfig.getInstance(getApplicationContext())
										.setBoolean("auto_login", true);
								// Constant is updated before the event is posted, so subscribers
								// such as MainActivity.onEvent see the new login state when they
								// redraw.
								Constant.isLogin = true;
								Constant.userInfo = t.getReqdata();

								BaseEvent refreshEvent = new BaseEvent();
								refreshEvent.what = EventType.EVENTBUS_LOGIN;
								EventBus.getDefault().post(refreshEvent);

							} else {
								Toast.makeText(getApplicationContext(),
										"登录失败 T_T", Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void error(String message) {
							// The HttpCallback error text is shown to the user as is.
							closeProgressDialog();
							Toast.makeText(getApplicationContext(), message,
									Toast.LENGTH_SHORT).show();

						}
					});
		} else {
			closeProgressDialog();
			Toast.makeText(getApplicationContext(), R.string.no_network,
					Toast.LENGTH_SHORT).show();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		// 注册页返回成功时关闭登录页
		case 20:
			// Only a successful registration closes this screen; a cancelled one leaves login
			// open.
			if (resultCode == RESULT_OK) {
				goback();
				overridePendingTransition(0, R.anim.dialog_exit);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
