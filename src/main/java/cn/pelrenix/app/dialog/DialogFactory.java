/*
 * Static helpers that build alert, two-button, progress and toast feedback. The AlertDialog and
 * ZAlertDialog builders only create and return the dialog, so the caller still has to show it.
 * showProgressDialog and showToast display immediately.
 */
package cn.pelrenix.app.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * @description 对话框工厂，用于创建各种对话框。<br>
 */
public class DialogFactory {
	
	/**
	 * 获取提示对话框，只有“确定”按钮
	 * @param context Object of Activity
	 * @param title Dialog's title
	 * @param content Dialog's content
	 * @param l Event of click OK button.
	 * @return Object of Dialog
	 */
	public static AlertDialog showAlertDialog(Context context, String title,
			String content, DialogInterface.OnClickListener l) {
		// Single-button dialog; create() does not display it, so the caller must call show().
		AlertDialog dialog;
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(content).setPositiveButton("确定", l)
				.create();
		return dialog;
	}

	public static AlertDialog showVersionUpdateDialog(Context context,
			String title, String content, DialogInterface.OnClickListener l) {
		AlertDialog dialog;
		// Built the same way as the single-button showAlertDialog.
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(content).setPositiveButton("确定", l).create();
		return dialog;
	}

	public static ZAlertDialog showAlertDialog(Context context, String title,
			String content, String btnString,
			DialogInterface.OnClickListener l, String cancelString,
			DialogInterface.OnClickListener cancelListener) {
		// Delegates unchanged to showZAlertDialog, so it returns the custom ZAlertDialog rather
		// than the platform dialog.
		return showZAlertDialog(context, title, content, btnString, l,
				cancelString, cancelListener);
	}

	public static AlertDialog showSysAlertDialog(Context context, String title,
			String content, String btnString,
			DialogInterface.OnClickListener l, String cancelString,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog dialog;
		// The negative button carries the cancel text and listener; the positive button carries
		// the confirm text and listener.
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(content).setNegativeButton(cancelString, cancelListener)
				.setPositiveButton(btnString, l).create();

		return dialog;
	}

	public static ZAlertDialog showZAlertDialog(Context context, String title,
			String content, String btnString,
			DialogInterface.OnClickListener l, String cancelString,
			DialogInterface.OnClickListener cancelListener) {
		ZAlertDialog dialog;
		dialog = new ZAlertDialog.Builder(context).setTitle(title)
				.setMessage(content).setNegativeButton(cancelString, cancelListener)
				.setPositiveButton(btnString, l).create();
		return dialog;
	}

	/**
	 * 获取带有进度条的等待对话框
	 * @param context Object of Activity
	 * @param message Display text
	 * @return Object of ProgressDialog
	 */
	public static ProgressDialog showProgressDialog(Context context,
			String message) {
		// ProgressDialog.show already creates and displays the dialog with the message; the next
		// two calls show it and set the same message again.
		ProgressDialog progressDialog = ProgressDialog.show(context, null,
				message);
		progressDialog.show();
		progressDialog.setMessage(message);
		return progressDialog;
	}

	/**
	 * 显示短时Toast
	 * @param context Object of Activity
	 * @param message Display text
	 */
	public static void showToast(Context context, String message) {
		// A null context or message is ignored silently.
		if (context == null || message == null)
			return;

		// Uses the application context, so the toast holds no reference to the calling Activity.
		Toast.makeText(context.getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
	}
}
