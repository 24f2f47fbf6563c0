/*
 * Loads one property record (the "id" extra) from ShouFangService, spreads its fields into
 * members, and lets the user edit them before sending every member back through addFangWuInfo.
 * Parts of the record are edited on child screens started for results 1005, 1006 and 1007, and
 * onActivityResult overwrites the matching members when each returns. ID-card images are uploaded
 * through setNetImgView, which is reached either from a gallery pick (REQUEST_PICK) or from an
 * EventBus event after the camera screen. imgNum, set when an image is tapped, decides which side
 * the uploaded URL is stored in. EventBus registration in onCreate is paired with unregistration
 * in onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.dialog.ListViewDialog;
import cn.pelrenix.app.entity.EntityString;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.PhotoURL;
import cn.pelrenix.app.entity.SFFangWuInfo;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.upload.UploadPhoto;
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
 * A single onClick handles every clickable view, switching on the view id.
 */
public class SFFangWuAllActivity extends BaseActivity implements
		View.OnClickListener {

	private ShouFangService mService;

	private EditText edt_name, edt_phone, edt_idcardnum;
	private ImageView img_idcard_zheng, img_idcard_fan;

	/**
	 * Set true once a front or back image is shown, either from loaded data or after a successful
	 * upload.
	 */
	private boolean hasPhoto1 = false, hasPhoto2 = false;
	/**
	 * 1 means front, 2 means back; set before the picker opens and read only when the upload
	 * returns, so any other value leaves both sides unchanged.
	 */
	private int imgNum = 0;

	/**
	 * Request code for the gallery pick; kept apart from the 1005 to 1007 codes used for the child
	 * screens.
	 */
	private final static int REQUEST_PICK = 10;

	/**
	 * The file setNetImgView uploads; doAddPhoto points it at a fixed path under external storage,
	 * and a gallery result replaces it with the picked file.
	 */
	private File tempOutFile;
	private ArrayList<HashMap<String, String>> listData;
	HashMap<String, String> hashItem;

	/**
	 * Record id taken from the "id" extra and sent with both the load and the submit.
	 */
	private String shoufang_id = "";

	// 可以去编辑带回来的
	private int zhengjian = -1;
	/**
	 * zhengjian stays -1 until it is loaded or returned by the 1005 screen; -1 is also the
	 * fallback when that result lacks the extra.
	 */
	private String zhengjian_bianhao = "";

	/**
	 * These fields mirror SFFangWuInfo and round-trip through SFBaseInfoActivity under extras of
	 * the same names; danyuan is filled from the record's getDizhi.
	 */
	private int gongnuanleixing = -1;
	private int isgongnuan = 0;
	private String louceng = "";
	private int dianti = 0;
	private String mianji = "";
	private String quanzhengdizhi = "";
	private String mianji_shiji = "";
	/**
	 * Photo list built from the record's picture array and handed to SFAddPhotosActivity;
	 * zhengjiantu holds the same pictures joined with commas, which is the form that gets
	 * submitted.
	 */
	private ArrayList<UploadPhoto> list_urls;
	private String zhengjiantu = "";

	private String xingming = "";
	private String danyuan = "";
	private String dianhua = "";
	private String idcardnum = "";
	private String idcard_zheng = "";
	private String idcard_fan = "";

	private String lougao = "";
	private int waimensuo = 0;
	private String neimensuo_zuo = "";
	private String neimensuo_you = "";
	
	private Intent intent;
	
	private TextView txt_photo_num;
	
	/**
	 * Review state from the intent, default 0; initView enables submit only for 0 or 3.
	 */
	private int shenhe = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sf_fangwu_all);

		mService = new ShouFangService(this);

		// Registered before initView so an upload event posted by the camera screen reaches
		// onEvent.
		EventBus.getDefault().register(this);

		if (!ZUtil.isNullOrEmpty(getIntent().getStringExtra("id"))) {
			shoufang_id = getIntent().getStringExtra("id");
		} else {
			goback();
			return;
		}

		// shoufang_id must already be set here because initView calls getData, which sends it.
		shenhe = getIntent().getIntExtra("shenhe", 0);
		
		initView();
	}

	private void initView() {

		txt_photo_num = (TextView) findViewById(R.id.txt_photo_num);
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_idcardnum = (EditText) findViewById(R.id.edt_idcardnum);
		img_idcard_zheng = (ImageView) findViewById(R.id.img_idcard_zheng);
		img_idcard_fan = (ImageView) findViewById(R.id.img_idcard_fan);

		// Any other shenhe value leaves the record viewable but not resubmittable.
		if (shenhe == 0 || shenhe == 3) {
			findViewById(R.id.btn_submit).setEnabled(true);
		} else {
			findViewById(R.id.btn_submit).setEnabled(false);
		}
		
		getData();

		setListener();
	}

	/**
	 * Requests the record for the logged-in uid and shoufang_id; retsuces 1 passes the payload to
	 * setData, otherwise the server message is shown, and a network error shows its message.
	 */
	private void getData() {
		mService.getFangWuInfo(Constant.userInfo.getUid() + "", shoufang_id,
				new HttpCallback<GenEntity<SFFangWuInfo>>() {

					@Override
					public void success(GenEntity<SFFangWuInfo> t) {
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

	/**
	 * The picture array is used three times: joined into zhengjiantu, wrapped into list_urls, and
	 * counted for the label. For example ["a","b"] gives "a,b", a list of two, and a label of 2
	 * photos.
	 */
	private void setData(SFFangWuInfo mInfo) {
		zhengjian = mInfo.getZhengjian();
		zhengjian_bianhao = mInfo.getZhengjian_bianhao();

		gongnuanleixing = mInfo.getGongnuanleixing();
		isgongnuan = mInfo.getIsgongnuan();
		louceng = mInfo.getLouceng();
		dianti = mInfo.getDianti();
		danyuan = mInfo.getDizhi();
		mianji = mInfo.getMianji();
		quanzhengdizhi = mInfo.getQuanzhengdizhi();
		mianji_shiji = mInfo.getSjmianji();
		zhengjiantu = getTuJiInfo(mInfo.getZhengjiantu());
		list_urls = getListOfTuJi(mInfo.getZhengjiantu());
		txt_photo_num.setText("已上传" + mInfo.getZhengjiantu().length + "张照片");
		
		xingming = mInfo.getXingming();
		dianhua = mInfo.getDianhua();
		idcardnum = mInfo.getIdcardnum();
		idcard_zheng = mInfo.getIdcard_zheng();
		idcard_fan = mInfo.getIdcard_fan();

		lougao = mInfo.getLougao();
		waimensuo = mInfo.getWaimensuo();
		neimensuo_zuo = mInfo.getNeimensuo_zuo();
		neimensuo_you = mInfo.getNeimensuo_you();

		fillData();
	}

	/**
	 * Text boxes and the photo count come from the members setData just filled, so later edits by
	 * the user are read back only in getEditText.
	 */
	private void fillData() {
		ZUtil.setTextOfEditText(edt_name, xingming);
		ZUtil.setTextOfEditText(edt_phone, dianhua);
		ZUtil.setTextOfEditText(edt_idcardnum, idcardnum);

		txt_photo_num.setText("已上传" + list_urls.size() + "张照片");
		
		// Thumbnails load only when both front and back URLs are present; one missing side leaves
		// both images and both flags unchanged.
		if (!ZUtil.isNullOrEmpty(idcard_zheng) && !ZUtil.isNullOrEmpty(idcard_fan)) {
			// The thumbnail URL is derived from the stored one by StringHelper.getReplaceString
			// with "upload" and a 200x130 thumb path, the same size setNetImgView decodes locally.
			Picasso.with(SFFangWuAllActivity.this)
					.load(StringHelper.getReplaceString(idcard_zheng, "upload", "thumb/dress_200x130"))
					.into(img_idcard_zheng);

			Picasso.with(SFFangWuAllActivity.this)
					.load(StringHelper.getReplaceString(idcard_fan, "upload", "thumb/dress_200x130"))
					.into(img_idcard_fan);

			hasPhoto1 = true;
			hasPhoto2 = true;
		}
	}

	private void setListener() {

		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);

		findViewById(R.id.layout_quanshu).setOnClickListener(this);
		findViewById(R.id.layout_info).setOnClickListener(this);
		findViewById(R.id.layout_add_photo).setOnClickListener(this);

		img_idcard_zheng.setOnClickListener(this);
		img_idcard_fan.setOnClickListener(this);
	}

	/**
	 * Submit checks only that both ID-card URLs are non-empty; no other field is validated here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;

		case R.id.btn_submit:

			if (ZUtil.isNullOrEmpty(idcard_zheng)
					|| ZUtil.isNullOrEmpty(idcard_fan)) {
				showToast("请添加身份证照片之后再提交");
			} else {
				doSubmit();
			}

			break;

		case R.id.layout_quanshu:
			// Each child screen gets the current values as extras so it opens pre-filled, and its
			// result code routes the reply back in onActivityResult.
			intent = new Intent(this, SFQuanShuActivity.class);
			intent.putExtra("zhengjian", zhengjian);
			intent.putExtra("zhengjian_bianhao", zhengjian_bianhao);
			startActivityForResult(intent, 1005);
			break;

		case R.id.layout_info:
			intent = new Intent(this, SFBaseInfoActivity.class);
			intent.putExtra("gongnuanleixing", gongnuanleixing);
			intent.putExtra("isgongnuan", isgongnuan);
			intent.putExtra("louceng", louceng);
			intent.putExtra("dianti", dianti);
			intent.putExtra("mianji", mianji);
			intent.putExtra("quanzhengdizhi", quanzhengdizhi);
			intent.putExtra("mianji_shiji", mianji_shiji);
			intent.putExtra("danyuan", danyuan);

			intent.putExtra("lougao", lougao);
			intent.putExtra("waimensuo", waimensuo);
			intent.putExtra("neimensuo_zuo", neimensuo_zuo);
			intent.putExtra("neimensuo_you", neimensuo_you);

			// Prints the lock and floor fields to standard output before the screen opens.
			System.out.println(lougao + "/" + waimensuo + "/" + neimensuo_zuo
					+ "/" + neimensuo_you);

			startActivityForResult(intent, 1006);
			break;

		case R.id.layout_add_photo:
			intent = new Intent(this, SFAddPhotosActivity.class);
			intent.putExtra("list_urls", list_urls);
			startActivityForResult(intent, 1007);
			break;

		case R.id.img_idcard_zheng:
			// imgNum is set before the dialog so the upload callback knows which side to fill.
			imgNum = 1;
			doAddPhoto(1);
			break;
		case R.id.img_idcard_fan:
			imgNum = 2;
			doAddPhoto(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch acts only on RESULT_OK, so a cancelled child screen keeps the previous
		// values.
		switch (requestCode) {
		case REQUEST_PICK:
			if (resultCode == RESULT_OK) {

				try {
					// A "file" URI uses its path directly, a "content" URI is resolved through the
					// MediaStore DATA column, and any other scheme shows a toast. Exceptions, such
					// as null data, are caught, printed and shown as the same toast, and a failed
					// pick changes nothing.
					Uri originalUri = data.getData(); // 获得图片的uri

					if (originalUri.getScheme().equals("file")) {
						tempOutFile = new File(originalUri.getPath());
						setNetImgView();

					} else if (originalUri.getScheme().equals("content")) {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor actualimagecursor = managedQuery(originalUri,
								proj, null, null, null);
						int actual_image_column_index = actualimagecursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						actualimagecursor.moveToFirst();
						String img_path = actualimagecursor
								.getString(actual_image_column_index);
						tempOutFile = new File(img_path);
						System.out.println("img------" + img_path);
						setNetImgView();
					} else {
						Toast.makeText(getApplicationContext(), "图片出错",
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					showToast("图片出错");
				}
			}
			break;

		case 1005:
			if (resultCode == RESULT_OK) {
				// Missing extras fall back to -1 here, and to null for the string extras.
				zhengjian = data.getIntExtra("zhengjian", -1);
				zhengjian_bianhao = data.getStringExtra("zhengjian_bianhao");
			}
			break;

		case 1006:
			if (resultCode == RESULT_OK) {
				gongnuanleixing = data.getIntExtra("gongnuanleixing", -1);
				isgongnuan = data.getIntExtra("isgongnuan", -1);
				louceng = data.getStringExtra("louceng");
				dianti = data.getIntExtra("dianti", 0);
				mianji = data.getStringExtra("mianji");
				quanzhengdizhi = data.getStringExtra("quanzhengdizhi");
				mianji_shiji = data.getStringExtra("mianji_shiji");
				danyuan = data.getStringExtra("danyuan");

				lougao = data.getStringExtra("lougao");
				// waimensuo falls back to 1 when the extra is missing, unlike its initial 0.
				waimensuo = data.getIntExtra("waimensuo", 1);
				neimensuo_zuo = data.getStringExtra("neimensuo_zuo");
				neimensuo_you = data.getStringExtra("neimensuo_you");

				System.out.println("back---" + lougao + "/" + waimensuo + "/"
						+ neimensuo_zuo + "/" + neimensuo_you);

			}

			break;
			
		case 1007:
			if (resultCode == RESULT_OK) {
				// Rebuilds the comma-joined string the same way getTuJiInfo does; for example
				// three pictures p1, p2, p3 give "p1,p2,p3", and an empty list gives "".
				list_urls = (ArrayList<UploadPhoto>) data.getSerializableExtra("urls");
				String string = "";
				for (int i = 0; i < list_urls.size(); i++) {
					if (i == list_urls.size() - 1) {
						string += list_urls.get(i).getPicture();
					} else {
						string += list_urls.get(i).getPicture() + ",";
					}
				}
				zhengjiantu = string;
				txt_photo_num.setText("已上传" + list_urls.size() + "张照片");
			}
			break;

		default:
			break;
		}

		// The superclass sees every result after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Trimmed text is read only at submit time, so the edit boxes are the source for name, phone
	 * and ID number, not the loaded values.
	 */
	private void getEditText() {
		xingming = edt_name.getText().toString().trim();
		dianhua = edt_phone.getText().toString().trim();
		idcardnum = edt_idcardnum.getText().toString().trim();
	}

	/**
	 * Numeric members are sent as strings by concatenation; for example an unset zhengjian sends
	 * "-1".
	 */
	private void doSubmit() {
		getEditText();

		// The dialog is closed on every callback path: success, server failure and network error.
		showProgressDialog(SFFangWuAllActivity.this, "正在上传房屋信息...");
		mService.addFangWuInfo(Constant.userInfo.getUid() + "", shoufang_id,
				zhengjian + "", zhengjian_bianhao, gongnuanleixing + "",
				isgongnuan + "", louceng, quanzhengdizhi, dianti + "", mianji,
				mianji_shiji, zhengjiantu, xingming, dianhua, idcardnum,
				idcard_zheng, idcard_fan, danyuan, lougao, waimensuo + "",
				neimensuo_zuo, neimensuo_you,
				new HttpCallback<GenEntity<EntityString>>() {

					@Override
					public void success(GenEntity<EntityString> t) {
						if (t.getRetsuces() == 1) {
							closeProgressDialog();
							// 通知其他页面刷新
							BaseEvent refreshEvent = new BaseEvent();
							// Posts EVENTBUS_UPLOADSHENBAODETAIL so other screens refresh, then
							// opens SFZuJinActivity with the record id returned by the server;
							// this screen stays open.
							refreshEvent.what = EventType.EVENTBUS_UPLOADSHENBAODETAIL;
							EventBus.getDefault().post(refreshEvent);
							showToast("信息添加成功");

							startActivity(new Intent(SFFangWuAllActivity.this,
									SFZuJinActivity.class)
									.putExtra("id", t.getReqdata()
											.getShoufang_id()));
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

	/**
	 * Creates the directory and points tempOutFile at IDCard_pic.jpg there before offering two
	 * choices.
	 */
	private void doAddPhoto(int num) {
		File photoDir = new File(Environment.getExternalStorageDirectory()
				+ "/PelreNix/OnlineIDCard/");
		photoDir.mkdirs();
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
		photoDialog
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						photoDialog.dismiss();
						switch (position) {
						// The gallery option asks for image/jpeg and returns through REQUEST_PICK.
						case 0:
							Intent getImage = new Intent(
									Intent.ACTION_GET_CONTENT);
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/jpeg");
							startActivityForResult(getImage, REQUEST_PICK);
							break;
						// The camera screen is started without a result code, so its upload goes
						// through onEvent, which sends whatever tempOutFile points to; after this
						// method that is IDCard_pic.jpg.
						case 1:
							Intent intent = new Intent(
									SFFangWuAllActivity.this,
									CameraIDCardActivity.class);
							startActivity(intent);
							break;

						default:
							break;
						}
					}
				});
		photoDialog.show();
	}

	/**
	 * Uploads tempOutFile for the current uid. On success it decodes a 200x130 local preview and
	 * stores the returned URL on the side chosen by imgNum; on error the previous URL is kept and
	 * the user is asked to retry.
	 */
	private void setNetImgView() {
		showProgressDialog(SFFangWuAllActivity.this, "图片上传中...");
		mService.uploadPhotos(Constant.userInfo.getUid() + "", tempOutFile,
				true, new HttpCallback<GenEntity<PhotoURL>>() {

					@Override
					public void success(GenEntity<PhotoURL> t) {

						closeProgressDialog();

						Bitmap myBitmap = PicUtil.getimage(
								tempOutFile.getAbsolutePath(), 200, 130);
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
						showToast("上传失败：" + message + ",请重新上传!");
					}
				});
	}

	/**
	 * EventBus delivers posted BaseEvents to this method by name; only EVENTBUS_UPLOADIDCARD
	 * triggers an upload, and other types are ignored.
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
		// Unregistering before super stops events reaching a destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Joins with commas and no trailing comma; for example ["a","b","c"] gives "a,b,c", and an
	 * empty array gives "".
	 */
	private String getTuJiInfo(String[] pictures) {
		String string = "";
		for (int i = 0; i < pictures.length; i++) {
			if (i != pictures.length - 1) {
				string += pictures[i] + ",";
			} else {
				string += pictures[i];
			}
		}
		return string;
	}

	/**
	 * Wraps each picture string in an UploadPhoto in the same order, so the list matches the
	 * joined string.
	 */
	private ArrayList<UploadPhoto> getListOfTuJi(String[] pictures) {
		ArrayList<UploadPhoto> list = new ArrayList<UploadPhoto>();
		for (int i = 0; i < pictures.length; i++) {
			UploadPhoto photo = new UploadPhoto();
			photo.setPicture(pictures[i]);
			list.add(photo);
		}

		return list;
	}

	/**
	 * Builds a labeled dump of every value addFangWuInfo sends, shows it as a toast and prints it
	 * to standard output.
	 */
	private void showParams() {
		StringBuffer sb = new StringBuffer();

		sb.append("收房id" + "  " + "shoufang_id" + " -- " + shoufang_id);
		sb.append("\n证件类型" + " " + "zhengjian" + " -- " + zhengjian);
		sb.append("\n证件编号" + "  " + "zhengjian_bianhao" + " -- "
				+ zhengjian_bianhao);
		sb.append("\n供暖累心" + "  " + "gongnuanleixing" + " -- "
				+ gongnuanleixing);
		sb.append("\n开通供暖" + "  " + "isgongnuan" + " -- " + isgongnuan);
		sb.append("\n楼层" + "  " + "louceng" + " -- " + louceng);
		sb.append("\n权证" + "  " + "权证地址" + " -- " + quanzhengdizhi);
		sb.append("\n是否电梯" + "  " + "dianti" + " -- " + dianti);
		sb.append("\n套内面积" + " " + "mianji" + " -- " + mianji);
		sb.append("\n实际面积" + " " + "mianji_shiji" + " -- " + mianji_shiji);
		sb.append("\n证件图" + "  " + "zhengjiantu" + " -- " + zhengjiantu);

		sb.append("\n姓名" + "  " + "xingming" + " -- " + xingming);
		sb.append("\n电话" + "  " + "dianhua" + " -- " + dianhua);
		sb.append("\n身份证号" + "  " + "idcardnum" + " -- " + idcardnum);
		sb.append("\n身份证正" + "  " + "idcard_zheng" + " -- " + idcard_zheng);
		sb.append("\n身份证反" + "  " + "idcard_fan" + " -- " + idcard_fan);

		sb.append("\n楼高" + "  " + "lougao" + " -- " + lougao);
		sb.append("\n外门" + "  " + "waimensuo" + " -- " + waimensuo);
		sb.append("\n内门左" + "  " + "neimensuo_zuo" + " -- " + neimensuo_zuo);
		sb.append("\n内门右" + "  " + "neimensuo_you" + " -- " + neimensuo_you);

		showToast(sb.toString());
		System.out.println(sb.toString());
	}
}
