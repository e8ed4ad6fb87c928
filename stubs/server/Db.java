package server;

// 替身后台（见 Backend）的内存数据：从 seed.json 读入的各张表、登录令牌、图片和升级包。

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Db {

	/** 各张表：users、pages、products……每行一个 JSONObject。 */
	final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	/** 不成表的设置：company、share、update、reserveform、texts…… */
	final JSONObject conf;
	final Map<String, Integer> tokens = new HashMap<String, Integer>();
	final Map<String, byte[]> pics = new HashMap<String, byte[]>();
	private int uploads = 0;

	Db(JSONObject seed) throws Exception {
		conf = seed.optJSONObject("conf") != null ? seed.optJSONObject("conf") : new JSONObject();
		Iterator<String> keys = seed.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			JSONArray a = seed.optJSONArray(k);
			if (a == null) {
				continue;
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < a.length(); i++) {
				rows.add(a.getJSONObject(i));
			}
			tables.put(k, rows);
		}
		// 种子图片：名字到颜色，启动时画成纯色 PNG。
		JSONObject seedPics = seed.optJSONObject("pictures");
		if (seedPics != null) {
			Iterator<String> names = seedPics.keys();
			while (names.hasNext()) {
				String n = names.next();
				pics.put(n, png(Color.decode(seedPics.getString(n))));
			}
		}
	}

	List<JSONObject> rows(String table) {
		List<JSONObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(table, rows);
		}
		return rows;
	}

	List<JSONObject> where(String table, Predicate<JSONObject> test) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows(table)) {
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	JSONObject find(String table, String key, Object value) {
		String v = String.valueOf(value);
		for (JSONObject o : rows(table)) {
			if (o.has(key) && String.valueOf(o.opt(key)).equals(v)) {
				return o;
			}
		}
		return null;
	}

	boolean remove(String table, String key, Object value) {
		JSONObject o = find(table, key, value);
		return o != null && rows(table).remove(o);
	}

	/** 各表发过的最大号：删掉的行的号不再发给新行，和数据库的自增列一样。 */
	private final Map<String, Integer> lastIds = new HashMap<String, Integer>();

	/** 表里 key 列的最大值(含发过的)加一。 */
	int newId(String table, String key) {
		int max = lastIds.getOrDefault(table + "." + key, 0);
		for (JSONObject o : rows(table)) {
			max = Math.max(max, o.optInt(key));
		}
		lastIds.put(table + "." + key, max + 1);
		return max + 1;
	}

	JSONObject add(String table, JSONObject row) {
		rows(table).add(row);
		return row;
	}

	JSONObject user(int userid) {
		return userid == 0 ? null : find("users", "userid", userid);
	}

	JSONObject userByName(String name) {
		for (JSONObject u : rows("users")) {
			if (name.equals(u.optString("username")) || name.equals(u.optString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 上传的图片：逗号分隔的 Base64，逐张存起来，返回相对路径（pic/upN.jpg）。 */
	List<String> savePics(String base64List) {
		List<String> paths = new ArrayList<String>();
		if (base64List == null) {
			return paths;
		}
		for (String part : base64List.split(",")) {
			part = part.trim();
			if (part.isEmpty()) {
				continue;
			}
			byte[] data;
			try {
				data = Base64.getMimeDecoder().decode(part);
			} catch (IllegalArgumentException e) {
				continue;
			}
			if (data.length == 0) {
				continue;
			}
			String name = "up" + (++uploads) + (picType(data).endsWith("png") ? ".png" : ".jpg");
			pics.put(name, data);
			paths.add("pic/" + name);
		}
		return paths;
	}

	static String picType(byte[] data) {
		if (data != null && data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
			return "image/png";
		}
		return "image/jpeg";
	}

	static byte[] png(Color c) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** 升级包：conf.update.apk 所指的名字，内容是带版本说明的 zip。 */
	byte[] download(String name) throws Exception {
		JSONObject up = conf.optJSONObject("update");
		if (up == null || !name.equals(up.optString("apk"))) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write((up.optString("versionname") + " (" + up.optInt("versioncode") + ")\n" + up.optString("memo"))
				.getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
