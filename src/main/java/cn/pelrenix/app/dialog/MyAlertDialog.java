/*
 * Fluent wrapper around a plain Dialog. builder must be called first, because it inflates the
 * layout and creates the Dialog that every setter and show rely on. Setters fill and reveal the
 * title, message or custom view. The two button setters also record which buttons exist, and show
 * turns those flags into button and divider visibility just before displaying.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrenix.app.R;

/**
 * 自定义提示框：标题、内容、自定义控件、取消和确定按钮，没设置的部分不显示。
 * 用法：new MyAlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show();
 * 按钮点击后先关闭对话框，再调用传入的监听。两个按钮都没设置时显示一个“确定”。
 */
public class MyAlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private LinearLayout layout_view;
	private Button btn_neg;
	private Button btn_pos;
	private View img_line;
	/**
	 * Read only by show, so button visibility is decided at show time rather than in the setters.
	 */
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		// Inflated without a parent because the Dialog takes it through setContentView below.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.alertdialog_title);
		txt_msg = (TextView) view.findViewById(R.id.alertdialog_msg);
		layout_view = (LinearLayout) view.findViewById(R.id.alertdialog_view);
		btn_neg = (Button) view.findViewById(R.id.alertdialog_neg);
		btn_pos = (Button) view.findViewById(R.id.alertdialog_pos);
		img_line = view.findViewById(R.id.alertdialog_line);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// 宽度为屏幕的85%
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
		dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setView(View view) {
		// Clears any earlier custom view, so a second setView replaces the first rather than
		// stacking.
		layout_view.removeAllViews();
		layout_view.addView(view);
		layout_view.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(dismissThen(listener));
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText(text);
		btn_pos.setOnClickListener(dismissThen(listener));
		return this;
	}

	/** 按钮先关闭对话框，再回调调用方 */
	private View.OnClickListener dismissThen(final View.OnClickListener listener) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
	}

	public void show() {
		// With no button set, a default 确定 button that only closes the dialog is added, so there
		// is always a way to close it.
		if (!showPosBtn && !showNegBtn) {
			setPositiveButton("确定", null);
		}
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		// The divider appears only when both buttons are visible.
		img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
