package server;

// 替身后台（见 Backend）：文章与帖子（发友圈、微专辑、美发自选库）、评论、分类、商品、收藏与点赞、搜索。

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import server.Backend.Req;

import static server.Accounts.obj;

class Contents {

	static void register() {
		Backend.CALLS.put("getpagecategorylist", r -> categories(r, "pagecategories", "getpagecategorylist"));
		Backend.CALLS.put("getcategorylist", r -> categories(r, "categories", "getcategorylist"));
		Backend.CALLS.put("getpagelist", Contents::getPageList);
		Backend.CALLS.put("getpageslistbytypebyuser", Contents::getPagesByUser);
		Backend.CALLS.put("showpageinfo", Contents::showPageInfo);
		Backend.CALLS.put("pagedetailthree", Contents::pageDetailThree);
		Backend.CALLS.put("pagelistfour", Contents::pageListFour);
		Backend.CALLS.put("pagelistfour_zmx", Contents::pageListFourZmx);
		Backend.CALLS.put("pagelistthree", Contents::pageListThree);
		Backend.CALLS.put("commentlist_zmx", Contents::commentListZmx);
		Backend.CALLS.put("getcommentlist", Contents::getCommentList);
		Backend.CALLS.put("addcomment", Contents::addComment);
		Backend.CALLS.put("getuserbypagelist_zmx", Contents::stylistsWithPages);
		Backend.CALLS.put("addpage", Contents::addPage);
		Backend.CALLS.put("delpage", r -> delete(r, "pages", "id", r.s("id")));
		Backend.CALLS.put("getproductlist", Contents::getProductList);
		Backend.CALLS.put("getuserproductlist", Contents::taoList);
		Backend.CALLS.put("getallproductlist", Contents::getAllProductList);
		Backend.CALLS.put("showproductinfo", Contents::showProductInfo);
		Backend.CALLS.put("addproduct", Contents::addProduct);
		Backend.CALLS.put("delproduct", r -> delete(r, "products", "productid", r.s("productid")));
		Backend.CALLS.put("addcount", Contents::addCount);
		Backend.CALLS.put("savefavorite", Contents::saveFavorite);
		Backend.CALLS.put("getfavoriteslist", Contents::getFavoritesList);
		Backend.CALLS.put("removefavorite", Contents::removeFavorite);
		Backend.CALLS.put("searchallinfo", Contents::searchAllInfo);
	}

	static boolean contains(JSONObject o, String key, String word) {
		return word.isEmpty() || o.optString(key).contains(word);
	}

	static JSONArray pics(Req r, JSONObject row, String key) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray pics = row.optJSONArray("pics");
		for (int i = 0; pics != null && i < pics.length(); i++) {
			out.put(obj(key, r.url(pics.optString(i))));
		}
		return out;
	}

	// ---- 分类 ----

	/**
	 * 分类列表：catid 的下级分类（上级是 parentid；catid 为 0 或不给时是顶级），productnum 是该分类下的商品数，
	 * 只有一件商品时 pid 是这件商品的 id（应用据此直接打开商品详情），否则 0。
	 */
	static Object categories(Req r, String table, String key) throws Exception {
		int pid = r.i("catid", 0);
		List<JSONObject> list = r.db.where(table, c -> c.optInt("parentid") == pid);
		if (list.isEmpty() && pid != 0) {
			list = r.db.where(table, c -> c.optInt("catid") == pid);
		}
		return obj(key, r.arr(r.page(list), c -> {
			JSONObject o = new JSONObject(c.toString());
			o.put("showpic", r.url(c.optString("showpic")));
			List<JSONObject> items = r.db.where(table.equals("categories") ? "products" : "pages",
					p -> p.optInt("catid") == c.optInt("catid"));
			o.put("productnum", items.size());
			o.put("pid", items.size() == 1 ? items.get(0).optInt(table.equals("categories") ? "productid" : "id") : 0);
			return o;
		}), "totalcount", list.size());
	}

	// ---- 文章与帖子 ----

	static JSONObject author(Req r, JSONObject page) throws Exception {
		JSONObject u = r.db.user(page.optInt("userid"));
		return u == null ? new JSONObject() : u;
	}

	static int comments(Req r, JSONObject page) throws Exception {
		return r.db.where("comments", c -> c.optInt("pageid") == page.optInt("id")).size();
	}

	/** 文章（Article 读的键）。 */
	static JSONObject article(Req r, JSONObject p) throws Exception {
		JSONObject o = obj("id", p.optInt("id"), "catid", p.optInt("catid"), "title", p.optString("title"),
				"showpic", r.url(p.optString("showpic")), "titleinfo", p.optString("titleinfo"),
				"titleinfo2", p.optString("titleinfo2"), "modifytime", p.optString("createtime"),
				"releasetime", p.optString("createtime"), "isshow", 1, "goodnum", p.optInt("goodnum"),
				"face", p.optInt("face"), "hairnum", p.optInt("hairnum"), "hairquality", p.optInt("hairquality"),
				"haircurls", p.optInt("haircurls"), "userid", p.optInt("userid"),
				"showpicfile", pics(r, p, "showpic"), "imageWidth", 64, "imageHeight", 64);
		JSONArray products = new JSONArray();
		JSONArray ids = p.optJSONArray("productids");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject pr = r.db.find("products", "productid", ids.optInt(i));
			if (pr != null) {
				products.put(obj("productid", pr.optInt("productid"), "productname", pr.optString("productname"),
						"address", pr.optString("address"), "longitude", pr.optString("longitude"),
						"latitude", pr.optString("latitude"), "phone", pr.optString("phone"),
						"showpic", r.url(pr.optString("showpic"))));
			}
		}
		o.put("productlist", products);
		return o;
	}

	/** 帖子（FaYou、ZhuanJi 读的键）：发友圈（catid 4）的 showpic 是作者头像，专辑的是封面；titleinfo 是帖子里的图。 */
	static JSONObject post(Req r, JSONObject p) throws Exception {
		JSONObject u = author(r, p);
		return obj("id", String.valueOf(p.optInt("id")), "page_id", String.valueOf(p.optInt("id")),
				"title", p.optString("title").isEmpty() ? p.optString("titleinfo") : p.optString("title"),
				"userid", String.valueOf(p.optInt("userid")), "realname", u.optString("realname"),
				"showpic", r.url(p.optInt("catid") == 4 || p.optString("showpic").isEmpty() ? u.optString("showpic")
						: p.optString("showpic")),
				"usershowpic", r.url(u.optString("showpic")), "isaudit", u.optInt("isaudit"),
				"goodnum", p.optInt("goodnum"), "commentnum", String.valueOf(comments(r, p)),
				"createtime", p.optString("createtime"), "ordernum", p.optInt("id"),
				"titleinfo", pics(r, p, "showpic"));
	}

	/** 新的在前；同一秒的，后加的在前。 */
	static List<JSONObject> newestFirst(List<JSONObject> list) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>(list);
		java.util.Collections.reverse(out);
		out.sort((a, b) -> b.optString("createtime").compareTo(a.optString("createtime")));
		return out;
	}

	/** 文章列表：按分类 catid，或按 infotype（1 美色沃看型，2 美发自选库）。 */
	static Object getPageList(Req r) throws Exception {
		int catid = r.i("catid", 0);
		int infotype = r.i("infotype", 0);
		List<JSONObject> list = newestFirst(r.db.where("pages", p -> catid != 0 ? p.optInt("catid") == catid
				: infotype != 0 && p.optInt("infotype") == infotype));
		return obj("getpagelist", r.arr(r.page(list), p -> article(r, p)), "totalcount", list.size());
	}

	static Object getPagesByUser(Req r) throws Exception {
		int infotype = r.i("infotype", 0);
		List<JSONObject> list = newestFirst(r.db.where("pages", p -> p.optInt("userid") == r.meId()
				&& (infotype == 0 || p.optInt("infotype") == infotype)));
		return obj("getpagelist", r.arr(r.page(list), p -> article(r, p)), "totalcount", list.size());
	}

	static Object showPageInfo(Req r) throws Exception {
		JSONObject p = r.db.find("pages", "id", r.i("pageid", 0));
		return obj("showpageinfo", p == null ? new JSONObject() : article(r, p));
	}

	static Object pageDetailThree(Req r) throws Exception {
		JSONObject p = r.db.find("pages", "id", r.i("id", 0));
		return p == null ? new JSONObject() : obj("detail", article(r, p));
	}

	/** 发友圈：某分类（catid）下所有人的帖子。 */
	static Object pageListFour(Req r) throws Exception {
		int catid = r.i("catid", 4);
		List<JSONObject> list = newestFirst(r.db.where("pages", p -> p.optInt("catid") == catid));
		return obj("gradelist", r.arr(r.page(list), p -> post(r, p)), "total", list.size());
	}

	/** 某人的帖子，另给他的顾客数 userCount。 */
	static Object pageListFourZmx(Req r) throws Exception {
		int catid = r.i("catid", 4);
		int uid = r.meId();
		List<JSONObject> list = newestFirst(r.db.where("pages", p -> p.optInt("catid") == catid
				&& p.optInt("userid") == uid));
		return obj("getpagelist", r.arr(r.page(list), p -> post(r, p)), "total", list.size(),
				"userCount", Accounts.customersOf(r, uid).size());
	}

	/** 微专辑：发型师 huserid 的专辑（顾客 usertype=2 看自己发型师的）。 */
	static Object pageListThree(Req r) throws Exception {
		int catid = r.i("catid", 3);
		int huserid = r.i("huserid", 0);
		JSONObject h = r.db.user(huserid);
		if (r.i("usertype", 1) == 2 || (h != null && h.optInt("usertype") == 2)) {
			JSONObject s = r.db.find("invitecodes", "invitecode", r.s("invitecode"));
			huserid = s != null ? s.optInt("huserid") : h != null ? h.optInt("huserid") : huserid;
		}
		int owner = huserid;
		List<JSONObject> list = newestFirst(r.db.where("pages", p -> p.optInt("catid") == catid
				&& p.optInt("userid") == owner));
		return obj("gradelist", r.arr(r.page(list), p -> post(r, p)), "total", list.size());
	}

	/** 我的回复：commentType 1 是我发的评论，2 是别人对我的帖子的评论；每行是所评的帖子，id 为评论的。 */
	static Object commentListZmx(Req r) throws Exception {
		int me = r.meId();
		int catid = r.i("catid", 4);
		boolean mine = r.i("commentType", 1) == 1;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : newestFirst(r.db.rows("comments"))) {
			JSONObject p = r.db.find("pages", "id", c.optInt("pageid"));
			if (p != null && p.optInt("catid") == catid
					&& (mine ? c.optInt("userid") == me : p.optInt("userid") == me && c.optInt("userid") != me)) {
				rows.add(c);
			}
		}
		return obj("commentList", r.arr(r.page(rows), c -> {
			JSONObject o = post(r, r.db.find("pages", "id", c.optInt("pageid")));
			o.put("id", String.valueOf(c.optInt("id")));
			o.put("title", c.optString("content"));
			o.put("createtime", c.optString("createtime"));
			return o;
		}), "total", rows.size());
	}

	static JSONObject comment(Req r, JSONObject c) throws Exception {
		JSONObject u = r.db.user(c.optInt("userid"));
		if (u == null) {
			u = new JSONObject();
		}
		JSONObject o = new JSONObject(c.toString());
		o.put("username", u.optString("realname").isEmpty() ? u.optString("username") : u.optString("realname"));
		o.put("realname", u.optString("realname"));
		o.put("showpic", r.url(u.optString("showpic")));
		o.put("usershowpic", r.url(u.optString("showpic")));
		o.put("contentshowpic", r.url(c.optString("contentshowpic")));
		return o;
	}

	/** 评论列表：pageid 的一级评论，回复放在 child 里。不带 pageid 时（投诉列表）是我的投诉。 */
	static Object getCommentList(Req r) throws Exception {
		if (r.s("pageid").isEmpty()) {
			List<JSONObject> list = newestFirst(r.db.where("consultations", c -> c.optInt("userid") == r.meId()));
			return obj("getcommentlist", r.arr(r.page(list), c -> {
				JSONObject o = comment(r, c);
				o.put("content", c.optString("words"));
				o.put("contentshowpic", r.url(c.optString("pic")));
				return o;
			}), "totalcount", list.size());
		}
		int pageid = r.i("pageid", 0);
		List<JSONObject> top = r.db.where("comments", c -> c.optInt("pageid") == pageid && c.optInt("parentid") == 0);
		return obj("getcommentlist", r.arr(r.page(top), c -> {
			JSONObject o = comment(r, c);
			// 评论的 showpic 是评论所带的图（详情页显示、点开看大图），回复（child）的 showpic 是回复人的头像
			o.put("showpic", r.url(c.optString("contentshowpic")));
			o.put("child", r.arr(r.db.where("comments", x -> x.optInt("parentid") == c.optInt("id")),
					x -> comment(r, x)));
			return o;
		}), "totalcount", top.size());
	}

	/** 发评论：parentid 为 0 是评论帖子 pageid，否则是对那条评论的回复。 */
	static Object addComment(Req r) throws Exception {
		JSONObject u = r.me();
		if (u == null || r.s("content").isEmpty()) {
			return obj("result", "fail");
		}
		r.db.add("comments", obj("id", r.db.newId("comments", "id"), "pageid", r.i("pageid", 0),
				"userid", u.optInt("userid"), "touserid", r.i("touserid", 0), "parentid", r.i("parentid", 0),
				"content", r.s("content"), "type", r.i("type", 0), "flag", r.i("flag", 0), "status", 1,
				"createtime", Db.now()));
		return obj("result", "ok");
	}

	/** 名师秀：有 infotype 帖子的发型师，wordKey 按姓名或店名筛。 */
	static Object stylistsWithPages(Req r) throws Exception {
		int infotype = r.i("infotype", 2);
		String word = r.s("wordKey");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : r.db.rows("users")) {
			int n = r.db.where("pages", p -> p.optInt("userid") == u.optInt("userid")
					&& p.optInt("infotype") == infotype).size();
			if (u.optInt("usertype") == 1 && n > 0 && (contains(u, "realname", word) || contains(u, "shopname", word))) {
				list.add(u);
			}
		}
		return obj("getuserlist", r.arr(r.page(list), u -> obj("userid", String.valueOf(u.optInt("userid")),
				"username", u.optString("username"), "realname", u.optString("realname"),
				"showpic", r.url(u.optString("showpic")), "shopname", u.optString("shopname"),
				"isaudit", u.optInt("isaudit"), "pagecount", String.valueOf(r.db.where("pages",
						p -> p.optInt("userid") == u.optInt("userid") && p.optInt("infotype") == infotype).size()))),
				"total", list.size());
	}

	/** 发帖：showpics 是逗号分隔的 Base64 图片。 */
	static Object addPage(Req r) throws Exception {
		JSONObject u = r.me();
		if (u == null || (r.s("content").isEmpty() && r.s("showpics").isEmpty())) {
			return obj("result", "fail");
		}
		List<String> pics = r.db.savePics(r.s("showpics"));
		int catid = r.i("catid", 4);
		r.db.add("pages", obj("id", r.db.newId("pages", "id"), "catid", catid, "infotype", r.i("infotype", 0),
				"userid", u.optInt("userid"), "title", r.s("title"), "titleinfo", r.s("content"),
				"showpic", pics.isEmpty() ? "" : pics.get(0), "pics", new JSONArray(pics), "goodnum", 0,
				"createtime", Db.now()));
		return obj("result", "ok", "totalcount", r.db.where("pages", p -> p.optInt("userid") == u.optInt("userid")
				&& p.optInt("catid") == catid).size());
	}

	/** 删除：只能删自己发的。 */
	static Object delete(Req r, String table, String key, String id) throws Exception {
		JSONObject row = r.db.find(table, key, id);
		if (row == null || r.meId() == 0 || row.optInt("userid") != r.meId()) {
			return obj("result", "fail");
		}
		r.db.rows(table).remove(row);
		return obj("result", "ok");
	}

	// ---- 商品 ----

	/** 商品（ProductInfo 读的键）。 */
	static JSONObject product(Req r, JSONObject p) throws Exception {
		JSONObject o = new JSONObject(p.toString());
		o.remove("pics");
		o.put("showpic", r.url(p.optString("showpic")));
		o.put("logopic", r.url(p.optString("logopic")));
		JSONArray big = new JSONArray();
		JSONArray pics = p.optJSONArray("pics");
		for (int i = 0; pics != null && i < pics.length(); i++) {
			big.put(obj("bigpic", r.url(pics.optString(i)), "showpic", r.url(pics.optString(i))));
		}
		o.put("showpicfile", big);
		return o;
	}

	/** 发型师的作品/服务（Product 读的键）：pid、pic，以及作者的 icon、realname。 */
	static JSONObject work(Req r, JSONObject p) throws Exception {
		JSONObject u = author(r, p);
		JSONObject o = product(r, p);
		o.put("pid", p.optInt("productid"));
		o.put("pic", r.url(p.optString("showpic")));
		o.put("icon", r.url(u.optString("showpic")));
		o.put("realname", u.optString("realname"));
		o.put("userid", p.optInt("userid"));
		return o;
	}

	/** 商品列表：按分类（catid），或 iscommend=1 时店家推荐的商品；带 userid 与 usertype 时是这位发型师（顾客则是其发型师）的作品。 */
	static Object getProductList(Req r) throws Exception {
		if (!r.s("usertype").isEmpty() && r.s("catid").isEmpty()) {
			return userProducts(r);
		}
		int catid = r.i("catid", 0);
		boolean commend = r.i("iscommend", 0) == 1;
		List<JSONObject> list = r.db.where("products", p -> catid != 0 ? p.optInt("catid") == catid
				: commend && p.optInt("catid") != 0 && p.optInt("iscommend") == 1);
		return map(r, obj("getproductlist", r.arr(r.page(list), p -> product(r, p)), "totalcount", list.size()));
	}

	static Object userProducts(Req r) throws Exception {
		JSONObject u = r.me();
		JSONObject s = u != null && u.optInt("usertype") == 2 ? Accounts.stylistOf(r) : u;
		int owner = s == null ? 0 : s.optInt("userid");
		List<JSONObject> list = newestFirst(r.db.where("products", p -> p.optInt("userid") == owner && owner != 0));
		return obj("productlist", r.arr(r.page(list), p -> work(r, p)), "total", list.size());
	}

	/** 淘列表：顾客（usertype 2）淘过的作品；发型师看自己被淘的作品，每行带淘的顾客（usershowpic、realname、userid）。 */
	static Object taoList(Req r) throws Exception {
		int me = r.meId();
		boolean customer = r.i("usertype", 1) == 2;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject like : newestFirst(r.db.where("likes", l -> l.optInt("type") == 1))) {
			JSONObject p = r.db.find("products", "productid", like.optInt("itemid"));
			if (p != null && me != 0 && (customer ? like.optInt("userid") == me : p.optInt("userid") == me)) {
				JSONObject o = work(r, p);
				JSONObject u = r.db.user(like.optInt("userid"));
				o.put("usershowpic", r.url(u == null ? "" : u.optString("showpic")));
				o.put("realname", u == null ? "" : u.optString("realname"));
				o.put("username", u == null ? "" : u.optString("username"));
				o.put("userid", like.optInt("userid"));
				rows.add(o);
			}
		}
		return obj("productlist", r.arr(r.page(rows), o -> o), "total", rows.size());
	}

	static Object getAllProductList(Req r) throws Exception {
		List<JSONObject> list = r.db.where("products", p -> !p.optString("latitude").isEmpty());
		return map(r, obj("getallproductlist", r.arr(list, p -> product(r, p))));
	}

	/**
	 * 商品地图的设置（conf.map）放进回答：centretype 1 以用户所在处为中心，2 以所给的 address、longitude、latitude
	 * 为中心；view 是缩放级别。
	 */
	static JSONObject map(Req r, JSONObject answer) throws Exception {
		JSONObject map = r.db.conf.optJSONObject("map");
		Iterator<String> keys = map == null ? Collections.<String>emptyIterator() : map.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			answer.put(k, map.get(k));
		}
		return answer;
	}

	/** 商品详情，带相关文章 pagelist。 */
	static Object showProductInfo(Req r) throws Exception {
		JSONObject p = r.db.find("products", "productid", r.i("productid", 0));
		if (p == null) {
			return obj("showproductinfo", new JSONObject());
		}
		JSONObject o = product(r, p);
		JSONArray pages = new JSONArray();
		for (JSONObject a : r.db.rows("pages")) {
			JSONArray ids = a.optJSONArray("productids");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				if (ids.optInt(i) == p.optInt("productid")) {
					pages.put(obj("pageid", a.optInt("id"), "title", a.optString("title")));
				}
			}
		}
		o.put("pagelist", pages);
		return obj("showproductinfo", o);
	}

	/** 发作品：p 里每张图成为一件作品。 */
	static Object addProduct(Req r) throws Exception {
		JSONObject u = r.me();
		List<String> pics = r.db.savePics(r.s("p"));
		if (u == null || pics.isEmpty()) {
			return obj("result", "fail");
		}
		for (String pic : pics) {
			int id = r.db.newId("products", "productid");
			JSONArray one = new JSONArray();
			one.put(pic);
			r.db.add("products", obj("productid", id, "catid", 0, "userid", u.optInt("userid"),
					"productname", u.optString("realname") + "的作品" + id, "showpic", pic, "pics", one,
					"goodnum", 0, "createtime", Db.now()));
		}
		return obj("result", "ok", "totalcount", r.db.where("products", p -> p.optInt("userid") == u.optInt("userid")).size());
	}

	// ---- 点赞与收藏 ----

	/** favoritestype：1 商品/作品/服务项目，2 促销活动，3 文章/帖子。 */
	static JSONObject item(Req r, int type, int id) throws Exception {
		if (type == 3) {
			return r.db.find("pages", "id", id);
		}
		if (type == 2) {
			return r.db.find("actives", "id", id);
		}
		JSONObject p = r.db.find("products", "productid", id);
		return p != null ? p : r.db.find("projects", "productid", id);
	}

	static String itemName(JSONObject o) throws Exception {
		for (String k : new String[] { "productname", "title", "subject", "servicename" }) {
			if (!o.optString(k).isEmpty()) {
				return o.optString(k);
			}
		}
		return "";
	}

	/** 点赞：每人对一件只算一次，num 是新的赞数。 */
	static Object addCount(Req r) throws Exception {
		int type = r.i("favoritestype", 1);
		JSONObject o = item(r, type, r.i("productid", 0));
		if (o == null) {
			return obj("result", "fail");
		}
		String who = type + ":" + o.opt(o.has("id") ? "id" : "productid") + ":" + r.meId();
		if (r.meId() != 0 && r.db.find("likes", "key", who) != null) {
			return obj("result", "fail", "num", o.optInt("goodnum"));
		}
		r.db.add("likes", obj("key", who, "type", type, "itemid", r.i("productid", 0), "userid", r.meId(),
				"createtime", Db.now()));
		o.put("goodnum", o.optInt("goodnum") + 1);
		return obj("result", "ok", "num", o.optInt("goodnum"));
	}

	/** 收藏：新收藏 result 1，已收藏过 2；savefavorite.result 为 succeed 或“已收藏”。 */
	static Object saveFavorite(Req r) throws Exception {
		int type = r.i("favoritestype", 1);
		int id = r.i("productid", 0);
		JSONObject o = item(r, type, id);
		if (o == null || r.meId() == 0) {
			return obj("result", "0", "savefavorite", obj("result", o == null ? "收藏的内容不存在" : "请先登录"));
		}
		for (JSONObject f : r.db.rows("favorites")) {
			if (f.optInt("userid") == r.meId() && f.optInt("favoritestype") == type && f.optInt("productid") == id) {
				return obj("result", "2", "savefavorite", obj("result", "已收藏", "favoritesid", f.optInt("favoritesid")));
			}
		}
		JSONObject f = r.db.add("favorites", obj("favoritesid", r.db.newId("favorites", "favoritesid"),
				"userid", r.meId(), "favoritestype", type, "productid", id, "productname", itemName(o),
				"createtime", Db.now()));
		return obj("result", "1", "savefavorite", obj("result", "succeed", "favoritesid", f.optInt("favoritesid")));
	}

	static Object getFavoritesList(Req r) throws Exception {
		List<JSONObject> list = r.db.where("favorites", f -> f.optInt("userid") == r.meId());
		return obj("getfavoriteslist", r.arr(r.page(list), f -> new JSONObject(f.toString())),
				"totalcount", list.size());
	}

	static Object removeFavorite(Req r) throws Exception {
		JSONObject f = r.db.find("favorites", "favoritesid", r.i("favoritesid", 0));
		String result = f != null && (r.meId() == 0 || f.optInt("userid") == r.meId())
				&& r.db.rows("favorites").remove(f) ? "succeed" : "fail";
		return obj("result", result, "removefavorite", obj("result", result));
	}

	/** 搜索：searchtype 1 商品名，2 文章（文章分类里的页）标题，memo 是关键字。 */
	static Object searchAllInfo(Req r) throws Exception {
		String word = r.s("memo");
		boolean products = !"2".equals(r.s("searchtype"));
		List<JSONObject> list = products
				? r.db.where("products", p -> p.optInt("catid") != 0 && contains(p, "productname", word))
				: r.db.where("pages", p -> r.db.find("pagecategories", "catid", p.optInt("catid")) != null
						&& contains(p, "title", word) && !p.optString("title").isEmpty());
		return obj("searchResult", r.arr(r.page(list), o -> obj("id", o.optInt(products ? "productid" : "id"),
				"name", o.optString(products ? "productname" : "title"))), "totalcount", list.size());
	}
}
