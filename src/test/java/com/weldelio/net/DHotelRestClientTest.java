/*
 * Checks DHotelRestClient.post through the private post helper. The helper fills
 * DHotelRequestParams from key/value pairs, records every callback in a list and waits until one
 * arrives; add asserts that each callback runs on the main looper. serve starts a local HttpServer
 * on a free port that returns the given bodies in turn, so a test can script successive answers
 * and then stop the server to force a failure. The tests show two rules: a failed request falls
 * back to the last answer for the same URL and parameters, and lockuserid replaces a passed userid
 * with the signed-in one.
 */
package com.weldelio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.weldelio.AppTestBase;
import com.weldelio.util.Myshared;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules of DHotelRestClient.post the screens rest on. */
public class DHotelRestClientTest extends AppTestBase {

	@Test
	public void answersComeBackInTheHandler() throws Exception {
		// userid 1 is the signed-in user that GETUSERINFO answers for.
		Myshared.saveData("userid", 1);
		JSONObject me = (JSONObject) last(post(DHotelRestClient.GETUSERINFO));
		assertEquals("王晓峰", me.getString("realname"));
		assertTrue(last(post("nosuchcall")) instanceof Throwable); // HTTP 404
		HttpServer server = serve("[{\"id\":1},{\"id\":2}]");
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
		// A JSON array body reaches onSuccess(JSONArray); here it has 2 elements.
		assertEquals(2, ((JSONArray) last(post(url))).length());
		// stop(0) closes the server without delay, so the next post to the same URL cannot
		// connect.
		server.stop(0);
		assertTrue(last(post(url)) instanceof Throwable); // nothing listens
	}

	@Test
	public void aFailedRequestGetsItsLastAnswerFromTheCache() throws Exception {
		// Traced: the first post gets n 1 and the second n 2; after the stop, the third post with
		// id 7 gets the cached n 2 through onCacheSuccess. The post with id 8 has no stored
		// answer, so it fails.
		HttpServer server = serve("{\"n\":1}", "{\"n\":2}");
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/count";
		assertEquals("[{\"n\":1}]", post(url, "id", "7").toString());
		assertEquals("[{\"n\":2}]", post(url, "id", "7").toString());
		server.stop(0);
		assertEquals("[cached {\"n\":2}]", post(url, "id", "7").toString());
		assertTrue(last(post(url, "id", "8")) instanceof Throwable); // never answered before
	}

	@Test
	public void lockuseridSendsTheSignedInUserUnlessCleared() throws Exception {
		Myshared.saveData("userid", 1);
		try {
			// With lockuserid true, the passed userid 2 is replaced by the signed-in user 1, so
			// user 1's profile comes back.
			JSONObject locked = (JSONObject) last(post(DHotelRestClient.GETUSERINFO, "userid", "2"));
			assertEquals("王晓峰", locked.getString("realname"));
			DHotelRestClient.lockuserid = false; // as MinePageActivity does for another user's page
			JSONObject other = (JSONObject) last(post(DHotelRestClient.GETUSERINFO, "userid", "2"));
			assertEquals("李娜", other.getString("realname"));
		} finally {
			// lockuserid is static, so restoring it in finally keeps later tests sending the
			// signed-in user.
			DHotelRestClient.lockuserid = true;
		}
	}

	/** Posts as the screens do; returns what reached the handler. */
	private static List<Object> post(String name, String... kv) {
		DHotelRequestParams params = new DHotelRequestParams();
		// The arguments are read as key/value pairs; an odd count throws an
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
		final List<Object> got = new ArrayList<Object>();
		DHotelRestClient.post(RuntimeEnvironment.getApplication(), name, params, new DHotelResponseHandler() {
			public void onSuccess(JSONObject o) {
				add(got, o);
			}

			public void onSuccess(JSONArray a) {
				add(got, a);
			}

			public void onFailure(Throwable e) {
				add(got, e);
			}

			public void onCacheSuccess(JSONObject o) {
				add(got, "cached " + o);
			}
		});
		// Waits only for the first callback; later ones may still be added, which is why last
		// reads the most recent entry.
		waitFor(() -> !got.isEmpty());
		return got;
	}

	private static void add(List<Object> got, Object answer) {
		// Every callback must arrive on the main looper, the thread where the screens update their
		// views.
		assertSame(Looper.getMainLooper(), Looper.myLooper());
		got.add(answer);
	}

	private static Object last(List<Object> got) {
		return got.get(got.size() - 1);
	}

	/** A server giving the answers in turn. */
	private static HttpServer serve(String... answers) throws Exception {
		// One iterator serves all requests, so each exchange takes the next answer; a request
		// after the answers run out makes next() throw inside the handler and gets no reply.
		final Iterator<String> next = Arrays.asList(answers).iterator();
		// Port 0 lets the system choose a free port, which callers read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = next.next().getBytes("UTF-8");
			// The declared length is the byte count of the UTF-8 body, which differs from its
			// character count for non-ASCII text.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server;
	}
}
