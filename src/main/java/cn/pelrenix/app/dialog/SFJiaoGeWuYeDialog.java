/*
 * Edits one property fee amount as either income (type 0) or expense (type 1) in a centered
 * dialog. setData sets the type and starting amount and must be called before the first show,
 * since onCreate fills the fields through refreshView. Only the field for the current type is
 * enabled and holds the amount. Tapping the other label moves the typed amount across. Save passes
 * the type and a non-empty amount to OnSaveListener and then dismisses.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelrenix.app.R;

/**
 * 收房交割物业缴费、租房账单生成物业缴费
 */
public class SFJiaoGeWuYeDialog extends Dialog implements View.OnClickListener {

	/**
	 * Every value other than 0 is shown as the expense side by refreshView.
	 */
	private int type;
	private Context context;
	private String money;
	private OnSaveListener listener;

	private TextView shouruTxt, zhichuTxt;
	private EditText shouruEdt, zhichuEdt;

	public SFJiaoGeWuYeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setGravity(Gravity.CENTER);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_sf_jiaoge_wuye, null);
		shouruTxt = (TextView) view.findViewById(R.id.txt_shouru);
		shouruEdt = (EditText) view.findViewById(R.id.edt_shouru);
		zhichuTxt = (TextView) view.findViewById(R.id.txt_zhichu);
		zhichuEdt = (EditText) view.findViewById(R.id.edt_zhichu);
		view.findViewById(R.id.ibtn_close).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);

		shouruTxt.setOnClickListener(this);
		zhichuTxt.setOnClickListener(this);
		refreshView();
		setContentView(view);
	}

	/**
	 * @param type
	 *            0：收入 1：支出
	 * @param money
	 */
	public void setData(int type, String money) {
		this.type = type;
		// A money value of "0" is stored as empty, so the field opens blank instead of showing
		// zero. Any other value, null included, is kept unchanged.
		if ("0".equals(money))
			this.money = "";
		else
			this.money = money;
	}

	/**
	 * For type 0 and money "50", the income field shows 50 and is enabled, and the expense field
	 * is cleared and disabled. Type 1 mirrors this.
	 */
	private void refreshView() {
		if (type == 0) {
			shouruTxt.setSelected(true);
			shouruEdt.setText(money);
			shouruEdt.setEnabled(true);
			zhichuTxt.setSelected(false);
			zhichuEdt.setText("");
			zhichuEdt.setEnabled(false);
		} else {
			zhichuTxt.setSelected(true);
			zhichuEdt.setText(money);
			zhichuEdt.setEnabled(true);
			shouruTxt.setSelected(false);
			shouruEdt.setText("");
			shouruEdt.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_close:
			this.dismiss();
			break;
		case R.id.txt_shouru:
			// Switching happens only when the type actually changes. The text is read from the
			// field about to be disabled before refreshView clears it, so an amount typed as
			// expense reappears as income.
			if (type == 1) {
				type = 0;
				money = zhichuEdt.getText().toString();
				refreshView();
			}
			break;
		case R.id.txt_zhichu:
			if (type == 0) {
				type = 1;
				money = shouruEdt.getText().toString();
				refreshView();
			}
			break;
		case R.id.btn_save:
			// With no listener set, Save dismisses without checking the amount.
			if (listener != null) {
				String _money;
				if (type == 0)
					_money = shouruEdt.getText().toString();
				else
					_money = zhichuEdt.getText().toString();
				if (!TextUtils.isEmpty(_money)) {
					listener.onSave(type, _money);
				} else {
					DialogFactory.showToast(getContext(), "请输入费用");
					// The return skips dismiss, so the dialog stays open for the user to enter an
					// amount.
					return;
				}
			}
			this.dismiss();
			break;
		}
	}

	public void setOnSaveListener(OnSaveListener listener) {
		this.listener = listener;
	}

	public interface OnSaveListener {
		public void onSave(int type, String money);
	}
}
