/*
 * Stand-in backend (test code): the house-intake (收房) endpoints of the stand-in for api.broker.example:
 * a broker's filings list, a record (or a new record's defaults), adding or updating and scoring a record,
 * estate search, photo upload and the inspection notice; and after inspection the process overview and review,
 * house and owner, rent and bank account with the province/city/district tree, the handover lists of goods and
 * property items, the owner's agent, and the contract and attachments mailed to the Store's outbox. Built like Api:
 * @Call methods on the Store; records are found by id or shoufang_id.
 */
package standin;

import standin.Backend.Call;
import standin.Backend.Fail;
import standin.Backend.Msg;
import standin.Backend.Req;
import standin.Store.Estate;
import standin.Store.JiaoGe;
import standin.Store.Mail;
import standin.Store.PeiZhi;
import standin.Store.Region;
import standin.Store.ShouFang;
import standin.Store.User;
import standin.Store.WuPin;
import standin.Store.WuYe;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShouFangApi {

	static final String[] ZHUANGXIU = { "空房", "精装", "普装" };
	static final String[] YANSHOU = { "未验收", "验收中", "验收通过", "验收未通过" };
	static final String[] SHENHE = { "未提交审核", "审核中", "审核通过", "审核未通过" };
	static final String[] ZHIFU = { "月付", "季付", "半年付", "年付" };

	private final Store s;

	ShouFangApi(Store s) {
		this.s = s;
	}

	/** 申报列表: the broker's records, newest first, paged by page/row */
	@Call(value = "jingji_v3/getShouFangs.php", tag = "get-shoufangs")
	Object getShouFangs(Req q) {
		User u = user(q);
		List<ShouFang> mine = new ArrayList<ShouFang>();
		for (ShouFang r : s.shoufangs) {
			if (r.uid == u.uid) mine.add(r);
		}
		Collections.sort(mine, new Comparator<ShouFang>() {
			public int compare(ShouFang a, ShouFang b) {
				return b.id - a.id;
			}
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (ShouFang r : mine) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", r.id + "");
			m.put("title", r.xiaoqu + " " + r.dizhi);
			m.put("huxing", r.fangjianshu + "室" + r.tingshu + "厅" + r.weishengjianshu + "卫" + r.yangtaishu + "阳台");
			m.put("mianji", r.mianji);
			m.put("leixing", ZHUANGXIU[r.leixing]);
			m.put("shoufang", r.shoufang + "");
			m.put("defen", score(r) + "");
			m.put("villageindex", s.shoufangOptions.villageindex);
			m.put("shenhe", r.shenhe + "");
			m.put("shenhe_zh", SHENHE[r.shenhe]);
			m.put("yanshou", r.yanshou);
			m.put("yanshou_zh", YANSHOU[r.yanshou]);
			m.put("addtime", r.addtime);
			list.add(m);
		}
		return Api.page(list, q.i("page", 1), q.i("row", Api.PAGE_SIZE));
	}

	/** 房源信息: the record, or without id a new record's defaults; with the option lists */
	@Call(value = "jingji_v3/getShouFangInfo.php", tag = "get-shoufanginfo")
	Object getShouFangInfo(Req q) {
		User u = user(q);
		ShouFang r = q.s("id").length() == 0 ? new ShouFang() : record(u, q);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", r.id == 0 ? "" : r.id + "");
		m.put("xiaoqu", r.xiaoqu);
		m.put("xiaoqu_id", r.xiaoqu_id == 0 ? "" : r.xiaoqu_id + "");
		m.put("dizhi", r.dizhi);
		m.put("mianji", r.mianji);
		m.put("shoufang", r.shoufang == 0 ? "" : r.shoufang + "");
		m.put("chufang", r.chufang == 0 ? "" : r.chufang + "");
		m.put("dianhua", r.dianhua);
		m.put("leixing", r.leixing);
		m.put("fangjianshu", r.fangjianshu);
		m.put("tingshu", r.tingshu);
		m.put("weishengjianshu", r.weishengjianshu);
		m.put("yangtaishu", r.yangtaishu);
		m.put("zhouqi", r.zhouqi);
		m.put("zhuangxiuqi", r.zhuangxiuqi);
		m.put("zhuangxiuqitype", r.zhuangxiuqitype);
		m.put("mianzuqi", r.mianzuqi);
		m.put("mianzuleixing", r.mianzuleixing);
		m.put("yanchangqi", r.yanchangqi);
		m.put("qianyuren", r.qianyueren);
		m.put("dizeng", dizeng(r));
		m.put("dizengqishi", r.dizengqishi);
		m.put("dizengzhouqi", r.dizengzhouqi);
		m.put("dizengzhi", r.dizengzhi);
		List<Map<String, Object>> peizhi = new ArrayList<Map<String, Object>>();
		for (PeiZhi p : s.shoufangOptions.peizhi) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("type", p.type);
			item.put("title", p.title);
			item.put("field", p.field);
			item.put("val", r.peizhi.containsKey(p.field) ? r.peizhi.get(p.field) : 0);
			peizhi.add(item);
		}
		m.put("peizhi", peizhi);
		m.put("zuqi_array_mp", s.shoufangOptions.zuqi_array_mp);
		m.put("zuqi_array_jz", s.shoufangOptions.zuqi_array_jz);
		m.put("zhuangxiuqi_array", s.shoufangOptions.zhuangxiuqi_array);
		return m;
	}

	/** 添加/修改房源 (no id = a new record); answers the record's score and its photo groups */
	@Call(value = "jingji_v3/addShouFang.php", tag = "add-shoufang")
	Object addShouFang(Req q) {
		User u = user(q);
		ShouFang r = q.s("id").length() == 0 ? new ShouFang() : record(u, q);
		if (r.yanshou != 0 && r.yanshou != 3 && r.shenhe != 3) {
			throw new Fail("已验收禁止修改！");
		}
		Estate e = s.estate(q.i("xiaoqu_id", 0));
		if (e == null) {
			throw new Fail("请选择小区");
		}
		if (q.i("shoufang", 0) <= 0 || q.i("chufang", 0) <= 0) {
			throw new Fail("请填写收房价和出房价");
		}
		r.xiaoqu_id = e.id;
		r.xiaoqu = e.name;
		r.dizhi = q.s("dizhi");
		r.mianji = q.s("mianji");
		r.dianhua = q.s("dianhua");
		r.shoufang = q.i("shoufang", 0);
		r.chufang = q.i("chufang", 0);
		r.fangjianshu = q.i("fangjianshu", 2);
		r.tingshu = q.i("tingshu", 1);
		r.weishengjianshu = q.i("weishengjianshu", 1);
		r.yangtaishu = q.i("yangtaishu", 1);
		r.leixing = q.i("leixing", 0);
		r.zhouqi = q.i("zhouqi", 0);
		r.zhuangxiuqi = q.i("zhuangxiuqi", 0);
		r.zhuangxiuqitype = q.i("zhuangxiuqitype", 0);
		r.mianzuqi = q.i("mianzuqi", 0);
		r.mianzuleixing = q.i("mianzuleixing", 0);
		r.yanchangqi = q.i("yanchangqi", 0);
		r.qianyueren = q.i("qianyueren", 0);
		r.dizengqishi = q.s("dizengqishi");
		r.dizengzhouqi = q.s("dizengzhouqi");
		r.dizengzhi = q.s("dizengzhi");
		for (PeiZhi p : s.shoufangOptions.peizhi) {
			r.peizhi.put(p.field, q.i(p.field, 0));
		}
		if (r.id == 0) {
			for (ShouFang o : s.shoufangs) {
				r.id = Math.max(r.id, o.id);
			}
			r.id++;
			r.uid = u.uid;
			r.addtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			s.shoufangs.add(r);
		}
		int defen = score(r);
		Map<String, Object> tupian = new LinkedHashMap<String, Object>();
		tupian.put("fangjian", r.fangjian);
		tupian.put("kecanting", r.kecanting);
		tupian.put("chufangsheshi", r.chufangsheshi);
		tupian.put("weishengjian", r.weishengjian);
		tupian.put("qita", r.qita);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", r.id + "");
		m.put("defen", defen + "");
		m.put("yongjin", (defen >= s.shoufangOptions.villageindex ? r.shoufang / 2 : 0) + "");
		m.put("villageindex", s.shoufangOptions.villageindex);
		m.put("fangjianshu", r.fangjianshu);
		m.put("tupian", tupian);
		return m;
	}

	/** 搜索小区 by name (empty = all) */
	@Call(value = "jingji_v3/searchXiaoQu.php", tag = "search-xiaoqu")
	Object searchXiaoQu(Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Estate e : s.estates) {
			if (!e.name.contains(q.s("txt"))) continue;
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", e.id + "");
			m.put("name", e.name);
			list.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("list", list);
		return m;
	}

	/** 验收通知: stores the five photo groups and puts the record under inspection */
	@Call(value = "jingji_v3/addYanShou.php", tag = "add-yanshou")
	Object addYanShou(Req q) {
		ShouFang r = record(user(q), q);
		if (r.yanshou != 0 && r.yanshou != 3) {
			throw new Fail("该房源" + YANSHOU[r.yanshou] + "，不能再次申请验收");
		}
		if (score(r) < s.shoufangOptions.villageindex) {
			throw new Fail("评分不合格，不能申请验收");
		}
		r.fangjian = split(q.s("fangjian"));
		r.kecanting = split(q.s("kecanting"));
		r.chufangsheshi = split(q.s("chufangsheshi"));
		r.weishengjian = split(q.s("weishengjian"));
		r.qita = split(q.s("qita"));
		r.yanshou = 1;
		return new Msg("验收通知已发送，共" + (r.fangjian.size() + r.kecanting.size() + r.chufangsheshi.size()
				+ r.weishengjian.size() + r.qita.size()) + "张照片，请等待管家上门验收", null);
	}

	/** 收房流程: each section's saved flag (weituoren -1 when the owner signs himself), inspection and review */
	@Call(value = "jingji_v3/getShenBaoInfo.php", tag = "get-shenbaoinfo")
	Object getShenBaoInfo(Req q) {
		return detail(record(q));
	}

	/** 提交审核: only when the evaluation passed and house, rent and property handover are saved */
	@Call(value = "jingji_v3/addShenHe.php", tag = "add-shenhe")
	Object addShenHe(Req q) {
		ShouFang r = editable(q);
		if (!passed(r) || r.fangwu != 1 || r.zujin != 1 || r.wuye != 1) {
			throw new Fail("请先填写房屋及业主信息、租金及收款账户和物业交割");
		}
		r.shenhe = 1;
		r.yuanyin = "";
		return detail(r);
	}

	@Call(value = "jingji_v3/getFangWuInfo.php", tag = "get-fangwuinfo")
	Object getFangWuInfo(Req q) {
		ShouFang r = record(q);
		Map<String, Object> m = map(r.fangwuInfo);
		m.put("shoufang_id", r.id + "");
		m.put("dizhi", r.dizhi);
		m.put("mianji", r.mianji);
		m.put("dianhua", r.dianhua);
		return m;
	}

	/** 房屋及业主信息; zhengjiantu comes comma-joined and is kept as a list */
	@Call(value = "jingji_v3/addFangWu.php", tag = "add-fangwu")
	Object addFangWu(Req q) {
		ShouFang r = editable(q);
		idcards(q, "业主");
		fill(r.fangwuInfo, q);
		r.dizhi = q.s("dizhi");
		r.mianji = q.s("mianji");
		r.dianhua = q.s("dianhua");
		r.fangwu = 1;
		return saved(r);
	}

	/** 租金: the account and dates saved here, with the lease terms that addShouFang stored */
	@Call(value = "jingji_v3/getZuJinInfo.php", tag = "get-zujininfo")
	Object getZuJinInfo(Req q) {
		ShouFang r = record(q);
		Map<String, Object> m = map(r.zujinInfo);
		Region sheng = region(s.regions, r.zujinInfo.area_id);
		Region shi = sheng == null ? null : region(sheng.children, r.zujinInfo.city_id);
		Region qu = shi == null ? null : region(shi.children, r.zujinInfo.county_id);
		m.put("shoufang_id", r.id + "");
		m.put("area_name", sheng == null ? "" : sheng.name);
		m.put("city_name", shi == null ? "" : shi.name);
		m.put("county_name", qu == null ? "" : qu.name);
		// Rent and deposit both answer the intake price here, replacing any same-named fields that
		// map copied from zujinInfo.
		m.put("zujin", r.shoufang + "");
		m.put("yajin", r.shoufang + "");
		m.put("zhouqi", r.zhouqi);
		m.put("mianzuqi", r.mianzuqi);
		m.put("mianzuleixing", r.mianzuleixing);
		m.put("yanchangqi", r.yanchangqi);
		m.put("zhuangxiuqi", r.zhuangxiuqi);
		m.put("zhuangxiuqitype", r.zhuangxiuqitype);
		m.put("dizeng", dizeng(r));
		return m;
	}

	@Call(value = "jingji_v3/addZuJin.php", tag = "add-zujin")
	Object addZuJin(Req q) {
		ShouFang r = editable(q);
		if (r.fangwu != 1) {
			throw new Fail("请先填写房屋及业主信息");
		}
		if (q.s("qishiriqi").length() == 0) {
			throw new Fail("请选择起始日期");
		}
		if (q.i("zhifufangshi", -1) < 0 || q.i("zhifufangshi", -1) >= ZHIFU.length) {
			throw new Fail("请选择支付方式");
		}
		fill(r.zujinInfo, q);
		r.zujin = 1;
		return saved(r);
	}

	/** 省市区: only provinces with cities and cities with districts */
	@Call(value = "jingji_v3/getAreaList.php", tag = "get-arealist")
	Object getAreaList(Req q) {
		return tree(s.regions, 0);
	}

	@Call(value = "jingji_v3/getWuPinLeiXing.php", tag = "get-wupinleixin")
	Object getWuPinLeiXing(Req q) {
		return items(s.shoufangOptions.wupin, record(q).wupins);
	}

	@Call(value = "jingji_v3/getWuYeLeiXing.php", tag = "get-wuyeleixin")
	Object getWuYeLeiXing(Req q) {
		return items(s.shoufangOptions.wuye, record(q).wuyes);
	}

	@Call(value = "jingji_v3/getWuPinInfo.php", tag = "get-wupininfo")
	Object getWuPinInfo(Req q) {
		ShouFang r = record(q);
		JiaoGe g = type(s.shoufangOptions.wupin, q);
		return item(r, g, r.wupins.containsKey(g.type) ? r.wupins.get(g.type) : new WuPin());
	}

	@Call(value = "jingji_v3/getWuYeInfo.php", tag = "get-wuyeinfo")
	Object getWuYeInfo(Req q) {
		ShouFang r = record(q);
		JiaoGe g = type(s.shoufangOptions.wuye, q);
		return item(r, g, r.wuyes.containsKey(g.type) ? r.wuyes.get(g.type) : new WuYe());
	}

	/** 物品交割: saves one item; the section counts as saved once every required item is */
	@Call(value = "jingji_v3/addWuPin.php", tag = "add-wupin")
	Object addWuPin(Req q) {
		ShouFang r = editable(q);
		JiaoGe g = type(s.shoufangOptions.wupin, q);
		WuPin w = r.wupins.containsKey(g.type) ? r.wupins.get(g.type) : new WuPin();
		fill(w, q);
		r.wupins.put(g.type, w);
		r.wupin = complete(s.shoufangOptions.wupin, r.wupins);
		return saved(r);
	}

	@Call(value = "jingji_v3/addWuYe.php", tag = "add-wuye")
	Object addWuYe(Req q) {
		ShouFang r = editable(q);
		JiaoGe g = type(s.shoufangOptions.wuye, q);
		WuYe w = r.wuyes.containsKey(g.type) ? r.wuyes.get(g.type) : new WuYe();
		fill(w, q);
		w.danjia = w.danjia.length() == 0 ? "0" : w.danjia;
		w.feiyong = w.feiyong.length() == 0 ? "0" : w.feiyong;
		r.wuyes.put(g.type, w);
		r.wuye = complete(s.shoufangOptions.wuye, r.wuyes);
		return saved(r);
	}

	@Call(value = "jingji_v3/getWeiTuoRenInfo.php", tag = "get-weituoreninfo")
	Object getWeiTuoRenInfo(Req q) {
		return map(record(q).weituorenInfo);
	}

	@Call(value = "jingji_v3/addWeiTuoRen.php", tag = "add-weituoren")
	Object addWeiTuoRen(Req q) {
		ShouFang r = editable(q);
		idcards(q, "委托人");
		fill(r.weituorenInfo, q);
		r.weituoren = 1;
		return saved(r);
	}

	/** 下载合同: the record's contract, written to the outbox */
	@Call(value = "jingji_v3/sendHeTong.php", tag = "send-hetong")
	Object sendHeTong(Req q) {
		ShouFang r = record(q);
		if (r.yanshou != 2) {
			throw new Fail("房源尚未验收通过");
		}
		Store.ZuJin z = r.zujinInfo;
		StringBuilder b = new StringBuilder();
		b.append("房屋：").append(r.xiaoqu).append(' ').append(r.dizhi).append('\n');
		b.append("业主：").append(r.fangwuInfo.xingming).append(' ').append(r.dianhua).append('\n');
		b.append("租期：").append(r.zhouqi).append("个月，自").append(z.qishiriqi).append("起\n");
		b.append("租金：").append(r.shoufang).append("元/月，")
				.append(z.zhifufangshi < 0 ? "" : ZHIFU[z.zhifufangshi]).append("，每月").append(z.zujinriqi).append("日\n");
		b.append("收款账户：").append(z.yinhang).append(z.kaihuhang).append(' ').append(z.kaihuming).append(' ').append(z.zhanghao);
		List<String> files = new ArrayList<String>();
		// Only a file name is listed as the attachment; no PDF is made here.
		files.add("收房合同-" + r.id + ".pdf");
		return mail(q, "收房合同：" + r.xiaoqu + " " + r.dizhi, b.toString(), files);
	}

	/** 下载附件: the blank forms of the intake, written to the outbox */
	@Call(value = "jingji_v3/sendFuJian.php", tag = "send-fujian")
	Object sendFuJian(Req q) {
		user(q);
		return mail(q, "收房附件", "附件：" + s.shoufangOptions.fujian.size() + "个文件", s.shoufangOptions.fujian);
	}

	// ---- helpers ----

	/**
	 * 评分: 40, plus the margin of rent-out over intake price in percent (up to 40), 4 a full year of lease
	 * (up to 5 years), 5 a rent-free month, 10 for 精装 / 5 for 普装, one a piece of equipment (up to 10).
	 */
	int score(ShouFang r) {
		int n = 40 + Math.max(0, Math.min(40, (r.chufang - r.shoufang) * 100 / Math.max(1, r.shoufang)));
		n += Math.min(r.zhouqi / 12, 5) * 4 + r.mianzuqi * 5 + (r.leixing == 1 ? 10 : r.leixing == 2 ? 5 : 0);
		int pieces = 0;
		for (int v : r.peizhi.values()) {
			pieces += v;
		}
		return n + Math.min(pieces, 10);
	}

	/** 递增方式的文字 */
	static String dizeng(ShouFang r) {
		return r.dizengzhi.length() == 0 ? "" : "自第" + r.dizengqishi + "年起每" + r.dizengzhouqi + "年递增" + r.dizengzhi + "%";
	}

	/** The caller, by uid and password */
	User user(Req q) {
		User u = s.user(q.i("uid", -1));
		if (u == null || !u.password.equals(q.s("password"))) {
			throw new Fail("登录已失效，请重新登录");
		}
		return u;
	}

	/** The caller's record by id (some calls name it shoufang_id) */
	ShouFang record(User u, Req q) {
		for (ShouFang r : s.shoufangs) {
			if (r.id == q.i("id", q.i("shoufang_id", -1)) && r.uid == u.uid) return r;
		}
		throw new Fail("房源不存在");
	}

	static List<String> split(String s) {
		return s.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(s.split(",")));
	}

	private ShouFang record(Req q) {
		return record(user(q), q);
	}

	/** A record that may still be filled in: inspection passed, review not submitted or rejected */
	private ShouFang editable(Req q) {
		ShouFang r = record(q);
		if (r.yanshou != 2) {
			throw new Fail("房源尚未验收通过");
		}
		if (r.shenhe != 0 && r.shenhe != 3) {
			throw new Fail("该房源" + SHENHE[r.shenhe] + "，不能修改");
		}
		return r;
	}

	private boolean passed(ShouFang r) {
		return score(r) >= s.shoufangOptions.villageindex;
	}

	private Map<String, Object> detail(ShouFang r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("pinggu", passed(r) ? 1 : 0);
		m.put("fangwu", r.fangwu);
		m.put("zujin", r.zujin);
		m.put("wuye", r.wuye);
		m.put("wupin", r.wupin);
		m.put("weituoren", r.qianyueren == 0 ? -1 : r.weituoren);
		m.put("shenhe", r.shenhe);
		m.put("shenhe_zh", SHENHE[r.shenhe]);
		m.put("yanshou", r.yanshou);
		m.put("yanshou_zh", YANSHOU[r.yanshou]);
		m.put("yuanyin", r.yuanyin);
		return m;
	}

	private static Map<String, Object> saved(ShouFang r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("shoufang_id", r.id + "");
		return m;
	}

	private static void idcards(Req q, String who) {
		if (q.s("idcard_zheng").length() == 0 || q.s("idcard_fan").length() == 0) {
			throw new Fail("请上传" + who + "身份证正反面照片");
		}
	}

	/** The handover item of the request's type */
	private static JiaoGe type(List<JiaoGe> types, Req q) {
		for (JiaoGe g : types) {
			if (g.type.equals(q.s("type"))) return g;
		}
		throw new Fail("交割项目不存在");
	}

	private static List<Map<String, Object>> items(List<JiaoGe> types, Map<String, ?> saved) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JiaoGe g : types) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("type", g.type);
			m.put("title", g.title);
			m.put("isxie", saved.containsKey(g.type) ? 1 : 0);
			m.put("istian", g.istian);
			m.put("isnum", g.isnum);
			list.add(m);
		}
		return list;
	}

	private static Map<String, Object> item(ShouFang r, JiaoGe g, Object saved) {
		Map<String, Object> m = map(saved);
		m.put("shoufang_id", r.id + "");
		m.put("type", g.type);
		m.put("title", g.title);
		return m;
	}

	/** 1 when every required item is saved */
	private static int complete(List<JiaoGe> types, Map<String, ?> saved) {
		for (JiaoGe g : types) {
			if (g.istian == 1 && !saved.containsKey(g.type)) return 0;
		}
		return 1;
	}

	private static Region region(List<Region> list, String id) {
		for (Region g : list) {
			if ((g.id + "").equals(id)) return g;
		}
		return null;
	}

	/** {id, name, children} down to the districts (depth 2), leaving out branches with nothing below */
	private static List<Map<String, Object>> tree(List<Region> list, int depth) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Region g : list) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", g.id);
			m.put("name", g.name);
			if (depth < 2) {
				List<Map<String, Object>> below = tree(g.children, depth + 1);
				if (below.isEmpty()) continue;
				m.put("children", below);
			}
			out.add(m);
		}
		return out;
	}

	private Msg mail(Req q, String subject, String body, List<String> files) {
		String to = q.s("email");
		if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw new Fail("邮箱格式不正确");
		}
		Mail m = new Mail();
		m.to = to;
		m.subject = subject;
		m.body = body;
		m.attachments.addAll(files);
		// The mail only goes into the Store's outbox and nothing leaves the process, although the
		// reply says it was sent to the address.
		s.outbox.add(m);
		return new Msg("已发送到" + to, null);
	}

	/** A section's fields by name (its public fields) */
	private static Map<String, Object> map(Object o) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		try {
			for (Field f : o.getClass().getFields()) {
				m.put(f.getName(), f.get(o));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return m;
	}

	/** Sets the section's fields that the request sends: numbers, texts, and comma-joined lists */
	private static void fill(Object o, Req q) {
		try {
			for (Field f : o.getClass().getFields()) {
				if (!q.p.containsKey(f.getName())) continue;
				if (f.getType() == int.class) {
					f.setInt(o, q.i(f.getName(), f.getInt(o)));
				} else if (f.getType() == String.class) {
					f.set(o, q.s(f.getName()));
				} else {
					f.set(o, split(q.s(f.getName())));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
