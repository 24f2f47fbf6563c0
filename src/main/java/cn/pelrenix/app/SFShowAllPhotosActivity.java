/*
 * Keeps a list of local image paths, seeded from the caller's default_list, that the user grows
 * from the gallery or camera and shrinks by deleting grid items. Every change goes through add or
 * the delete callback and then fillData, which rebuilds the counter text and a fresh grid adapter
 * from the list. Gallery URIs that are not file URIs are copied into app-private picture files, so
 * only file paths are stored. The commit button returns the whole list; back returns without data.
 */
package cn.pelrenix.app;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.pelrenix.app.adapter.SelectedImgAdapter;
import cn.pelrenix.app.upload.UploadPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片：从系统相册选取（select_count_mode 为1时可多选），show_camera 时也可拍照。
 * 完成时返回 select_result：default_list 加上新选的本地图片路径，最多 max_select_count 张。
 */
public class SFShowAllPhotosActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CAMERA = 2;

	/**
	 * Ordered list of selected file paths; add keeps new entries unique and within mMax.
	 */
	private ArrayList<String> mSelected = new ArrayList<String>();
	private int mMax;
	/**
	 * When true the gallery picker is asked for multiple selection; the camera always adds one
	 * picture.
	 */
	private boolean mMulti;
	/** 拍照保存的文件 */
	private File mCameraFile;
	private TextView txt_count;
	private GridView mGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_show_all_photos);
		// The cap defaults to 9, and select_count_mode defaults to 1, so multi-select is on unless
		// the caller passes another mode.
		mMax = getIntent().getIntExtra("max_select_count", 9);
		mMulti = getIntent().getIntExtra("select_count_mode", 1) == 1;
		// Defaults are copied as given; the duplicate and cap checks apply only to later
		// additions.
		if (getIntent().getStringArrayListExtra("default_list") != null) {
			mSelected.addAll(getIntent().getStringArrayListExtra("default_list"));
		}
		txt_count = (TextView) findViewById(R.id.txt_count);
		mGridView = (GridView) findViewById(R.id.grid);
		findViewById(R.id.btn_camera).setVisibility(
				getIntent().getBooleanExtra("show_camera", false) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_album).setOnClickListener(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		fillData();
	}

	/**
	 * Rebuilds everything from mSelected. For example, 3 paths with a cap of 9 give the counter
	 * 3/9. Each path is wrapped in a new UploadPhoto, in list order, for a new adapter.
	 */
	private void fillData() {
		txt_count.setText("已选择" + mSelected.size() + "/" + mMax + "张");
		ArrayList<UploadPhoto> photos = new ArrayList<UploadPhoto>();
		for (String path : mSelected) {
			UploadPhoto photo = new UploadPhoto();
			photo.setPhoto_path(path);
			photos.add(photo);
		}
		mGridView.setAdapter(new SelectedImgAdapter(this, photos, 4,
				new SelectedImgAdapter.onDeleteItemImageListener() {
					@Override
					public void okDelete(String imgPath, int position) {
						// The adapter position equals the index in mSelected because photos is
						// built in list order; after removal the grid is rebuilt, so later
						// positions shift down by one.
						mSelected.remove(position);
						fillData();
					}
				}));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_commit:
			Intent data = new Intent();
			// Returns the current list, defaults included, under select_result.
			data.putStringArrayListExtra("select_result", mSelected);
			gobackWithResult(RESULT_OK, data);
			break;
		case R.id.btn_album:
			// isFull shows a toast and keeps the picker from opening once the cap is reached.
			if (isFull()) {
				break;
			}
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			// This extra only asks for multiple selection; onActivityResult handles both a
			// ClipData list and a single data URI.
			pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMulti);
			startActivityForResult(pick, REQUEST_PICK);
			break;
		case R.id.btn_camera:
			if (isFull()) {
				break;
			}
			// Each shot gets a new timestamped file in the app's external pictures folder; the
			// field remembers it because the camera result carries no path.
			mCameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
					"IMG_" + System.currentTimeMillis() + ".jpg");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
			startActivityForResult(camera, REQUEST_CAMERA);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or failure leaves the list and grid unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The length check skips a camera that reported success without writing the file.
		if (requestCode == REQUEST_CAMERA && mCameraFile != null && mCameraFile.length() > 0) {
			add(mCameraFile.getAbsolutePath());
		} else if (requestCode == REQUEST_PICK && data != null) {
			// Several items arrive as ClipData, while a single pick may come only through getData,
			// so ClipData is checked first and getData is the fallback.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					// Index i keeps copied file names apart when several items share one
					// millisecond timestamp; once the cap is hit, each further item is dropped and
					// isFull toasts again.
					add(toFile(clip.getItemAt(i).getUri(), i));
				}
			} else if (data.getData() != null) {
				add(toFile(data.getData(), 0));
			}
		}
		// Redraws even when nothing was added, so the counter always matches the list.
		fillData();
	}

	/**
	 * Shared by the buttons and add: it returns true, with a toast, when the list already holds
	 * mMax or more paths. With a cap of 9 and 9 selected, a tenth is refused.
	 */
	private boolean isFull() {
		if (mSelected.size() >= mMax) {
			showToast("最多只能选择" + mMax + "张照片");
			return true;
		}
		return false;
	}

	private void add(String path) {
		// Null comes from a failed copy. contains compares exact path strings, so the same picture
		// copied twice under different names counts as two.
		if (path != null && !mSelected.contains(path) && !isFull()) {
			mSelected.add(path);
		}
	}

	/** 相册返回的图片：file 地址直接用，其他的复制成本地文件 */
	private String toFile(Uri uri, int n) {
		// A file URI already names a readable path, so no copy is made.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Other schemes, such as content, are streamed into a new app-private file so the result
		// is always a plain path.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"PICK_" + System.currentTimeMillis() + "_" + n + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks until read reports the end of the stream.
			for (int len; (len = in.read(buffer)) > 0;) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			showToast("图片读取失败");
			return null;
		}
	}
}
