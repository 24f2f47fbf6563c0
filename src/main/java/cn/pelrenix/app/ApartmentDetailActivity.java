/*
 * Shows the details of one rental room fetched by its id, and lets the user switch rooms, pick a
 * payment type, book a viewing, open a map, list other rooms in the same estate, or share the
 * listing. onCreate builds the Volley image loader and wires the scroll listener, then getRoomInfo
 * requests the data from PublicService. Only a successful response stores mInfo and calls
 * setListener, which attaches the click handlers and runs each fill method in a fixed order.
 * Clicking another room's row sets id and repeats the same request in this activity, so the fill
 * methods clear and rebuild their containers on each load.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pelrenix.app.adapter.GridViewAdapter;
import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.dialog.ShareDialog;
import cn.pelrenix.app.entity.ApartmentInfo;
import cn.pelrenix.app.entity.ApartmentInfoPay;
import cn.pelrenix.app.entity.ApartmentInfoPictures;
import cn.pelrenix.app.entity.ApartmentInfoRoom;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.listener.ScrollViewListener;
import cn.pelrenix.app.service.BaseService;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.share.QQShare;
import cn.pelrenix.app.share.SinaShare;
import cn.pelrenix.app.share.WXShare;
import cn.pelrenix.app.util.Constant;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;
import cn.pelrenix.app.widget.ApmtImgViewPager;
import cn.pelrenix.app.widget.FlowLayout;
import cn.pelrenix.app.widget.MyGridView;
import cn.pelrenix.app.widget.MyScrollView;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class ApartmentDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Stays null until the first successful response; every fill method and click handler reads
	 * it, so none of them may run before getRoomInfo succeeds.
	 */
	private ApartmentInfo mInfo = null;
	private ApmtImgViewPager Img_pager;
	private Intent intent;
	private RelativeLayout top, top2;
	private MyGridView gridView;
	private MyScrollView scrollView;
	/**
	 * Room id sent with each detail request; it comes from the launching intent and is replaced
	 * when another room row is clicked.
	 */
	private String id = "";
	/**
	 * Owned by this activity and stopped in onDestroy; it also backs mImageLoader, which loads the
	 * room thumbnails.
	 */
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private ArrayList<ApartmentInfoPictures> picList;
	/**
	 * Collects the payment-type text views so a click can clear the selection on all of them
	 * before marking one.
	 */
	private List<TextView> textList = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apartment_detail);
		
		// The share SDK is initialised before any share dialog can open.
		ShareSDK.initSDK(this);
		mRequestQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		initView();
		// Without an id there is nothing to load, so the screen closes at once rather than showing
		// an empty layout.
		if (fromIntent.getStringExtra("id") != null) {
			id = fromIntent.getStringExtra("id");
			getRoomInfo();
		} else {
			finish();
		}
	}

	private void initView() {
		scrollView = (MyScrollView) findViewById(R.id.scrollview);
		gridView = (MyGridView) findViewById(R.id.gridView);
		top = (RelativeLayout) findViewById(R.id.layout_top);
		top2 = (RelativeLayout) findViewById(R.id.layout_top2);
		final RelativeLayout picLayout = (RelativeLayout) findViewById(R.id.layout_pic);
		// Fades the top bar in as the header picture scrolls away. Example: a picture 600 high and
		// a bar 100 high give a range of 500; at y = 250 the alpha is 250 * 255 / 500 = 127, and
		// because y > 100 the solid bar replaces the second bar.
		scrollView.setScrollViewListener(new ScrollViewListener() {

			@Override
			public void onScrollChanged(MyScrollView scrollView, int x, int y,
					int oldx, int oldy) {
				// While the picture is still partly visible, the alpha grows in step with the
				// scroll and the title and divider stay hidden.
				if (y < picLayout.getHeight() - top.getHeight()) {
					int per = y * 255 / (picLayout.getHeight() - top.getHeight());
					top.getBackground().setAlpha(per);
					findViewById(R.id.line_top).setVisibility(View.GONE);
					findViewById(R.id.txt_tittle).setVisibility(View.GONE);
					// The second bar is shown only near the top, within the first bar's height.
					if (y > top.getHeight()) {
						top.setVisibility(View.VISIBLE);
						top2.setVisibility(View.GONE);
					} else {
						top.setVisibility(View.GONE);
						top2.setVisibility(View.VISIBLE);
					}
				} else {
					top.setVisibility(View.VISIBLE);
					top2.setVisibility(View.GONE);
					top.getBackground().setAlpha(255);
					findViewById(R.id.line_top).setVisibility(View.VISIBLE);
					findViewById(R.id.txt_tittle).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void getRoomInfo() {
		// The user id is sent only when logged in; otherwise an empty string goes in its place.
		new PublicService(this).getRoomInfo(id, Constant.isLogin?Constant.userInfo.getUid()+"":"",
				new HttpCallback<GenEntity<ApartmentInfo>>() {

					@Override
					public void success(GenEntity<ApartmentInfo> t) {
						// Any result code other than 1, and any network error, closes the screen
						// instead of showing partial data.
						if (t.getRetsuces() == 1) {
							mInfo = t.getReqdata();
							picList = mInfo.getPictures();
							// The pictures are also stored in a shared static field on Constant,
							// so other code can read the photos of the room loaded last.
							Constant.currentPhotos = picList;
							setListener();
						} else {
							finish();
						}
					}

					@Override
					public void error(String message) {
						finish();
					}
				});

	}

	/**
	 * Click handlers are attached only here, after data has arrived, so the buttons do nothing
	 * while the request is pending. fillTextData must run before fillPayData: it writes the plain
	 * activity title and the base price, and fillPayData then overwrites both for the default
	 * payment type.
	 */
	private void setListener() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_reback2).setOnClickListener(this);
		findViewById(R.id.btn_share2).setOnClickListener(this);
		findViewById(R.id.layout_online).setOnClickListener(this);
		findViewById(R.id.layout_address).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		fillTextData();
		fillSheshi();
		fillImgData();
		fillPayData();
		fillBiaoShiData();
		fillRoomData();
		fillGuanjia();
		fillTuijianData();
		
	}

	/**
	 * Fills two grids through the same mapping, "sheshi" to the title and "pic" to the image. The
	 * first lists the building's facilities from getFangyuan, the second lists the room's own.
	 */
	private void fillSheshi() {
		SimpleAdapter sim = new SimpleAdapter(this,
				new BaseService(this).getServiceList(mInfo.getFangyuan()
						.getSheshi()), R.layout.layout_apartment_sheshi,
				new String[] { "sheshi", "pic" }, new int[] { R.id.txt_title,
						R.id.img_pic });
		((MyGridView) findViewById(R.id.gridView_apmt)).setFocusable(false);
		((MyGridView) findViewById(R.id.gridView_apmt)).setAdapter(sim);
		// The grids are set non-focusable so they do not take focus inside the scroll view.
		SimpleAdapter sim1 = new SimpleAdapter(this,new BaseService(this).getServiceList(mInfo
				.getSheshi()), R.layout.layout_apartment_sheshi,
				new String[] { "sheshi", "pic" }, new int[] { R.id.txt_title,
						R.id.img_pic });
		((MyGridView) findViewById(R.id.gridView_room)).setFocusable(false);
		((MyGridView) findViewById(R.id.gridView_room)).setAdapter(sim1);
	}

	private void fillImgData() {
		// The pager and its "n/total" counter are set up only when there is at least one picture.
		if (mInfo.getPictures() != null && mInfo.getPictures().size() > 0) {
			Img_pager = (ApmtImgViewPager) findViewById(R.id.rvp_guide);
			Img_pager.setUriList(mInfo.getPictures());
			Img_pager.setTextCount(findViewById(R.id.txt_count), mInfo
					.getPictures().size());
		}
	}

	private void fillGuanjia() {
		// Puts each 转 in the phone text on a new line, so "4001234转567" is shown on two lines.
		String telString = mInfo.getFangyuan().getGuanjia().getTel()
				.replace("转", "\n转");
		ZUtil.setTextOfTextView(findViewById(R.id.txt_name), mInfo
				.getFangyuan().getGuanjia().getXingming());
		ZUtil.setTextOfTextView(findViewById(R.id.txt_phone), telString);
	}

	/**
	 * Adds one coloured tag per label to the flow layout, or hides the layout when there are no
	 * labels.
	 */
	private void fillBiaoShiData() {
		FlowLayout flowlayout = (FlowLayout) findViewById(R.id.flowlayout_biaoshi);
		LinearLayout layout_roomItem;
		// Clearing first keeps tags from piling up when another room is loaded into the same
		// screen.
		flowlayout.removeAllViews();
		String[] biaoshi = mInfo.getBiaoqian();
		Drawable[] drawable = new Drawable[] {
				getResources().getDrawable(R.drawable.background_biaoshi_green),
				getResources()
						.getDrawable(R.drawable.background_biaoshi_orange),
				getResources().getDrawable(R.drawable.background_biaoshi_blue),
				getResources().getDrawable(R.drawable.background_biaoshi_lanlv),
				getResources().getDrawable(R.drawable.background_biaoshi_zi) };
		if (biaoshi.length != 0) {
			for (int i = 0; i < biaoshi.length; i++) {
				final String mItem = biaoshi[i];
				layout_roomItem = (LinearLayout) getLayoutInflater().inflate(
						R.layout.item_apmt_biaoshi, null);
				TextView txtBiaoshi = (TextView) layout_roomItem
						.findViewById(R.id.txt_biaoshi);
				// Backgrounds cycle through the five drawables by index, so the sixth tag (i = 5)
				// is green again and the seventh orange.
				txtBiaoshi.setBackgroundDrawable(drawable[i % 5]);
				ZUtil.setTextOfTextView(txtBiaoshi, mItem);
				flowlayout.addView(layout_roomItem);
			}
		} else {
			flowlayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one selectable chip per payment type. A chip flagged ismr == 1 starts selected and at
	 * once sets the price text; a click recomputes the price, clears every chip in textList, then
	 * selects the clicked one.
	 */
	private void fillPayData() {
		FlowLayout flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
		LinearLayout layout_roomItem;
		flowlayout.removeAllViews();
		final List<ApartmentInfoPay> payList = mInfo.getZhifu();
		for (int i = 0; i < payList.size(); i++) {
			final ApartmentInfoPay mItem = payList.get(i);
			layout_roomItem = (LinearLayout) getLayoutInflater().inflate(
					R.layout.layout_room_type, null);
			final TextView payType = (TextView) layout_roomItem
					.findViewById(R.id.txt_room_type);
			ZUtil.setTextOfTextView(payType, mItem.getName());
			// If no entry is flagged, no chip is selected and the price from fillTextData stays.
			if (payList.get(i).getIsmr() == 1) {
				payType.setSelected(true);
				changePriceWord(mItem);
			}
			payType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changePriceWord(mItem);
					// Clearing all chips must come before selecting the clicked one, or that chip
					// would be cleared as well.
					selectedPayType();
					payType.setSelected(true);
				}
			});
			textList.add(payType);
			flowlayout.addView(layout_roomItem);
		}
	}

	/**
	 * Rewrites the activity title, the price and the deposit for the chosen payment type. The
	 * title is split on "#"; the second piece is a number scaled by the payment factor, and the
	 * pieces are joined again without the "#".
	 */
	private void changePriceWord(ApartmentInfoPay mItem) {
		String titleString = mInfo.getHuodong().getTitle();
		if (!ZUtil.isNullOrEmpty(titleString)) {
			String[] titleParts = titleString.split("#");
			titleString = "";
			for (int i = 0; i < titleParts.length; i++) {
				// Example: for "A#10#B" with getVal() = 0.9, the factor text 90 times 10 / 100
				// gives 9, so the text becomes "A9B" with "9" marked; the exact text depends on
				// ZUtil's number formatting.
				if (i == 1) {
					// the second segment holds a percentage, applied to the pay factor
					titleParts[i] = ZUtil.getCurrentNum2(
							Float.parseFloat(ZUtil.getCurrentNum(mItem.getVal() * 100.0f + "", 0))
									* Float.parseFloat(titleParts[i]) / 100.0f + "", 0);
				}
				titleString += titleParts[i];
			}
			// Span offsets fit the joined string because the "#" marks are gone: the marked range
			// starts after piece 0 and is as long as the recomputed piece 1.
			SpannableString titleSpannable = new SpannableString(titleString);
			// 标题没有“#”分出的金额段时不标红
			if (titleParts.length > 1) {
				// Title and span are rebuilt from scratch on each call, so switching payment types
				// leaves no old marking behind.
				titleSpannable.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.red)),
						titleParts[0].length(), titleParts[0].length() + titleParts[1].length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				titleSpannable.setSpan(new AbsoluteSizeSpan(20, true),
						titleParts[0].length(), titleParts[0].length() + titleParts[1].length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			((TextView) findViewById(R.id.txt_room_huodong))
					.setText(titleSpannable);
		}
		// The shown price is the rent times the payment factor, rounded: 2000 * 0.9 gives 1800.
		ZUtil.setTextOfTextView(findViewById(R.id.txt_price),
				(Math.round(mInfo.getZujin() * mItem.getVal()) + ""));
		// The deposit line shows the base rent, whatever payment type is chosen.
		ZUtil.setTextOfTextView(
				findViewById(R.id.txt_yajin),
				"押金："
						+ ZUtil.getCurrentNum2(mInfo.getZujin() + "", 0) + "元");
	}

	private void selectedPayType() {
		for (int i = 0; i < textList.size(); i++) {
			textList.get(i).setSelected(false);
		}
	}

	/**
	 * Fills the header and detail text. Status 1 shows the rented badge and hides the price,
	 * payment and booking areas; any other status shows them.
	 */
	private void fillTextData() {
		if (mInfo.getStatus() == 1) {
			findViewById(R.id.img_yizu).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_yizu).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_pay).setVisibility(View.GONE);
			findViewById(R.id.layout_kezu_price).setVisibility(View.INVISIBLE);
			findViewById(R.id.layout_online).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_kezu_price).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_pay).setVisibility(View.VISIBLE);
			findViewById(R.id.img_yizu).setVisibility(View.GONE);
			findViewById(R.id.txt_yizu).setVisibility(View.GONE);
			findViewById(R.id.layout_online).setVisibility(View.VISIBLE);
		}

		((Button) findViewById(R.id.btn_more)).setText("查看该小区其他房源("
				+ mInfo.getXiaoqu_fangjianshu() + ")");
		ZUtil.setTextOfTextView(findViewById(R.id.txt_title), mInfo.getBiaoti());
		ZUtil.setTextOfTextView(findViewById(R.id.txt_count), "1/"
				+ mInfo.getPictures().size());
		// The base rent is shown first; fillPayData replaces it when a default payment type
		// exists.
		ZUtil.setTextOfTextView(findViewById(R.id.txt_price),
				ZUtil.getCurrentNum2(mInfo.getZujin() + "", 0));
		// A rent of 0 overrides the status block above: the price is hidden and the rented text
		// view shows the no-price label instead.
		if (mInfo.getZujin() == 0) {
			findViewById(R.id.txt_yizu).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_kezu_price).setVisibility(View.INVISIBLE);
			ZUtil.setTextOfTextView(findViewById(R.id.txt_yizu), "暂无标价");
		}
		ZUtil.setTextOfTextView(
				findViewById(R.id.txt_yajin),
				"押金："
						+ ZUtil.getCurrentNum2(mInfo.getZujin() + "", 0) + "元");
		ZUtil.setTextOfTextView(findViewById(R.id.txt_jushi),
				mInfo.getFangyuan().getFangjianshu() + "室"
						+ mInfo.getFangyuan().getKetingshu() + "厅"
						+ mInfo.getFangyuan().getWeishengjianshu() + "卫"
						+ mInfo.getFangyuan().getYangtaishu() + "阳台");
		ZUtil.setTextOfTextView(findViewById(R.id.txt_mianji),
				mInfo.getMianji() + "m²");
		ZUtil.setTextOfTextView(findViewById(R.id.txt_fengge),
				mInfo.getFengge());
		ZUtil.setTextOfTextView(findViewById(R.id.txt_floor),
				mInfo.getFangyuan().getLouceng() + "/"
						+ mInfo.getFangyuan().getLougao() + "层");
		ZUtil.setTextOfTextView(findViewById(R.id.txt_chaoxiang),
				mInfo.getChaoxiang());
		ZUtil.setTextOfTextView(findViewById(R.id.txt_woshi), mInfo.getZhuciwo());
		// getLiangren 0 means one occupant; any other value shows two.
		ZUtil.setTextOfTextView(findViewById(R.id.txt_kezhu), mInfo
				.getLiangren() == 0 ? "1人" : "2人");
		ZUtil.setTextOfTextView(findViewById(R.id.txt_xiaoqu), mInfo
				.getFangyuan().getXiaoqu_name());
		ZUtil.setTextOfTextView(findViewById(R.id.txt_address), mInfo
				.getFangyuan().getDizhi());
		// A presale value of 1 or more shows the expected move-in date line; anything lower hides
		// it.
		if (mInfo.getYushou() >= 1) {
			findViewById(R.id.layout_room_yushou).setVisibility(View.VISIBLE);
			ZUtil.setTextOfTextView(findViewById(R.id.txt_room_yushou),
					"预计该房间  " + mInfo.getYushoudate() + " 起可入住");
		} else {
			findViewById(R.id.layout_room_yushou).setVisibility(View.GONE);
		}
		if (!StringHelper.isNullOrEmpty(mInfo.getHuodong().getTitle())) {
		   findViewById(R.id.layout_room_huodong).setVisibility(View.VISIBLE);
		   // The activity row opens a web page only when a URL is present; without one it just
		   // shows the title.
		   if(!StringHelper.isNullOrEmpty(mInfo.getHuodong().getUrl())){
			    findViewById(R.id.layout_room_huodong).setClickable(true);
			    findViewById(R.id.layout_room_huodong).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ApartmentDetailActivity.this,WapActivity.class);
						intent.putExtra("title", "精彩活动");
						intent.putExtra("isShare", true);
						intent.putExtra("shareTitle", mInfo.getHuodong().getTitle());
						intent.putExtra("sharePic", mInfo.getHuodong().getPicture());
						intent.putExtra("url", mInfo.getHuodong().getUrl());
						startActivity(intent);
					}
				});
		   }
			// Here the "#" pieces are only joined and marked, not scaled. Because split drops
			// trailing empty pieces, "abc#" gives one piece and nothing is marked.
			String[] titleParts = mInfo.getHuodong().getTitle().split("#");
			String titleString = "";
			for (int i = 0; i < titleParts.length; i++) {
				titleString += titleParts[i];
			}
			SpannableString titleSpannable = new SpannableString(titleString);
			// 标题没有“#”分出的金额段时不标红
			if (titleParts.length > 1) {
				titleSpannable.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.red)),
						titleParts[0].length(), titleParts[0].length() + titleParts[1].length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				titleSpannable.setSpan(new AbsoluteSizeSpan(20, true),
						titleParts[0].length(), titleParts[0].length() + titleParts[1].length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			((TextView) findViewById(R.id.txt_room_huodong))
					.setText(titleSpannable);
	   } else {
			findViewById(R.id.layout_room_huodong).setVisibility(View.GONE);
	   }
		
	
	}

	/**
	 * Builds one row per room in the same flat. Each row shows a thumbnail, number, area,
	 * direction and features, plus the tenant's job and gender when the room is let (status 1).
	 */
	private void fillRoomData() {
		if (mInfo.getFangyuan().getList() != null) {
			final LinearLayout roomsLayout = (LinearLayout) findViewById(R.id.layout_rooms);
			roomsLayout.removeAllViews();
			RelativeLayout roomItem;
			final List<ApartmentInfoRoom> roomList = mInfo.getFangyuan()
					.getList();
			for (int i = 0; i < roomList.size(); i++) {
				final ApartmentInfoRoom room = roomList.get(i);
				roomItem = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.item_room_info, null);
				RelativeLayout layout = (RelativeLayout) roomItem
						.findViewById(R.id.layout_room);
				TextView num = (TextView) roomItem.findViewById(R.id.txt_num);
				ImageView img_sex = (ImageView) roomItem
						.findViewById(R.id.img_sex);
				TextView sex = (TextView) roomItem.findViewById(R.id.txt_sex);
				TextView job = (TextView) roomItem.findViewById(R.id.txt_job);
				TextView area = (TextView) roomItem.findViewById(R.id.txt_area);
				TextView fangxiang = (TextView) roomItem
						.findViewById(R.id.txt_fangxiang);
				TextView other = (TextView) roomItem
						.findViewById(R.id.txt_other);
				TextView price = (TextView) roomItem
						.findViewById(R.id.txt_price);
				TextView status = (TextView) roomItem.findViewById(R.id.txt_to);
				NetworkImageView pic = (NetworkImageView) roomItem
						.findViewById(R.id.img_picture);
				// Failed and pending loads both fall back to the same default picture.
				pic.setImageUrl("http://img.example/upload"
						+ room.getDaibiaotu(), mImageLoader);
				pic.setErrorImageResId(R.drawable.img_default_chang);
				pic.setDefaultImageResId(R.drawable.img_default_chang);
				ZUtil.setTextOfTextView(num, room.getFangjianhao() + "房间");
				ZUtil.setTextOfTextView(area, room.getMianji() + "m²");
				ZUtil.setTextOfTextView(fangxiang,
						room.getChaoxiang() + "");
				ZUtil.setTextOfTextView(other, room.getTese());
				if (room.getStatus() == 1) {
					ZUtil.setTextOfTextView(job, room.getZuke().getJob());
					// Gender is compared with the text "小伙"; any other value shows the female text
					// and icon.
					ZUtil.setTextOfTextView(sex,
							room.getZuke().getGender().equals("小伙") ? "男" : "女");
					if (room.getZuke().getGender().equals("小伙")) {
						img_sex.setImageDrawable(getResources().getDrawable(
								R.drawable.apartment_sex_boy_new));
					} else {
						img_sex.setImageDrawable(getResources().getDrawable(
								R.drawable.apartment_sex_girl_new));
					}
				}
				// The larger text size starts after the currency sign, and its length is taken
				// from the text of the raw rent value rather than the formatted one.
				String priceString = "¥" + ZUtil.getCurrentNum2(room.getZujin() + "", 0) + "/月";
				SpannableString priceSpannable = new SpannableString(priceString);
				priceSpannable
						.setSpan(
								new AbsoluteSizeSpan(18, true),
								1,
								(room.getZujin() + "").length() + 1,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// The room being shown is matched by room number. It gets the "current" badge and
				// a disabled row; other let rooms show no price; free rooms show the price and an
				// enabled row.
				if (room.getFangjianhao().equals(mInfo.getFangjianhao())) {
					price.setText(priceSpannable);
					status.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.background_aptm_room_status_blue));
					status.setText("当前");
					layout.setEnabled(false);
				} else {
					if (room.getStatus() == 1) {
						status.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.background_aptm_room_status_gray));
						status.setText("已租");
						layout.setEnabled(false);
					} else {
						status.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.background_aptm_room_status_red));
						price.setText(priceSpannable);
						status.setText("看房");
						layout.setEnabled(true);
					}

				}
				// The click listener is attached to the whole item whatever its state. It reloads
				// this screen with the clicked room's id and scrolls back to the top.
				roomItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						id = room.getId() + "";
						getRoomInfo();
						scrollView.fullScroll(View.FOCUS_UP);
					}
				});
				roomsLayout.addView(roomItem);
			}
		}
	}

	/**
	 * Shows the grid of recommended rooms, or hides its heading when the list is null or empty.
	 */
	private void fillTuijianData() {
		if (mInfo.getTuijians() == null || mInfo.getTuijians().size() == 0) {
			findViewById(R.id.txt_word_tuijian).setVisibility(View.GONE);
		} else {
			GridViewAdapter adapter = new GridViewAdapter(this, mInfo.getTuijians());
			gridView.setFocusable(false);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A recommended room opens a new copy of this screen stacked on top, not a
					// reload of the current one.
					Intent intent = new Intent(ApartmentDetailActivity.this,
							ApartmentDetailActivity.class);
					intent.putExtra("id", mInfo.getTuijians().get(position)
							.getId() + "");
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
		case R.id.btn_reback2:
			goback();
			break;
		case R.id.layout_online:
			// Booking a viewing requires login: the manager's details go in a bundle as a
			// Serializable, with the room id and code as extras. Otherwise the login screen opens
			// with its own animation.
			if (Constant.isLogin) {
				intent = new Intent(this, YuYueAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GuanjiaInfo", mInfo.getFangyuan()
						.getGuanjia());
				intent.putExtra("id", mInfo.getId() + "");
				intent.putExtra("bianhao", mInfo.getBianhao());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				overridePendingTransition(R.anim.dialog_enter,
						R.anim.do_nothing);
			}
			break;
		case R.id.layout_address:
			Intent intentAddress = new Intent(this,
					ApmtDetailToMapActivity.class);
			intentAddress.putExtra("lat", mInfo.getFangyuan().getLat());
			intentAddress.putExtra("name", mInfo.getFangyuan().getDizhi());
			intentAddress.putExtra("lng", mInfo.getFangyuan().getLng());
			startActivity(intentAddress);
			break;
		case R.id.btn_more:
			Intent intentSearchXiaoqu = new Intent(this,
					ApmtListByXiaoquActivity.class);
			// CLEAR_TOP closes the activities above an existing list screen instead of stacking a
			// second one.
			intentSearchXiaoqu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentSearchXiaoqu.putExtra("searchxiaoqu_id", mInfo.getFangyuan()
					.getXiaoqu_id() + "");
			startActivity(intentSearchXiaoqu);
			break;
		case R.id.btn_share:
		case R.id.btn_share2:
			// The dialog reports the chosen target as a type number (1 to 4) to shareByType, then
			// closes.
			final ShareDialog dialogShare = new ShareDialog(this, R.style.dialog);
			dialogShare.setOnOkListener(new ShareDialog.OnOkListener() {
				@Override
				public void onOk(int type) {
					shareByType(type);
					dialogShare.dismiss();
				}
			});
			dialogShare.show();
		default:
			break;
		}
	}

	/**
	 * 根据type分享
	 * 
	 * @param type
	 */
	private void shareByType(int type) {
		// 没有照片的房源分享时不带图片
		String picUrl = mInfo.getPictures() == null || mInfo.getPictures().isEmpty() ? null
				: "http://img.example/thumb/dress_200x200" + mInfo.getPictures().get(0).getUrl();
		// All four targets share title, description, page link and picture. The Sina branch has no
		// separate link argument, so the link is appended to the text; the two WeChat branches
		// differ only in the platform name passed.
		switch (type) {
		case 1:// qq
			QQShare qqShare = new QQShare(this);
			qqShare.share(mInfo.getBiaoti()+"-【安居之家】", mInfo.getMiaoshu(), "http://m.apartments.example/info-"+mInfo.getBianhao()+".html",
					picUrl);
			break;
		case 2:// sina
			SinaShare sinaShare = new SinaShare(this);
			sinaShare.share(mInfo.getBiaoti(),
					mInfo.getMiaoshu()+"-【安居之家】-http://m.apartments.example/info-"+mInfo.getBianhao()+".html", picUrl);
			break;
		case 3:// wx
			WXShare wxChatShare = new WXShare(this);
			wxChatShare.share(mInfo.getBiaoti()+"-【安居之家】",
					mInfo.getMiaoshu(), "http://m.apartments.example/info-"+mInfo.getBianhao()+".html", picUrl,
					Wechat.NAME);
			break;
		case 4:// wx moments
			WXShare wxMomentsShare = new WXShare(this);
			wxMomentsShare.share(mInfo.getBiaoti()+"-【安居之家】", mInfo.getMiaoshu(), "http://m.apartments.example/info-"+mInfo.getBianhao()+".html",
					picUrl,
					WechatMoments.NAME);
			break;
		default:
			break;
		}
	}

	/**
	 * Stopping the queue halts its dispatchers, so pending thumbnail and detail requests are not
	 * processed after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		mRequestQueue.stop();
		super.onDestroy();
	}

}
