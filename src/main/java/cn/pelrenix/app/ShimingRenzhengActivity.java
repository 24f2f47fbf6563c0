/*
 * Identity verification screen where the user enters a name and an ID number and supplies two
 * photos. Each photo is uploaded as soon as it is chosen, and the returned URL is stored in
 * imgUrl1 or imgUrl2 according to imgNum. Submitting sends the name, ID, both URLs and the user's
 * uid. A returned UserInfo replaces Constant.userInfo, and changeStatus then swaps the form for
 * the result layout. Gallery picks arrive through onActivityResult; camera captures arrive as an
 * EVENTBUS_UPLOADIDCARD event. The EventBus registration made in onCreate is removed in onDestroy.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.pelrenix.app.dialog.ListViewDialog;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.PhotoURL;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.PicUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShimingRenzhengActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText nameEdt;
	private EditText idEdt;
	private ImageView img1;
	private ImageView img2;
	private Button nextBtn;
	private LinearLayout layout_result;
	private ScrollView scrollview;
	private ShouFangService mService;
	private boolean allHasPhoto = false;
	private boolean hasPhoto1 = false;
	private boolean hasPhoto2 = false;

	/**
	 * Request code that onActivityResult matches to recognise the gallery pick.
	 */
	private static final int REQUEST_PICK = 10;
	/**
	 * The file that setNetImgView uploads: doAddPhoto sets it to a fixed path in external storage,
	 * and a gallery result repoints it at the picked file.
	 */
	private File tempOutFile;
	/**
	 * Which slot, 1 or 2, the next upload fills; it is set on tap and read only when the upload
	 * reply arrives.
	 */
	private int imgNum = 0;

	/**
	 * Rows for the photo-source dialog, each a map with key "name"; it is rebuilt on every tap.
	 */
	private ArrayList<HashMap<String, String>> listData;
	HashMap<String, String> hashItem;
	private String imgUrl1 = "";
	private String imgUrl2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiming_renzheng);
		mService = new ShouFangService(this);
		// 注册事件到eventbus
		EventBus.getDefault().register(this);
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		nameEdt = (EditText) findViewById(R.id.edt_name);
		idEdt = (EditText) findViewById(R.id.edt_idcard);
		img1 = (ImageView) findViewById(R.id.img_add1);
		img2 = (ImageView) findViewById(R.id.img_add2);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(this);
		nextBtn.setEnabled(true);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		layout_result = (LinearLayout) findViewById(R.id.layout_renzheng);
		changeStatus();
	}

	private void changeStatus() {
		// Any value other than 0 shows the result layout instead of the form.
		if (Constant.userInfo.getIs_renzheng() == 0) {
			// 未认证
			scrollview.setVisibility(View.VISIBLE);
			layout_result.setVisibility(View.GONE);
		} else {
			// 已认证
			scrollview.setVisibility(View.GONE);
			layout_result.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.img_add1:
			imgNum = 1;
			doAddPhoto(1);
			break;
		case R.id.img_add2:
			imgNum = 2;
			doAddPhoto(2);
			break;
		case R.id.btn_next:
			// Disabled to block a second submit while one is running; every path through doSubmit
			// enables it again.
			nextBtn.setEnabled(false);
			doSubmit();
			break;

		default:
			break;
		}
	}

	private void doSubmit() {
		String name = nameEdt.getText().toString().trim();
		String ID = idEdt.getText().toString().trim();
		// Accepts names longer than one character that contain none of the listed title words, so
		// a single-character name is rejected. The ID and photo URLs are sent as they stand, with
		// "" for a slot that has no upload.
		if (name.length() > 1 && !name.contains("先生") && !name.contains("小姐")
				&& !name.contains("某") && !name.contains("女士")) {
			showProgressDialog(this, "正在上传个人信息...");
			mService.shiMingRenZheng(Constant.userInfo.getUid()+"", name, ID, imgUrl1,
					imgUrl2, new HttpCallback<GenEntity<UserInfo>>() {
						@Override
						public void success(GenEntity<UserInfo> t) {
							if (t.getRetsuces() == 1) {
								// 上传成功
								closeProgressDialog();
								// The new user object must be stored before changeStatus, which
								// reads is_renzheng from Constant.userInfo.
								Constant.userInfo = t.getReqdata();
								changeStatus();
								nextBtn.setEnabled(true);
							} else {
								closeProgressDialog();
								showToast(t.getRetmsg());
								nextBtn.setEnabled(true);
							}
						}

						@Override
						public void error(String message) {
							closeProgressDialog();
							showToast(message);
							nextBtn.setEnabled(true);
						}
					});
		} else {
			// 姓名不能为空
			Toast.makeText(getApplicationContext(), "请正确输入您的姓名全称！", Toast.LENGTH_SHORT)
					.show();
			nextBtn.setEnabled(true);
		}
	}

	private void doAddPhoto(int num) {
		File photoDir = new File(Environment.getExternalStorageDirectory()
				+ "/PelreNix/OnlineIDCard/");
		photoDir.mkdirs();
		// Set before the dialog opens, so an upload triggered by the camera event reads from this
		// fixed path.
		tempOutFile = new File(photoDir, "IDCard_pic.jpg");
		listData = new ArrayList<HashMap<String, String>>();

		hashItem = new HashMap<String, String>();
		hashItem.put("name", "从相册中选取");
		listData.add(hashItem);
		hashItem = new HashMap<String, String>();
		hashItem.put("name", "使用拍照拍照");
		listData.add(hashItem);
		final ListViewDialog photoDialog = new ListViewDialog(this,
				R.style.dialog_center, false, null);
		photoDialog.setTitle("选择照片");
		photoDialog.setData(listData);
		photoDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				photoDialog.dismiss();
				// Position 0 is the gallery row and position 1 the camera row, matching the order
				// listData was filled.
				switch (position) {
				case 0:
					Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
					getImage.addCategory(Intent.CATEGORY_OPENABLE);
					// Only JPEG content is requested from the picker.
					getImage.setType("image/jpeg");
					startActivityForResult(getImage, REQUEST_PICK);
					break;
				case 1:
					// 使用camera 拍照
					Intent intent = new Intent(ShimingRenzhengActivity.this, CameraIDCardActivity.class);
					// Started without a result; completion is expected through onEvent instead of
					// onActivityResult.
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
		photoDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK) {
			try {

				if (resultCode == RESULT_OK) {
					Uri originalUri = data.getData(); // 获得图片的uri

					// A "file" URI gives the path directly; a "content" URI is resolved through
					// the MediaStore DATA column; any other scheme only shows the error toast.
					if (originalUri.getScheme().equals("file")) {
						tempOutFile = new File(originalUri.getPath());
						setNetImgView();
					} else if (originalUri.getScheme().equals("content")) {
						// 获取图片的路径：
						String[] proj = { MediaStore.Images.Media.DATA };
						// managedQuery ties the cursor's lifetime to this activity.
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						// 获得用户选择的图片的索引值
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						String img_path = cursor.getString(column_index);
						tempOutFile = new File(img_path);
						System.out.println("img------" + img_path);
						setNetImgView();
					} else {
						Toast.makeText(getApplicationContext(), "图片出错", Toast.LENGTH_SHORT)
								.show();
					}

				}

			} catch (Exception e) {
				// Any exception while reading the result, such as a missing column, ends here with
				// the same error toast and no upload.
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "图片出错", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setNetImgView() {

		showProgressDialog(this, "图片上传中...");
		mService.uploadPhotos(
				Constant.userInfo.getUid()+"",
				tempOutFile,
				true,
				new HttpCallback<GenEntity<PhotoURL>>() {

					@Override
					public void success(GenEntity<PhotoURL> t) {
						closeProgressDialog();
						// The preview is decoded from the local file, not from the URL the server
						// returned.
						Bitmap myBitmap = PicUtil.getimage(
								tempOutFile.getAbsolutePath(), 200, 130);

						// The slot is chosen by imgNum at reply time, so it is whichever image was
						// tapped last.
						if (imgNum == 1) {
							imgUrl1 = t.getReqdata().getPicture();
							img1.setImageBitmap(myBitmap);
							hasPhoto1 = true;
						} else if (imgNum == 2) {
							imgUrl2 = t.getReqdata().getPicture();
							img2.setImageBitmap(myBitmap);
							hasPhoto2 = true;
						}
						showToast("上传成功！");
					}

					@Override
					public void error(String message) {
						closeProgressDialog();
						showToast("上传失败：" + message + ",请重新上传!");
					}

				});

	}

	/**
	 * Called by EventBus for each posted BaseEvent; only EVENTBUS_UPLOADIDCARD starts an upload,
	 * and other event types are ignored.
	 */
	public void onEvent(BaseEvent event) {
		if (event.what == EventType.EVENTBUS_UPLOADIDCARD) {

			setNetImgView();

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
