/*
 * Stand-in backend (test code): the endpoints of the stand-in for api.broker.example. Each is one
 * method marked @Call(path, tag); it reads the request, works on the Store and returns reqdata
 * (answered with retsuces 1) or throws Fail (retsuces 0). Reply keys are the app's entity keys.
 */
package standin;

import standin.Backend.Call;
import standin.Backend.Fail;
import standin.Backend.Req;
import standin.Store.Estate;
import standin.Store.Room;
import standin.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Api {

	/** 首页列表每页条数 */
	static final int PAGE_SIZE = 10;

	private final Store s;

	Api(Store s) {
		this.s = s;
	}

	@Call(value = "update_broker.php", tag = "")
	Object updateBroker(Req q) {
		return s.update;
	}

	/** 小区列表 (map markers); zujin = the lowest rent of its rooms */
	@Call(value = "jingji_v3/getXiaoQuList.php", tag = "xiaoqu-list")
	Object getXiaoQuList(Req q) {
		int areaid = q.i("areaid", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Estate e : s.estates) {
			if (areaid > 0 && e.areaid != areaid) continue;
			int min = -1;
			for (Room r : s.rooms) {
				if (r.xiaoqu_id == e.id && (min < 0 || r.zujin < min)) min = r.zujin;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", e.id);
			m.put("name", e.name);
			m.put("areaid", e.areaid);
			m.put("dizhi", e.dizhi);
			m.put("zujin", (min < 0 ? 0 : min) + "");
			m.put("baidu_lat", e.baidu_lat);
			m.put("baidu_lng", e.baidu_lng);
			list.add(m);
		}
		return list;
	}

	/** 一个小区的房间, paged by page/row */
	@Call(value = "jingji_v3/getFangJianList.php", tag = "fangjian-list")
	Object getFangJianList(Req q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Room r : s.rooms) {
			if (r.xiaoqu_id == q.i("xiaoqu_id", -1)) list.add(item(r, null));
		}
		return page(list, q.i("page", 1), q.i("row", PAGE_SIZE));
	}

	/**
	 * 搜索房间: areaid, minzujin/maxzujin ("" or 不限 = no bound), searchtxt (title or estate name),
	 * zhuangtai (1 now, 2 within a week, 3 within two weeks), type, leixing, xiaoqu_id,
	 * tese (独卫,飘窗,阳台,两人,暖气 flags; 1 = required), lat/lng (distance juli, and nearest first
	 * for px 1), px (1 推荐, 2 price up, 3 price down), page (fixed page size).
	 */
	@Call(value = "jingji_v3/searchFangJian.php", tag = "fangjian-search")
	Object searchFangJian(Req q) {
		int areaid = q.i("areaid", 0), zhuangtai = q.i("zhuangtai", 0), type = q.i("type", 0);
		int leixing = q.i("leixing", 0), xiaoqu = q.i("xiaoqu_id", 0), px = q.i("px", 1);
		int min = q.i("minzujin", -1), max = q.i("maxzujin", -1);
		String txt = q.s("searchtxt");
		String[] tese = q.s("tese").split(",");
		boolean near = q.s("lat").length() > 0 && q.s("lng").length() > 0;
		double lat = near ? Double.parseDouble(q.s("lat")) : 0, lng = near ? Double.parseDouble(q.s("lng")) : 0;
		final Map<Room, Double> key = new HashMap<Room, Double>();
		Map<Room, Double> dist = new HashMap<Room, Double>();
		List<Room> hits = new ArrayList<Room>();
		for (Room r : s.rooms) {
			Estate e = s.estate(r.xiaoqu_id);
			int[] has = { r.weishengjian, r.piaochuang, r.yangtai, r.liangren, r.nuanqi };
			boolean ok = (areaid == 0 || e.areaid == areaid) && (xiaoqu == 0 || r.xiaoqu_id == xiaoqu)
					&& (min < 0 || r.zujin >= min) && (max < 0 || r.zujin <= max)
					&& (txt.length() == 0 || r.biaoti.contains(txt) || e.name.contains(txt))
					&& (zhuangtai == 0 || r.status == 0 && r.ruzhu <= (zhuangtai == 1 ? 0 : zhuangtai == 2 ? 7 : 14))
					&& (type == 0 || r.type == type) && (leixing == 0 || r.leixing == leixing);
			for (int i = 0; i < tese.length && i < has.length; i++) {
				ok &= !tese[i].trim().equals("1") || has[i] == 1;
			}
			if (!ok) continue;
			hits.add(r);
			if (near) dist.put(r, km(lat, lng, e));
			// 推荐: free rooms first, promotions first, newest first
			key.put(r, px == 2 ? r.zujin : px == 3 ? -r.zujin : near ? dist.get(r)
					: r.status * 1e7 + (1 - r.cuxiao) * 1e6 - r.id);
		}
		Collections.sort(hits, new Comparator<Room>() {
			public int compare(Room a, Room b) {
				return Double.compare(key.get(a), key.get(b));
			}
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Room r : hits) {
			list.add(item(r, dist.get(r)));
		}
		return page(list, q.i("page", 1), PAGE_SIZE);
	}

	/** 登录: mobile + password; answers the whole user, password included */
	@Call(value = "jingji_v3/login.php", tag = "login")
	Object login(Req q) {
		User u = s.user(q.s("mobile"));
		if (u == null || !u.password.equals(q.s("password"))) {
			throw new Fail("手机号或密码错误");
		}
		u.devicetoken = q.s("devicetoken");
		return u;
	}

	/** A room as the app's ApartmentItem; juli in km with one decimal when a distance is given */
	Map<String, Object> item(Room r, Double km) {
		Estate e = s.estate(r.xiaoqu_id);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		boolean later = r.status == 0 && r.ruzhu > 0;
		m.put("id", r.id);
		m.put("bianhao", r.bianhao);
		m.put("biaoti", (later ? "【预租中】" : "") + r.biaoti);
		m.put("chaoxiang", r.chaoxiang);
		m.put("mianji", r.mianji);
		m.put("zujin", r.zujin + "/月");
		m.put("zhuciwo", r.zhuciwo);
		m.put("weishengjian", r.weishengjian);
		m.put("piaochuang", r.piaochuang);
		m.put("yangtai", r.yangtai);
		m.put("liangren", r.liangren);
		m.put("status", r.status);
		m.put("yushou", later ? "预租" : "");
		m.put("yushou_date", later ? new SimpleDateFormat("yyyy-MM-dd").format(
				new Date(System.currentTimeMillis() + r.ruzhu * 86400000L)) : "");
		m.put("biaoqian", r.biaoqian);
		m.put("daibiaotu", r.pictures.length == 0 ? "" : "http://img.example/upload" + r.pictures[0]);
		m.put("xiaoqu_id", r.xiaoqu_id);
		m.put("xiaoqu_name", e.name);
		m.put("dizhi", e.dizhi);
		m.put("type", r.type);
		m.put("cuxiao", r.cuxiao);
		m.put("fangyuan_id", r.fangyuan_id);
		m.put("juli", km == null ? "" : String.format(Locale.US, "%.1f", km));
		return m;
	}

	/** {list, page_count} of one page (pages count from 1) */
	static Map<String, Object> page(List<?> all, int page, int row) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		int from = Math.max(0, (page - 1) * row);
		m.put("list", from >= all.size() ? new ArrayList<Object>() : all.subList(from, Math.min(all.size(), from + row)));
		m.put("page_count", (all.size() + row - 1) / row);
		return m;
	}

	/** Haversine distance in km from (lat, lng) to the estate's bd09 point */
	static double km(double lat, double lng, Estate e) {
		double la = Math.toRadians(Double.parseDouble(e.baidu_lat)), lb = Math.toRadians(lat);
		double dLat = la - lb, dLng = Math.toRadians(Double.parseDouble(e.baidu_lng) - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
