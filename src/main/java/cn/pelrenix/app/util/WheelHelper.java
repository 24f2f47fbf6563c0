/*
 * Shows a titled dialog with a WheelChoose built on an inflated layout and filled from five string
 * arrays. The cancel button's handler is empty. The save button reports the wheel's text and its
 * five indexes to the listener.
 */
package cn.pelrenix.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.pelrenix.app.R;
import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.WheelChoose;

public class WheelHelper {
    public interface onWheelIndexListener {
        public void onOK(String value, int index1, int index2, int index3, int index4, int index5);
    }

    public static void showWheelDialog(Context context, String[] str1, String[] str2, String[] str3, String[] str4, String[] str5, String title, final onWheelIndexListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelchoose, null);

        final WheelChoose mWheelMain = new WheelChoose(dialogView);
        // The wheel is built on dialogView, so the layout has to be inflated before the wheel is
        // set up and the dialog is given the view.
        mWheelMain.initWheelStrings(str1, str2, str3, str4, str5);
        MyAlertDialog dialog = new MyAlertDialog(context).builder().setTitle(title)
                .setView(dialogView)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read when save is clicked. The listener is called without a null
                // check, so callers must always pass one.
                listener.onOK(mWheelMain.getString(), mWheelMain.getIndex1(), mWheelMain.getIndex2(), mWheelMain.getIndex3(), mWheelMain.getIndex4(), mWheelMain.getIndex5());
            }
        });
        dialog.show();
    }
}
