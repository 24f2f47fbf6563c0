package cn.pelrenix.app.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享到微信好友或朋友圈
 */
public class WXShare {
	private Context mContext;

	public WXShare(Context context) {
		mContext = context;
	}

	/**
	 * @param title 标题
	 * @param text 内容
	 * @param url 链接
	 * @param imageUrl 图片地址
	 * @param platformName Wechat.NAME（好友）或 WechatMoments.NAME（朋友圈）
	 */
	public void share(String title, String text, String url, String imageUrl, String platformName) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setUrl(url);
		sp.setImageUrl(imageUrl);
		ShareSDK.getPlatform(mContext, platformName).share(sp);
	}
}
