/*
 * Opens the system camera with a fixed output file under external storage. When a photo comes
 * back, it posts an upload event on the default EventBus and closes. Callers get no activity
 * result data; they learn of the new photo only through the event.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * 拍身份证照片：用系统相机拍照，照片存到 /PelreNix/OnlineIDCard/IDCard_pic.jpg（调用者上传的就是这个文件），
 * 拍好后发 EVENTBUS_UPLOADIDCARD 事件通知调用者上传，然后关闭；取消拍照则直接关闭。
 */
public class CameraIDCardActivity extends BaseActivity {

	private static final int REQUEST_CAMERA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launches the camera only on first creation: after a recreation, such as one while the
		// camera is in front, a capture is already pending and would otherwise start twice.
		if (savedInstanceState == null) {
			File photoDir = new File(Environment.getExternalStorageDirectory() + "/PelreNix/OnlineIDCard/");
			// mkdirs returns false when the folder already exists; that result is ignored, so an
			// existing folder is simply reused.
			photoDir.mkdirs();
			File photoFile = new File(photoDir, "IDCard_pic.jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to this file itself, so the result intent's data is never read.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			BaseEvent event = new BaseEvent();
			event.what = EventType.EVENTBUS_UPLOADIDCARD;
			EventBus.getDefault().post(event);
		}
		// Finishes for every result, including a cancelled capture, where no event is posted.
		finish();
	}
}
