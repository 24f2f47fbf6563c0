/*
 * Shows a titled dialog with a WheelCity built on an inflated layout and filled from the given
 * SFBankSheng list. The cancel button's handler is empty. The save button reads the wheel when
 * clicked and hands its text, with the ids from getShengId, getShiId and getQuId, to the listener.
 */
package cn.pelrenix.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.pelrenix.app.R;
import cn.pelrenix.app.dialog.MyAlertDialog;
import cn.pelrenix.app.entity.SFBankSheng;
import cn.pelrenix.app.entity.WheelCity;

import java.util.ArrayList;

public class WheelCityHelper {
    public interface onWheelCityIndexListener {
        public void onOK(String value, String shengId, String shiId, String quId);
    }

    public static void showWheelDialog(Context context, String title, ArrayList<SFBankSheng> strList, final onWheelCityIndexListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelcity, null);

        final WheelCity mWheelMain = new WheelCity(dialogView);
        mWheelMain.initWheelStrings(strList);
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
                // The values are read at click time, so they reflect the wheel's final position.
                // The listener is called without a null check, so callers must pass one.
                listener.onOK(mWheelMain.getString(), mWheelMain.getShengId(), mWheelMain.getShiId(), mWheelMain.getQuId());
            }
        });
        dialog.show();
    }
}
