/*
 * Shows a fixed booking confirmation message and, when back is tapped, returns RESULT_OK to the
 * caller along with the intent this screen was started with.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;

import cn.pelrenix.app.util.ZUtil;

public class YuYueSuccessActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * The text is written into txt_word once, in initView.
     */
    private String word = "亲爱的家人，您的预约已成功，请保持电话畅通，云帆管家会尽快与您联系，谢谢！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_success);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_reback).setOnClickListener(this);
        ZUtil.setTextOfTextView(findViewById(R.id.txt_word), word);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_reback:
            // Returning RESULT_OK with the inherited fromIntent lets the starting screen react in
            // its result handler.
            gobackWithResult(RESULT_OK, fromIntent);
            break;

        default:
            break;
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

}
