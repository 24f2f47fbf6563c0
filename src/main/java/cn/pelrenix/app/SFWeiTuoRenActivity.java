/*
 * Loads the record named by the "id" extra through ShouFangService.getWeiTuoRenInfo, fills three
 * text fields and two ID-card thumbnails, and saves it back with addWeiTuoRenInfo. Each photo,
 * taken from the gallery or delivered after CameraIDCardActivity, is uploaded with uploadPhotos.
 * The returned picture path goes into idcard_zheng or idcard_fan, depending on which image was
 * tapped last (imgNum). Submitting needs both paths; on success it posts
 * EVENTBUS_UPLOADSHENBAODETAIL and closes. The "shenhe" extra decides whether the submit button is
 * enabled, and an EVENTBUS_UPLOADIDCARD event received while subscribed starts an upload of
 * tempOutFile.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pelrenix.app.dialog.ListViewDialog;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.PhotoURL;
import cn.pelrenix.app.entity.SFWeiTuoRen;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.PicUtil;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 委托人信息
 */
public class SFWeiTuoRenActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_idcard_zheng, img_idcard_fan;
	private EditText edt_name, edt_phone, edt_idcardnum;
	private boolean hasPhoto1 = false, hasPhoto2 = false;
	private ShouFangService mService;
	private ArrayList<HashMap<String, String>> listData;
	HashMap<String, String> hashItem;
	private File tempOutFile; // 用来保存照片
	/**
	 * Request code matched in onActivityResult for the gallery pick.
	 */
	private final static int REQUEST_PICK = 10;
	/**
	 * imgNum is 1 for img_idcard_zheng and 2 for img_idcard_fan. It is set when an image is tapped
	 * and read when an upload succeeds, so it picks the slot that the returned path fills. shenhe
	 * defaults to 0 when the extra is missing.
	 */
	private int imgNum = 0, shenhe;
	private String id = "";
	private String xingming = "", dianhua = "", idcardnum = "";
	/**
	 * Server paths of the two photos, taken from the loaded record or from upload results and sent
	 * unchanged on submit.
	 */
	private String idcard_zheng = "", idcard_fan = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_weituoren);

		// Without a non-empty id the activity closes at once, and the return skips creating the
		// service and registering with EventBus.
		if (!ZUtil.isNullOrEmpty(getIntent().getStringExtra("id"))) {
			id = getIntent().getStringExtra("id");
			shenhe = getIntent().getIntExtra("shenhe", 0);
		} else {
			goback();
			return;
		}
		mService = new ShouFangService(this);

		EventBus.getDefault().register(this);
		initView();
	}

	private void initView() {
		
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_idcardnum = (EditText) findViewById(R.id.edt_idcardnum);
		
		img_idcard_zheng = (ImageView) findViewById(R.id.img_idcard_zheng);
		img_idcard_fan = (ImageView) findViewById(R.id.img_idcard_fan);
		
		getData();
		setListener();
	}
	
	private void getData() {
		// Needs Constant.userInfo to be set; the uid is turned into a String by concatenation.
		mService.getWeiTuoRenInfo(Constant.userInfo.getUid() + "", id, new HttpCallback<GenEntity<SFWeiTuoRen>>() {

			@Override
			public void success(GenEntity<SFWeiTuoRen> t) {
				if (t.getRetsuces() == 1) {
					setData(t.getReqdata());
				} else {
					showToast(t.getRetmsg());
				}
			}

			@Override
			public void error(String message) {
				showToast(message);
			}
		});
	}
	
	private void setData(SFWeiTuoRen mInfo) {
		xingming = mInfo.getXingming();
		dianhua = mInfo.getDianhua();
		idcardnum = mInfo.getIdcardnum();
		idcard_zheng = mInfo.getIdcard_zheng();
		idcard_fan = mInfo.getIdcard_fan();
		
		fillData(mInfo);
	}
	
	private void fillData(SFWeiTuoRen mInfo) {
		// Submit is enabled only for shenhe 0 or 3; for example, shenhe 1 leaves the form shown
		// but the button disabled.
		if (shenhe == 0 || shenhe == 3) {
			findViewById(R.id.btn_submit).setEnabled(true);
		} else {
			findViewById(R.id.btn_submit).setEnabled(false);
		}
		
		ZUtil.setTextOfEditText(edt_name, xingming);
		ZUtil.setTextOfEditText(edt_phone, dianhua);
		ZUtil.setTextOfEditText(edt_idcardnum, idcardnum);
		
		// Thumbnails load only when both paths are non-empty; each URL first goes through
		// StringHelper.getReplaceString with "upload" and "thumb/dress_200x130".
		if (!ZUtil.isNullOrEmpty(idcard_zheng) && !ZUtil.isNullOrEmpty(idcard_fan)) {
			Picasso.with(this)
			.load(StringHelper.getReplaceString(mInfo.getIdcard_zheng(), "upload", "thumb/dress_200x130"))
			.into(img_idcard_zheng);
			
			Picasso.with(this)
			.load(StringHelper.getReplaceString(mInfo.getIdcard_fan(), "upload", "thumb/dress_200x130"))
			.into(img_idcard_fan);
			
			hasPhoto1 = true;
			hasPhoto2 = true;
		}
	}
	
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		img_idcard_zheng.setOnClickListener(this);
		img_idcard_fan.setOnClickListener(this);
	}

	private void getEditText() {
		// The text values are trimmed and sent as typed; onClick checks only the photo paths
		// before submitting.
		xingming = edt_name.getText().toString().trim();
		dianhua = edt_phone.getText().toString().trim();
		idcardnum = edt_idcardnum.getText().toString().trim();
	}
	
	private void doSubmit() {
		getEditText();
		
		// Every callback branch below closes this dialog.
		showProgressDialog(this, "正在委托人信息...");
		mService.addWeiTuoRenInfo(Constant.userInfo.getUid() + "", id, xingming, dianhua,
				idcardnum, idcard_zheng, idcard_fan, new HttpCallback<GenEntity<EntityString>>() {

					@Override
					public void success(GenEntity<EntityString> t) {
						if (t.getRetsuces() == 1) {
							closeProgressDialog();
							showToast("保存成功");
							// The event is posted before goback so subscribers to
							// EVENTBUS_UPLOADSHENBAODETAIL can refresh.
							BaseEvent refreshEvent = new BaseEvent();
							refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAODETAIL;
							EventBus.getDefault().post(refreshEvent);
							goback();
						} else {
							closeProgressDialog();
							showToast(t.getRetmsg());
						}
					}

					@Override
					public void error(String message) {
						closeProgressDialog();
						showToast(message);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_submit:
			// The check uses the stored server paths rather than the hasPhoto flags, so a photo
			// counts only after its upload has returned a path.
			if (ZUtil.isNullOrEmpty(idcard_zheng) || ZUtil.isNullOrEmpty(idcard_fan)) {
				showToast("请添加身份证照片之后再提交");
			} else {
				doSubmit();
			}
			break;
		case R.id.img_idcard_zheng:
			imgNum = 1;
			doAddPhoto(imgNum);
			break;
		case R.id.img_idcard_fan:
			imgNum = 2;
			doAddPhoto(imgNum);
			break;
		}
	}

	private void doAddPhoto(int num) {
		// tempOutFile is reset to a fixed name in this directory on every tap, and a gallery pick
		// later replaces it with the picked file.
		File photoDir = new File(Environment.getExternalStorageDirectory()
				+ "/PelreNix/OnlineIDCard/");
		photoDir.mkdirs();// 创建照片的存储目录
		// 给新照的照片文件命名
		tempOutFile = new File(photoDir, "IDCard_pic.jpg");
		// Entry order must match the positions 0 and 1 handled in the click listener; each entry's
		// text sits under the "name" key.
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
				switch (position) {
				case 0:
					// 获取本地图片：打开外部获取
					Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
					getImage.addCategory(Intent.CATEGORY_OPENABLE);
					// The gallery picker is limited to image/jpeg.
					getImage.setType("image/jpeg");
					startActivityForResult(getImage, REQUEST_PICK);
					break;

				case 1:
					// Started without a result request; the upload for this branch runs only when
					// an EVENTBUS_UPLOADIDCARD event reaches onEvent, and it sends whatever
					// tempOutFile then points to.
					Intent intent = new Intent(SFWeiTuoRenActivity.this, CameraIDCardActivity.class);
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

		// Cancelled picks and other request codes are ignored.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) { // 本地图片
			try {
				Uri originalUri = data.getData(); // 获得图片的uri
				// A file URI gives the path directly, a content URI is resolved through the
				// MediaStore DATA column, and any other scheme only shows a toast; exceptions such
				// as a null scheme or an empty cursor end in the same toast.
				if (originalUri.getScheme().equals("file")) {
					tempOutFile = new File(originalUri.getPath());	// 本地图片的路径
					setNetImgView();
				} else if (originalUri.getScheme().equals("content")) {
					String[] proj = { MediaStore.Images.Media.DATA };
					// 好像是android多媒体数据库的封装接口，具体的看Android文档
					Cursor actualimagecursor = managedQuery(originalUri, proj, null, null, null);
					// 获得用户选择的图片的索引值
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头
					actualimagecursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String img_path = actualimagecursor.getString(actual_image_column_index);
					tempOutFile = new File(img_path);
					System.out.println("img------" + img_path);
					setNetImgView();
				} else {
					Toast.makeText(getApplicationContext(), "图片出错",Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("图片出错");
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void setNetImgView() {
		showProgressDialog(this, "图片上传中...");
		mService.uploadPhotos(Constant.userInfo.getUid() + "", tempOutFile, true, new HttpCallback<GenEntity<PhotoURL>>() {

					@Override
					public void success(GenEntity<PhotoURL> t) {
						closeProgressDialog();
						// The preview is decoded from the local file with PicUtil.getimage at 100f
						// by 100f, while only the server's returned path is kept for submission.
						Bitmap myBitmap = PicUtil.getimage(tempOutFile.getAbsolutePath(), 100f, 100f);

						// With imgNum still 0, neither slot changes, yet the success toast is
						// still shown.
						if (imgNum == 1) {
							idcard_zheng = t.getReqdata().getPicture();
							img_idcard_zheng.setImageBitmap(myBitmap);
							hasPhoto1 = true;
						} else if (imgNum == 2) {
							idcard_fan = t.getReqdata().getPicture();
							img_idcard_fan.setImageBitmap(myBitmap);
							hasPhoto2 = true;
						}
						
						showToast("上传成功！");
					}

					@Override
					public void error(String message) {
						closeProgressDialog();
						// A failed upload leaves the slot's previous path and image in place.
						showToast("上传失败：" + message + ",请重新上传!");
					}
				});
	}

	/** eventbus method */
	public void onEvent(BaseEvent event) {
		// Other event types are ignored.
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
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
