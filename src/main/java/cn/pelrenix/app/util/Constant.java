/*
 * Holds app-wide static state and option lists. isLogin, userInfo and userHeader describe the
 * current session; services and list managers read userInfo for the uid and password, so it must
 * be set after login before they run. The string arrays are choice lists where an item's index is
 * the stored value; for Hu_shi the index is the room count minus two, so 3 rooms is index 1, "3室",
 * and for Peizhi_Num the index equals the count.
 */
package cn.pelrenix.app.util;

import android.content.Context;

import cn.pelrenix.app.entity.ApartmentInfoPictures;
import cn.pelrenix.app.entity.SFBankSheng;
import cn.pelrenix.app.entity.UserHeader;
import cn.pelrenix.app.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量及当前会话数据
 */
public class Constant {
	/** 是否已登录 */
	public static boolean isLogin = false;
	/** 当前登录用户 */
	public static UserInfo userInfo;
	/** 最近上传的头像 */
	public static UserHeader userHeader;
	/** 当前查看房间的照片 */
	public static List<ApartmentInfoPictures> currentPhotos;
	/** 开户行省市区 */
	public static ArrayList<SFBankSheng> bankcitylist;
	/** 应用名称 */
	public static String appName;
	/** 渠道号 */
	public static String agentId;

	/** 户型：室（下标 = 房间数-2） */
	public static String[] Hu_shi = { "2室", "3室", "4室", "5室", "6室", "7室", "8室" };
	/** 户型：厅（下标 = 厅数-1） */
	public static String[] Hu_ting = { "1厅", "2厅", "3厅", "4厅" };
	/** 户型：卫（下标 = 卫生间数-1） */
	public static String[] Hu_wei = { "1卫", "2卫", "3卫", "4卫" };
	/** 户型：阳台（下标 = 阳台数-1） */
	public static String[] Hu_yang = { "1阳台", "2阳台", "3阳台", "4阳台" };
	/** 装修现状 0空房 1精装 2普装 */
	public static String[] Zhuanxiu = { "空房", "精装", "普装" };
	/** 免租期 */
	public static String[] QiXian = { "无", "每年一个月", "每年两个月" };
	/** 免租期方式 */
	public static String[] Way = { "内置", "外置" };
	/** 合同延长期 */
	public static String[] HetongQi_Yanchang = { "不延长", "1个月", "2个月", "3个月" };
	/** 签约人 */
	public static String[] QianyueRen = { "业主本人", "委托人" };
	/** 物品成色 */
	public static String[] ChengSe = { "全新", "九成新", "八成新", "七成新", "较旧" };
	/** 物业缴费方式 */
	public static String[] WuyeJiaofei = { "预付费", "后付费" };
	/** 租金支付方式 */
	public static String[] Zhifu = { "月付", "季付", "半年付", "年付" };
	/** 收款银行 */
	public static String[] Bank = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行",
			"交通银行", "招商银行", "中国邮政储蓄银行", "中信银行", "浦发银行", "兴业银行",
			"民生银行", "光大银行", "平安银行", "华夏银行" };
	/** 租金日期：每月1日、10日、20日 */
	public static String[] ZuJinRiQi = { "每月1日", "每月10日", "每月20日" };
	/** 设备数量（下标即数量） */
	public static String[] Peizhi_Num = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

	/**
	 * 保存推送设备号
	 */
	public static void addDeviceToken(Context context, String token) {
		// Stores the token through AppConfig under CONFIG_DEVICE_TOKEN rather than in a field
		// here.
		AppConfig.getInstance(context).setString(AppConfig.CONFIG_DEVICE_TOKEN, token);
	}
}
