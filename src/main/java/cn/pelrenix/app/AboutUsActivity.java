/*
 * Shows a static about screen from its layout; the only logic wires the back button to the
 * inherited goback call.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.View;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		findViewById(R.id.btn_reback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goback();
			}
		});
	}
}
