/*
 * Shows one booking as an apartment summary followed by a status timeline. The summary comes
 * straight from the YuYueItem passed in the intent, and the booking's status log is then fetched
 * by id. onCreate sets up a Volley queue and an ImageLoader backed by BitmapCache. It finishes
 * unless both the id and info extras exist; otherwise it runs initView. initView binds the views,
 * renders the summary through fillData, then starts getYuyueInfo. On success that call stores
 * mList and rebuilds the timeline in fillYuyueInfo. Tapping the apartment opens its detail page,
 * and the contact text hands off to a call helper.
 */
package cn.pelrenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelrenix.app.cache.BitmapCache;
import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.YuYueInfoItem;
import cn.pelrenix.app.entity.YuYueItem;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.PublicService;
import cn.pelrenix.app.util.CallUtil;
import cn.pelrenix.app.util.NetworkUtil;
import cn.pelrenix.app.util.StringHelper;
import cn.pelrenix.app.util.ZUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * 预约详情
 */
public class YuYueInfoActivity extends BaseActivity implements View.OnClickListener {

	private ArrayList<YuYueInfoItem> mList;

	private TextView title;
	private TextView info;
	private TextView apartmentAddress;
	private NetworkImageView pic;
	private RelativeLayout layout_apmt;

	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private PublicService mService;
	private YuYueItem item;
	private String id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_info);
		// The queue and loader must exist before initView, because fillData passes mImageLoader to
		// the picture view.
		mRequestQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());

		if (StringHelper.isNullOrEmpty(fromIntent.getStringExtra("id"))
				|| fromIntent.getSerializableExtra("info") == null) {
			finish();
		}else {
			id = fromIntent.getStringExtra("id");
			item = (YuYueItem) fromIntent.getSerializableExtra("info");
			initView();
			
		}

	}

	private void initView() {
		findViewById(R.id.btn_reback).setOnClickListener(this);
		findViewById(R.id.txt_zhao).setOnClickListener(this);
		mService = new PublicService(this);
		title = (TextView) findViewById(R.id.txt_apartment_title);
		info = (TextView) findViewById(R.id.txt_apartment_info);
		apartmentAddress = (TextView) findViewById(R.id.txt_apartment_address);
		pic = (NetworkImageView) findViewById(R.id.img_picture);
		
		layout_apmt = (RelativeLayout) findViewById(R.id.layout_apartment);
		layout_apmt.setOnClickListener(this);
		fillData();
		getYuyueInfo();
	}

	private void fillData() {
		title.setText(item.getTitle());
		// Joins floor, total floors, area and orientation; for example 5, 18, 89 and 南 give "5/18层
		// 89m²   朝南".
		info.setText(item.getLouCeng() + "/" + item.getLouGao() + "层   "
				+ item.getMianJi() + "m²   朝" + item.getChaoXiang());
		apartmentAddress.setText(item.getAddress());
		pic.setImageUrl(item.getDaiBiaoTu(), mImageLoader);
		// The same placeholder is used while the image loads and when its URL fails.
		pic.setErrorImageResId(R.drawable.img_default_chang);
		pic.setDefaultImageResId(R.drawable.img_default_chang);
	}

	private void getYuyueInfo() {
		// With no network connection no request is made, no message is shown, and the timeline
		// stays empty.
		if (NetworkUtil.isNetworkAvilable(this))
			mService.getYuYueInfo(id + "",
					new HttpCallback<GenEntity<ArrayList<YuYueInfoItem>>>() {

						@Override
						public void success(GenEntity<ArrayList<YuYueInfoItem>> t) {
							if (t.getRetsuces() == 1) {
								// A status other than 1 keeps the previous list untouched and only
								// shows the server message.
								mList = t.getReqdata();
								fillYuyueInfo();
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

	private void fillYuyueInfo() {
		if (mList != null) {
			LinearLayout mLayout = (LinearLayout) findViewById(R.id.layout_info);
			// Clearing first means a repeated call rebuilds the timeline instead of appending a
			// second copy.
			mLayout.removeAllViews();
			for (int i = 0; i < mList.size(); i++) {
				YuYueInfoItem logItem = mList.get(i);
				// Inflated without a parent, so each row is attached only by the addView at the
				// end of the loop.
				LinearLayout infoItem = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.item_yuyue_log, null);
				TextView status = (TextView) infoItem
						.findViewById(R.id.txt_status);
				TextView time = (TextView) infoItem.findViewById(R.id.txt_time);
				TextView context = (TextView) infoItem
						.findViewById(R.id.txt_context);
				ImageView img_point = (ImageView) infoItem
						.findViewById(R.id.img_point);
				View line = infoItem.findViewById(R.id.line);

				ZUtil.setTextOfTextView(status, logItem.getStatus());
				ZUtil.setTextOfTextView(time, logItem.getTime());
				ZUtil.setTextOfTextView(context, logItem.getDescribe());
				// The last row hides its connector line so the timeline ends at its final dot;
				// with three entries, index 2 loses the line.
				if( i == mList.size()-1)
					line.setVisibility(View.GONE);
				// Only the first entry gets the selected dot and green text. With a single entry,
				// index 0 is both first and last, so it is green and also has no line.
				if(i == 0 ){
					img_point.setBackgroundResource(R.drawable.icon_yuyue_point_selected);
					status.setTextColor(getResources().getColor(R.color.green));
					time.setTextColor(getResources().getColor(R.color.green));
					context.setTextColor(getResources().getColor(R.color.green));
				}
				
				mLayout.addView(infoItem);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.layout_apartment:
			Intent intent = new Intent(this, ApartmentDetailActivity.class);
			// The apartment id is passed to the detail page as a string built from getFangJianId.
			intent.putExtra("id", item.getFangJianId()+"");
			startActivity(intent);
			break;
		case R.id.txt_zhao:
			// Dialing is delegated to CallUtil.callWithEdit with a fixed number.
			CallUtil.callWithEdit(this, "12345678900");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		mRequestQueue.stop();
		super.onDestroy();
	}

}
