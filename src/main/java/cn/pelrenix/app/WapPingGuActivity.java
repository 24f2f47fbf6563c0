/*
 * Shows a web page in a WebView with a title bar, a loading bar and a history button. The address
 * from the intent always gets the logged-in user's uid and password appended, and links keep
 * loading inside the view. The history button opens another instance of this screen on a fixed
 * record page. That instance is marked as history, which hides its own history button.
 */
package cn.pelrenix.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelrenix.app.util.Constant;
import cn.sharesdk.framework.ShareSDK;

/**
 * wap页面
 *
 */
@SuppressLint("JavascriptInterface")
public class WapPingGuActivity extends BaseActivity implements View.OnClickListener {
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_URL = "url";
	public static final String PARAM_ISHISTORY = "isHistory";
	private TextView mTitle;
	private WebView mWebView;
	private String pageTitle = "";
	private String wap = "http://m.broker.example";
	private boolean isHistory=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wap_pinggu);
		ShareSDK.initSDK(this);
		if (getIntent().getStringExtra(PARAM_TITLE) != null)
			pageTitle = getIntent().getStringExtra(PARAM_TITLE);
		if (getIntent().getStringExtra(PARAM_URL) != null) {
			wap = getIntent().getStringExtra(PARAM_URL);
			// Always adds "?", so the address is expected to have no query of its own. When logged
			// out, both values are empty, giving "?uid=&password=".
			wap+=("?uid=" + (Constant.isLogin ? Constant.userInfo.getUid()
					: "")) + "&password=" + (Constant.isLogin ? Constant.userInfo.getPassword()
					: "");
		}
		isHistory = fromIntent.getBooleanExtra(PARAM_ISHISTORY, false);
		findView();
		fillDataToView();
		setListener();
	}

	private void findView() {
		mTitle = (TextView) findViewById(R.id.tv_topbar_title);
		mWebView = (WebView) findViewById(R.id.web_view);
		// A history page hides the button, so the chain of history screens stops after one level.
		if (isHistory) {
			findViewById(R.id.btn_history).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btn_history).setVisibility(View.VISIBLE);
		}
	}

	private void fillDataToView() {
		mTitle.setText(pageTitle);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(wap);
	}

	private void setListener() {
		findViewById(R.id.btn_history).setOnClickListener(this);
		mWebView.setWebChromeClient(new WebChromeClient() {
			TextView tv_progress = (TextView) findViewById(R.id.wonderfulactivity_tv_progress);
			ViewGroup.LayoutParams layoutParams = tv_progress.getLayoutParams();

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar width is a share of the view width; for example, 720 px at 25 percent
				// gives 180 px.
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
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(WapPingGuActivity.this, "Oh no! " + description,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		findViewById(R.id.btn_reback).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reback:
			goback();
			break;
		case R.id.btn_history:
			// Reopens this same screen with the record page's title and address. The uid and
			// password are appended again in the new screen's onCreate.
			Intent mIntent = new Intent(WapPingGuActivity.this, WapPingGuActivity.class);
			mIntent.putExtra(WapPingGuActivity.PARAM_TITLE, "评估记录");
			mIntent.putExtra(WapPingGuActivity.PARAM_URL,"http://m.broker.example/shoufang_list.html");
			mIntent.putExtra(WapPingGuActivity.PARAM_ISHISTORY, true);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
}
