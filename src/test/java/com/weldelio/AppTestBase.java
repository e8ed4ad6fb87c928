/*
 * Gives each test class a local Backend server plus the per-test setup and teardown the app's
 * screens need. The first class to run starts the server on a port the system picks and publishes
 * its address in the renmero.server system property. Later classes in the same JVM see the
 * property and reuse that server. Before each test a static flag on DHotelRestClient is set, and
 * after each test every window root is removed. Subclasses use waitFor to let requests finish and
 * links to read the pages a WebView would load.
 */
package com.weldelio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManagerGlobal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.weldelio.net.DHotelRestClient;

import server.Backend;

/** Runs the app's screens against one backend stand-in per test JVM, on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() throws Exception {
		// A value set beforehand, for instance on the command line, wins, and then no server is
		// started here.
		if (System.getProperty("renmero.server") == null) {
			Backend backend = Backend.start(0);
			System.setProperty("renmero.server", "http://127.0.0.1:" + backend.port() + "/");
		}
	}

	/** Each test starts as a fresh app process would: screens of other users' data leave this off. */
	@Before
	public void freshProcess() {
		// Set again before every test, because the field is static and outlives each test within
		// the JVM.
		DHotelRestClient.lockuserid = true;
	}

	/**
	 * The screens' windows close when a test ends, as the process would end: a countdown or an answer that
	 * comes after the test then lays out no window of it in the next test's start.
	 */
	@After
	public void closeWindows() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		// Each root view is removed with immediate removal, so nothing of this test is still
		// attached when the next test lays out its screens.
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
	}

	/** Runs the main looper until the condition holds, while the app's requests come back. */
	protected static void waitFor(BooleanSupplier condition) {
		// A ten-second budget in wall-clock time, because the app's requests are answered on other
		// threads and their results only land once the looper is idled again.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, so a timeout ends the loop here. The condition always gets one last
				// check after the final idle.
				fail("timed out");
			}
			try {
				// The short pause between passes lets background answers arrive without a busy
				// spin.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The arguments of the links that call this page bridge method (e.g. "html5.onBack") on the page at the
	 * given address, read from the stand-in (same path and query), as a WebView running the page would call it.
	 */
	protected static List<String> links(String url, String call) throws IOException {
		String page;
		try (InputStream in = new URL(DHotelRestClient.BASE_URL + new URL(url).getFile().replaceFirst("^/", "")).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> args = new ArrayList<String>();
		// Captures the text between the brackets, with the single quotes optional and stripped.
		// For example, javascript:reserve.reserve('12') yields 12, and an empty call yields an
		// empty string. The capture stops at the first quote or closing bracket.
		for (Matcher m = Pattern.compile("javascript:" + Pattern.quote(call) + "\\('?([^')]*)'?\\)").matcher(page); m.find();) {
			args.add(m.group(1));
		}
		return args;
	}
}
