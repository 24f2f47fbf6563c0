/*
 * Shows an update prompt with the version, the size and a numbered list of changes from an
 * APPUpdate. setData must be called before the first show, because onCreate reads it directly. The
 * submit button opens the update URL with ACTION_VIEW. Back presses and outside touches do not
 * close the dialog.
 */
package cn.pelrenix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.APPUpdate;
import cn.pelrenix.app.util.Pix2Dip;
import cn.pelrenix.app.util.ZUtil;

/**
 * app更新对话框
 */
public class UpdateAppDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private APPUpdate data;
	
	private int dialogHeight = 0;	//对话框的高
	private int dialogWidth = 0;	//对话框的宽

	public UpdateAppDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public void setData(APPUpdate data){
		this.data = data;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		win.setGravity(Gravity.CENTER);	//此处可以 设置dialog显示的位置          
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_updateapp, null);
		String content =  "最新版本：V"+data.getVersion()+"\n"+
				"最新版本大小："+data.getAppsize()+"\n\n"+
				"更新内容：\n";
		// Items are numbered from 1, with a newline after every item except the last. For example,
		// ["a","b"] appends "1.a\n2.b".
		for(int i=0;i<data.getContent().length;i++){
			if(i==data.getContent().length-1){
				content += (i+1)+"."+data.getContent()[i];
			}else{
				content += (i+1)+"."+data.getContent()[i]+"\n";
			}
		}
		ZUtil.setTextOfTextView(view.findViewById(R.id.txt_content), content);
		view.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUpdateurl()));
				context.startActivity(intent);
			}
		});
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The height allows 20 dp per change item plus 4 fixed rows and 170 dp. For example, 3
		// items give 310 dp converted to px. It is capped at 3/5 of the screen height, and the
		// width is 3/4 of the screen.
		int screenHdight = Pix2Dip.dip2px(context, (data.getContent().length+4)*20 + 170);
		if(screenHdight>dm.heightPixels * 3 / 5)
			screenHdight = dm.heightPixels * 3 / 5;
		int screenWidth = dm.widthPixels * 3 / 4;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenHdight);
        
        this.setCanceledOnTouchOutside(false);
		setContentView(view,params);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the dialog open; every other key goes to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			break;

		default:
			break;
		}
	}
}
