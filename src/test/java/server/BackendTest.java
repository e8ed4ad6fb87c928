package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.weldelio.util.Aes;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 后台替身自己的规矩：登录核对密码、列表按页取、存了的下一次列表看得到。在进程内的空闲端口上跑。 */
public class BackendTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		// Port 0 lets the backend pick a free port, which post() reads back through
		// backend.port().
		backend = Backend.start(0, "stubs/server/seed.json");
	}

	@After
	public void stop() {
		// Stopping after every test frees the port, so the next start() begins with a new Backend.
		backend.stop();
	}

	/**
	 * Failures come back as fields inside a 200 JSON body (result "fail", resultCode "1") rather
	 * than as HTTP error codes, so every call asserts 200.
	 */
	private JSONObject post(String name, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/app/" + name + ".do")
				.openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes(StandardCharsets.UTF_8));
		out.close();
		// HttpURLConnection's getInputStream throws on an error status, so the status is checked
		// first to give a clearer failure.
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			body.write(buf, 0, n);
		}
		in.close();
		// The body is decoded once, after all reads, so a multi-byte UTF-8 character split across
		// two 4096-byte reads, such as one in the title 新帖, stays intact.
		return new JSONObject(body.toString("UTF-8"));
	}

	private static String aesstr(String name, String pwd) throws Exception {
		// The seed text splits on '|': part 0 is the key for tokenencrypt, and part 1 is appended
		// after the ciphertext unencrypted.
		String[] seed = Aes.getseeds().split("\\|");
		// The mobile is URL-encoded before it is joined as "name:pwd". The whole value is encoded
		// again because it travels as a form field.
		return URLEncoder.encode(Aes.tokenencrypt(URLEncoder.encode(name, "UTF-8") + ":" + pwd, seed[0]) + seed[1], "UTF-8");
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		JSONObject ok = post("login", "aesstr=" + aesstr("13800000001", "123456") + "&usertype=1&isTdCode=0&hid=0")
				.getJSONObject("login");
		assertEquals("0", ok.getString("resultCode"));
		assertEquals("succeed", ok.getString("result"));
		assertEquals(1, ok.getInt("userid"));
		assertFalse(ok.getString("token").isEmpty());

		// A wrong password gives resultCode "1", result "fail", and no token key at all.
		JSONObject wrong = post("login", "aesstr=" + aesstr("13800000001", "654321") + "&usertype=1")
				.getJSONObject("login");
		assertEquals("1", wrong.getString("resultCode"));
		assertEquals("fail", wrong.getString("result"));
		assertFalse(wrong.has("token"));

		JSONObject nobody = post("login", "aesstr=" + aesstr("13000000000", "123456")).getJSONObject("login");
		assertEquals("fail", nobody.getString("result"));

		// This seed account is rejected by login_zmx when it asks for usertype 1.
		JSONObject customerAsStylist = post("login_zmx", "aesstr=" + aesstr("13900000003", "668801") + "&usertype=1")
				.getJSONObject("login");
		assertEquals("1", customerAsStylist.getString("resultCode"));

		// The seed account 13800000006 fails even with this password, and its answer carries
		// status "0".
		JSONObject disabled = post("login", "aesstr=" + aesstr("13800000006", "123456")).getJSONObject("login");
		assertEquals("fail", disabled.getString("result"));
		assertEquals("0", disabled.getString("status"));
	}

	@Test
	public void registrationNeedsTheAuthCode() throws Exception {
		JSONObject reg = post("reguser", "mobile=13600000001&password=abc123").getJSONObject("reguser");
		assertEquals("succeed", reg.getString("result"));
		// The answer key is lowercase "confirmreg", although the endpoint is confirmReg.
		assertEquals("fail", post("confirmReg", "mobile=13600000001&password=abc123&authcode=x")
				.getJSONObject("confirmreg").getString("result"));
		assertEquals("succeed", post("confirmReg", "mobile=13600000001&password=abc123&authcode=" + Backend.sms("13600000001"))
				.getJSONObject("confirmreg").getString("result"));
		assertEquals("0", post("login", "aesstr=" + aesstr("13600000001", "abc123")).getJSONObject("login")
				.getString("resultCode"));
		// Registering the same mobile a second time fails.
		assertEquals("fail", post("reguser", "mobile=13600000001&password=abc123").getJSONObject("reguser")
				.getString("result"));
	}

	@Test
	public void listsArePagedAndSeeSaves() throws Exception {
		JSONObject p1 = post("pagelistfour", "pageno=1&pagesize=1&catid=4&usertype=1&userid=1");
		JSONObject p2 = post("pagelistfour", "pageno=2&pagesize=1&catid=4&usertype=1&userid=1");
		JSONObject p3 = post("pagelistfour", "pageno=3&pagesize=1&catid=4&usertype=1&userid=1");
		// total counts every row in catid 4 (2), not the rows on the page. Page 3 of size 1 lies
		// past the end and gives an empty gradelist.
		assertEquals(2, p1.getInt("total"));
		assertEquals(1, p1.getJSONArray("gradelist").length());
		assertNotEquals(p1.getJSONArray("gradelist").getJSONObject(0).getString("id"),
				p2.getJSONArray("gradelist").getJSONObject(0).getString("id"));
		assertEquals(0, p3.getJSONArray("gradelist").length());

		// addpage answers with a top-level "result", not a nested object.
		assertEquals("ok", post("addpage", "userid=2&title=" + URLEncoder.encode("新帖", "UTF-8") + "&content=x&catid=4")
				.getString("result"));
		// A page size of 15 is large enough to hold all three rows, so the new title must appear
		// on page 1.
		JSONObject after = post("pagelistfour", "pageno=1&pagesize=15&catid=4&userid=1");
		assertEquals(3, after.getInt("total"));
		JSONArray rows = after.getJSONArray("gradelist");
		boolean found = false;
		for (int i = 0; i < rows.length(); i++) {
			found |= "新帖".equals(rows.getJSONObject(i).getString("title"));
		}
		assertTrue(found);
	}

	@Test
	public void paymentIsRecordedUnpaid() throws Exception {
		// Recording a payment answers "ok" but leaves the order unpaid.
		JSONObject answer = post("addzhifu", "userid=1&projectid=3&type=0&ordername=A1&orderprice=10&productnum=1");
		assertEquals("ok", answer.getString("result"));
		assertFalse(answer.getBoolean("paid"));
	}
}
