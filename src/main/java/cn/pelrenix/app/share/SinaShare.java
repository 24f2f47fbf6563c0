/*
 * Shares a title, text and image to Sina Weibo through ShareSDK; there is no separate link field,
 * so a link has to be written into the text.
 */
package cn.pelrenix.app.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 分享到新浪微博（链接写在内容里）
 */
public class SinaShare {
	private Context mContext;

	public SinaShare(Context context) {
		mContext = context;
	}

	/**
	 * @param title 标题
	 * @param text 内容，含链接
	 * @param imageUrl 图片地址
	 */
	public void share(String title, String text, String imageUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		// ShareSDK looks up the platform by its registered name and sends the share parameters.
		ShareSDK.getPlatform(mContext, SinaWeibo.NAME).share(sp);
	}
}
