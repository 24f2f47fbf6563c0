/*
 * Each page is a full-size, center-cropped ImageView created by the inner adapter, filled from the
 * network by Picasso, and removed from the container when paged out. setUriList swaps the list and
 * installs a new adapter. setTextCount keeps an "n/total" label in step with the selected page.
 * The page list is published to the album through a static field read elsewhere.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelrenix.app.PhotoAlbumActivity;
import cn.pelrenix.app.R;
import cn.pelrenix.app.entity.ApartmentInfoPictures;
import cn.pelrenix.app.util.Constant;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 公寓照片的左右滑动查看。
 * <p>
 * 点击一页时把本页的照片交给照片相册（Constant.currentPhotos），打开相册（PhotoAlbumActivity），从点击的那一页开始。
 */
public class ApmtImgViewPager extends ViewPager {

	/** 照片地址前缀（同照片相册的大图） */
	private static final String IMG_URL_PREFIX = "http://img.example/thumb/dress_640x420";

	/**
	 * Starts empty, so the pager shows no pages before setUriList. setUriList keeps the caller's
	 * list object itself, so later edits to it are not announced to the pager.
	 */
	private ArrayList<ApartmentInfoPictures> mList = new ArrayList<ApartmentInfoPictures>();

	public ApmtImgViewPager(Context context) {
		super(context);
	}

	public ApmtImgViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置要显示的照片
	 */
	public void setUriList(ArrayList<ApartmentInfoPictures> list) {
		mList = list;
		// A fresh adapter makes the pager drop and rebuild its pages; notifyDataSetChanged is not
		// used.
		setAdapter(new ImgAdapter());
	}

	/**
	 * 用 countView（TextView）显示“当前页/总数”，翻页时更新
	 */
	public void setTextCount(View countView, final int total) {
		final TextView txtCount = (TextView) countView;
		// The label is set now because onPageSelected fires only on later changes. total comes
		// from the caller, not from mList. This call replaces any earlier page-change listener.
		txtCount.setText((getCurrentItem() + 1) + "/" + total);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				txtCount.setText((position + 1) + "/" + total);
			}
		});
	}

	private class ImgAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured when the page is built. The album receives the whole
					// list by reference through the static field, together with the tapped index.
					Constant.currentPhotos = mList;
					Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
					intent.putExtra("photo_index", position);
					getContext().startActivity(intent);
				}
			});
			// The same default drawable shows while loading and when loading fails.
			Picasso.with(getContext()).load(IMG_URL_PREFIX + mList.get(position).getUrl())
					.placeholder(R.drawable.img_default_chang).error(R.drawable.img_default_chang).into(img);
			container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The view itself is the page key, so isViewFromObject compares by identity and
			// destroyItem can remove it directly.
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
