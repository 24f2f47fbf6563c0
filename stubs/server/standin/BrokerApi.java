/*
 * Stand-in backend (test code): the broker's data on the stand-in for api.broker.example: data centre,
 * performance (业绩) lists, the company's brokers, messages by device token, viewing bookings (约看).
 * Built like Api: one @Call method per endpoint, working on the Store.
 */
package standin;

import standin.Backend.Call;
import standin.Backend.Fail;
import standin.Backend.Req;
import standin.Store.Booking;
import standin.Store.Deal;
import standin.Store.Message;
import standin.Store.Room;
import standin.Store.Step;
import standin.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BrokerApi {

	private final Store s;

	BrokerApi(Store s) {
		this.s = s;
	}

	/** 数据中心: 返佣合计 */
	@Call(value = "jingji_v3/getYeJiData.php", tag = "get-yeji-data")
	Object getYeJiData(Req q) {
		User me = me(q);
		int money = 0;
		for (Deal d : s.deals) {
			if (d.uid == me.uid) money += d.fanyong;
		}
		return Collections.singletonMap("money", money + "");
	}

	/** 业绩, newest first: type 0 自己的, 1 本公司所有经纪人的（带说明） */
	@Call(value = "jingji_v3/getYeJi.php", tag = "get-yeji")
	Object getYeJi(Req q) {
		User me = me(q);
		boolean company = q.i("type", 0) == 1;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = s.deals.size() - 1; i >= 0; i--) {
			Deal d = s.deals.get(i);
			User u = s.user(d.uid);
			if (company ? u != null && me.company_id.equals(u.company_id) : d.uid == me.uid) list.add(deal(d));
		}
		Map<String, Object> m = Api.page(list, q.i("page", 1), q.i("row", 10));
		m.put("explain", company ? s.yeji_explain : "");
		return m;
	}

	/** 某经纪人的业绩 */
	@Call(value = "jingji_v3/getYeJiById.php", tag = "get-yeji-byid")
	Object getYeJiById(Req q) {
		me(q);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = s.deals.size() - 1; i >= 0; i--) {
			if (s.deals.get(i).uid == q.i("id", -1)) list.add(deal(s.deals.get(i)));
		}
		return Api.page(list, q.i("page", 1), q.i("row", 10));
	}

	/** 本公司的经纪人, searchtxt 按姓名筛选 */
	@Call(value = "jingji_v3/getCompanyUser.php", tag = "get-company-user")
	Object getCompanyUser(Req q) {
		User me = me(q);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (User u : s.users) {
			if (me.company_id.equals(u.company_id) && u.xingming.contains(q.s("searchtxt"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", u.uid);
				m.put("realname", u.xingming);
				m.put("mendian", u.mendian);
				list.add(m);
			}
		}
		return Api.page(list, q.i("page", 1), q.i("row", 15));
	}

	/** 这台设备的消息（发给所有设备的和发给它的）, newest first, is_read by this token */
	@Call(value = "jingji_v3/getMessages.php", tag = "get-messages")
	Object getMessages(Req q) {
		String token = token(q);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = s.messages.size() - 1; i >= 0; i--) {
			Message g = s.messages.get(i);
			if (g.to.length() > 0 && !g.to.equals(token)) continue;
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", g.id);
			m.put("title", g.title);
			m.put("content", g.content);
			m.put("addtime", g.addtime);
			m.put("picture", g.picture);
			m.put("url", g.url);
			m.put("is_read", g.read.contains(token) ? 1 : 0);
			list.add(m);
		}
		return Api.page(list, q.i("page", 1), q.i("row", 10));
	}

	/** 标记消息已读（对这台设备） */
	@Call(value = "jingji_v3/changeMsgStatus.php", tag = "change-msg-status")
	Object changeMsgStatus(Req q) {
		String token = token(q);
		for (Message g : s.messages) {
			if (g.id == q.i("id", -1)) {
				if (!g.read.contains(token)) g.read.add(token);
				return null;
			}
		}
		throw new Fail("消息不存在");
	}

	/** 经纪人的约看, newest first; reqdata is the bare list of the page */
	@Call(value = "jingji_v3/getYuYue.php", tag = "get-yuyue")
	Object getYuYue(Req q) {
		User me = me(q);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = s.bookings.size() - 1; i >= 0; i--) {
			if (s.bookings.get(i).uid == me.uid) list.add(booking(s.bookings.get(i)));
		}
		return Api.page(list, q.i("page", 1), q.i("row", 10)).get("list");
	}

	/** 一个约看的进度, newest first */
	@Call(value = "jingji_v3/getYuYueLog.php", tag = "get-yuyue-log")
	Object getYuYueLog(Req q) {
		for (Booking b : s.bookings) {
			if (b.id == q.i("id", -1)) {
				List<Step> log = new ArrayList<Step>(b.log);
				Collections.reverse(log);
				return log;
			}
		}
		throw new Fail("约看不存在");
	}

	/** 为客户约看房间: id + bianhao of the room; the back office arranges housekeeper and time later */
	@Call(value = "jingji_v3/addYuYue.php", tag = "add-yuyue")
	Object addYuYue(Req q) {
		User me = me(q);
		Room r = s.room(q.i("id", -1));
		if (r == null || !r.bianhao.equals(q.s("bianhao"))) {
			throw new Fail("房间不存在");
		}
		if (q.s("realname").length() == 0 || q.s("mobile").length() == 0) {
			throw new Fail("请填写客户姓名和手机号");
		}
		Booking b = new Booking();
		b.id = s.bookings.isEmpty() ? 1 : s.bookings.get(s.bookings.size() - 1).id + 1;
		b.uid = me.uid;
		b.fangjian_id = r.id;
		b.realname = q.s("realname");
		b.mobile = q.s("mobile");
		b.xingbie = q.i("xingbie", 1);
		b.content = q.s("content");
		b.addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		Step st = new Step();
		st.status = "预约成功";
		st.time = b.addtime;
		st.describe = "已为" + b.realname + "预约" + r.biaoti + "，管家正在为您安排";
		b.log.add(st);
		s.bookings.add(b);
		// Only the booking and its first log step are stored here. Time, address, status and
		// housekeeper stay as a new Booking holds them, and no code in this class changes them
		// later, so getYuYue keeps showing a new booking in that first state.
		return null;
	}

	/** The caller: uid + password as login answered them */
	private User me(Req q) {
		User u = s.user(q.i("uid", 0));
		if (u == null || !u.password.equals(q.s("password"))) {
			throw new Fail("请重新登录");
		}
		return u;
	}

	private static String token(Req q) {
		if (q.s("devicetoken").length() == 0) {
			throw new Fail("缺少设备号");
		}
		return q.s("devicetoken");
	}

	/** A deal as the app's YeJiItem */
	private Map<String, Object> deal(Deal d) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		Room r = s.room(d.fangjian_id);
		User u = s.user(d.uid);
		m.put("id", d.id + "");
		m.put("zujin", d.zujin + "");
		m.put("fanyong", d.fanyong + "");
		m.put("zuqi", d.zuqi + "");
		m.put("addtime", d.addtime);
		m.put("is_jiesuan", d.is_jiesuan);
		m.put("fangjian_title", r == null ? "" : r.biaoti);
		m.put("jingji_realname", u == null ? "" : u.xingming);
		m.put("zuke_realname", d.zuke_realname);
		m.put("zuke_mobile", d.zuke_mobile);
		return m;
	}

	/** A booking as the app's YuYueItem: the room's summary, the arrangement and the housekeeper */
	private Map<String, Object> booking(Booking b) {
		Room r = s.room(b.fangjian_id);
		int[] floor = s.floors.containsKey(r.fangyuan_id + "") ? s.floors.get(r.fangyuan_id + "") : new int[2];
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", b.id + "");
		m.put("title", r.biaoti);
		m.put("address", s.estate(r.xiaoqu_id).dizhi);
		m.put("daiBiaoTu", r.pictures.length == 0 ? "" : "http://img.example/upload" + r.pictures[0]);
		m.put("louCeng", floor[0]);
		m.put("louGao", floor[1]);
		m.put("mianJi", r.mianji);
		m.put("chaoXiang", r.chaoxiang);
		m.put("zuJin", r.zujin);
		m.put("bianHao", r.bianhao);
		m.put("yueKanTime", b.time);
		m.put("yueKanAddress", b.address);
		m.put("statusInfo", Booking.STATUS[b.status]);
		m.put("status", b.status);
		m.put("fangJianId", r.id);
		if (b.guanjia != null) {
			m.put("xingming", b.guanjia.xingming);
			m.put("mobile", b.guanjia.mobile);
			m.put("tel", b.guanjia.tel);
			m.put("touxiang", b.guanjia.touxiang);
			m.put("miaoshu", b.guanjia.miaoshu);
		}
		m.put("user_realname", b.realname);
		m.put("user_mobile", b.mobile);
		return m;
	}
}
