/*
 * Shows the pictures in Constant.currentPhotos full screen in a swipeable gallery, starting at the
 * index passed as the "photo_index" extra. initView turns each picture into a thumbnail URL, feeds
 * the list to GalleryAdapter and keeps a "current/total" counter in step with the selected item.
 * Double-tapping the selected image toggles its zoom, and the close button drops the lists before
 * leaving.
 */
package cn.pelrenix.app;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelrenix.app.adapter.GalleryAdapter;
import cn.pelrenix.app.entity.ApartmentInfoPictures;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.widget.ImageViewX;
import cn.pelrenix.app.widget.PicGallery;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Filled from the default display in initView; being static, they are shared by every
	 * instance.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private PicGallery gallery;
	private GalleryAdapter mAdapter;
	private List<ApartmentInfoPictures> list = null;
	private List<String> photos = null;
	/**
	 * Zero-based gallery position; stays 0 when no index is passed.
	 */
	private int currentPage;
	private ImageView mClose;
	private TextView tv_hotel_pic_num,tv_hotel_pic_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photoalbum);
		// The extra is read as a Serializable and cast, so it must have been stored as an Integer.
		if (getIntent().getSerializableExtra("photo_index") != null) {
			currentPage = (Integer) getIntent().getSerializableExtra("photo_index");
		}
		initView();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			mAdapter = null;
			photos = null;
			list = null;
			System.gc();
			goback();
			break;
		}
	}

	public void initView() {
		list = Constant.currentPhotos;
		// With no pictures the screen closes before any view is bound.
		if (list == null || list.size() == 0) {
			goback();
			return;
		}
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		findViewById(R.id.close_btn).setOnClickListener(this);
		tv_hotel_pic_num = (TextView) findViewById(R.id.hotel_pic_num);
		tv_hotel_pic_title = (TextView) findViewById(R.id.hotel_pic_title);
		photos = new ArrayList<String>();
		for (ApartmentInfoPictures item : list) {
			// Each URL is the item's path appended to a fixed thumbnail prefix, in list order, so
			// gallery positions match indices in list.
			photos.add("http://img.example/thumb/dress_640x420"+item.getUrl());
		}
		gallery = (PicGallery) findViewById(R.id.pic_gallery);

		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);

		gallery.setDetector(new GestureDetector(this, new MySimpleGesture()));
		mAdapter = new GalleryAdapter(this);
		mAdapter.setData(photos);
		gallery.setAdapter(mAdapter);
		// The counter is set before selecting the start page, and the selection listener keeps it
		// current after each swipe.
		changeCurrentPicNum();
		gallery.setSelection(currentPage);

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				currentPage = position;
				changeCurrentPicNum();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		}

		);

	}

	private void changeCurrentPicNum() {
		// Converts the zero-based page to a one-based label: page 2 of 5 pictures shows "3/5"; the
		// title is set to empty.
		String pic_num = (currentPage+1) + "/" + list.size();
		String name=list.get(currentPage).getName();
		tv_hotel_pic_num.setText(pic_num);
		tv_hotel_pic_title.setText("");
	}

	/**
	 * Double-tap snaps an ImageViewX to its minimum zoom when it is zoomed in and to its maximum
	 * otherwise; single taps are consumed without action.
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View view = gallery.getSelectedView();
			if (view instanceof ImageViewX) {
				if (((ImageViewX) view).getScale() > ((ImageViewX) view).getMiniZoom()) {
					((ImageViewX) view).zoomTo(((ImageViewX) view).getMiniZoom());
				} else {
					((ImageViewX) view).zoomTo(((ImageViewX) view).getMaxZoom());
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			return true;
		}
	}

}
