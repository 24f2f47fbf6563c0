/*
 * Stand-in backend (test code): the in-memory state of the stand-in for the app's servers
 * (api.broker.example, img.broker.example, img.example). Seeded from seed.json next to this
 * file; tests read and change it through Backend.store() (lock the store while changing it).
 */
package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

	/** 区域 */
	public static class Area {
		public int id;
		public String name;
	}

	/** 小区 (estate), bd09 coordinates as decimal-degree strings */
	public static class Estate {
		public int id, areaid;
		public String name, dizhi, baidu_lat, baidu_lng;
	}

	/** 房间; ruzhu = days until it can be moved into (0 = now); flags 1 = has the feature */
	public static class Room {
		public int id, xiaoqu_id, fangyuan_id, zujin, status, ruzhu, type, leixing, cuxiao;
		public int weishengjian, piaochuang, yangtai, liangren, nuanqi;
		public float mianji;
		public String bianhao, biaoti, chaoxiang, zhuciwo;
		public String[] biaoqian = {};
		public String[] pictures = {};
	}

	public static class Company {
		public String id, title;
	}

	/** 经纪人账号; its fields are the app's UserInfo keys (company is filled from company_id) */
	public static class User {
		public int uid, xingbie, is_renzheng;
		public String mobile, password, nicheng, xingming, company, company_id, mendian, touxiang;
		public transient String devicetoken;
		/** 实名认证提交的身份证号和正反面照片地址 */
		public transient String idcardnum, idcard_zheng, idcard_fan;
	}

	/** 成交业绩: 经纪人 uid 租出的房间; fanyong 返佣（元）, is_jiesuan 1 = 已结算 */
	public static class Deal {
		public int id, uid, fangjian_id, zujin, fanyong, zuqi, is_jiesuan;
		public String addtime, zuke_realname, zuke_mobile;
	}

	/** 消息通知; to = 接收设备的 token（"" = 所有设备）, read = 已读过它的设备 token */
	public static class Message {
		public int id;
		public String title, content, addtime, picture, url, to = "";
		public List<String> read = new ArrayList<String>();
	}

	/** 约看: 经纪人 uid 为客户约看房间; status 0..4 (Booking.STATUS); 管家、时间、地点由后台安排 */
	public static class Booking {
		public static final String[] STATUS = { "待安排", "已安排", "已带看", "已签约", "已取消" };
		public int id, uid, fangjian_id, xingbie, status;
		public String realname, mobile, content, addtime, time = "", address = "";
		public Keeper guanjia;
		/** 进度记录, oldest first */
		public List<Step> log = new ArrayList<Step>();
	}

	/** 管家 */
	public static class Keeper {
		public String xingming, mobile, tel, touxiang, miaoshu;
	}

	/** 约看进度的一步 */
	public static class Step {
		public String status, time, describe;
	}

	/** 收房申报记录; peizhi = 配置字段 → 数量或有无(1); the five photo groups hold picture URLs */
	public static class ShouFang {
		public int id, uid, xiaoqu_id, leixing, fangjianshu = 2, tingshu = 1, weishengjianshu = 1, yangtaishu = 1;
		public int zhouqi, zhuangxiuqi, zhuangxiuqitype, mianzuqi, mianzuleixing, yanchangqi, qianyueren;
		/** 验收 0 未验收 1 验收中 2 通过 3 未通过; 审核 0 未提交 1 审核中 2 通过 3 未通过; 价格 元/月 */
		public int yanshou, shenhe, shoufang, chufang;
		public String xiaoqu = "", dizhi = "", mianji = "", dianhua = "", addtime = "";
		public String dizengqishi = "", dizengzhouqi = "", dizengzhi = "";
		public Map<String, Integer> peizhi = new HashMap<String, Integer>();
		public List<String> fangjian = new ArrayList<String>(), kecanting = new ArrayList<String>(),
				chufangsheshi = new ArrayList<String>(), weishengjian = new ArrayList<String>(),
				qita = new ArrayList<String>();
		/** 验收通过后各部分的保存标志（1 已保存）和内容；交割的物品、物业按交割项目的 type；yuanyin 审核未通过的原因 */
		public int fangwu, zujin, wuye, wupin, weituoren;
		public String yuanyin = "";
		public FangWu fangwuInfo = new FangWu();
		public ZuJin zujinInfo = new ZuJin();
		public WeiTuoRen weituorenInfo = new WeiTuoRen();
		public Map<String, WuPin> wupins = new HashMap<String, WuPin>();
		public Map<String, WuYe> wuyes = new HashMap<String, WuYe>();
	}

	/** 房屋及业主信息 (-1 = 未选); zhengjiantu 证件照片地址 */
	public static class FangWu {
		public int zhengjian = -1, gongnuanleixing = -1, isgongnuan, dianti, waimensuo;
		public String zhengjian_bianhao = "", quanzhengdizhi = "", sjmianji = "", louceng = "", lougao = "";
		public String xingming = "", idcardnum = "", idcard_zheng = "", idcard_fan = "", neimensuo_zuo = "", neimensuo_you = "";
		public List<String> zhengjiantu = new ArrayList<String>();
	}

	/** 租期及收款账户; zhifufangshi -1 = 未选, zujinriqi 每月几日（1/10/20）, 开户地区为 regions 的省、市、区 id */
	public static class ZuJin {
		public int zhifufangshi = -1, zujinriqi = 1;
		public String qishiriqi = "", yajinriqi = "", yinhang = "", kaihuhang = "", kaihuming = "", zhanghao = "", beizhu = "";
		public String area_id = "", city_id = "", county_id = "";
	}

	/** 业主的委托人 */
	public static class WeiTuoRen {
		public String xingming = "", dianhua = "", idcardnum = "", idcard_zheng = "", idcard_fan = "";
	}

	/** 交割的一件物品; chengse 成色的序号 */
	public static class WuPin {
		public int is_keyong = 1, chengse;
		public String pinpai = "", xinghao = "", shuliang = "0", nianxian = "0", jiaogetime = "", beizhu = "";
	}

	/** 交割的一项物业; dishu 底数或查询日期, feiyong 负数为支出, fangshi 缴费方式的序号 */
	public static class WuYe {
		public int fangshi;
		public String huhao = "", danjia = "0", dishu = "", feiyong = "0", beizhu = "";
	}

	/** 交割项目; istian 1 = 必填; isnum（物业）0 填查询日期, 1 填底数, 2 只填号码 */
	public static class JiaoGe {
		public String type, title;
		public int istian, isnum;
	}

	/** 省、市、区 */
	public static class Region {
		public int id;
		public String name;
		public List<Region> children = new ArrayList<Region>();
	}

	/** 发出的一封邮件 */
	public static class Mail {
		public String to, subject, body;
		public List<String> attachments = new ArrayList<String>();
	}

	/** An option of a lease / decoration-period list: val, type (0 months, 1 days) */
	public static class Option {
		public int val, type;
	}

	/** One item of the equipment list: type 0 a count, 1 has or has not; field = its form field */
	public static class PeiZhi {
		public int type;
		public String title, field;
	}

	/** 收房申报的选项: equipment list, lease lists (空房 / 精装), decoration periods, the score that passes */
	public static class ShouFangOptions {
		public List<PeiZhi> peizhi = new ArrayList<PeiZhi>();
		public List<Option> zuqi_array_mp = new ArrayList<Option>(), zuqi_array_jz = new ArrayList<Option>(),
				zhuangxiuqi_array = new ArrayList<Option>();
		public int villageindex;
		/** 交割项目：物品、物业；附件（sendFuJian 发送的文件名） */
		public List<JiaoGe> wupin = new ArrayList<JiaoGe>(), wuye = new ArrayList<JiaoGe>();
		public List<String> fujian = new ArrayList<String>();
	}

	/** 房源（一套房子，房间的 fangyuan_id）：楼层、户型、公共设施、管家 */
	public static class Flat {
		public int id, louceng, lougao, ketingshu, chufangshu, weishengjianshu, yangtaishu, guanjia_id;
		public String fengge;
		public String[] sheshi = {};
	}

	/** 管家 */
	public static class Guanjia {
		public int id;
		public String xingming, tel, mobile;
	}

	/** 已租房间的租客 */
	public static class Tenant {
		public int room;
		public String job, gender;
	}

	/** 支付方式：月租金 × val；ismr 1 = 默认 */
	public static class PayPlan {
		public String name;
		public int ismr;
		public float val;
	}

	/** 活动：title 形如 "文字#金额#文字"（金额按支付方式的 val 换算） */
	public static class Huodong {
		public String title, url, picture;
	}

	public List<Area> areas = new ArrayList<Area>();
	public List<Estate> estates = new ArrayList<Estate>();
	public List<Room> rooms = new ArrayList<Room>();
	public List<Company> companies = new ArrayList<Company>();
	public List<User> users = new ArrayList<User>();
	public List<Flat> flats = new ArrayList<Flat>();
	public List<Guanjia> guanjias = new ArrayList<Guanjia>();
	public List<Tenant> tenants = new ArrayList<Tenant>();
	public List<PayPlan> zhifu = new ArrayList<PayPlan>();
	/** 每个房间都有的家具；房间另有暖气、阳台时加上暖气、便捷晾衣架 */
	public String[] fangjian_sheshi = {};
	/** 促销房间（cuxiao 1）的活动 */
	public Huodong huodong;
	/** 热门搜索词 */
	public List<String> hot = new ArrayList<String>();
	/** update_broker.php's answer: version, appsize, content[], updateurl */
	public Map<String, Object> update = new HashMap<String, Object>();
	public List<Deal> deals = new ArrayList<Deal>();
	public List<Message> messages = new ArrayList<Message>();
	public List<Booking> bookings = new ArrayList<Booking>();
	/** 公司业绩的说明 */
	public String yeji_explain = "";
	/** 楼层: fangyuan_id -> [所在楼层, 总楼层] */
	public Map<String, int[]> floors = new HashMap<String, int[]>();
	public List<ShouFang> shoufangs = new ArrayList<ShouFang>();
	public ShouFangOptions shoufangOptions = new ShouFangOptions();
	/** 省、市、区（开户地区） */
	public List<Region> regions = new ArrayList<Region>();
	/** 发件箱：已发出的邮件, oldest first */
	public List<Mail> outbox = new ArrayList<Mail>();
	/** Stored files by path (after /upload), served under /upload/... and /thumb/<size>/... */
	public transient Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Seed photo paths, served as plain placeholder PNGs */
	public transient Set<String> seedImages = new HashSet<String>();
	/** 已发出的短信验证码，按手机号 */
	public transient Map<String, String> smsCodes = new HashMap<String, String>();

	static Store load() throws Exception {
		Reader in = new InputStreamReader(
				Store.class.getResourceAsStream("seed.json"), "UTF-8");
		Store s = new Gson().fromJson(in, Store.class);
		in.close();
		for (Room r : s.rooms) {
			for (String p : r.pictures) {
				s.seedImages.add(p);
			}
		}
		for (Message g : s.messages) {
			s.seedImages.add(g.picture);
		}
		if (s.huodong != null) {
			s.seedImages.add(s.huodong.picture);
		}
		for (User u : s.users) {
			u.company = s.company(u.company_id) == null ? "" : s.company(u.company_id).title;
			int i = u.touxiang == null ? -1 : u.touxiang.indexOf("/upload/");
			if (i >= 0) {
				s.seedImages.add(u.touxiang.substring(i + 7));
			}
		}
		return s;
	}

	public Estate estate(int id) {
		for (Estate e : estates) {
			if (e.id == id) return e;
		}
		return null;
	}

	public Room room(int id) {
		for (Room r : rooms) {
			if (r.id == id) return r;
		}
		return null;
	}

	public Flat flat(int id) {
		for (Flat f : flats) {
			if (f.id == id) return f;
		}
		return null;
	}

	public Guanjia guanjia(int id) {
		for (Guanjia g : guanjias) {
			if (g.id == id) return g;
		}
		return null;
	}

	public Area area(int id) {
		for (Area a : areas) {
			if (a.id == id) return a;
		}
		return null;
	}

	public Company company(String id) {
		for (Company c : companies) {
			if (c.id.equals(id)) return c;
		}
		return null;
	}

	public User user(String mobile) {
		for (User u : users) {
			if (u.mobile.equals(mobile)) return u;
		}
		return null;
	}

	public User user(int uid) {
		for (User u : users) {
			if (u.uid == uid) return u;
		}
		return null;
	}
}
