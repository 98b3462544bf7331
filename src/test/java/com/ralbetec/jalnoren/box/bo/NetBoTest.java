package com.ralbetec.jalnoren.box.bo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.TestHost;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer3;
import com.ralbetec.jalnoren.box.vo.AppSprite;
import com.ralbetec.jalnoren.box.vo.CountLabel;
import com.ralbetec.jalnoren.number.Main;
import com.ralbetec.jalnoren.number.common.CommonData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import boxserver.BoxServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The box's update checks (NetBo) as Main reaches them: Main -> BoxLayer1 -> BoxLayer2 -> BoxLayer3,
 * whose constructor starts the checks, against the server stand-in (stubs/server) on a free local
 * port, reached through the standard proxy properties. Each test writes the server's files for "en"
 * (Robolectric's language, which the box database has) into its own folder.
 */
@RunWith(RobolectricTestRunner.class)
public class NetBoTest {

	static final String GAME = "com.ralbetec.jalnoren.number";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	BoxServer server;
	ActivityController<Main> controller;

	@After
	public void tearDown() throws InterruptedException {
		joinChecks();
		if (controller != null)
			TestHost.finish(controller);
		if (server != null)
			server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		ShadowAlertDialog.reset();
	}

	// 1. List refresh: the server's list replaces the database's, the box shows it and its badges.
	@Test
	public void serverListReplacesTheBoxList() throws Exception {
		serve("api/applist_en.txt",
				"# appKey|name|type|versionCode\n"
				+ GAME + "|Count the Fish|3|1\n"
				+ "com.ralbetec.jalnoren.kite|Kite Race|3|2\n"
				+ "com.ralbetec.jalnoren.boat|Boat Builder|3|5\n"
				+ "com.ralbetec.jalnoren.stars|Star Names|2|1\n"
				+ "com.ralbetec.jalnoren.drum|Drum Fun|5|1\n"
				+ "com.ralbetec.jalnoren.moon|Moon Lamp|5|3\n");
		BoxLayer3 box = startBox();

		// this game's category (GAME) is shown, now with the server's apps in the server's order
		List<String> shown = new ArrayList<String>();
		for (AppSprite app : box.spritelist)
			shown.add(app.appKey);
		assertEquals(Arrays.asList(GAME, "com.ralbetec.jalnoren.kite", "com.ralbetec.jalnoren.boat"), shown);
		// badges: apps not installed per category (this game is installed)
		assertBadge(2, box.gamesLabel);
		assertBadge(1, box.knowsLabel);
		assertBadge(0, box.musicsLabel);
		assertBadge(2, box.otherLabel);
		// the database holds the server's list, the old apps are gone
		assertEquals(2, new DataBaseBo().getAppList(BoxConst.OTHER, "en").size());
		assertEquals(0, new DataBaseBo().getAppList(BoxConst.MUSIC, "en").size());
		assertTrue(SharedPreBo.getValueLong(context(), NetBo.KEY_LIST_TIME) > 0);
	}

	// 2. Ad flag: show_admob is stored for the language, and the next entry's banner follows it.
	@Test
	public void adFlagIsStoredAndTheBannerFollowsIt() throws Exception {
		serve("api/ad_en.txt", "show_admob=1\n");
		startBox();
		assertEquals(1, SharedPreBo.getValueInt(context(), "show_admob_en"));
		restart();
		assertEquals(0, TestHost.banners(controller.get()));

		// the server turns the banner back on; the stored time is cleared so the check runs again
		write("api/ad_en.txt", "show_admob=0\n");
		SharedPreBo.setValueLong(context(), NetBo.KEY_AD_TIME, 0);
		restart();
		assertEquals(0, SharedPreBo.getValueInt(context(), "show_admob_en"));
		restart();
		assertEquals(1, TestHost.banners(controller.get()));
	}

	// 3. Update question: a higher versionCode for this game asks; update opens its market address;
	// cancel sets CommonData.cancelUpdate and the question does not come again.
	@Test
	public void newerVersionAsksToUpdate() throws Exception {
		serve("api/applist_en.txt", GAME + "|Count the Fish|3|2\n");
		write("api/ad_en.txt", "show_admob=0\n");
		startBox();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no update question", dialog);
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestHost.idle(0.05f);
		Intent market = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + GAME, market.getDataString());

		// asked again on a later start; this time cancel
		ShadowAlertDialog.reset();
		SharedPreBo.setValueLong(context(), NetBo.KEY_APP_TIME, 0);
		restart();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no update question", dialog);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestHost.idle(0.05f);
		assertTrue(CommonData.cancelUpdate);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		// the same process starts Main again (cancelUpdate lives on): no question, even when due
		ShadowAlertDialog.reset();
		SharedPreBo.setValueLong(context(), NetBo.KEY_APP_TIME, 0);
		server.requests.clear();
		joinChecks();
		controller.pause().stop().destroy();
		controller = TestHost.start(false);
		TestHost.waitFor(BoxLayer3.class, 10);
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(server.requests.isEmpty());
	}

	// Rule: a check whose interval has not passed asks the server nothing and changes nothing.
	@Test
	public void checksWaitForTheirIntervals() throws Exception {
		serve("api/applist_en.txt", GAME + "|Count the Fish|3|9\ncom.ralbetec.jalnoren.kite|Kite Race|3|2\n");
		write("api/ad_en.txt", "show_admob=1\n");
		// each check last ran a minute less than its interval ago
		long now = System.currentTimeMillis();
		SharedPreBo.setValueLong(context(), NetBo.KEY_APP_TIME, now - BoxConst.CHECK_UPDATE_INTEVAL + 60000);
		SharedPreBo.setValueLong(context(), NetBo.KEY_LIST_TIME, now - BoxConst.CHECK_SINGLE_UPDATE_INTEVAL + 60000);
		SharedPreBo.setValueLong(context(), NetBo.KEY_AD_TIME, now - BoxConst.CHECK_AD_UPDATE_INTEVAL + 60000);
		BoxLayer3 box = startBox();
		assertTrue("requests: " + server.requests, server.requests.isEmpty());
		assertUnchanged(box);
	}

	// Rule: an unreachable server, a 404 or a file without usable lines changes nothing.
	@Test
	public void failedChecksChangeNothing() throws Exception {
		// nothing listens at the proxy's port
		setProxy(closedPort());
		assertUnchanged(startBox());

		// the server answers 404 for every file
		server = BoxServer.start(0, tmp.newFolder("empty"));
		setProxy(server.getPort());
		assertUnchanged(restart());
		assertEquals(Arrays.asList("/api/ad_en.txt", "/api/applist_en.txt", "/api/applist_en.txt"), sorted(server.requests));

		// files that hold nothing usable
		server.stop();
		serve("api/applist_en.txt", "<html>503 Service Unavailable</html>\n");
		write("api/ad_en.txt", "show_admob=\n");
		assertUnchanged(restart());
		assertEquals(3, server.requests.size());
		// no check counts as done: each runs again on the next start
		assertEquals(0, SharedPreBo.getValueLong(context(), NetBo.KEY_APP_TIME));
		assertEquals(0, SharedPreBo.getValueLong(context(), NetBo.KEY_LIST_TIME));
		assertEquals(0, SharedPreBo.getValueLong(context(), NetBo.KEY_AD_TIME));
	}

	// ---- helpers ----

	Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Writes one file of the server's folder, starting the server (and the proxy) the first time. */
	void serve(String path, String text) throws IOException {
		File root = tmp.getRoot();
		write(path, text);
		server = BoxServer.start(0, root);
		setProxy(server.getPort());
	}

	void write(String path, String text) throws IOException {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	void setProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static int closedPort() throws IOException {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/** Main as the launcher starts it, on to BoxLayer3; then its checks end and their results land. */
	BoxLayer3 startBox() throws InterruptedException {
		controller = TestHost.start(false);
		BoxLayer3 box = TestHost.waitFor(BoxLayer3.class, 10);
		settle();
		return box;
	}

	/** Main destroyed and started again in the same test (the app's data stays). */
	BoxLayer3 restart() throws InterruptedException {
		joinChecks();
		TestHost.finish(controller);
		return startBox();
	}

	/** Waits for NetBo's threads, then lets the engine and the UI thread run what they posted. */
	void settle() throws InterruptedException {
		joinChecks();
		TestHost.idle(0.1f);
	}

	static void joinChecks() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("NetBo"))
				t.join(15000);
		}
	}

	/** The box as the database copied from assets shows it: no question, banner flag unset, no check time stored. */
	void assertUnchanged(BoxLayer3 box) {
		assertTrue(box == TestHost.layer());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		List<String> shown = new ArrayList<String>();
		for (AppSprite app : box.spritelist)
			shown.add(app.appKey);
		assertEquals(Arrays.asList(GAME, "com.ralbetec.jalnoren.puzzle", "com.ralbetec.jalnoren.colors",
				"com.ralbetec.jalnoren.maze"), shown);
		assertEquals(BoxConst.MUSIC, new DataBaseBo().getAppType("com.ralbetec.jalnoren.piano"));
		assertEquals(0, SharedPreBo.getValueInt(context(), "show_admob_en"));
		assertEquals(1, TestHost.banners(controller.get()));
		assertFalse(CommonData.cancelUpdate);
	}

	static void assertBadge(int value, CountLabel label) {
		assertEquals(String.valueOf(value), label.getText());
		assertEquals(value > 0, label.isVisible());
	}

	static List<String> sorted(List<String> list) {
		List<String> copy = new ArrayList<String>(list);
		java.util.Collections.sort(copy);
		return copy;
	}
}
