/*
 * Shows a web page in a WebView, with a title bar, a loading bar and an optional share button. The
 * page address and title come from the launching intent. The user id and device token are appended
 * to the address, and all links stay inside this view. A "toApp" JavaScript bridge lets the page
 * open native room screens. The share dialog passes the chosen channel to shareByType, which sends
 * the page title, share title, address and a thumbnail to QQ, Sina or WeChat.
 */
package cn.pelrenix.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.dialog.ShareDialog;
import cn.pelrenix.app.share.QQShare;
import cn.pelrenix.app.share.SinaShare;
import cn.pelrenix.app.share.WXShare;
import cn.pelrenix.app.util.AppConfig;
import cn.pelrenix.app.util.Constant;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * wap页面
 */
@SuppressLint("JavascriptInterface")
public class WapActivity extends BaseActivity implements View.OnClickListener {
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_URL = "url";
	public static final String PARAM_ISSHARE = "isShare";
	public static final String PARAM_SHARETITLE = "shareTitle";
	public static final String PARAM_SHAREPIC = "sharePic";
	private TextView mTitle;
	private WebView mWebView;
	private String pageTitle = "";
	/**
	 * Default page, loaded when the intent carries no address; in that case no uid or token is
	 * appended.
	 */
	private String wap = "http://m.broker.example";
	private boolean isShare = false;
	/**
	 * Default share title, kept unless the intent supplies both a share title and a picture.
	 */
	private String shareTitle = "示例科技";
	private String sharePic = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wap);
		ShareSDK.initSDK(this);
		if (getIntent().getStringExtra(PARAM_URL) != null) {
			wap = getIntent().getStringExtra(PARAM_URL);
			// Chooses the separator so the page's own query survives. For example, "page?a=1"
			// becomes "page?a=1&uid=42&devicetoken=T", while "page" becomes
			// "page?uid=42&devicetoken=T". When logged out the uid is left empty, as in
			// "uid=&devicetoken=T".
			if (wap.contains("?")) {
				wap += ("&uid=" + (Constant.isLogin ? Constant.userInfo.getUid()
						: "")) + "&devicetoken=" + AppConfig.getInstance(this).getString("device_token");
			} else {
				wap += ("?uid=" + (Constant.isLogin ? Constant.userInfo.getUid()
						: "")) + "&devicetoken=" + AppConfig.getInstance(this).getString("device_token");
			}
		}
		if (getIntent().getStringExtra(PARAM_TITLE) != null)
			pageTitle = getIntent().getStringExtra(PARAM_TITLE);
		isShare = fromIntent.getBooleanExtra(PARAM_ISSHARE, false);
		// Both share extras must be present; if only one is sent, the title and picture both keep
		// their defaults.
		if (fromIntent.getStringExtra(PARAM_SHAREPIC) != null
				&& fromIntent.getStringExtra(PARAM_SHARETITLE) != null) {
			shareTitle = fromIntent.getStringExtra(PARAM_SHARETITLE);
			sharePic = fromIntent.getStringExtra(PARAM_SHAREPIC);
		}
		findView();
		fillDataToView();
		setListener();
	}

	private void findView() {
		mTitle = (TextView) findViewById(R.id.tv_topbar_title);
		mWebView = (WebView) findViewById(R.id.web_view);
		// Must run before setListener, which only attaches a click handler and does not change
		// visibility.
		if (isShare) {
			findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_share).setVisibility(View.GONE);
		}
	}

	private void fillDataToView() {
		mTitle.setText(pageTitle);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(wap);
	}

	private void setListener() {
		findViewById(R.id.btn_share).setOnClickListener(this);
		mWebView.setWebChromeClient(new WebChromeClient() {
			// These fields are set when the client is created inside setListener, after
			// setContentView, so the view lookup finds the loading bar.
			TextView tv_progress = (TextView) findViewById(R.id.wonderfulactivity_tv_progress);
			ViewGroup.LayoutParams layoutParams = tv_progress.getLayoutParams();

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Scales the bar to the page width. Multiplying first keeps the value from
				// rounding to zero: width 1080 at 40 percent gives 1080*40/100 = 432 px.
				layoutParams.width = view.getWidth() * newProgress / 100;
				tv_progress.setLayoutParams(layoutParams);
				if (newProgress == 100) {
					tv_progress.setVisibility(View.INVISIBLE);
				} else {
					tv_progress.setVisibility(View.VISIBLE);
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every clicked link in this WebView instead of an outside browser;
				// returning true tells the WebView the load is already handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(WapActivity.this, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		// Exposes JSObject to page scripts as window.toApp. Only its @JavascriptInterface methods
		// can be called from the page.
		mWebView.addJavascriptInterface(new JSObject(), "toApp");
		findViewById(R.id.btn_reback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			// For these two titles, Back first steps back through the page history. Only when the
			// history is empty does it call goback().
			if (pageTitle.equals("用户手册") || pageTitle.equals("政策公告")) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else
					goback();
			} else
				goback();
			break;
		case R.id.btn_share:
			/**
			 * 分享的对话框
			 */
			final ShareDialog dialogShare = new ShareDialog(this, R.style.dialog);
			// The dialog reports a channel number; the share is sent before the dialog is
			// dismissed.
			dialogShare.setOnOkListener(new ShareDialog.OnOkListener() {
				@Override
				public void onOk(int type) {
					shareByType(type);
					dialogShare.dismiss();
				}
			});
			dialogShare.show();
			break;
		default:
			break;
		}
	}

	private class JSObject {

		@JavascriptInterface
		public void getRoomListByXiaoqu(int xiaoqu_id, String xiaoqu_name) {
			Intent intent = new Intent(WapActivity.this,
					ApmtListBySearchTextActivity.class);
			intent.putExtra("searchsearchtxt", xiaoqu_name);
			intent.putExtra("xiaoqu_id", xiaoqu_id);
			startActivity(intent);
		}

		@JavascriptInterface
		public void Fjinfo(String room_id) {
			Intent intent = new Intent(WapActivity.this, ApartmentDetailActivity.class);
			intent.putExtra("id", room_id);
			startActivity(intent);
		}
	}

	/**
	 * 根据不同的类型来分享
	 *
	 * @param type
	 */
	private void shareByType(int type) {
		// Maps channels: 1 is QQ, 2 is Sina, 3 is a WeChat chat and 4 is WeChat Moments. Sina gets
		// the address folded into its text, and Moments uses the share title as its title. The
		// thumbnail is sharePic appended to a fixed prefix, so an empty sharePic leaves just the
		// prefix.
		switch (type) {
		case 1:
			new QQShare(WapActivity.this).share(pageTitle, shareTitle
					+ "-【示例公寓】", wap, "http://img.broker.example/thumb/dress_200x200"
					+ sharePic);
			break;
		case 2:
			new SinaShare(WapActivity.this).share(pageTitle, shareTitle
					+ "-【示例公寓】-" + wap, "http://img.broker.example/thumb/dress_200x200"
					+ sharePic);
			break;
		case 3:
			new WXShare(WapActivity.this).share(pageTitle, shareTitle
					+ "-【示例公寓】", wap, "http://img.broker.example/thumb/dress_200x200"
					+ sharePic, Wechat.NAME);
			break;
		case 4:
			new WXShare(WapActivity.this).share(shareTitle + "-【示例公寓】",
					shareTitle + "-【示例公寓】", wap,
					"http://img.broker.example/thumb/dress_200x200" + sharePic,
					WechatMoments.NAME);
			break;
		default:
			break;
		}
	}
}
