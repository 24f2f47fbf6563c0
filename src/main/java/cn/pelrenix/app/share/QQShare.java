package cn.pelrenix.app.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * 分享到QQ
 */
public class QQShare {
	private Context mContext;

	public QQShare(Context context) {
		mContext = context;
	}

	/**
	 * @param title 标题
	 * @param text 内容
	 * @param url 链接
	 * @param imageUrl 图片地址
	 */
	public void share(String title, String text, String url, String imageUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setUrl(url);
		sp.setImageUrl(imageUrl);
		ShareSDK.getPlatform(mContext, QQ.NAME).share(sp);
	}
}
