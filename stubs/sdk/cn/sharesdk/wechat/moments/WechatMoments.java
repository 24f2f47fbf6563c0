// Stand-in for ShareSDK: the name of the WechatMoments platform, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
