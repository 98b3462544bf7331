/*
 * Drives the beach scene through a started Main activity under Robolectric: startBeach waits for
 * the BeachLayer and reads its package-private bo by reflection, then each test taps sprites
 * through TestHost and checks textures, visibility, parents and the sound effects AudioManager
 * recorded. The record is cleared just before the tap under test, so earlier effects don't count.
 * A round ends when its layer is replaced, so waits compare TestHost.layer() with the layer
 * captured at start. tearDown finishes the controller whenever one was started.
 */
package com.ralbetec.jalnoren.number.bo;

import com.ralbetec.jalnoren.TestHost;
import com.ralbetec.jalnoren.box.BoxLayer3;
import com.ralbetec.jalnoren.number.Main;
import com.ralbetec.jalnoren.number.common.CommonData;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.ralbetec.jalnoren.number.sprite.Bucket;
import com.ralbetec.jalnoren.number.sprite.HangingSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The beach (DESIGN 8: jobs 10 and 11) through Main, and the rules its rounds rest on. */
@RunWith(RobolectricTestRunner.class)
public class BeachTest {

	ActivityController<Main> controller;
	Main main;
	BeachLayer layer;
	/**
	 * The first round's state, read once in startBeach; it is not refreshed when a new round
	 * replaces the layer.
	 */
	BeachLayerbo bo;

	@After
	public void tearDown() {
		// A test that failed before startBeach leaves controller null, and finishing is skipped.
		if (controller != null)
			TestHost.finish(controller);
	}

	void startBeach() {
		// Cleared first so the record holds only this run's effects.
		AudioManager.clearRecord();
		controller = TestHost.start(true);
		main = controller.get();
		layer = TestHost.waitFor(BeachLayer.class, 15);
		TestHost.idle(0.1f);
		bo = Play.bo(layer);
	}

	/**
	 * Returns the first bucket whose index equals the round's index (matching true) or differs
	 * from it (false), and throws if there is none.
	 */
	Bucket bucket(BeachLayerbo b, boolean matching) {
		for (Bucket k : b.bucketList) {
			if ((k.index == b.index) == matching)
				return k;
		}
		throw new AssertionError("no such bucket");
	}

	/** Idles (the count runs in real time) until a new round replaces the layer. */
	BeachLayer nextRound(int fish) {
		// The limit of fish + 4 seconds matches the first test's deadline; 3 fish gives 7 s.
		Play.until("a new round", fish + 4, () -> TestHost.layer() != layer);
		return TestHost.waitFor(BeachLayer.class, 1);
	}

	// Job 10: the matching bucket
	@Test
	public void rightBucketCountsTheFishIntoItThenANewRoundStarts() {
		startBeach();
		Bucket right = bucket(bo, true);
		// Copied so the fish can still be checked after the round ends, whatever bo.fishList then
		// holds.
		List<HangingSprite> fish = new ArrayList<HangingSprite>(bo.fishList);
		int n = fish.size();
		AudioManager.clearRecord();
		TestHost.tap(main, right);

		boolean happy = false;
		List<Texture2D> digits = new ArrayList<Texture2D>();
		List<Integer> hanging = new ArrayList<Integer>();
		// Real-time deadline of n + 4 seconds; 5 fish gives 9 s.
		long end = System.currentTimeMillis() + (n + 4) * 1000L;
		// Samples every 0.05 s until the layer is replaced and keeps only changes: whether happy2
		// was ever shown, each new digit texture, and how many fish still hang under the layer, so
		// 3 fish give hanging = [3, 2, 1, 0].
		while (TestHost.layer() == layer) {
			assertTrue("no new round", System.currentTimeMillis() < end);
			happy |= bo.panda.getTexture() == Textures.happy2;
			// Textures are compared by reference, and one held over many samples is added once.
			if (bo.num.isVisible() && (digits.isEmpty() || digits.get(digits.size() - 1) != bo.num.getTexture()))
				digits.add(bo.num.getTexture());
			int on = 0;
			for (HangingSprite f : fish)
				on += f.getParent() == layer ? 1 : 0;
			if (hanging.isEmpty() || hanging.get(hanging.size() - 1) != on)
				hanging.add(on);
			TestHost.idle(0.05f);
		}
		assertTrue(happy);
		List<String> said = new ArrayList<String>(), heard = new ArrayList<String>();
		List<Integer> left = new ArrayList<Integer>();
		// For fish k the expected effects are num_k then jump, and left lists the hanging counts n
		// down to 1; for n = 2, said = num_1, jump, num_2, jump and left = 2, 1, 0.
		for (int k = 1; k <= n; k++) {
			said.addAll(Arrays.asList("num_" + k, "jump"));
			left.add(n - k + 1);
		}
		left.add(0);
		// Only num_ and jump effects are compared; any other effects recorded during the round are
		// ignored.
		for (String e : AudioManager.getEffects()) {
			if (e.startsWith("num_") || e.equals("jump"))
				heard.add(e);
		}
		assertEquals(said, heard);
		Texture2D[] shown = { Textures.showNum_1, Textures.showNum_2, Textures.showNum_3, Textures.showNum_4,
				Textures.showNum_5, Textures.showNum_6, Textures.showNum_7, Textures.showNum_8, Textures.showNum_9,
				Textures.showNum_10 };
		// The large digits must be showNum_1 to showNum_n in that order; subList(0, n) holds only
		// for n up to 10.
		assertEquals(Arrays.asList(shown).subList(0, n), digits);
		assertEquals(left, hanging);
		// Each counted fish ends over the right bucket, at its x and at its y plus its height,
		// within 0.01.
		for (HangingSprite f : fish) {
			assertEquals(right.getPositionX(), f.getPositionX(), 0.01f);
			assertEquals(right.getPositionY() + right.getHeight(), f.getPositionY(), 0.01f);
		}
		// The round ends with a new BeachLayer instance, not a reset of this one.
		assertNotSame(layer, TestHost.waitFor(BeachLayer.class, 1));
	}

	// Job 10: another bucket
	@Test
	public void wrongBucketPlaysWrongAndThePandaSweats() {
		startBeach();
		AudioManager.clearRecord();
		TestHost.tap(main, bucket(bo, false));
		assertEquals(Arrays.asList("wrong"), AudioManager.getEffects());
		Texture2D panda = bo.panda.getTexture();
		// Either sweat frame may be showing at the moment of the check.
		assertTrue(panda == Textures.sweat1 || panda == Textures.sweat2);
		// no count: the round goes on
		TestHost.idle(1);
		assertEquals(Arrays.asList("wrong"), AudioManager.getEffects());
		assertFalse(bo.num.isVisible());
		for (HangingSprite f : bo.fishList)
			assertSame(layer, f.getParent());
		// Touch stays on, so the player can try again in the same round.
		assertTrue(layer.isTouchEnabled());
	}

	// Job 10: the panda
	@Test
	public void aTapOnThePandaShowsAFaceWithItsSound() {
		startBeach();
		AudioManager.clearRecord();
		TestHost.tap(main, bo.panda);
		List<String> fx = AudioManager.getEffects();
		assertEquals(1, fx.size());
		// Maps the single effect to the face's first frame: fury to fury1, blink to blink1, laugh
		// to smily1; any other effect gives null and the assertSame below fails.
		Texture2D face = fx.get(0).equals("fury") ? Textures.fury1
				: fx.get(0).equals("blink") ? Textures.blink1 : fx.get(0).equals("laugh") ? Textures.smily1 : null;
		assertTrue(bo.face.isVisible());
		assertSame(face, bo.face.getTexture());
		// After 0.7 s the face must be hidden again.
		TestHost.idle(0.7f);
		assertFalse(bo.face.isVisible());
	}

	// Job 11: menu_down, tapped twice, loads the fishing scene once
	@Test
	public void menuDownGoesThroughLoadingToFishing() {
		startBeach();
		TestHost.tap(main, bo.menu_down);
		// The second tap must not load the scene again; the splash preload count of 1 below checks
		// this.
		TestHost.tap(main, bo.menu_down);
		assertSame(Textures.menu_down2, bo.menu_down.getTexture());
		Play.until("the loading label", 2, () -> Play.label(layer) != null);
		assertTrue(Play.label(layer).getText().startsWith("loading..."));
		FishingLayer fishing = TestHost.waitFor(FishingLayer.class, 15);
		TestHost.idle(0.5f);
		assertSame(fishing, TestHost.layer());
		assertEquals(1, Collections.frequency(AudioManager.getPreloaded(), "splash"));
		assertEquals("bgmusic", AudioManager.getBackgroundMusic());
		// After the switch, fishing's background texture is loaded and the beach's is released.
		assertTrue(TextureManager.getInstance().hasTexture("img/fishing/fishing_bg.png"));
		assertFalse(TextureManager.getInstance().hasTexture("img/beach/beach_bg.png"));
	}

	// Job 11: the return button
	@Test
	public void returnButtonGoesBackToTheBox() {
		startBeach();
		// The first round is already set up, so the flag is down while the beach runs.
		assertFalse(CommonData.isFirstLoadingBeach);
		TestHost.tap(main, bo.retBtn);
		BoxLayer3 box = TestHost.waitFor(BoxLayer3.class, 3);
		assertTrue(box.notneedLoadingFlag);
		// the next visit starts a first round again
		assertTrue(CommonData.isFirstLoadingBeach);
	}

	// Rule: removeAD takes the banner down and forgets it, so leaving the beach does not take it
	// down again
	@Test
	public void removeADTakesTheBannerDownOnce() {
		startBeach();
		assertEquals(1, TestHost.banners(main));
		layer.removeAD();
		TestHost.idle(0.1f);
		assertEquals(0, TestHost.banners(main));
		// googleAD is set to null, so leaving the beach has no banner left to take down, and after
		// the return the count is back to 1.
		assertNull(layer.googleAD);
		TestHost.tap(main, bo.retBtn);
		TestHost.waitFor(BoxLayer3.class, 3);
		assertEquals(1, TestHost.banners(main));
	}

	// Rule: three different numbers, one of them the fish count, shown on its bucket
	@Test
	public void aRoundOffersOneBucketThatMatchesTheFish() {
		startBeach();
		// A round of index i hangs i + 1 fish, so index 2 means 3 fish.
		assertEquals(bo.index + 1, bo.fishList.size());
		HashSet<Integer> numbers = new HashSet<Integer>();
		for (Bucket b : bo.bucketList)
			numbers.add(b.index);
		// Three distinct bucket numbers, and one of them equals the round's index.
		assertEquals(3, numbers.size());
		assertTrue(numbers.contains(bo.index));
		// Index i picks digits[i], so index 2 gives num_3 and index 9 gives num_0.
		Texture2D[] digits = { Textures.num_1, Textures.num_2, Textures.num_3, Textures.num_4, Textures.num_5,
				Textures.num_6, Textures.num_7, Textures.num_8, Textures.num_9, Textures.num_0 };
		// The matching bucket's first child carries that digit.
		assertSame(digits[bo.index], ((Sprite) bucket(bo, true).getChildren().get(0)).getTexture());
	}

	// Rule: while the fish are counted, taps and the return button do nothing; the next round takes taps
	@Test
	public void theCountIgnoresTapsAndTheNextRoundTakesThemAgain() {
		startBeach();
		int n = bo.fishList.size();
		TestHost.tap(main, bucket(bo, true));
		// These taps come while the count started by the first tap is running, so none may play
		// wrong, show a face or leave the beach.
		TestHost.tap(main, bucket(bo, false));
		TestHost.tap(main, bo.panda);
		TestHost.tap(main, bo.retBtn);
		TestHost.idle(0.5f);
		assertSame(layer, TestHost.layer());
		assertFalse(bo.face.isVisible());
		assertFalse(AudioManager.getEffects().contains("wrong"));

		// Waits out the count, then checks that the next round takes taps again.
		BeachLayer next = nextRound(n);
		BeachLayerbo nextBo = Play.bo(next);
		TestHost.idle(0.1f);
		AudioManager.clearRecord();
		TestHost.tap(main, bucket(nextBo, false));
		assertEquals(Arrays.asList("wrong"), AudioManager.getEffects());
	}

	// Rule: the menu takes no tap while its flag is down (as after a first tap)
	@Test
	public void menuDownIgnoresATapWhileLoading() {
		startBeach();
		// Set by hand, as a first tap would set it, so the guard is tested on its own.
		CommonData.isMenuDownTouchable = false;
		TestHost.tap(main, bo.menu_down);
		TestHost.idle(1);
		// menu_down keeps its unpressed frame, no loading label appears, and the beach stays.
		assertSame(Textures.menu_down1, bo.menu_down.getTexture());
		assertNull(Play.label(layer));
		assertSame(layer, TestHost.layer());
		assertTrue(layer.isTouchEnabled());
	}
}
