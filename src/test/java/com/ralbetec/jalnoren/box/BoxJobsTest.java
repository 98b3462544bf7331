/*
 * Drives Main under Robolectric from launch to the app box and checks each job of the box by
 * tapping sprites through TestHost, then reading the running layer, the recorded sounds, the
 * started intents and the banner count. Each test starts its own Main, either through startBox or
 * inline, and tearDown finishes it, so no activity carries over from one test to the next. install
 * registers packages with Robolectric's ShadowPackageManager; that is how a test makes an app
 * count as installed, or as installed and launchable. A badge shows how many apps in its category
 * are not installed, and a badge is only recounted when its category is listed again.
 */
package com.ralbetec.jalnoren.box;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.TestHost;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.ralbetec.jalnoren.box.bo.SharedPreBo;
import com.ralbetec.jalnoren.box.vo.AppSprite;
import com.ralbetec.jalnoren.box.vo.CountLabel;
import com.ralbetec.jalnoren.number.Main;
import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app box's jobs (DESIGN 8: 1, 3-7, 9), through Main as the program joins them.
 * box.db holds, in "en": GAME 4 (this game, puzzle, colors, maze), KNOW 3, MUSIC 2, OTHER 3.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxJobsTest {

	/**
	 * App keys in box.db are this prefix plus a short name, for example PKG + "puzzle", so tests
	 * build keys the same way.
	 */
	static final String PKG = "com.ralbetec.jalnoren.";

	/**
	 * Kept so that tearDown can finish whatever Main a test started; act is the activity that taps
	 * go to and whose started intents are read.
	 */
	ActivityController<Main> controller;
	Main act;

	@After
	public void tearDown() {
		// The controller is null when a test fails before it starts Main, so there is nothing to
		// finish.
		if (controller != null)
			TestHost.finish(controller);
	}

	// Main through the welcome and recommend screens to the box
	BoxLayer3 startBox() {
		// Clearing the record first means the preloaded and effect lists hold only the sounds from
		// this run.
		AudioManager.clearRecord();
		// false starts at the welcome screen, BoxLayer1, and true goes straight to loading and the
		// beach, as the tests in this document show.
		controller = TestHost.start(false);
		act = controller.get();
		// The welcome and recommend screens together take a little over 2 s of engine time, so 8 s
		// leaves room to spare.
		BoxLayer3 box = TestHost.waitFor(BoxLayer3.class, 8);
		// A short idle lets the box finish its first frame and its listing before any tap is sent.
		TestHost.idle(0.1f);
		return box;
	}

	/**
	 * Searches spritelist in order by appKey and throws an AssertionError instead of returning
	 * null, so a missing entry fails with its key in the message.
	 */
	static AppSprite entry(BoxLayer3 box, String appKey) {
		for (AppSprite a : box.spritelist) {
			if (a.appKey.equals(appKey))
				return a;
		}
		throw new AssertionError("not listed: " + appKey);
	}

	// a package the PackageManager knows, optionally with a launcher activity
	static void install(String pkg, boolean launchable) throws Exception {
		// A PackageInfo that carries an applicationInfo is enough for PackageManager lookups to
		// report the package as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		// Only a launchable package gets an activity with a MAIN/LAUNCHER filter, so a launch
		// intent can resolve; its component pkg + ".Main" is what appsLaunchOrShowTheirInfo
		// compares against.
		if (launchable) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
	}

	// Job 1
	@Test
	public void startGoesFromWelcomeThroughRecommendToTheBox() throws Exception {
		AudioManager.clearRecord();
		// Main is started inline instead of through startBox, because the welcome layer has to be
		// checked before the box appears.
		controller = TestHost.start(false);
		act = controller.get();
		TestHost.idle(0.1f);
		// After only 0.1 s BoxLayer1 is already showing, and it has already loaded its texture,
		// copied box.db and preloaded its sounds.
		assertTrue(TestHost.layer() instanceof BoxLayer1);
		assertTrue(TextureManager.getInstance().hasTexture("box/welcome.png"));
		assertTrue(act.getDatabasePath("box.db").exists());
		assertTrue(AudioManager.getPreloaded().containsAll(Arrays.asList("jalnoren", "animationback", "boxclick")));

		// 0.1 + 1.7 = 1.8 s is still under the 2 s that the welcome screen holds, so BoxLayer1
		// must still be running.
		TestHost.idle(1.7f);
		assertTrue(TestHost.layer() instanceof BoxLayer1);
		TestHost.waitFor(BoxLayer2.class, 2);
		assertTrue(AudioManager.getEffects().contains("animationback"));

		// The box plays its own background music and opens on GAME, the category of this game,
		// with all 4 of its entries.
		BoxLayer3 box = TestHost.waitFor(BoxLayer3.class, 3);
		assertEquals("jalnoren", AudioManager.getBackgroundMusic());
		assertEquals(4, box.spritelist.size());
		entry(box, IoBo.PACKAGE_NAME);
		for (AppSprite a : box.spritelist)
			assertEquals(BoxConst.GAME, a.type);
		// not installed: this game is, the other three games are not
		assertBadge("3", box.gamesLabel);
		// None of the KNOW, MUSIC or OTHER apps is installed, so each badge equals its full list
		// size: 3, 2 and 3.
		assertBadge("3", box.knowsLabel);
		assertBadge("2", box.musicsLabel);
		assertBadge("3", box.otherLabel);
	}

	/**
	 * Visibility is always asserted as true here, because every count these tests expect is above
	 * zero.
	 */
	static void assertBadge(String text, CountLabel badge) {
		assertEquals(text, badge.getText());
		assertTrue(badge.isVisible());
	}

	// Job 3
	@Test
	public void aSwitchListsItsCategoryAndSetsItsBadge() throws Exception {
		BoxLayer3 box = startBox();
		// installed while the box is open: the KNOW badge still says 3 until KNOW is tapped
		install(PKG + "shapes", false);
		assertBadge("3", box.knowsLabel);
		// The four arrays are parallel, so index i pairs a switch with its badge, type, list size
		// and expected badge. KNOW comes first so the new shapes install is counted at once: 3
		// apps with shapes installed gives "2". GAME comes last: 4 apps with this game installed
		// gives "3".
		Sprite[] switches = { box.knows, box.musics, box.other, box.games };
		CountLabel[] badges = { box.knowsLabel, box.musicsLabel, box.otherLabel, box.gamesLabel };
		int[] types = { BoxConst.KNOW, BoxConst.MUSIC, BoxConst.OTHER, BoxConst.GAME };
		int[] sizes = { 3, 2, 3, 4 };
		String[] notInstalled = { "2", "2", "3", "3" };
		for (int i = 0; i < switches.length; i++) {
			// Tapping a switch lists its category again and recounts that badge from the install
			// state at the moment of the tap.
			TestHost.tap(act, switches[i]);
			assertEquals(sizes[i], box.spritelist.size());
			for (AppSprite a : box.spritelist)
				assertEquals(types[i], a.type);
			assertBadge(notInstalled[i], badges[i]);
		}
	}

	// Job 4, by the go image (banner and music go, loading, then the beach)
	@Test
	public void goImageLeadsThroughLoadingIntoTheBeach() throws Exception {
		BoxLayer3 box = startBox();
		// Exactly one banner shows while the box is up; leaving through the go image removes it
		// and stops the music before loading starts.
		assertEquals(1, TestHost.banners(act));
		TestHost.tap(act, box.goSelfSprite);
		assertEquals(0, TestHost.banners(act));
		assertNull(AudioManager.getBackgroundMusic());
		TestHost.waitFor(LoadingLayer.class, 1);
		// Up to 15 s is allowed because loading preloads the beach's textures and sounds.
		TestHost.waitFor(BeachLayer.class, 15);
	}

	// Job 4, by this game's own entry in the list
	@Test
	public void ownListEntryGoesIntoTheGame() throws Exception {
		BoxLayer3 box = startBox();
		// The entry for IoBo.PACKAGE_NAME takes the same route as the go image, through
		// LoadingLayer, instead of launching a package.
		TestHost.tap(act, entry(box, IoBo.PACKAGE_NAME));
		assertNull(AudioManager.getBackgroundMusic());
		TestHost.waitFor(LoadingLayer.class, 1);
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	// Job 5: launch, info, close, info again, download (web page: no store here)
	@Test
	public void appsLaunchOrShowTheirInfo() throws Exception {
		// The package is installed before the box starts, so the box already sees puzzle as
		// launchable when it lists it.
		install(PKG + "puzzle", true);
		BoxLayer3 box = startBox();

		TestHost.tap(act, entry(box, PKG + "puzzle"));
		Intent launch = shadowOf(act).getNextStartedActivity();
		assertEquals(new ComponentName(PKG + "puzzle", PKG + "puzzle.Main"), launch.getComponent());

		// Tapping an app that is not installed attaches applayer to the box and stores its market
		// address in url, and the games switch stays disabled while the info is open.
		TestHost.tap(act, entry(box, PKG + "colors"));
		assertSame(box, box.applayer.getParent());
		assertEquals("market://details?id=" + PKG + "colors", box.url);
		assertFalse(box.games.isEnabled());
		assertNull(shadowOf(act).getNextStartedActivity());

		// Closing detaches the layer, clears url and enables the switch again, so a second info
		// tap starts from a clean state.
		TestHost.tap(act, box.closes);
		assertNull(box.applayer.getParent());
		assertNull(box.url);
		assertTrue(box.games.isEnabled());

		TestHost.tap(act, entry(box, PKG + "maze"));
		assertSame(box, box.applayer.getParent());
		TestHost.tap(act, box.downloads);
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + PKG + "maze", web.getDataString());
		assertNull(box.applayer.getParent());
		assertNull(box.url);
	}

	// Job 5: download with a store that takes market:// links
	@Test
	public void downloadOpensTheMarketAddressWhenAStoreTakesIt() throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
		pm.addActivityIfNotPresent(store);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		pm.addIntentFilterForActivity(store, filter);
		BoxLayer3 box = startBox();

		TestHost.tap(act, entry(box, PKG + "colors"));
		TestHost.tap(act, box.downloads);
		Intent market = shadowOf(act).getNextStartedActivity();
		assertEquals("market://details?id=" + PKG + "colors", market.getDataString());
	}

	// Job 6
	@Test
	public void shareOpensAChooser() throws Exception {
		BoxLayer3 box = startBox();
		// The share button wraps a SEND intent, whose subject and text come from string resources,
		// in a chooser titled from txt_popName.
		TestHost.tap(act, box.share);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(act.getString(R.string.txt_popName), String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(act.getString(R.string.txt_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(act.getString(R.string.txt_sms), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	// Job 7
	@Test
	public void aboutAndItsReturnLeadBackToTheBox() throws Exception {
		BoxLayer3 box = startBox();
		// The return button on the about screen builds a new BoxLayer3 instead of showing the old
		// one again, which is why assertNotSame is used.
		TestHost.tap(act, box.abouts);
		BoxLayer4 about = TestHost.waitFor(BoxLayer4.class, 2);
		TestHost.tap(act, about.returns);
		BoxLayer3 back = TestHost.waitFor(BoxLayer3.class, 2);
		assertNotSame(box, back);
	}

	// Job 9, show_admob_en absent (0): a banner on the box and on the beach, gone on leaving each
	@Test
	public void bannersComeAndGoWithTheBoxAndTheBeach() throws Exception {
		BoxLayer3 box = startBox();
		assertEquals(1, TestHost.banners(act));
		TestHost.tap(act, box.goSelfSprite);
		assertEquals(0, TestHost.banners(act));
		TestHost.waitFor(BeachLayer.class, 15);
		// A short idle after the beach arrives gives it time to add its own banner.
		TestHost.idle(0.1f);
		assertEquals(1, TestHost.banners(act));
		// the beach's return button (top left): a transition, then the box again
		TestHost.tap(act, 60, 430);
		// During the transition no layer is running and the banner is already gone; the box adds
		// one again when it arrives.
		assertNull(TestHost.layer());
		assertEquals(0, TestHost.banners(act));
		TestHost.waitFor(BoxLayer3.class, 2);
		assertEquals(1, TestHost.banners(act));
	}

	// Job 9, show_admob_en 1: no banner
	@Test
	public void noBannerWhenTheFlagIs1() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Storing 1 under the key for the "en" language before start turns the banner off on both
		// the box and the beach.
		SharedPreBo.setValueInt(app, "show_admob_en", 1);
		BoxLayer3 box = startBox();
		assertEquals(0, TestHost.banners(act));
		TestHost.tap(act, box.goSelfSprite);
		TestHost.waitFor(BeachLayer.class, 15);
		TestHost.idle(0.1f);
		assertEquals(0, TestHost.banners(act));
	}
}
