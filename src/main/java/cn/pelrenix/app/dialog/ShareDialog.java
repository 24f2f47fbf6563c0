/*
 * Bottom-anchored, full-width dialog with four share buttons. Each click is mapped to a code from
 * 1 to 4 and handed to the registered listener. The listener must dismiss the dialog itself;
 * without a listener, a click only closes it.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pelrenix.app.R;

/**
 * 分享对话框（底部弹出）：QQ、微博、微信好友、朋友圈。
 * 点击后把分享方式交给 OnOkListener（1 QQ，2 新浪微博，3 微信好友，4 微信朋友圈），由调用者分享并关闭对话框。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private OnOkListener onOkListener;

	/**
	 * theme is passed straight to Dialog, so the caller chooses the style.
	 */
	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setOnOkListener(OnOkListener onOkListener) {
		this.onOkListener = onOkListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bottom gravity together with full screen width makes the dialog sit along the bottom
		// edge.
		getWindow().setGravity(Gravity.BOTTOM);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
		view.findViewById(R.id.share_qq).setOnClickListener(this);
		view.findViewById(R.id.share_sina).setOnClickListener(this);
		view.findViewById(R.id.share_wechat).setOnClickListener(this);
		view.findViewById(R.id.share_moments).setOnClickListener(this);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		// Stays 0 only for a view that is not one of the four buttons.
		int type = 0;
		switch (v.getId()) {
		case R.id.share_qq:
			type = 1;
			break;
		case R.id.share_sina:
			type = 2;
			break;
		case R.id.share_wechat:
			type = 3;
			break;
		case R.id.share_moments:
			type = 4;
			break;
		default:
			break;
		}
		// With a listener the dialog stays open until that listener dismisses it.
		if (onOkListener != null) {
			onOkListener.onOk(type);
		} else {
			dismiss();
		}
	}

	/**
	 * 选择了分享方式
	 */
	public interface OnOkListener {
		void onOk(int type);
	}
}
