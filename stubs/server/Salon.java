/*
 * Registers JSON call handlers in Backend.CALLS; each one reads request parameters through r.s and
 * r.i, reads or writes tables in r.db, and returns nested objects built with obj. Returned rows
 * are mostly copies, in which pic, shop, business or coupon expand picture paths into full URLs.
 * Booking slots are never stored: slots builds them on each request from the stylist's caledar,
 * one per hour, with the start minute as id (09:00 to 12:00 with no break gives ids 540, 600 and
 * 660). A booking is a reserves row that matches a slot on huserid, infoid and currdate. Coupon
 * stock is derived by counting mycoupons rows. A message reaches each clientid only once, because
 * every delivery is recorded in messagesent.
 */
package server;

// 替身后台（见 Backend）：服务项目、消费记录、付款单、优惠券、预约（时间段、工作日历、预约单）、
// 留言与私信、投诉、门店与公司、业务、菜单与广告、促销、升级、统计事件、推送的消息。

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Backend.Req;

import static server.Accounts.obj;

class Salon {

	static void register() {
		Backend.CALLS.put("getprojectlist", Salon::getProjectList);
		Backend.CALLS.put("addproject", Salon::addProject);
		Backend.CALLS.put("delproject", r -> Contents.delete(r, "projects", "productid", r.s("productid")));
		Backend.CALLS.put("editorder", Salon::editOrder);
		Backend.CALLS.put("delorder", Salon::delOrder);
		Backend.CALLS.put("addzhifu", r -> pay(r, "zhifu"));
		Backend.CALLS.put("addjinpai", r -> pay(r, "jinpai"));
		Backend.CALLS.put("getallcoupons", r -> coupons(r, false));
		Backend.CALLS.put("getmycoupons", r -> coupons(r, true));
		Backend.CALLS.put("takecoupon", Salon::takeCoupon);
		Backend.CALLS.put("getreveselist", Salon::getReveseList);
		Backend.CALLS.put("updatereserve", Salon::updateReserve);
		Backend.CALLS.put("userreverselist", Salon::userReverseList);
		Backend.CALLS.put("addreserve", Salon::addReserve);
		Backend.CALLS.put("showreserve", Salon::showReserve);
		Backend.CALLS.put("savereserve", Salon::saveReserve);
		Backend.CALLS.put("reserveinfo", Salon::reserveInfo);
		Backend.CALLS.put("rangeshop", r -> obj("rangeshoplist",
				r.arr(r.db.where("shops", s -> s.optInt("rangeid") == r.i("rangeid", 0)), s -> shop(r, s))));
		Backend.CALLS.put("saveleaveword", Salon::saveLeaveWord);
		Backend.CALLS.put("getleavewordlist", Salon::getLeaveWordList);
		Backend.CALLS.put("userleavewordlist", Salon::userLeaveWordList);
		Backend.CALLS.put("addconsultation", Salon::addConsultation);
		Backend.CALLS.put("getcorpinfodetail", r -> obj("getcorpinfodetail", shop(r, r.db.conf.optJSONObject("company"))));
		Backend.CALLS.put("getshoplist", Salon::getShopList);
		Backend.CALLS.put("showdydinfo", r -> info(r, r.db.find("infos", "infotype", r.i("infotype", 1))));
		Backend.CALLS.put("getdydinfobyid", r -> info(r, r.db.find("infos", "infoid", r.i("infoid", 0))));
		Backend.CALLS.put("getbusinesslist", Salon::getBusinessList);
		Backend.CALLS.put("showbusinessinfo", Salon::showBusinessInfo);
		Backend.CALLS.put("showmenu", r -> obj("showmenu", obj("showpicfile", r.arr(r.db.rows("menus"), m -> pic(r, m)))));
		Backend.CALLS.put("gettourmenulist", r -> obj("menulist", r.arr(r.db.rows("tourmenus"), m -> pic(r, m))));
		Backend.CALLS.put("getadpositionlist", r -> obj("adlist", r.arr(r.db.where("ads",
				a -> r.s("showtype").isEmpty() || a.optString("position").equals(r.s("showtype"))), a -> ad(r, a))));
		Backend.CALLS.put("share", r -> obj("share", r.db.conf.optJSONObject("share")));
		Backend.CALLS.put("getactivelist", Salon::getActiveList);
		Backend.CALLS.put("showactive", Salon::showActive);
		Backend.CALLS.put("updateversion", Salon::updateVersion);
		Backend.CALLS.put("statevent", Salon::statEvent);
		Backend.CALLS.put("getmessagelist", Salon::getMessageList);
	}

	/** 复制一行，把 showpic（以及菜单的网页 web）拼成完整网址。 */
	static JSONObject pic(Req r, JSONObject row) throws Exception {
		JSONObject o = new JSONObject(row.toString());
		o.put("showpic", r.url(row.optString("showpic")));
		if (row.has("web")) {
			o.put("web", r.url(row.optString("web")));
		}
		return o;
	}

	/** 广告：所指的分类（relatedtype 2）或产品（1）还在时 catstatus / prodstatus 为 1。 */
	static JSONObject ad(Req r, JSONObject a) throws Exception {
		JSONObject o = pic(r, a);
		boolean cat = a.optInt("relatedtype") == 2;
		o.put("catstatus", cat && r.db.find("categories", "catid", a.optInt("relatedid")) != null ? 1 : 0);
		o.put("prodstatus", !cat && r.db.find("products", "productid", a.optInt("relatedid")) != null ? 1 : 0);
		return o;
	}

	// ---- 服务项目 ----

	static Object getProjectList(Req r) throws Exception {
		List<JSONObject> list = r.db.where("projects", p -> p.optInt("userid") == r.meId());
		return obj("projectlist", r.arr(r.page(list), p -> {
			JSONObject o = new JSONObject(p.toString());
			if (o.optString("servicename").startsWith("pic/")) {
				o.put("servicename", r.url(o.optString("servicename")));
			}
			return o;
		}), "total", list.size(), "totalcount", list.size());
	}

	private static final Pattern ITEM = Pattern.compile("\\{([^=}]*)=([^}]*)\\}");

	/** 价目表 "[{剪发=30},{烫发=},]" 逐项加入。 */
	static int addProjects(Req r, int userid, String projects) throws Exception {
		Matcher m = ITEM.matcher(projects);
		int n = 0;
		while (m.find()) {
			if (m.group(1).trim().isEmpty()) {
				continue;
			}
			r.db.add("projects", obj("productid", r.db.newId("projects", "productid"), "userid", userid,
					"servicename", m.group(1).trim(), "price", m.group(2).trim(), "goodnum", 0));
			n++;
		}
		return n;
	}

	/** 加服务项目：projects 是价目表（整张表，替换原来的文字项目），或逗号分隔的 Base64 图片（每张图一个项目，servicename 是图片网址）。 */
	static Object addProject(Req r) throws Exception {
		JSONObject u = r.me();
		if (u == null) {
			return obj("result", "fail");
		}
		int userid = u.optInt("userid");
		int n;
		if (r.s("projects").startsWith("[")) {
			r.db.rows("projects").removeIf(p -> p.optInt("userid") == userid && !p.optString("servicename").startsWith("pic/"));
			n = addProjects(r, userid, r.s("projects"));
		} else {
			List<String> pics = r.db.savePics(r.s("projects"));
			for (String pic : pics) {
				r.db.add("projects", obj("productid", r.db.newId("projects", "productid"), "userid", userid,
						"servicename", pic, "price", "", "goodnum", 0));
			}
			n = pics.size();
		}
		return obj("result", n > 0 ? "ok" : "fail", "totalcount",
				r.db.where("projects", p -> p.optInt("userid") == userid).size());
	}

	// ---- 消费记录与付款 ----

	/** 改（orderid 已有）或记一笔消费；p 是消费照片。 */
	static Object editOrder(Req r) throws Exception {
		JSONObject o = r.db.find("orders", "ordercode", r.s("orderid"));
		if (o == null) {
			if (r.db.user(r.i("cuserid", 0)) == null) {
				return obj("result", "fail");
			}
			int last = 10000;
			for (JSONObject x : r.db.rows("orders")) {
				last = Math.max(last, Integer.parseInt("0" + x.optString("ordercode").replaceAll("\\D", "")));
			}
			o = r.db.add("orders", obj("ordercode", "D" + (last + 1),
					"userid", r.i("cuserid", 0), "huserid", r.i("huseird", r.meId()), "ordername", "消费"));
		}
		o.put("user", r.s("user"));
		o.put("users", r.s("user2"));
		o.put("productmodel", r.s("productmodel"));
		o.put("comment", r.s("comment"));
		o.put("projectid", r.s("projectid"));
		o.put("ordername", r.s("projectid").isEmpty() ? o.optString("ordername") : r.s("projectid"));
		o.put("spenddate", r.s("spenddate"));
		o.put("orderprice", r.s("price"));
		List<String> pics = r.db.savePics(r.s("p"));
		if (!pics.isEmpty()) {
			o.put("showpics", pics.get(0));
		}
		return obj("result", "ok");
	}

	static Object delOrder(Req r) throws Exception {
		return obj("result", r.db.remove("orders", "ordercode", r.s("orderid")) ? "ok" : "fail");
	}

	/** 付款（线下付费 addzhifu、金牌 addjinpai）：只记一张未付的单子。 */
	static Object pay(Req r, String kind) throws Exception {
		JSONObject order = obj("id", r.db.newId("payments", "id"), "kind", kind, "userid", r.meId(), "paid", false,
				"createtime", Db.now());
		for (Map.Entry<String, String> e : r.p.entrySet()) {
			if (!e.getKey().equals("userid")) {
				order.put(e.getKey(), e.getValue());
			}
		}
		r.db.add("payments", order);
		return obj("result", "ok", "orderid", order.optInt("id"), "paid", false);
	}

	// ---- 优惠券 ----

	static boolean mine(Req r, JSONObject held) throws Exception {
		return (!r.s("macimei").isEmpty() && r.s("macimei").equals(held.optString("macimei")))
				|| (r.meId() != 0 && held.optInt("userid") == r.meId());
	}

	/**
	 * 券（Coupons 读的键）。应用把 1 当作“可以”：isend 1 未过期，getflag 1 还没领，isgetover 1 还有剩余。
	 * 我的券里 id 是领到的这张（mycouponid），券详情与二维码用它。
	 */
	static JSONObject coupon(Req r, JSONObject c, JSONObject held) throws Exception {
		int taken = r.db.where("mycoupons", m -> m.optInt("couponid") == c.optInt("id")).size();
		JSONObject o = new JSONObject(c.toString());
		o.put("isgetover", taken >= c.optInt("circulation") ? 0 : 1);
		o.put("circulation", Math.max(0, c.optInt("circulation") - taken));
		o.put("isend", c.optString("time").compareTo(Db.today()) < 0 ? 0 : 1);
		o.put("getflag", held != null ? 0 : 1);
		o.put("isown", held != null ? 1 : 0);
		o.put("isused", held != null ? held.optInt("isused") : 0);
		o.put("mycouponid", held != null ? held.optInt("mycouponid") : -1);
		return o;
	}

	static JSONObject held(Req r, JSONObject c) throws Exception {
		for (JSONObject m : r.db.rows("mycoupons")) {
			if (m.optInt("couponid") == c.optInt("id") && mine(r, m)) {
				return m;
			}
		}
		return null;
	}

	static Object coupons(Req r, boolean mineOnly) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : r.db.rows("coupons")) {
			if (!mineOnly || held(r, c) != null) {
				list.add(c);
			}
		}
		return obj(mineOnly ? "mycouponlist" : "allcouponlist", r.arr(r.page(list), c -> {
			JSONObject o = coupon(r, c, held(r, c));
			if (mineOnly) {
				o.put("id", o.optInt("mycouponid"));
			}
			return o;
		}),
				"totalcount", list.size(), "islogin", r.meId() == 0 ? 1 : 0);
	}

	/** 领券：未过期、有剩余、这台设备（或这个用户）还没领过。 */
	static Object takeCoupon(Req r) throws Exception {
		JSONObject c = r.db.find("coupons", "id", r.i("id", 0));
		String result;
		int id = 0;
		if (c == null) {
			result = "优惠券不存在";
		} else if (r.s("macimei").isEmpty() && r.meId() == 0) {
			result = "请先登录";
		} else if (held(r, c) != null) {
			result = "已经领取过了";
		} else if (coupon(r, c, null).optInt("isgetover") == 0) {
			result = "已经领完了";
		} else if (coupon(r, c, null).optInt("isend") == 0) {
			result = "已经过期了";
		} else {
			id = r.db.newId("mycoupons", "mycouponid");
			r.db.add("mycoupons", obj("mycouponid", id, "couponid", c.optInt("id"), "macimei", r.s("macimei"),
					"userid", r.meId(), "isused", 0, "createtime", Db.now()));
			result = "succeed";
		}
		return obj("takecoupon", obj("result", result, "mycouponid", id));
	}

	// ---- 预约：时间段、工作日历、预约单 ----

	static boolean restDay(JSONObject stylist, String date) throws Exception {
		JSONArray rest = stylist.optJSONArray("restdays");
		for (int i = 0; rest != null && i < rest.length(); i++) {
			if (rest.optString(i).equals(date)) {
				return true;
			}
		}
		return false;
	}

	/** "HH:mm" 或 "HH:mm:ss" 是当天的第几分钟。 */
	static int minutes(String time) {
		String[] hm = time.split(":");
		return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
	}

	/**
	 * 发型师某天的时间段，由他设的工作时间（caledar）算出：上班到下班每小时一段，设了午休（status 1）时
	 * 午休里没有，休息日没有，没设工作时间的没有。id 是开始的分钟数。date 为空时只看工作时间。
	 */
	static List<JSONObject> slots(JSONObject stylist, String date) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONObject cal = stylist == null ? null : stylist.optJSONObject("caledar");
		if (cal == null || (!date.isEmpty() && restDay(stylist, date))) {
			return out;
		}
		int from = minutes(cal.optString("starttime"));
		int to = minutes(cal.optString("endtime"));
		int[][] parts = "1".equals(cal.optString("status"))
				? new int[][] { { from, Math.min(minutes(cal.optString("start")), to) },
						{ Math.max(minutes(cal.optString("end")), from), to } }
				: new int[][] { { from, to } };
		for (int[] part : parts) {
			for (int t = part[0]; t + 60 <= part[1]; t += 60) {
				out.add(obj("id", t, "huserid", stylist.optInt("userid"), "starttime", String.format("%02d:%02d", t / 60, t % 60),
						"endtime", String.format("%02d:%02d", t / 60 + 1, t % 60)));
			}
		}
		return out;
	}

	static JSONObject booking(Req r, JSONObject slot, String date) throws Exception {
		for (JSONObject b : r.db.rows("reserves")) {
			if (b.optInt("huserid") == slot.optInt("huserid") && b.optInt("infoid") == slot.optInt("id")
					&& b.optString("currdate").equals(date)) {
				return b;
			}
		}
		return null;
	}

	/** 发型师某天的预约时间段（给了日期时已约的 isused/isgray 为 1）。顾客当天已约过时 result 为 exist。 */
	static Object getReveseList(Req r) throws Exception {
		JSONObject stylist = Accounts.stylistOf(r);
		String date = r.s("currdate");
		List<JSONObject> slots = slots(stylist, date);
		JSONArray list = r.arr(r.page(slots), s -> {
			int used = !date.isEmpty() && booking(r, s, date) != null ? 1 : 0;
			return obj("id", s.optInt("id"), "huserid", s.optInt("huserid"), "starttime", s.optString("starttime"),
					"endtime", s.optString("endtime"), "start", s.optString("starttime"), "end", s.optString("endtime"),
					"isused", used, "isgray", used);
		});
		JSONObject me = r.me();
		if (me != null && me.optInt("usertype") == 2 && !date.isEmpty() && stylist != null
				&& !r.db.where("reserves", b -> b.optInt("userid") == me.optInt("userid")
						&& b.optInt("huserid") == stylist.optInt("userid") && b.optString("currdate").equals(date)).isEmpty()) {
			return obj("reverselist", list, "result", "exist");
		}
		return obj("reverselist", list, "total", slots.size(), "totalcount", slots.size());
	}

	/** 约发型师那天的一个时间段（infoid）；不给日期时约今天。 */
	static Object updateReserve(Req r) throws Exception {
		JSONObject stylist = r.db.user(r.i("huserid", 0));
		String date = r.s("currdate").isEmpty() ? Db.today() : r.s("currdate");
		JSONObject slot = null;
		for (JSONObject s : slots(stylist, date)) {
			slot = s.optInt("id") == r.i("infoid", -1) ? s : slot;
		}
		JSONObject me = r.me();
		if (slot == null || me == null || booking(r, slot, date) != null) {
			return obj("result", "fail");
		}
		r.db.add("reserves", obj("id", r.db.newId("reserves", "id"), "huserid", stylist.optInt("userid"),
				"userid", me.optInt("userid"), "infoid", slot.optInt("id"), "currdate", date,
				"starttime", slot.optString("starttime"), "endtime", slot.optString("endtime"),
				"yongtu", r.s("yongtu"), "username", r.s("username").isEmpty() ? me.optString("realname") : r.s("username"),
				"mobile", r.s("mobile").isEmpty() ? me.optString("mobile") : r.s("mobile"), "sex", r.s("sex"),
				"createtime", Db.now()));
		return obj("result", "ok");
	}

	/** 预约单：发型师（usertype 1）看约他的，顾客看自己约的；currdate 可筛日期。 */
	static Object userReverseList(Req r) throws Exception {
		int me = r.meId();
		boolean stylist = r.i("usertype", 1) == 1;
		String date = r.s("currdate");
		List<JSONObject> list = r.db.where("reserves", b -> (stylist ? b.optInt("huserid") : b.optInt("userid")) == me
				&& me != 0 && (date.isEmpty() || b.optString("currdate").equals(date)));
		return obj("gradelist", r.arr(r.page(list), b -> {
			JSONObject other = r.db.user(stylist ? b.optInt("userid") : b.optInt("huserid"));
			if (other == null) {
				other = new JSONObject();
			}
			return obj("id", b.optInt("id"), "userid", String.valueOf(other.optInt("userid")),
					"realname", stylist && !b.optString("username").isEmpty() ? b.optString("username") : other.optString("realname"),
					"showpic", r.url(other.optString("showpic")), "date", b.optString("currdate"),
					"starttime", b.optString("starttime"), "endtime", b.optString("endtime"), "memo", b.optString("yongtu"),
					"mobile", b.optString("mobile"));
		}), "total", list.size());
	}

	/** 发型师的工作日历：type 2 上下班与午休时间，type 1 currdate 休息，type 0 currdate 照常上班。 */
	static Object addReserve(Req r) throws Exception {
		JSONObject me = r.me();
		if (me == null || me.optInt("usertype") != 1) {
			return obj("result", "fail");
		}
		int type = r.i("type", -1);
		String date = r.s("currdate");
		if (type == 2) {
			me.put("caledar", obj("starttime", r.s("starttime"), "endtime", r.s("endtime"), "status", r.s("status"),
					"start", r.s("start"), "end", r.s("end")));
		} else if ((type == 0 || type == 1) && !date.isEmpty()) {
			JSONArray rest = new JSONArray();
			JSONArray old = me.optJSONArray("restdays");
			for (int i = 0; old != null && i < old.length(); i++) {
				if (!old.optString(i).equals(date)) {
					rest.put(old.optString(i));
				}
			}
			if (type == 1) {
				rest.put(date);
			}
			me.put("restdays", rest);
		} else {
			return obj("result", "fail");
		}
		return obj("result", "ok");
	}

	/**
	 * 预约表单的各项：source 为 products/shops/ranges 的项带上可选的商品、门店、区域。
	 * 表单页对每一项都建单选组和商品下拉框，所以没有可选项的项也带空的 productlist、strlist。
	 */
	static Object showReserve(Req r) throws Exception {
		JSONArray fields = new JSONArray();
		JSONArray form = r.db.conf.optJSONArray("reserveform");
		for (int i = 0; form != null && i < form.length(); i++) {
			JSONObject f = form.getJSONObject(i);
			JSONObject o = obj("type", f.optString("type"), "typename", f.optString("typename"), "title", f.optString("title"),
					"productlist", new JSONArray(), "strlist", new JSONArray());
			String source = f.optString("source");
			if (source.equals("products")) {
				o.put("productlist", r.arr(r.db.where("products", p -> "1".equals(p.optString("isreserve"))),
						p -> obj("productid", p.optInt("productid"), "productname", p.optString("productname"))));
			} else if (source.equals("shops")) {
				o.put("strlist", r.arr(r.db.rows("shops"), s -> obj("raido1", s.optString("name"),
						"shopid", s.optInt("id"), "shopname", s.optString("name"))));
			} else if (source.equals("ranges")) {
				o.put("strlist2", r.arr(r.db.rows("ranges"), g -> obj("id", g.optInt("id"), "rname", g.optString("rname"))));
			} else if (f.has("options")) {
				JSONArray opts = f.getJSONArray("options");
				JSONArray strlist = new JSONArray();
				for (int k = 0; k < opts.length(); k++) {
					strlist.put(obj("raido1", opts.optString(k)));
				}
				o.put("strlist", strlist);
			}
			fields.put(o);
		}
		return obj("showreserve", obj("showfile", fields));
	}

	static final String[] NOT_FIELDS = { "userid", "industrytype", "reservemodels", "clientid" };
	/** 表单页先把这几项 URL 编码再提交 */
	static final String[] ENCODED_FIELDS = { "title", "name", "carnum" };

	/** 提交预约表单（回答放在 saveleaveword 下，应用就这样读）。 */
	static Object saveReserve(Req r) throws Exception {
		Map<String, String> values = new LinkedHashMap<String, String>(r.p);
		for (String k : NOT_FIELDS) {
			values.remove(k);
		}
		for (String k : ENCODED_FIELDS) {
			if (values.containsKey(k)) {
				values.put(k, URLDecoder.decode(values.get(k), "UTF-8"));
			}
		}
		boolean empty = true;
		for (String v : values.values()) {
			empty &= v.trim().isEmpty();
		}
		if (empty) {
			return obj("saveleaveword", obj("result", "fail"));
		}
		JSONObject product = r.db.find("products", "productid", r.i("reservemodels", 0));
		r.db.add("appointments", obj("id", r.db.newId("appointments", "id"), "userid", r.meId(),
				"clientid", r.s("clientid"), "industrytype", r.s("industrytype"),
				"title", product != null ? product.optString("productname") : "预约", "values", new JSONObject(values),
				"status", "待确认", "createtime", Db.now()));
		return obj("saveleaveword", obj("result", "succeed"));
	}

	/** 我的预约单（按 clientid 或登录用户）。 */
	static Object reserveInfo(Req r) throws Exception {
		List<JSONObject> list = r.db.where("appointments", a -> (!r.s("clientid").isEmpty()
				&& a.optString("clientid").equals(r.s("clientid"))) || (r.meId() != 0 && a.optInt("userid") == r.meId()));
		return obj("reserveinfo", r.arr(list, a -> {
			JSONObject v = a.optJSONObject("values");
			String name = v.optString("name", v.optString("username"));
			String time = v.optString("reservetime");
			return obj("id", a.optInt("id"), "title", a.optString("title"), "name", name, "reservetime", time,
					"memo", v.optString("memo"), "status", a.optString("status"),
					"result", a.optString("title") + " " + time + " " + name + " " + a.optString("status"));
		}));
	}

	// ---- 留言、私信、投诉 ----

	/**
	 * 留言（touserid 为 0 是给店家的意见）或私信（群发时 touserid 是逗号分隔的几位，各得一条）；p 是图片。
	 * 意见（memo、contact）由留言页 URL 编码两次后提交，这里解开；私信（content）是原文。
	 */
	static Object saveLeaveWord(Req r) throws Exception {
		boolean chat = r.p.containsKey("content");
		String text = chat ? r.s("content") : URLDecoder.decode(URLDecoder.decode(r.s("memo"), "UTF-8"), "UTF-8");
		String contact = chat ? r.s("contact") : URLDecoder.decode(URLDecoder.decode(r.s("contact"), "UTF-8"), "UTF-8");
		List<String> pics = r.db.savePics(r.s("p"));
		if (text.isEmpty() && pics.isEmpty()) {
			return obj("saveleaveword", obj("result", "fail"));
		}
		for (String to : r.s("touserid").split(",")) {
			r.db.add("leavewords", obj("id", r.db.newId("leavewords", "id"), "userid", r.meId(),
					"touserid", to.trim().matches("\\d+") ? Integer.parseInt(to.trim()) : 0, "pageid", r.i("pageid", 0),
					"flag", r.i("flag", 0), "type", r.i("type", 1), "memo", pics.isEmpty() ? text : pics.get(0),
					"isimg", pics.isEmpty() ? "0" : "1",
					"contact", contact, "clientid", r.s("clientid"), "isread", 0, "feedback", "",
					"createtime", Db.now(), "modifytime", Db.now()));
		}
		return obj("saveleaveword", obj("result", "succeed"));
	}

	static JSONObject leaveWord(Req r, JSONObject w) throws Exception {
		JSONObject from = r.db.user(w.optInt("userid"));
		JSONObject to = r.db.user(w.optInt("touserid"));
		JSONObject o = new JSONObject(w.toString());
		o.put("memo", "1".equals(w.optString("isimg")) ? r.url(w.optString("memo")) : w.optString("memo"));
		o.put("showpic", from == null ? "" : r.url(from.optString("showpic")));
		o.put("toshowpic", to == null ? "" : r.url(to.optString("showpic")));
		o.put("realname", from == null ? "" : from.optString("realname"));
		o.put("ordernum", w.optInt("pageid"));
		return o;
	}

	/** 与 touserid 的私信（带 touserid 时，读过的记为已读）；否则是我给店家的意见和回复。 */
	static Object getLeaveWordList(Req r) throws Exception {
		int me = r.meId();
		if (r.p.containsKey("touserid")) {
			int other = r.i("touserid", 0);
			int pageid = r.i("pageid", 0);
			List<JSONObject> list = r.db.where("leavewords", w -> (pageid == 0 || w.optInt("pageid") == pageid)
					&& ((w.optInt("userid") == me && w.optInt("touserid") == other)
							|| (w.optInt("userid") == other && w.optInt("touserid") == me)));
			for (JSONObject w : list) {
				if (w.optInt("touserid") == me) {
					w.put("isread", 1);
				}
			}
			// type 1 是我发的（显示在右边），2 是对方发的（左边）
			return obj("getleavewordlist", r.arr(r.page(list), w -> leaveWord(r, w).put("type", w.optInt("userid") == me ? 1 : 2)),
					"totalcount", list.size());
		}
		List<JSONObject> list = r.db.where("leavewords", w -> w.optInt("touserid") == 0
				&& ((me != 0 && w.optInt("userid") == me)
						|| (!r.s("clientid").isEmpty() && w.optString("clientid").equals(r.s("clientid")))));
		return obj("getleavewordlist", r.arr(r.page(list), w -> obj("memo", w.optString("memo"),
				"feedback", w.optString("feedback"), "createtime", w.optString("createtime"),
				"modifytime", w.optString("modifytime"))), "totalcount", list.size());
	}

	/**
	 * 私信会话：和我有私信的每个人一行（最近一条）。pageid 是我的一篇内容时只列那篇下的；
	 * 否则（发型师主页的私信列表带的是 1）列全部。
	 */
	static Object userLeaveWordList(Req r) throws Exception {
		int me = r.meId();
		JSONObject page = r.db.find("pages", "id", r.i("pageid", 0));
		int pageid = page != null && page.optInt("userid") == me ? page.optInt("id") : 0;
		Map<Integer, JSONObject> last = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject w : r.db.rows("leavewords")) {
			int other = w.optInt("userid") == me ? w.optInt("touserid") : w.optInt("touserid") == me ? w.optInt("userid") : 0;
			if (me != 0 && other != 0 && (pageid == 0 || w.optInt("pageid") == pageid)) {
				last.remove(other);
				last.put(other, w);
			}
		}
		List<JSONObject> threads = new ArrayList<JSONObject>();
		for (Map.Entry<Integer, JSONObject> e : last.entrySet()) {
			JSONObject o = leaveWord(r, e.getValue());
			JSONObject u = r.db.user(e.getKey());
			o.put("userid", e.getKey());
			o.put("touserid", me);
			// 会话列表拿 flag 1 当作"最近一条是图片"（群发的文字私信带着 flag 1 存下）
			o.put("flag", "1".equals(e.getValue().optString("isimg")) ? 1 : 0);
			o.put("realname", u == null ? "" : u.optString("realname"));
			o.put("showpic", u == null ? "" : r.url(u.optString("showpic")));
			threads.add(0, o);
		}
		return obj("gradelist", new JSONArray(r.page(threads)), "totalcount", threads.size());
	}

	/** 投诉：words 与图片 p。 */
	static Object addConsultation(Req r) throws Exception {
		List<String> pics = r.db.savePics(r.s("p"));
		if (r.s("words").isEmpty() && pics.isEmpty()) {
			return obj("statuscode", 400);
		}
		r.db.add("consultations", obj("id", r.db.newId("consultations", "id"), "userid", r.meId(),
				"clientid", r.s("clientid"), "words", r.s("words"), "pic", pics.isEmpty() ? "" : pics.get(0),
				"issubject", r.s("issubject"), "subjectid", r.s("subjectid"), "status", 0, "createtime", Db.now()));
		return obj("statuscode", 200);
	}

	// ---- 门店、公司、业务 ----

	/** 门店（Shop 读的键），图片在 showpicfile。 */
	static JSONObject shop(Req r, JSONObject s) throws Exception {
		if (s == null) {
			return new JSONObject();
		}
		JSONObject o = new JSONObject(s.toString());
		o.remove("pics");
		o.put("showpic", r.url(s.optString("showpic")));
		o.put("showpicfile", Contents.pics(r, s, "showpic"));
		return o;
	}

	static Object getShopList(Req r) throws Exception {
		List<JSONObject> list = r.db.where("shops", s -> Contents.contains(s, "address", r.s("address"))
				|| Contents.contains(s, "name", r.s("address")));
		return obj("getshoplist", r.arr(r.page(list), s -> shop(r, s)), "totalcount", list.size());
	}

	static Object info(Req r, JSONObject i) throws Exception {
		return obj("showdydinfo", i == null ? new JSONObject() : pic(r, i));
	}

	static JSONObject business(Req r, JSONObject b) throws Exception {
		JSONObject o = pic(r, b);
		JSONArray files = new JSONArray();
		JSONArray pics = b.optJSONArray("pics");
		for (int i = 0; pics != null && i < pics.length(); i++) {
			JSONObject p = pics.getJSONObject(i);
			files.put(obj("pic", r.url(p.optString("pic")), "desc", p.optString("desc")));
		}
		o.remove("pics");
		o.put("showpicfile", files);
		return o;
	}

	static Object getBusinessList(Req r) throws Exception {
		List<JSONObject> list = r.db.rows("businesses");
		return obj("getbusinesslist", r.arr(r.page(list), b -> business(r, b)), "totalcount", list.size());
	}

	static Object showBusinessInfo(Req r) throws Exception {
		JSONObject b = r.db.find("businesses", "id", r.s("id"));
		return b == null ? obj("result", "fail") : obj("showbusinessinfo", business(r, b));
	}

	// ---- 促销 ----

	static Object getActiveList(Req r) throws Exception {
		List<JSONObject> list = r.db.rows("actives");
		return obj("getactivelist", r.arr(r.page(list), a -> {
			JSONObject o = pic(r, a);
			o.remove("pics");
			o.put("id", String.valueOf(a.optInt("id")));
			o.put("showpicfile", Contents.pics(r, a, "pic").toString());
			return o;
		}), "totalcount", list.size());
	}

	static Object showActive(Req r) throws Exception {
		JSONObject a = r.db.find("actives", "id", r.i("id", 0));
		if (a == null) {
			return obj("result", "fail");
		}
		JSONObject o = pic(r, a);
		o.remove("pics");
		o.put("showpicfile", Contents.pics(r, a, "pic"));
		return obj("showactive", o);
	}

	// ---- 升级 ----

	/** 比较应用报来的版本号（apkversion，不报时当 0）与最新版本；有新版时给出下载地址。 */
	static Object updateVersion(Req r) throws Exception {
		JSONObject up = r.db.conf.optJSONObject("update");
		boolean newer = up != null && up.optInt("versioncode") > r.i("apkversion", 0);
		return obj("updateversion", obj("title", up == null ? "" : up.optString("title"),
				"memo", up == null ? "" : up.optString("memo"), "updateflag", newer,
				"updateurl", newer ? r.base + "download/" + up.optString("apk") : "",
				"versionname", up == null ? "" : up.optString("versionname")));
	}

	// ---- 统计 ----

	/** 统计事件（StatEvent 报来的看商品、打电话……）：记进 statevents 表。 */
	static Object statEvent(Req r) throws Exception {
		JSONObject e = obj("id", r.db.newId("statevents", "id"), "createtime", Db.now());
		for (String k : new String[] { "category", "event", "infoid", "targetid", "label", "clientid", "tenantid",
				"systype", "userid" }) {
			e.put(k, r.s(k));
		}
		r.db.add("statevents", e);
		return obj("result", "ok");
	}

	// ---- 消息 ----

	/** DHotelService 定时来取：这台客户端（clientid）还没收到过的消息，发出的记进 messagesent 表。 */
	static Object getMessageList(Req r) throws Exception {
		List<JSONObject> list = r.db.where("messages", m -> r.db.where("messagesent",
				s -> s.optInt("id") == m.optInt("id") && s.optString("clientid").equals(r.s("clientid"))).isEmpty());
		for (JSONObject m : list) {
			r.db.add("messagesent", obj("id", m.optInt("id"), "clientid", r.s("clientid")));
		}
		return obj("getmessagelist", r.arr(list, m -> m));
	}
}
