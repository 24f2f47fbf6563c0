/*
 * Lets the user assemble a photo list from photos passed in by the caller plus photos picked in
 * SFShowAllPhotosActivity, shows the list through SelectedImgAdapter, uploads it with
 * UploadPhotoManager and returns it to the caller. Caller photos live in mNetUrls and picked
 * photos in mUrls. getAllUrlsList merges both into mAllUrls, the one list that the adapter and the
 * upload manager are given. Picking again replaces the earlier picks. Deleting from the grid
 * removes the item from mAllUrls, and from mNetUrls when it came from the caller. When the manager
 * reports finish, the activity ends with RESULT_OK, the list and the type string it received.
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

public class SFAddPhotosFangYuanActivity extends BaseActivity {
	/**
	 * Request code that ties the picker launch in initEasyPhoto to the matching branch in
	 * onActivityResult.
	 */
	private static final int REQUEST_IMAGE = 2;
	/**
	 * Static, so every instance shares it, and each onCreate replaces it with a fresh decode of
	 * bg_addphotos.
	 */
	public static Bitmap bimap;

	/**
	 * Set from "urls_type" only when "list_urls" was supplied, otherwise it stays empty; it is
	 * echoed back unchanged in the result.
	 */
	private String type = "";
	/**
	 * Paths returned by the picker; they are sent back as "default_list" so earlier picks appear
	 * preselected.
	 */
	private ArrayList<String> mSelectPath;
	private ArrayList<UploadPhoto> mUrls;
	private ArrayList<UploadPhoto> mNetUrls;
	/**
	 * Caller photos come first, then picked ones; e.g. 2 passed in and 3 picked gives positions
	 * 0–1 for caller photos and 2–4 for picked ones.
	 */
	private ArrayList<UploadPhoto> mAllUrls;
	private ImageButton reback;
	private GridView mGridView;
	private ImageView imgPhoto;
	private LinearLayout layoutSubmit;
	private TextView txtSubmit;
	private ProgressBar progressBar;
	private UploadPhotoManager mManager;
	private View parentView;
	private SelectedImgAdapter mImageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_addphotos);
		parentView = getLayoutInflater().inflate(
				R.layout.activity_sf_add_photos, null);

		mManager = new UploadPhotoManager(SFAddPhotosFangYuanActivity.this);
		if (getIntent().getSerializableExtra("list_urls") != null) {
			mNetUrls = (ArrayList<UploadPhoto>) getIntent().getSerializableExtra(
					"list_urls");
			type = getIntent().getStringExtra("urls_type");
		} else {
			mNetUrls = new ArrayList<UploadPhoto>();
		}
		mUrls = new ArrayList<UploadPhoto>();
		// mAllUrls is still null here, so getAllUrlsList allocates it; mUrls must already exist
		// because the merge reads it.
		mAllUrls = getAllUrlsList();

		setContentView(parentView);
		// Both methods look up views, so they must follow setContentView.
		Init();
		initEasyPhoto();
	}

	public void Init() {
		mGridView = (GridView) findViewById(R.id.grid);
		mImageAdapter = new SelectedImgAdapter(this, mAllUrls, 4,
				new SelectedImgAdapter.onDeleteItemImageListener() {
					@Override
					public void okDelete(String imgPath, int position) {
						// remove(int) returns the removed photo; removing that object from
						// mNetUrls does nothing when the photo was picked rather than passed in.
						mNetUrls.remove(mAllUrls.remove(position));
						mImageAdapter.notifyDataSetChanged();
					}
				});
		mGridView.setAdapter(mImageAdapter);
		reback = (ImageButton) findViewById(R.id.btn_reback);
		reback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goback();
			}
		});
		txtSubmit = (TextView) findViewById(R.id.txt_submit);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		layoutSubmit = (LinearLayout) findViewById(R.id.layout_submit);
		layoutSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doUploadPhoto();
			}
		});
	}

	/**
	 * After the first call it refills the same list object in place, so the instance the adapter
	 * holds keeps seeing the data.
	 */
	private ArrayList<UploadPhoto> getAllUrlsList() {
		if (mAllUrls == null) {
			mAllUrls = new ArrayList<UploadPhoto>();
		} else {
			mAllUrls.clear();
		}
		for (int j = 0; j < mNetUrls.size(); j++) {
			mAllUrls.add(mNetUrls.get(j));
		}
		for (int i = 0; i < mUrls.size(); i++) {
			mAllUrls.add(mUrls.get(i));
		}
		return mAllUrls;
	}

	private void initEasyPhoto() {
		imgPhoto = (ImageView) findViewById(R.id.img_photo);
		imgPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SFAddPhotosFangYuanActivity.this,
						SFShowAllPhotosActivity.class);
				// Lets the picker offer a camera entry and up to 50 selections; its result comes
				// back through onActivityResult with REQUEST_IMAGE.
				intent.putExtra("show_camera", true);
				intent.putExtra("max_select_count",
						50);
				intent.putExtra(
						"select_count_mode",
						1);
				// 默认选择
				if (mSelectPath != null && mSelectPath.size() > 0) {
					intent.putExtra("default_list",
							mSelectPath);
				}
				startActivityForResult(intent, REQUEST_IMAGE);
			}
		});
	}

	/**
	 * Disables submit and add-photo and turns off deletion in the adapter while the manager works
	 * through mAllUrls; the listener is attached before start().
	 */
	private void doUploadPhoto() {
		layoutSubmit.setEnabled(false);
		imgPhoto.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		txtSubmit.setText("正在上传...(1/" + mAllUrls.size() + ")");
		mImageAdapter.setIsDelete(false);
		mImageAdapter.notifyDataSetChanged();
		mManager.setPhotos(mAllUrls);
		mManager.setUploadListener(new UploadPhotoManager.UploadListener() {
			@Override
			public void onProgress(PhotoURL result, int index, int total) {
				// index is zero-based, so the third of five photos reads (3/5).
				txtSubmit.setText("正在上传..." + "(" + (index + 1) + "/" + total
						+ ")");
			}

			@Override
			public void onFinish() {
				Intent mIntent = new Intent();
				// Returns the same mAllUrls list that was handed to the manager, together with the
				// received type.
				mIntent.putExtra("urls", mAllUrls);
				mIntent.putExtra("urls_type", type);
				gobackWithResult(RESULT_OK, mIntent);
			}
		});
		mManager.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves all lists as they were.
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			mSelectPath = data.getStringArrayListExtra("select_result");
			if (mUrls == null) {
				mUrls = new ArrayList<UploadPhoto>();
			} else {
				// Clearing makes a new pick replace earlier picks instead of adding to them, while
				// caller photos in mNetUrls are kept.
				mUrls.clear();
			}
			for (int i = 0; i < mSelectPath.size(); i++) {
				UploadPhoto photo = new UploadPhoto();
				photo.setPhoto_path(mSelectPath.get(i));
				mUrls.add(photo);
			}
			mAllUrls = getAllUrlsList();
			// The rebuilt adapter's delete handler also drops the path from mSelectPath, so the
			// next picker launch does not preselect it.
			mImageAdapter = new SelectedImgAdapter(
					SFAddPhotosFangYuanActivity.this, mAllUrls, 4,
					new SelectedImgAdapter.onDeleteItemImageListener() {
						@Override
						public void okDelete(String imgPath, int position) {
							mSelectPath.remove(imgPath);
							mNetUrls.remove(mAllUrls.remove(position));
							mImageAdapter.notifyDataSetChanged();
						}
					});
			mGridView.setAdapter(mImageAdapter);
		}
	}

	/**
	 * Wraps each path in a new UploadPhoto and keeps the input order; an empty list gives an empty
	 * list.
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

}
