/*
 * Shows a grid of photos made of server-provided entries (the "list_urls" extra) followed by
 * photos picked locally through SFShowAllPhotosActivity, and uploads them all with
 * UploadPhotoManager. Three lists share state: mNetUrls and mUrls are the sources, and mAllUrls is
 * rebuilt from them by getAllUrlsList and handed to the adapter. Each picker result replaces the
 * local list, and deletes remove an item from mAllUrls and, if present, from mNetUrls. When the
 * upload finishes, the combined list is returned to the caller under "urls".
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelrenix.app.adapter.SelectedImgAdapter;
import cn.pelrenix.app.entity.PhotoURL;
import cn.pelrenix.app.upload.UploadPhoto;
import cn.pelrenix.app.upload.UploadPhotoManager;

import java.util.ArrayList;

public class SFAddPhotosActivity extends BaseActivity {
	private GridView mGridView;
	private SelectedImgAdapter mImageAdapter;
	private static final int REQUEST_IMAGE = 0x02;
	/**
	 * The last picker result; it is passed back as default_list so the picker opens with these
	 * paths already selected.
	 */
	private ArrayList<String> mSelectPath;

	/**
	 * Local picks wrapped as UploadPhoto; cleared and refilled from each new picker result.
	 */
	private ArrayList<UploadPhoto> mUrls;

	private View parentView;
	/**
	 * Decoded from the bg_addphotos resource on every onCreate and kept in a static field.
	 */
	public static Bitmap bimap;

	private ArrayList<UploadPhoto> mNetUrls;//来自服务器的url
	private ArrayList<UploadPhoto> mAllUrls;//所有的url
	private UploadPhotoManager mManager;
	
	private ProgressBar progressBar;
	
	private ImageButton reback;
	private TextView txtSubmit;
	private LinearLayout layoutSubmit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bimap = BitmapFactory.decodeResource(getResources(),
		R.drawable.bg_addphotos);
		parentView = getLayoutInflater().inflate(R.layout.activity_sf_add_photos, null);
		
		mManager = new UploadPhotoManager(this);
		
		// Without the extra, the server list starts empty so later merges and removals still have
		// a list to work on.
		if(getIntent().getSerializableExtra("list_urls")!=null)
		{
			mNetUrls = (ArrayList<UploadPhoto>) getIntent().getSerializableExtra("list_urls");
		}
		else
		{
			mNetUrls = new ArrayList<UploadPhoto>();
		}
		
		// Both source lists must exist before getAllUrlsList runs, because it iterates over each
		// of them.
		mUrls = new ArrayList<UploadPhoto>();
		
		mAllUrls = getAllUrlsList();
		
		setContentView(parentView);
		Init();
		initEasyPhoto();
	}

	public void Init() {

		mGridView = (GridView) findViewById(R.id.grid);
		mImageAdapter = new SelectedImgAdapter(this, mAllUrls,4,
				new SelectedImgAdapter.onDeleteItemImageListener() {
					
					@Override
					public void okDelete(String imgPath,int position) {
						// mAllUrls.remove(position) returns the removed item, which is then
						// removed from mNetUrls by identity; for a local pick that item is absent
						// and the call changes nothing.
						mNetUrls.remove(mAllUrls.remove(position));
						mImageAdapter.notifyDataSetChanged();
					}
				});
		mGridView.setAdapter(mImageAdapter);
		
		reback = (ImageButton) findViewById(R.id.btn_reback);
		reback.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				goback();

			}
		});
		
		txtSubmit = (TextView) findViewById(R.id.txt_submit);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		layoutSubmit = (LinearLayout) findViewById(R.id.layout_submit);
		layoutSubmit.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				doUploadPhoto();
			}
		});
		

	}

	
	/*
	 * 每次显示前把从服务器的和本地新加的url合到一起，再显示。
	 * */
	private ArrayList<UploadPhoto> getAllUrlsList() {
		// Refills the existing list object when there is one, so an adapter already holding it
		// sees the new contents; server entries come first, local picks after.
		if(mAllUrls==null)
		{
			mAllUrls = new ArrayList<UploadPhoto>();
		}
		else
		{
			mAllUrls.clear();
		}
		for(int i=0;i<mNetUrls.size();i++)
		{
			mAllUrls.add(mNetUrls.get(i));
		}
		for(int i=0;i<mUrls.size();i++)
		{
			mAllUrls.add(mUrls.get(i));
		}
		return mAllUrls;
	}

	private ImageView imgPhoto;

	private void initEasyPhoto() {
		imgPhoto = (ImageView) findViewById(R.id.img_photo);
		imgPhoto.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(SFAddPhotosActivity.this,
						SFShowAllPhotosActivity.class);
				// 是否显示调用相机拍照
				intent.putExtra("show_camera", true);
				// 最大图片选择数量
				intent.putExtra("max_select_count", 50);
				// 设置模式（单选/多选）
				intent.putExtra("select_count_mode", 1);
				// 已经选择过的图片
				if (mSelectPath != null && mSelectPath.size() > 0) {
					intent.putExtra("default_list", mSelectPath);
				}

				startActivityForResult(intent, REQUEST_IMAGE);

			}
		});
	}

	private void doUploadPhoto() {
		// Disables submit, the picker and deletion while uploading; they are not re-enabled
		// because onFinish closes the screen.
		layoutSubmit.setEnabled(false);
		imgPhoto.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		txtSubmit.setText("正在上传...(1/"+mAllUrls.size()+")");
		mImageAdapter.setIsDelete(false);
		mImageAdapter.notifyDataSetChanged();
        mManager.setPhotos(mAllUrls);
        mManager.setUploadListener(new UploadPhotoManager.UploadListener() {

                    @Override
                    public void onProgress(PhotoURL url, int progress,int total) {
                    	// progress is zero-based here: progress 0 with total 3 shows "(1/3)".
                    	txtSubmit.setText("正在上传...("+(progress+1)+"/"+total+")");
                    }

                    @Override
                    public void onFinish() {
                    	//把结果返回给上一页面
                    	Intent intent = new Intent();
                    	// Returns the combined list, server entries included, so the caller
                    	// receives every photo in the upload.
                    	intent.putExtra("urls", mAllUrls);
                    	gobackWithResult(RESULT_OK,intent);
                    }
                });
        mManager.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Wraps each path in a new UploadPhoto holding only photo_path, in list order.
	 */
	private ArrayList<UploadPhoto> changePhotoType(ArrayList<String> list) {
		ArrayList<UploadPhoto> ulist = new ArrayList<UploadPhoto>();
		for (int j = 0; j < list.size(); j++) {
			UploadPhoto item = new UploadPhoto();
			item.setPhoto_path(list.get(j));
			ulist.add(item);
		}
		return ulist;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled picks leave the current lists unchanged.
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
				mSelectPath = data.getStringArrayListExtra("select_result");
				
				
				if (mUrls == null) {
					mUrls = new ArrayList<UploadPhoto>();
				} else {
					// The picker returns the whole selection, including paths passed in as
					// default_list, so the local list is rebuilt rather than appended to, which
					// avoids duplicates.
					mUrls.clear();
				}
				
				for (int j = 0; j < mSelectPath.size(); j++) {
					UploadPhoto photo = new UploadPhoto();
					photo.setPhoto_path(mSelectPath.get(j));
					mUrls.add(photo);
				}
				
				mAllUrls = getAllUrlsList();
				
				// A new adapter is built around the rebuilt list, and its delete listener also
				// drops the path from mSelectPath so a deleted photo is not preselected the next
				// time the picker opens.
				mImageAdapter = new SelectedImgAdapter(this, mAllUrls,4,
						new SelectedImgAdapter.onDeleteItemImageListener() {
							
							@Override
							public void okDelete(String imgPath,int position) {
								mSelectPath.remove(imgPath);	
								mNetUrls.remove(mAllUrls.remove(position));
								mImageAdapter.notifyDataSetChanged();
							}
						});
				mGridView.setAdapter(mImageAdapter);
			
			}

	}

}
