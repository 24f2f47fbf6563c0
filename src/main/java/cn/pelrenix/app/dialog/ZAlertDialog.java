/*
 * Builder collects a title, a message, and the text and listener for two buttons; create inflates
 * the shared alert layout and fills only the parts whose text is set. A button's listener receives
 * the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE and decides whether to dismiss. A button with
 * text but no listener just dismisses. Each create call builds a new dialog from the builder's
 * current values.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.pelrenix.app.R;

/**
 * 提示对话框（标题、内容、确定和取消按钮），由 Builder 创建。
 * 按钮的监听收到这个对话框，由监听自己 dismiss；没有监听的按钮直接关闭对话框。
 */
public class ZAlertDialog extends Dialog {

	/**
	 * Private, so instances come only from Builder.create.
	 */
	private ZAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * A null title, message or button text leaves that view as the inflated layout has it.
		 */
		public ZAlertDialog create() {
			final ZAlertDialog dialog = new ZAlertDialog(context, R.style.AlertDialogStyle);
			View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
			showText((TextView) view.findViewById(R.id.alertdialog_title), title);
			showText((TextView) view.findViewById(R.id.alertdialog_msg), message);
			initButton(dialog, (Button) view.findViewById(R.id.alertdialog_pos), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			initButton(dialog, (Button) view.findViewById(R.id.alertdialog_neg), negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			// The divider appears only when both buttons have text; a lone positive button gets
			// none.
			if (positiveText != null && negativeText != null) {
				view.findViewById(R.id.alertdialog_line).setVisibility(View.VISIBLE);
			}
			// 85% of screen width, as in MyAlertDialog; a 1080-pixel screen gives 918.
			int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
			dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			return dialog;
		}

		private void showText(TextView textView, String text) {
			if (text != null) {
				textView.setText(text);
				textView.setVisibility(View.VISIBLE);
			}
		}

		private void initButton(final ZAlertDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// Null text means no button: its text, visibility and click handling stay as inflated.
			if (text == null) {
				return;
			}
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener must call dismiss itself if the dialog should close.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
