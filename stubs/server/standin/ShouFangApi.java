/*
 * Stand-in backend (test code): the house-intake (收房) endpoints of the stand-in for api.broker.example,
 * first part: a broker's filings list, a record (or a new record's defaults), adding or updating and scoring
 * a record, estate search, photo upload and the inspection notice. Built like Api: @Call methods on the Store.
 */
package standin;

import standin.Backend.Call;
import standin.Backend.Fail;
import standin.Backend.Msg;
import standin.Backend.Req;
import standin.Store.Estate;
import standin.Store.PeiZhi;
import standin.Store.ShouFang;
import standin.Store.User;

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
}
