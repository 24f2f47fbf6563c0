/*
 * Collects a phone number, verification code, password, its confirmation, a real name, a menDian
 * value and a company, and sends them to PassportService.userRegister. Six TextWatchers keep the
 * submit button enabled only while all six text fields hold text. The company comes from a list
 * fetched through PublicService and is kept in companyId. The code button calls
 * PassportService.getTestWord and, on success, locks itself for a 60-step DelayAction countdown. A
 * successful registration saves the login data in AppConfig and posts message 2 to mHandler, which
 * closes the screen with RESULT_OK.
 */
package cn.pelrenix.app;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.dialog.ListViewDialog;
import cn.pelrenix.app.entity.Company;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.TestWord;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PassportService;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.CallUtil;
import cn.pelrenix.app.util.DelayAction;
import cn.pelrenix.app.util.RegexUtil;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Trimmed copies of the inputs, read at click time; phone is overwritten both when requesting
	 * a code and when registering.
	 */
	private String phone, pass, surePass, testWord, realName, menDian;
	private EditText phoneEdit, passEdit, surepassEdit, testwordEdit,
			realnameEdit, mendianEdit;
	private Button submit;
	private TextView companyText;
	/**
	 * Stays empty until a company is picked in showDialog, so registering without a pick sends an
	 * empty companyId.
	 */
	private String companyId = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {
		submit = (Button) findViewById(R.id.btn_submit);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		testwordEdit = (EditText) findViewById(R.id.edt_testword);
		passEdit = (EditText) findViewById(R.id.edt_pass);
		surepassEdit = (EditText) findViewById(R.id.edt_sure_pass);
		realnameEdit = (EditText) findViewById(R.id.edt_name);
		mendianEdit = (EditText) findViewById(R.id.edt_mendian);
		companyText = (TextView) findViewById(R.id.txt_company);
		findViewById(R.id.btn_gettestword).setOnClickListener(this);
		setEditListener();
		findViewById(R.id.ibtn_reback).setOnClickListener(this);
		submit.setOnClickListener(this);
		companyText.setOnClickListener(this);
	}

	/**
	 * Each watcher tests its own field plus the other five, so after any edit submit is enabled
	 * only when all six fields are non-empty; the company choice is not part of this check.
	 */
	private void setEditListener() {
		phoneEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// onTextChanged runs after the text is updated, so the edited field's own length
				// already reflects the new content.
				if (isLastEditText(testwordEdit, passEdit, surepassEdit,
						realnameEdit, mendianEdit)
						&& phoneEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else
					submit.setEnabled(false);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		testwordEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (isLastEditText(phoneEdit, passEdit, surepassEdit,
						realnameEdit, mendianEdit)
						&& testwordEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else
					submit.setEnabled(false);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		passEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (isLastEditText(testwordEdit, phoneEdit, surepassEdit,
						realnameEdit, mendianEdit)
						&& passEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else
					submit.setEnabled(false);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		surepassEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (isLastEditText(testwordEdit, passEdit, phoneEdit,
						realnameEdit, mendianEdit)
						&& surepassEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else
					submit.setEnabled(false);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		realnameEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (isLastEditText(testwordEdit, passEdit, phoneEdit,
						surepassEdit, mendianEdit)
						&& realnameEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else
					submit.setEnabled(false);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mendianEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (isLastEditText(testwordEdit, passEdit, phoneEdit,
						surepassEdit, realnameEdit)
						&& mendianEdit.getText().length() != 0) {
					submit.setEnabled(true);
				} else
					submit.setEnabled(false);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// Underlines the call link and turns on anti-aliasing so the underline renders smoothly.
		TextView callText = (TextView) findViewById(R.id.txt_call);
		callText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		callText.getPaint().setAntiAlias(true);
		callText.setOnClickListener(this);
	}

	/**
	 * Returns false as soon as ZUtil.isNullOrEmpty reports any of the five texts as empty; true
	 * only when all five hold text.
	 */
	private boolean isLastEditText(EditText e1, EditText e2, EditText e3,
			EditText e4, EditText e5) {
		if (ZUtil.isNullOrEmpty(e1.getText().toString())
				|| ZUtil.isNullOrEmpty(e2.getText().toString())
				|| ZUtil.isNullOrEmpty(e3.getText().toString())
				|| ZUtil.isNullOrEmpty(e4.getText().toString())
				|| ZUtil.isNullOrEmpty(e5.getText().toString()))
			return false;
		else
			return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gettestword:
			// The phone is trimmed before validation, so surrounding spaces neither cause an
			// empty-field toast nor fail the mobile-number check.
			phone = phoneEdit.getText().toString().trim();
			if (StringHelper.isNullOrEmpty(phone))
				Toast.makeText(getApplicationContext(),
						R.string.formcheck_phone_need, Toast.LENGTH_SHORT)
						.show();
			else if (!RegexUtil.isMobileNumber(phone))
				Toast.makeText(getApplicationContext(),
						R.string.formcheck_phone_error, Toast.LENGTH_SHORT)
						.show();
			else {
				// The progress dialog is opened before the network check, so the offline branch
				// below must close it as well as the callbacks.
				showProgressDialog(RegisterActivity.this, "正在获取验证码...");
				if (isNetworkConnected(RegisterActivity.this)) {
					PassportService svr = new PassportService(
							RegisterActivity.this);
					svr.getTestWord(phone, new HttpCallback<GenEntity<TestWord>>() {
						@Override
						public void success(GenEntity<TestWord> t) {
							closeProgressDialog();
							// A retsuces value of 1 is treated as success here and in the other
							// callbacks; any other value counts as failure.
							if (t.getRetsuces() == 1) {
								Toast.makeText(getApplicationContext(),
										"获取验证码成功 ^_^", Toast.LENGTH_SHORT)
										.show();
								// Counts 60 steps: onStart disables the button, onTime shows 60
								// minus the elapsed count (time 15 shows 45s), and onStop
								// re-enables it and restores the original label.
								DelayAction da = new DelayAction(RegisterActivity.this,
										60);
								da.setOnTimeListener(new DelayAction.OnTimeListener() {

									@Override
									public void onTime(int time) {
										ZUtil.setTextOfTextView(findViewById(R.id.btn_gettestword), "" + (60 - time) + "s后重新发送");
									}

									@Override
									public void onStart() {
										findViewById(R.id.btn_gettestword).setEnabled(false);
									}

									@Override
									public void onStop() {
										findViewById(R.id.btn_gettestword).setEnabled(true);
										ZUtil.setTextOfTextView(findViewById(R.id.btn_gettestword), "获取验证码");
									}
								});
								da.start();
							} else {
								Toast.makeText(getApplicationContext(),
										"获取验证码失败 T_T", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void error(String message) {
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
			break;
		case R.id.ibtn_reback:
			goback();
			// Applied after goback so the exit uses the dialog-style animation instead of the
			// default transition.
			overridePendingTransition(R.anim.do_nothing,
					R.anim.dialog_center_exit);
			break;
		case R.id.btn_submit:
			doRegister();
			break;
		case R.id.txt_company:
			getCompanyData();
			break;
		case R.id.txt_call:
			CallUtil.callWithEdit(RegisterActivity.this, "13800000000");
		default:
			break;
		}
	}

	/**
	 * Shows the fetched companies in a list dialog; picking one copies its title into companyText,
	 * turns the text black, stores its id and dismisses.
	 */
	private void showDialog(final ArrayList<Company> listData) {
		final ListViewDialog dialog = new ListViewDialog(RegisterActivity.this,
				R.style.dialog_center, true, null);
		dialog.setTitle("请选择公司");
		// 设置ListView
		dialog.setData(ListChangeHashMap(listData));
		dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The map list is rebuilt from listData in the same order as the dialog's data, so
				// the clicked position selects the matching company.
				HashMap<String, String> map = ListChangeHashMap(listData).get(
						position);
				companyText.setText(map.get("name").toString());
				companyText.setTextColor(getResources().getColor(
						R.color.black));
				companyId = map.get("id");
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Converts each Company into a map with keys "id" (getId) and "name" (getTitle), keeping list
	 * order; an empty list yields an empty result.
	 */
	private static ArrayList<HashMap<String, String>> ListChangeHashMap(
			ArrayList<Company> list) {
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashItem = new HashMap<String, String>();
		for (int i = 0; i < list.size(); i++) {
			// A fresh map per item, so list entries never share one map and overwrite each other's
			// values.
			hashItem = new HashMap<String, String>();
			hashItem.put("id", list.get(i).getId());
			hashItem.put("name", list.get(i).getTitle());
			listData.add(hashItem);
		}
		return listData;
	}

	/**
	 * Unlike the other requests, this one shows no progress dialog and skips the network check; a
	 * failed result shows the server's retmsg.
	 */
	private void getCompanyData() {
		PublicService svr = new PublicService(RegisterActivity.this);
		svr.getCompany(new HttpCallback<GenEntity<ArrayList<Company>>>() {

			@Override
			public void success(GenEntity<ArrayList<Company>> t) {
				if (t.getRetsuces() == 1) {
					showDialog(t.getReqdata());
				} else
					showToast(t.getRetmsg());
			}

			@Override
			public void error(String message) {
				showToast(message);
			}
		});
	}

	private void doRegister() {
		phone = phoneEdit.getText().toString().trim();
		pass = passEdit.getText().toString().trim();
		surePass = surepassEdit.getText().toString().trim();
		testWord = testwordEdit.getText().toString().trim();
		realName = realnameEdit.getText().toString().trim();
		menDian = mendianEdit.getText().toString().trim();
		// Only password format and confirmation are checked here; the other fields rely on submit
		// being enabled only when all six are non-empty.
		if (!checkString(pass))
			Toast.makeText(this, "请输入正确格式(6-20位字母或数字)的密码！",
					Toast.LENGTH_LONG).show();
		else if (!pass.equals(surePass)) {
			Toast.makeText(getApplicationContext(), "两次密码不相同，请重新输入",
					Toast.LENGTH_SHORT).show();
		} else {
			showProgressDialog(RegisterActivity.this, "正在注册...");
			if (isNetworkConnected(RegisterActivity.this)) {
				// The stored device token is sent with the registration data.
				String token = AppConfig.getInstance(
						RegisterActivity.this)
						.getString("device_token");
				PassportService svr = new PassportService(
						RegisterActivity.this);
				svr.userRegister(phone, pass, surePass, testWord, token,
						realName, companyId, menDian, new HttpCallback<GenEntity<UserInfo>>() {

							@Override
							public void success(GenEntity<UserInfo> t) {
								closeProgressDialog();
								if (t.getRetsuces() == 1) {
									// Saves phone, password, login time in milliseconds and
									// auto_login so later screens can log in without asking again.
									AppConfig.getInstance(
											getApplicationContext()).setString(
											"name", phone);
									AppConfig.getInstance(
											getApplicationContext()).setString(
											"pass", pass);
									AppConfig.getInstance(
											getApplicationContext())
											.setString(
													"login_time",
													Long.toString(System
															.currentTimeMillis()));
									AppConfig.getInstance(
											getApplicationContext())
											.setBoolean("auto_login", true);
									// Result handling goes through mHandler: 2 for success, -2 for
									// failure.
									mHandler.sendEmptyMessage(2);
								} else
									mHandler.sendEmptyMessage(-2);
							}

							@Override
							public void error(String message) {
								closeProgressDialog();
								Toast.makeText(getApplicationContext(),
										message, Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				closeProgressDialog();
				Toast.makeText(getApplicationContext(), R.string.no_network,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 匹配是否是字母或数字
	private boolean checkString(String resultString) {
		// The whole trimmed password must be 6 to 20 ASCII letters or digits: "abc12" fails on
		// length, "abc12!" on the symbol, "abc123" passes.
		return resultString.matches("^[a-zA-Z0-9]{6,20}$");
	}

	/**
	 * Handles only 2 (toast, then return RESULT_OK with fromIntent) and -2 (toast, stay on
	 * screen); any other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				Toast.makeText(getApplicationContext(), "注册成功 ^_^",
						Toast.LENGTH_SHORT).show();
				gobackWithResult(RESULT_OK, fromIntent);
				break;
			case -2:
				Toast.makeText(getApplicationContext(), "注册失败 T_T",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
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
