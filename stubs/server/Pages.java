/*
 * Registers page builders in Backend.PAGES, keyed by path, and each builder turns rows from r.db
 * or settings from r.db.conf into one plain HTML page. List pages first pick the rows that belong
 * to the requesting user. Where a page adds display-only fields (names, page titles), it first
 * copies the rows through copies, so the stored rows keep their original fields. Rows are then
 * rendered with table, which escapes every cell through esc and shows a placeholder paragraph when
 * the list is empty; html wraps the result under one escaped title. Links on these pages are
 * javascript: URLs that call the reserve, more, call and html5 interfaces of the hosting page.
 */
package server;

// 替身后台（见 Backend）：WebView 打开的网页（web/*.do、app 里的网页 *.do、template/html5/*.ftl），
// 都是列出所要数据的朴素 HTML。

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.Backend.Req;

class Pages {

	static void register() {
		Backend.PAGES.put("web/getfriendlist", Pages::friends);
		Backend.PAGES.put("web/usercommentlist", Pages::comments);
		Backend.PAGES.put("web/usercalendarlist", Pages::calendar);
		Backend.PAGES.put("web/customerorderlistbyuserid", Pages::orders);
		Backend.PAGES.put("web/userreverselist", Pages::reserves);
		Backend.PAGES.put("web/userleavewordlist", Pages::leaveWords);
		Backend.PAGES.put("web/userconsultationlist", Pages::consultations);
		Backend.PAGES.put("app/getreservehtml", Pages::reserveForm);
		Backend.PAGES.put("app/getmores", Pages::more);
		Backend.PAGES.put("app/getcalllists", Pages::callList);
		Backend.PAGES.put("app/getcouponinfo", Pages::couponInfo);
		Backend.PAGES.put("about.ftl", r -> text(r, "about"));
		Backend.PAGES.put("shengming.ftl", r -> text(r, "shengming"));
		Backend.PAGES.put("aboutus.ftl", r -> text(r, "aboutus"));
		// 官网支付（ShouFeiActivity 用 WebActivity 打开的收款网站首页）
		Backend.PAGES.put("", Pages::pay);
	}

	static String esc(Object o) throws Exception {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String html(String title, String body) throws Exception {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1>" + body + "</body></html>";
	}

	/** 一张表：每行取 cols 里的键。 */
	static String table(List<JSONObject> rows, String[] heads, String[] cols) throws Exception {
		if (rows.isEmpty()) {
			return "<p>暂无内容</p>";
		}
		StringBuilder sb = new StringBuilder("<table border=\"1\"><tr>");
		for (String h : heads) {
			sb.append("<th>").append(esc(h)).append("</th>");
		}
		sb.append("</tr>");
		for (JSONObject o : rows) {
			sb.append("<tr>");
			for (String c : cols) {
				sb.append("<td>").append(esc(o.optString(c))).append("</td>");
			}
			sb.append("</tr>");
		}
		return sb.append("</table>").toString();
	}

	static List<JSONObject> copies(List<JSONObject> rows) throws Exception {
		List<JSONObject> out = new java.util.ArrayList<JSONObject>();
		for (JSONObject o : rows) {
			out.add(new JSONObject(o.toString()));
		}
		return out;
	}

	static String name(Req r, int userid) throws Exception {
		JSONObject u = r.db.user(userid);
		return u == null ? "" : u.optString("realname").isEmpty() ? u.optString("username") : u.optString("realname");
	}

	static String friends(Req r) throws Exception {
		JSONObject u = r.me();
		if (u == null) {
			return html("我的好友", "<p>用户不存在</p>");
		}
		List<JSONObject> list = u.optInt("usertype") == 2
				? r.db.where("users", x -> x.optInt("userid") == u.optInt("huserid"))
				: Accounts.customersOf(r, u.optInt("userid"));
		return html("我的好友", table(list, new String[] { "姓名", "手机" }, new String[] { "realname", "mobile" }));
	}

	static String comments(Req r) throws Exception {
		List<JSONObject> list = copies(r.db.where("comments", c -> c.optInt("userid") == r.meId()));
		for (JSONObject c : list) {
			JSONObject p = r.db.find("pages", "id", c.optInt("pageid"));
			c.put("pagetitle", p == null ? "" : p.optString("title").isEmpty() ? p.optString("titleinfo") : p.optString("title"));
		}
		return html("我的评论", table(list, new String[] { "内容", "所评", "时间" },
				new String[] { "content", "pagetitle", "createtime" }));
	}

	static String calendar(Req r) throws Exception {
		JSONObject u = r.me();
		if (u == null) {
			return html("我的日程", "<p>用户不存在</p>");
		}
		List<JSONObject> slots = r.page(Salon.slots(u, Db.today()));
		JSONObject cal = u.optJSONObject("caledar");
		JSONArray rest = u.optJSONArray("restdays");
		String head = "<p>上班时间：" + (cal == null ? "未设置" : esc(cal.optString("starttime") + "-" + cal.optString("endtime")))
				+ "</p><p>休息日：" + esc(rest == null ? "" : rest.join("、").replace("\"", "")) + "</p>";
		return html("我的日程", head + table(slots, new String[] { "开始", "结束" }, new String[] { "starttime", "endtime" }));
	}

	static String orders(Req r) throws Exception {
		int id = r.meId();
		List<JSONObject> list = copies(r.db.where("orders", o -> o.optInt("huserid") == id || o.optInt("userid") == id));
		for (JSONObject o : list) {
			o.put("customer", name(r, o.optInt("userid")));
		}
		return html("消费记录", table(list, new String[] { "单号", "顾客", "项目", "金额", "日期" },
				new String[] { "ordercode", "customer", "ordername", "orderprice", "spenddate" }));
	}

	static String reserves(Req r) throws Exception {
		int id = r.meId();
		List<JSONObject> list = copies(r.db.where("reserves", b -> b.optInt("huserid") == id || b.optInt("userid") == id));
		for (JSONObject b : list) {
			b.put("stylist", name(r, b.optInt("huserid")));
		}
		return html("我的预约", table(list, new String[] { "日期", "开始", "结束", "顾客", "发型师", "用途" },
				new String[] { "currdate", "starttime", "endtime", "username", "stylist", "yongtu" }));
	}

	static String leaveWords(Req r) throws Exception {
		int id = r.meId();
		List<JSONObject> list = copies(r.page(r.db.where("leavewords", w -> id != 0 && (w.optInt("userid") == id || w.optInt("touserid") == id))));
		for (JSONObject w : list) {
			w.put("from", name(r, w.optInt("userid")));
			w.put("to", name(r, w.optInt("touserid")));
		}
		return html("我的私信", table(list, new String[] { "发信人", "收信人", "内容", "时间" },
				new String[] { "from", "to", "memo", "createtime" }));
	}

	static String consultations(Req r) throws Exception {
		List<JSONObject> list = r.db.where("consultations", c -> c.optInt("userid") == r.meId());
		return html("我的投诉", table(list, new String[] { "内容", "时间" }, new String[] { "words", "createtime" }));
	}

	/**
	 * 在线预约（AppointmentFor4sActivity）：表单各项与门店，每家门店的"预约"经 "reserve" 接口 reserve('1')
	 * 打开预约服务的表单，"我的预约"经 reserveList('1') 同样打开。
	 */
	static String reserveForm(Req r) throws Exception {
		JSONArray form = r.db.conf.optJSONArray("reserveform");
		StringBuilder sb = new StringBuilder("<form><ul>");
		for (int i = 0; form != null && i < form.length(); i++) {
			sb.append("<li>").append(esc(form.getJSONObject(i).optString("title"))).append("</li>");
		}
		sb.append("</ul></form><table border=\"1\"><tr><th>门店</th><th>电话</th><th>地址</th><th></th></tr>");
		for (JSONObject s : r.db.rows("shops")) {
			sb.append("<tr><td>").append(esc(s.optString("name"))).append("</td><td>").append(esc(s.optString("telephone")))
					.append("</td><td>").append(esc(s.optString("address")))
					.append("</td><td><a href=\"javascript:reserve.reserve('1')\">预约</a></td></tr>");
		}
		return html("在线预约", sb + "</table><p><a href=\"javascript:reserve.reserveList('1')\">我的预约</a></p>");
	}

	/** 更多：conf.mores 的各项，点一项经 MoreActivity 的 "more" 接口 getMores(...,"1") 打开该类别的界面。 */
	static String more(Req r) throws Exception {
		JSONObject c = r.db.conf.optJSONObject("company");
		JSONObject up = r.db.conf.optJSONObject("update");
		StringBuilder sb = new StringBuilder("<ul>");
		JSONArray mores = r.db.conf.optJSONArray("mores");
		for (int i = 0; mores != null && i < mores.length(); i++) {
			JSONObject m = mores.getJSONObject(i);
			sb.append("<li><a href=\"javascript:more.getMores('").append(m.optInt("finalcat")).append("','")
					.append(m.optInt("category")).append("','").append(esc(m.optString("title"))).append("','")
					.append(m.optInt("cate")).append("','").append(m.optInt("showtype")).append("','")
					.append(m.optInt("catlevel")).append("','").append(esc(m.optString("web"))).append("','1')\">")
					.append(esc(m.optString("title"))).append("</a></li>");
		}
		return html("更多", sb.append("</ul>") + "<p>" + esc(c.optString("name")) + "</p><p>电话：" + esc(c.optString("telephone"))
				+ "</p><p>地址：" + esc(c.optString("address")) + "</p><p>您的版本：" + esc(r.s("version"))
				+ "，最新版本：" + esc(up == null ? "" : up.optString("versionname")) + "</p>");
	}

	/** 客服热线：公司与各门店的电话，点一个经 CallHotlineActivity 的 "call" 接口 oneCall 拨号。 */
	static String callList(Req r) throws Exception {
		StringBuilder sb = new StringBuilder("<ul>");
		JSONObject c = r.db.conf.optJSONObject("company");
		List<JSONObject> all = new ArrayList<JSONObject>();
		all.add(c);
		all.addAll(r.db.rows("shops"));
		for (JSONObject s : all) {
			sb.append("<li><a href=\"javascript:call.oneCall('").append(esc(s.optString("telephone"))).append("')\">")
					.append(esc(s.optString("name"))).append(" ").append(esc(s.optString("telephone"))).append("</a></li>");
		}
		return html("客服热线", sb.append("</ul>").toString());
	}

	/** 优惠券二维码里的网址：id 是领到的那张券（mycouponid），显示券的内容与使用情况。 */
	static String couponInfo(Req r) throws Exception {
		JSONObject held = r.db.find("mycoupons", "mycouponid", r.i("id", 0));
		JSONObject c = held == null ? null : r.db.find("coupons", "id", held.optInt("couponid"));
		if (c == null) {
			return html("优惠券", "<p>优惠券不存在</p>");
		}
		return html(c.optString("title"), "<p>面值：" + esc(c.optString("price")) + "</p><p>有效期至："
				+ esc(c.optString("time")) + "</p><p>" + esc(c.optString("content")) + "</p><p>"
				+ (held.optInt("isused") == 1 ? "已使用" : "已领取，未使用") + "</p>");
	}

	static String text(Req r, String key) throws Exception {
		JSONObject t = r.db.conf.optJSONObject("texts");
		JSONObject page = t == null ? null : t.optJSONObject(key);
		if (page == null) {
			return html("", "<p>暂无内容</p>" + BACK);
		}
		return html(page.optString("title"), "<p>" + esc(page.optString("body")).replace("\n", "</p><p>") + "</p>" + BACK);
	}

	/** 关于我们、声明与官网支付页的"返回"：经 WebActivity / SeeTextActivity 的 "html5" 接口 onBack 关掉页面。 */
	static final String BACK = "<p><a href=\"javascript:html5.onBack(0)\">返回</a></p>";

	/** 官网支付：收款方（公司）与客服电话。 */
	static String pay(Req r) throws Exception {
		JSONObject c = r.db.conf.optJSONObject("company");
		return html("官网支付", "<p>收款方：" + esc(c.optString("name")) + "</p><p>客服电话：" + esc(c.optString("telephone"))
				+ "</p>" + BACK);
	}
}
