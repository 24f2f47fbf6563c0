/*
 * Lets a logged-in user view and edit their profile (avatar, nickname, real name and sex) and save
 * it to the server. onCreate builds a Volley image loader, then initView binds views and fillData
 * copies the global Constant.userInfo into them. A new avatar is picked from the gallery or the
 * camera, cropped through onActivityResult into tempOutFile, and only uploaded when the user
 * saves. doSave uploads the photo first if isPhotoChanged is set, then updateUserInfo sends the
 * profile, replaces Constant.userInfo with the server's copy and posts an EventBus event.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.dialog.ListViewDialog;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.UserHeader;
import cn.pelrenix.app.entity.UserInfo;
import cn.pelrenix.app.entity.WheelMain;
import cn.pelrenix.app.event.BaseEvent;
import cn.pelrenix.app.event.EventType;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.BaseService;
import cn.pelrenix.app.service.PassportService;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;
import cn.pelrenix.app.widget.CircleNetworkImage;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PersonalActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes that let onActivityResult tell the three results apart; the gallery and camera
	 * results both start a crop that comes back under REQUEST_CROP_PICTURE.
	 */
	private final static int REQUEST_PICK = 10;
    private final static int REQUEST_CAMERA = 11;
    private static final int REQUEST_CROP_PICTURE = 12;
    
    private ArrayList<HashMap<String, String>> listData;
	HashMap<String, String> hashItem;
	private String   name;
	private String   nickName;
	private String   sex;
	private CircleNetworkImage newImg_touxiang;// 头像
	private TextView textView_Company, textView_Mendian,//经纪人信息的TextView
			         textView_Phone, textView_Sex;
	private EditText editText_NickName, editText_Name;
	/**
	 * Avatar URL sent by updateUserInfo: starts as the stored avatar URL and is replaced by the
	 * uploaded image's original URL after a successful upload.
	 */
	private String   headerImgurl="";//头像的原图url
	/**
	 * Index into BaseService.getSexList(), seeded from userInfo.getXingbie() and sent to the
	 * server as the sex value.
	 */
	private int      sexNum = 0;//性别序号
    /**
     * One file shared by the whole avatar flow: the camera writes it, the crop overwrites it, and
     * onActivityResult and doSave read it; doChangeHeader must run first to create it.
     */
    private File tempOutFile;
    /**
     * Set only after a crop succeeds, so doSave uploads a photo only when a new one is shown.
     */
    private boolean isPhotoChanged=false;
    WheelMain wheelMain;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    private ImageLoader mImageLoader;
	private RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		// The queue is owned by this activity and stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mRequestQueue,new BitmapCache());
		initView();

	}

	private void initView() {
		newImg_touxiang = (CircleNetworkImage) findViewById(R.id.netimg_touxiang);
		textView_Phone = (TextView) findViewById(R.id.txt_bangphone);
		textView_Company = (TextView) findViewById(R.id.txt_company);
		textView_Mendian = (TextView) findViewById(R.id.txt_mendian);
		textView_Sex = (TextView) findViewById(R.id.txt_sex);
		editText_NickName = (EditText) findViewById(R.id.edt_nickname);
		editText_Name = (EditText) findViewById(R.id.edt_name);

		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.layout_sex).setOnClickListener(this);
		findViewById(R.id.layout_touxiang).setOnClickListener(this);
		findViewById(R.id.txt_submit).setOnClickListener(this);
		findViewById(R.id.layout_renzheng).setOnClickListener(this);

		// The verification row is hidden only when is_renzheng is exactly 1; a missing userInfo
		// leaves it visible.
		if(Constant.userInfo!=null && Constant.userInfo.getIs_renzheng()==1){//已认证隐藏
			findViewById(R.id.layout_renzheng).setVisibility(View.GONE);
		}else{
			findViewById(R.id.layout_renzheng).setVisibility(View.VISIBLE);
		}
		
		
		// fillData dereferences Constant.userInfo throughout, so without a login the screen closes
		// instead.
		if (Constant.isLogin && Constant.userInfo!=null) {
			fillData();
		} else {
			finish();
		}
	}

	private void fillData() {
		// The loaded image URL is the stored one passed through StringHelper.getReplaceString with
		// "yuantu" and "b", while headerImgurl keeps the unmodified URL for saving.
		newImg_touxiang.setImageUrl(StringHelper.getReplaceString(Constant.userInfo.getTouxiang(),
                "yuantu","b"), mImageLoader);
		newImg_touxiang.setErrorImageResId(R.drawable.icon_head_default);
		newImg_touxiang.setDefaultImageResId(R.drawable.icon_head_default);
		headerImgurl=Constant.userInfo.getTouxiang();
		
		editText_NickName.setText(Constant.userInfo.getNicheng());
		textView_Phone.setText(ZUtil.getSecretPhone(Constant.userInfo.getMobile()));
		editText_Name.setText(Constant.userInfo.getXingming());
		textView_Company.setText(Constant.userInfo.getCompany());
		textView_Mendian.setText(Constant.userInfo.getMendian());
		// getXingbie() is used directly as a list index, so it must lie within the sex list or
		// this throws.
		textView_Sex.setText((BaseService.getSexList().get(Constant.userInfo.getXingbie())).get("name"));
        sexNum=Constant.userInfo.getXingbie();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			gobackWithResult(RESULT_OK, fromIntent);
			break;
		case R.id.txt_submit:
			doSave();
			break;
		case R.id.layout_touxiang:
			doChangeHeader();
			break;
		case R.id.layout_sex:// 选择性别
			// Re-derive sexNum from the shown text so the dialog preselects the current choice; if
			// no name matches, sexNum keeps its previous value.
			listData = BaseService.getSexList();

			 sex = textView_Sex.getText().toString();
			 
	        // 获取性别列表中此用户属于第几个性别 
	         for(int i=0;i<listData.size();i++){
	        	 if(listData.get(i).get("name").equals(sex)){
	        		 this.sexNum=i;
	        		 break;
	        	 }
	         }
	        // 显示性别列表
			final ListViewDialog listViewDialog = new ListViewDialog(this,R.style.dialog_center,false,listData.get(sexNum));
			listViewDialog.setTitle("请选择性别");
			listViewDialog.setData(listData);
			
			listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The picked row's position becomes sexNum, which is what updateUserInfo later
					// sends.
					HashMap<String, String> map = listData.get(position);
					PersonalActivity.this.sexNum=position;
					textView_Sex.setText(map.get("name").toString());
					listViewDialog.dismiss();
				}
			});
			listViewDialog.show();
			break;
		case R.id.layout_renzheng:
			Intent intent=new Intent(this,ShimingRenzhengActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

		private void doChangeHeader() {

			// The directory is created on external storage each time; mkdirs fails quietly if it
			// already exists, and the same file name is reused, so each new photo overwrites the
			// last.
			File  photoDir=new File(Environment.getExternalStorageDirectory()+"/PelreNix/headImage/");
			photoDir.mkdirs();// 创建照片的存储目录
			tempOutFile=new File(photoDir,"temp_photo.jpg");// 给新照的照片文件命名
			 System.out.println(tempOutFile.getAbsolutePath());

			// listData is rebuilt as a two-row menu whose positions the click handler below relies
			// on: 0 opens the gallery, 1 the camera.
			listData=new ArrayList<HashMap<String,String>>();
			hashItem=new HashMap<String, String>();
			hashItem.put("name","从相册中选取");
			listData.add(hashItem);
			
			hashItem=new HashMap<String, String>();
			hashItem.put("name","使用拍照拍照");
			listData.add(hashItem);
			
			final ListViewDialog photoDialog = new ListViewDialog(
					this,R.style.dialog_center,false,null);
			photoDialog.setTitle("选择头像");
			photoDialog.setData(listData);
			
			
			photoDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					photoDialog.dismiss();
					switch (position) {
					case 0:	//从相册中选取
							Intent getImage = new Intent(
									Intent.ACTION_GET_CONTENT);
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/jpeg");
							startActivityForResult(getImage, REQUEST_PICK);
						break;

					case 1: //使用拍照拍照
						Intent getImageByCamera = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes straight into tempOutFile, so the REQUEST_CAMERA
						// branch of onActivityResult crops that file instead of reading the
						// returned intent.
						getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(tempOutFile));
						startActivityForResult(getImageByCamera, REQUEST_CAMERA);
						break;

					default:
						break;
					}
				}
			});
			photoDialog.show();
		}
		private void doSave() {
			
			// The profile update runs inside the upload's success callback so it sends the new
			// avatar URL; if the upload fails, the profile is not saved.
			if(isPhotoChanged){//已修改头像
				showProgressDialog(this, "正在上传头像...");
				new PassportService(this).uploadHead(Constant.userInfo.getUid()+"", tempOutFile, new HttpCallback<GenEntity<UserHeader>>() {
					@Override
					public void success(GenEntity<UserHeader> t) {
						
						Constant.userHeader=t.getReqdata();
						headerImgurl=t.getReqdata().getOriginal();
						updateUserInfo();
						showToast(t.getRetmsg());
					}
					@Override
					public void error(String message) {
						closeProgressDialog();
						showToast("上传失败："+message);
	
					}
				});
			}else{//没有修改头像
				updateUserInfo();
				
			} 
		}
		
	/**
	 * When there is a network but no login, or the uid is 0, no request is sent.
	 */
	private void updateUserInfo() {
		showProgressDialog(this, "正在修改个人信息...");
		if (isNetworkConnected(this)) {
			if (Constant.isLogin) {
				if(Constant.userInfo.getUid() != 0){
					nickName = editText_NickName.getText().toString();
					name = editText_Name.getText().toString();
				// Sends the edited nickname, name, sexNum and headerImgurl together with the
				// unchanged company id and store from the current userInfo.
				new PassportService(this).updateUserInfo(Constant.userInfo.getUid(),headerImgurl,
						nickName,name,sexNum,Constant.userInfo.getCompany_id(),Constant.userInfo.getMendian(),
						new HttpCallback<GenEntity<UserInfo>>() {

							@Override
							public void success(GenEntity<UserInfo> t) {//个人信息修改成功后
								closeProgressDialog();
								// A retsuces of 1 marks success; only then is the global userInfo
								// replaced by the server's copy and the refresh event posted,
								// while any other value only shows the server message.
								if (t.getRetsuces() == 1) {
									Constant.isLogin = true;
									Constant.userInfo=t.getReqdata();
									
									BaseEvent refreshEvent=new BaseEvent();//主界面会修改
									refreshEvent.what=EventType.EVENTBUS_UPLOADHEADER;
									EventBus.getDefault().post(refreshEvent);
									
									Toast.makeText(getApplicationContext(), t.getRetmsg(), Toast.LENGTH_SHORT)
											.show();
								}else{
									Toast.makeText(getApplicationContext(), t.getRetmsg(), Toast.LENGTH_SHORT)
									.show();
								}

							}

							@Override
							public void error(String message) {
								closeProgressDialog();
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				}
			} else {
				closeProgressDialog();
				Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT)
						.show();
			}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results whose code is not RESULT_OK, such as a cancelled crop, are ignored, leaving
		// isPhotoChanged and the shown avatar unchanged.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
			try {
				Uri originalUri = data.getData(); // 获得图片的uri
				// A gallery pick is cropped to 100 by 100, with the crop written to tempOutFile.
				cropImageUri(originalUri, 100, 100, REQUEST_CROP_PICTURE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            try {
		       cropImageUri(Uri.fromFile(tempOutFile), 100, 100, REQUEST_CROP_PICTURE);
                
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQUEST_CROP_PICTURE && resultCode == RESULT_OK) {

			// The cropped image is read back from tempOutFile, since the crop was asked to write
			// there rather than return data.
			Bitmap myBitmap = BitmapFactory.decodeFile(tempOutFile.getAbsolutePath());
			newImg_touxiang.setImageBitmap(myBitmap);
			isPhotoChanged=true;
		}
	}
	/**
	 * Starts a crop with a 1:1 aspect ratio and an output of outputX by outputY pixels, saved as
	 * JPEG to tempOutFile; the result comes back through onActivityResult under requestCode.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempOutFile));// 写入指定路径参数
		intent.putExtra("return-data", false);// 不要返回data，返回data的话可能用户的data对象过大,传递出错(太耗内存)
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Pending image requests are stopped before the activity is torn down.
		mRequestQueue.stop();
		super.onDestroy();
	}
}
