/*
 * Base for the Robolectric tests. Each test starts a NicknameServer, points ServerUrl's static
 * URLs at it and stops it afterwards. The helpers run the main looper until a condition holds and
 * read view text. They also check search-bar toggles and load-more failures, fetch server replies
 * directly and open the activity that a screen has started.
 */
package com.talnovio.qwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnovio.qwm.net.ServerUrl;
import com.talnovio.qwm.widget.XListView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import nickname.NicknameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Runs the app against the nickname server stand-in on 127.0.0.1, reporting version 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected NicknameServer server;

	@Before
	public void startServer() throws Exception {
		server = new NicknameServer(0, 1);
		ServerUrl.BASE_URL = server.baseUrl();
		// UPDATE_URL is built from BASE_URL, so it must be set after it.
		ServerUrl.UPDATE_URL = ServerUrl.BASE_URL + "info?";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper until done holds, as the app's network callbacks arrive there. The
	 * clock moves on a frame at a time, so that animations such as the gallery's scroll end.
	 */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs at most 1000 rounds, each running up to 100 queued tasks and then advancing the
		// clock 16 ms. If done still fails, the assert after the loop fails the test.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			for (int task = 0; task < 100 && !looper.isIdle(); task++) {
				looper.runOneTask();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			// The short real sleep gives the HTTP client's background threads time to post their
			// results to the main looper.
			Thread.sleep(5);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The text that the TextView id below root shows. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Each of the screen's three search toggles shows bar, and a second tap hides it again. */
	protected static void assertTogglesSearchBar(Activity screen, View bar) {
		for (int toggle : new int[] { R.id.icon_header_so, R.id.bottom_so, R.id.footer_so }) {
			screen.findViewById(toggle).performClick();
			assertEquals(View.VISIBLE, bar.getVisibility());
			screen.findViewById(toggle).performClick();
			assertEquals(View.GONE, bar.getVisibility());
		}
	}

	/**
	 * A load-more that the server refuses (errno 1), then one that fails (no such path), each says
	 * 加载更多失败 and stops the footer's progress; the list's page stays the one to ask for next.
	 */
	protected static void assertLoadMoreFails(XListView list) throws Exception {
		String base = ServerUrl.BASE_URL;
		// Each broken base takes effect on the footer tap's request, because QRestClient reads
		// BASE_URL on every call.
		for (String broken : new String[] { base + "x", base.replace(NicknameServer.PATH, "/") }) {
			ServerUrl.BASE_URL = broken;
			// Counting toasts before the tap lets the wait detect the new toast even when its text
			// matches an earlier one.
			int toasts = ShadowToast.shownToastCount();
			list.mFooterView.performClick();
			idleUntil(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("加载更多失败", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, list.mFooterView.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
		}
		// Restored so later requests in the same test reach the working server again.
		ServerUrl.BASE_URL = base;
	}

	/** The data of the stand-in's reply to request, asked for directly. */
	protected JSONObject replyData(String request) throws Exception {
		// Fetches with plain java.net outside the app, so tests can compare what the app shows
		// with what the server sends.
		return new JSONObject(new String(new URL(server.baseUrl() + request).openStream().readAllBytes(),
				StandardCharsets.UTF_8)).getJSONObject("data");
	}

	/** Opens the activity that from has just started, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class name doubles as the failure message, so a mismatch shows which screen was
		// started.
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		// setup runs create, start, resume and visible, so the views exist and the first loads
		// have begun.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
