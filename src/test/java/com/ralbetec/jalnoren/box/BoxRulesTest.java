/*
 * Checks the edge rules that the box's jobs depend on: a tap that closes the info layer does not
 * reach the app under it, a drag opens nothing, the box still lists its apps when it is entered
 * from the beach without the welcome screen's database copy, and DataBaseBo picks its language
 * depending on whether box.db exists yet. The tests start Main themselves and tearDown finishes
 * it.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.TestHost;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.ralbetec.jalnoren.box.vo.AppSprite;
import com.ralbetec.jalnoren.number.Main;
import com.ralbetec.jalnoren.number.layer.BeachLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the box's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BoxRulesTest {

	ActivityController<Main> controller;
	Main act;
	/**
	 * The default locale is saved when the test is built and restored in tearDown, because the
	 * language test changes the default for the whole JVM.
	 */
	Locale locale = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(locale);
		if (controller != null)
			TestHost.finish(controller);
	}

	BoxLayer3 startBox() {
		controller = TestHost.start(false);
		act = controller.get();
		BoxLayer3 box = TestHost.waitFor(BoxLayer3.class, 8);
		TestHost.idle(0.1f);
		return box;
	}

	/**
	 * Returns the first sprite whose hitTest contains the point, or null when no sprite does.
	 */
	static AppSprite entryAt(BoxLayer3 box, float x, float y) {
		for (AppSprite a : box.spritelist) {
			if (a.hitTest(x, y))
				return a;
		}
		return null;
	}

	// the close button lies over a missing app; its tap closes and opens nothing
	@Test
	public void aTapThatClosesTheInfoDoesNotOpenTheAppUnderIt() throws Exception {
		BoxLayer3 box = startBox();
		// Index 2 in the "en" GAME list is colors, which is not installed, so the tap opens its
		// info layer.
		TestHost.tap(act, box.spritelist.get(2));
		AppSprite under = entryAt(box, box.closes.getPositionX(), box.closes.getPositionY());
		assertFalse(under.isInstalled);
		TestHost.tap(act, box.closes);
		assertNull(box.applayer.getParent());
		assertNull(box.url);
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	// a drag that starts on a missing app opens nothing
	@Test
	public void aDragOverTheListOpensNothing() throws Exception {
		BoxLayer3 box = startBox();
		AppSprite app = box.spritelist.get(2);
		float x = app.getPositionX(), y = app.getPositionY();
		// A drag of 30 px that starts on colors must leave applayer never created (null), not just
		// detached.
		TestHost.drag(act, x, y, x + 30, y);
		assertNull(box.applayer);
		assertNull(box.url);
	}

	// started straight into the game (no welcome screen, no copy yet): the beach's return still finds the box's data
	@Test
	public void theBoxWorksWhenTheGameStartedWithoutTheWelcomeScreen() {
		// With true, BoxLayer1 is skipped, so box.db is never copied, yet the box reached from the
		// beach still lists the 4 "en" GAME entries.
		controller = TestHost.start(true);
		act = controller.get();
		TestHost.waitFor(BeachLayer.class, 15);
		assertFalse(act.getDatabasePath("box.db").exists());
		TestHost.tap(act, 60, 430);
		BoxLayer3 box = TestHost.waitFor(BoxLayer3.class, 2);
		assertTrue(box.notneedLoadingFlag);
		assertEquals(4, box.spritelist.size());
	}

	// BoxConst asks for the language before BoxLayer1 copies the database
	@Test
	public void languageIsEnglishUntilTheDatabaseHasTheDeviceLanguage() {
		// Only create is run, so no layer has copied box.db before the language is asked for.
		controller = Robolectric.buildActivity(Main.class).create();
		act = controller.get();
		Locale.setDefault(Locale.CHINA);
		assertFalse(act.getDatabasePath("box.db").exists());
		// Before the copy the answer is "en" for any locale; after the copy it follows the device
		// ("zh" for China), and it falls back to "en" for France.
		assertEquals("en", DataBaseBo.getLanguage());
		IoBo.copyDBFile2Mobile();
		assertTrue(act.getDatabasePath("box.db").exists());
		assertEquals("zh", DataBaseBo.getLanguage());
		Locale.setDefault(Locale.FRANCE);
		assertEquals("en", DataBaseBo.getLanguage());
	}
}
