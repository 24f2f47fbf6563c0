/*
 * Stand-in backend (test code): the apartment endpoints of the stand-in for api.broker.example — a room's
 * whole detail, the hot search words and the suggestions for typed text — computed from the Store.
 */
package standin;

import standin.Backend.Call;
import standin.Backend.Fail;
import standin.Backend.Req;
import standin.Store.Estate;
import standin.Store.Flat;
import standin.Store.Room;
import standin.Store.Tenant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each endpoint reads its parameters from the Req and answers maps, lists or Store objects; a
 * refusal is a thrown Fail carrying its message.
 */
class ApartmentApi {

	/** 推荐房间的个数 */
	static final int TUIJIAN_COUNT = 4;

	private final Store s;

	ApartmentApi(Store s) {
		this.s = s;
	}

	/**
	 * 房间详情 (id): the room, its pay plans, pictures, facilities, tags, activity, its flat (floor, layout,
	 * shared facilities, housekeeper, all its rooms with their tenants) and the free rooms nearest to it.
	 */
	@Call(value = "jingji_v3/getFangJianInfo.php", tag = "fangjian-info")
	Object getFangJianInfo(Req q) {
		// A missing id falls back to -1; when s.room finds no room, the request fails with 房间不存在.
		final Room r = s.room(q.i("id", -1));
		if (r == null) {
			throw new Fail("房间不存在");
		}
		// e is final because the recommendation comparator further down reads it.
		final Estate e = s.estate(r.xiaoqu_id);
		Flat f = s.flat(r.fangyuan_id);
		List<Room> flatRooms = new ArrayList<Room>();
		int estateRooms = 0;
		// One pass collects the rooms of the same flat in Store order, r included, and counts the
		// estate's rooms, r included; that order fixes the A, B, C letters.
		for (Room o : s.rooms) {
			if (o.fangyuan_id == r.fangyuan_id) flatRooms.add(o);
			if (o.xiaoqu_id == r.xiaoqu_id) estateRooms++;
		}
		// A free room with ruzhu days still to wait is sold ahead: ruzhu 3 gives yushou 1 and a
		// date three days from now, and the L suffix keeps the product long.
		boolean later = r.status == 0 && r.ruzhu > 0;
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", r.id);
		m.put("fangyuan_id", r.fangyuan_id);
		m.put("bianhao", r.bianhao);
		m.put("biaoti", r.biaoti);
		m.put("miaoshu", e.name + r.zhuciwo + "，朝" + r.chaoxiang + "，" + r.mianji + "平米，" + join(r.biaoqian, "，"));
		m.put("status", r.status);
		m.put("zujin", r.zujin);
		m.put("mianji", r.mianji);
		m.put("fengge", f.fengge);
		m.put("chaoxiang", r.chaoxiang);
		m.put("zhuciwo", r.zhuciwo);
		m.put("liangren", r.liangren);
		m.put("yangtai", r.yangtai);
		m.put("weishengjian", r.weishengjian);
		m.put("piaochuang", r.piaochuang);
		m.put("fangjianhao", fangjianhao(flatRooms, r));
		m.put("yushou", later ? 1 : 0);
		m.put("yushoudate", later ? new SimpleDateFormat("yyyy-MM-dd").format(
				new Date(System.currentTimeMillis() + r.ruzhu * 86400000L)) : "");
		m.put("xiaoqu_fangjianshu", estateRooms + "");
		m.put("isshoucang", 0);
		// Copying into a new list lets heating and the drying rack be added per room without
		// touching s.fangjian_sheshi.
		List<String> sheshi = new ArrayList<String>();
		Collections.addAll(sheshi, s.fangjian_sheshi);
		if (r.nuanqi == 1) sheshi.add("暖气");
		if (r.yangtai == 1) sheshi.add("便捷晾衣架");
		m.put("sheshi", sheshi);
		m.put("biaoqian", r.biaoqian);
		// Without a promotion (cuxiao not 1, or no store activity), an activity with empty title,
		// url and picture is sent instead.
		Store.Huodong none = new Store.Huodong();
		none.title = none.url = none.picture = "";
		m.put("huodong", r.cuxiao == 1 && s.huodong != null ? s.huodong : none);
		m.put("zhifu", s.zhifu);
		List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
		// Pictures are named after the title and their 1-based place: two pictures of "T" become
		// "T 1" and "T 2".
		for (int i = 0; i < r.pictures.length; i++) {
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("url", r.pictures[i]);
			p.put("name", r.biaoti + " " + (i + 1));
			pictures.add(p);
		}
		m.put("pictures", pictures);

		Map<String, Object> fy = new LinkedHashMap<String, Object>();
		fy.put("xiaoqu_id", e.id);
		fy.put("xiaoqu_name", e.name);
		fy.put("dizhi", e.dizhi);
		fy.put("areaid", e.areaid);
		fy.put("areaname", s.area(e.areaid) == null ? "" : s.area(e.areaid).name);
		fy.put("lat", Double.parseDouble(e.baidu_lat));
		fy.put("lng", Double.parseDouble(e.baidu_lng));
		fy.put("louceng", f.louceng);
		fy.put("lougao", f.lougao);
		fy.put("fangjianshu", flatRooms.size());
		fy.put("ketingshu", f.ketingshu);
		fy.put("chufangshu", f.chufangshu);
		fy.put("weishengjianshu", f.weishengjianshu);
		fy.put("yangtaishu", f.yangtaishu);
		fy.put("sheshi", f.sheshi);
		fy.put("guanjia_id", f.guanjia_id);
		fy.put("guanjia", s.guanjia(f.guanjia_id));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Room o : flatRooms) {
			Map<String, Object> x = new LinkedHashMap<String, Object>();
			x.put("id", o.id);
			x.put("bianhao", o.bianhao);
			x.put("fangjianhao", fangjianhao(flatRooms, o));
			x.put("daibiaotu", o.pictures.length == 0 ? "" : o.pictures[0]);
			x.put("mianji", o.mianji);
			x.put("chaoxiang", o.chaoxiang);
			x.put("zhuciwo", o.zhuciwo);
			x.put("tese", join(o.biaoqian, " "));
			x.put("status", o.status);
			x.put("zujin", o.zujin);
			if (o.status == 1) {
				// Only rented rooms (status 1) get a zuke; if several tenants name one room, the
				// last in Store order wins, since each put replaces the last.
				for (Tenant t : s.tenants) {
					if (t.room == o.id) x.put("zuke", t);
				}
			}
			list.add(x);
		}
		fy.put("list", list);
		m.put("fangyuan", fy);

		// 推荐：其他可租房间，离本房间所在小区近的在前
		List<Room> free = new ArrayList<Room>();
		// Every other free room is a candidate; Collections.sort is stable, so rooms at equal
		// distance keep Store order.
		for (Room o : s.rooms) {
			if (o.id != r.id && o.status == 0) free.add(o);
		}
		Collections.sort(free, new Comparator<Room>() {
			public int compare(Room a, Room b) {
				return Double.compare(dist(e, a), dist(e, b));
			}
		});
		List<Map<String, Object>> tuijians = new ArrayList<Map<String, Object>>();
		// At most TUIJIAN_COUNT (4) rooms go out, and fewer when fewer are free.
		for (Room o : free.subList(0, Math.min(TUIJIAN_COUNT, free.size()))) {
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("id", o.id);
			// Here the picture path gets an image-host prefix, while the flat list above sends
			// o.pictures[0] as stored.
			t.put("daibiaotu", o.pictures.length == 0 ? "" : "http://img.example/upload" + o.pictures[0]);
			t.put("biaoti", o.biaoti);
			t.put("zujin", o.zujin + "");
			// Locale.US keeps a dot as the decimal separator whatever the JVM locale; a distance
			// of 2.34 becomes "2.3".
			t.put("juli", String.format(Locale.US, "%.1f", dist(e, o)));
			tuijians.add(t);
		}
		m.put("tuijians", tuijians);
		return m;
	}

	/** 热门搜索词 */
	@Call(value = "jingji_v3/getSearchTxts.php", tag = "get-searchtxts")
	Object getSearchTxts(Req q) {
		return s.hot;
	}

	/**
	 * 输入联想 (txt): estates whose name holds the text (id = estate id, typename = its area), then hot words
	 * holding it that are no estate name (id 0: a search by text).
	 */
	@Call(value = "v4/getSuggestion.php", tag = "get-suggestion")
	Object getSuggestion(Req q) {
		String txt = q.s("txt");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (txt.length() == 0) {
			return list;
		}
		// names holds every estate name, so a hot word equal to one is not listed twice, because
		// that estate already matched above.
		List<String> names = new ArrayList<String>();
		for (Estate e : s.estates) {
			names.add(e.name);
			if (e.name.contains(txt)) {
				list.add(suggestion(e.id, e.name, s.area(e.areaid) == null ? "小区" : s.area(e.areaid).name));
			}
		}
		for (String w : s.hot) {
			if (w.contains(txt) && !names.contains(w)) {
				list.add(suggestion(0, w, "关键字"));
			}
		}
		return list;
	}

	private static Map<String, Object> suggestion(int id, String value, String typename) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", id);
		m.put("value", value);
		m.put("label", value);
		m.put("typename", typename);
		return m;
	}

	/** 房间在房源里的编号：A、B、C…… */
	private static String fangjianhao(List<Room> flatRooms, Room r) {
		// The letter is the room's place in flatRooms: index 0 gives A, index 2 gives C.
		return String.valueOf((char) ('A' + flatRooms.indexOf(r)));
	}

	private double dist(Estate from, Room to) {
		Estate e = s.estate(to.xiaoqu_id);
		// Measures from the from estate's parsed Baidu coordinates to the estate of room to.
		return Api.km(Double.parseDouble(from.baidu_lat), Double.parseDouble(from.baidu_lng), e);
	}

	private static String join(String[] parts, String sep) {
		StringBuilder b = new StringBuilder();
		for (String p : parts) {
			// An empty first part also drops the next separator: with "，", {"a","b"} gives "a，b"
			// but {"", "x"} gives "x".
			b.append(b.length() == 0 ? "" : sep).append(p);
		}
		return b.toString();
	}
}
