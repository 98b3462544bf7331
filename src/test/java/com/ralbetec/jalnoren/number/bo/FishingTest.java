package com.ralbetec.jalnoren.number.bo;

import com.ralbetec.jalnoren.TestHost;
import com.ralbetec.jalnoren.number.Main;
import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.ralbetec.jalnoren.number.sprite.BaseSprite;
import com.ralbetec.jalnoren.number.sprite.Medusa;
import com.ralbetec.jalnoren.number.sprite.Octopus;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Fishing (DESIGN 8: job 12) through Main and the beach's menu, and the rules its rounds rest on. */
@RunWith(RobolectricTestRunner.class)
public class FishingTest {

	ActivityController<Main> controller;
	Main main;
	FishingLayer layer;
	FishingLayerbo bo;
	float tapX, tapY;

	@After
	public void tearDown() {
		if (controller != null)
			TestHost.finish(controller);
	}

	void startFishing() {
		controller = TestHost.start(true);
		main = controller.get();
		BeachLayer beach = TestHost.waitFor(BeachLayer.class, 15);
		TestHost.idle(0.1f);
		TestHost.tap(main, ((BeachLayerbo) Play.bo(beach)).menu_down);
		layer = TestHost.waitFor(FishingLayer.class, 15);
		bo = Play.bo(layer);
		AudioManager.clearRecord();
	}

	static float distance(BaseSprite f) {
		return (float) Math.hypot(f.getPositionX() - Const.HOOK_X, f.getPositionY() - Const.HOOK_Y);
	}

	Predicate<BaseSprite> target() {
		return f -> f.name.equals(bo.can_get_name);
	}

	/**
	 * Finds a point on a creature that matches, off the menu and the board and off any creature
	 * that does not match (near the creature's middle); false when there is none.
	 */
	boolean aim(Predicate<BaseSprite> which) {
		List<BaseSprite> all = new ArrayList<BaseSprite>(bo.fishList);
		for (BaseSprite f : all) {
			if (!which.test(f))
				continue;
			float r = (f.getWidth() + f.getHeight()) * Math.max(1, Math.abs(f.getScale()));
			List<float[]> points = new ArrayList<float[]>();
			float sx = 0, sy = 0;
			for (float x = Math.max(2, f.getPositionX() - r); x < Math.min(TestHost.W - 2, f.getPositionX() + r); x += 3) {
				for (float y = Math.max(2, f.getPositionY() - r); y < Math.min(TestHost.H - 2, f.getPositionY() + r); y += 3) {
					boolean free = f.hitTest(x, y) && !bo.menu_up.hitTest(x, y) && !bo.board.hitTest(x, y);
					for (BaseSprite o : all)
						free &= which.test(o) || !o.hitTest(x, y);
					if (free) {
						points.add(new float[] { x, y });
						sx += x;
						sy += y;
					}
				}
			}
			double best = Double.MAX_VALUE;
			for (float[] p : points) {
				double d = Math.hypot(p[0] - sx / points.size(), p[1] - sy / points.size());
				if (d < best) {
					best = d;
					tapX = p[0];
					tapY = p[1];
				}
			}
			if (!points.isEmpty())
				return true;
		}
		return false;
	}

	/** Waits for a creature that matches and lies free, taps it, and returns the one hooked. */
	BaseSprite cast(Predicate<BaseSprite> which) {
		Play.until("a creature to cast at", 20, () -> bo.canFishTouch && aim(which));
		TestHost.tap(main, tapX, tapY);
		BaseSprite f = bo.touch_fish1;
		assertTrue(which.test(f) && f.hitTest(tapX, tapY));
		return f;
	}

	/** Catches a creature of the target and waits until it has landed in the bucket. */
	BaseSprite catchTarget() {
		BaseSprite f = cast(target());
		Play.until("the catch to land", 10, () -> f.getParent() == null);
		return f;
	}

	/** Catches the round's last target and waits for the next board. */
	void finishRound() {
		Sprite board = bo.board;
		catchTarget();
		Play.until("a new board", 5, () -> bo.board != board && bo.board.getPositionY() > 0);
	}

	// Job 12: creatures keep coming; a tap on one casts the hook at it
	@Test
	public void creaturesKeepComingAndATapCastsTheHook() {
		startFishing();
		Set<BaseSprite> before = new HashSet<BaseSprite>(bo.fishList), came = new HashSet<BaseSprite>();
		for (int i = 0; i < 90; i++) {
			TestHost.idle(0.05f);
			for (BaseSprite f : bo.fishList) {
				if (!before.contains(f) && came.add(f))
					assertSame(layer, f.getParent());
			}
		}
		assertTrue(came.size() >= 4);

		BaseSprite f = cast(c -> distance(c) > 250);
		float x = f.getPositionX(), y = f.getPositionY();
		assertEquals(Arrays.asList("hookextends"), AudioManager.getEffects());
		assertFalse(bo.canFishTouch);
		assertEquals(-Math.toDegrees(Math.atan((x - Const.HOOK_X) / (Const.HOOK_Y - y))), bo.hook.getRotation(), 0.01);
		assertTrue(bo.hook.getHeight() > Const.PROTO_LENGTH);
		TestHost.idle(0.1f);
		assertEquals(x, f.getPositionX(), 0);
		assertEquals(y, f.getPositionY(), 0);
	}

	// Job 12: the target is reeled into the bucket; all icons lit, a new target and board; the
	// board says the target's number
	@Test
	public void theTargetLandsInTheBucketAndANewRoundFollows() {
		startFishing();
		Sprite icon = bo.destFishList.get(0), board = bo.board;
		int index = bo.index;
		assertEquals(1, bo.destFishList.size());
		assertEquals(75, icon.getAlpha());

		BaseSprite f;
		// Holding the sound lock stalls any other thread that would rebuild the board: the round
		// ends on the engine's thread, so the next board already stands when the catch lands.
		synchronized (AudioManager.class) {
			f = catchTarget();
			assertNotSame(board, bo.board);
		}
		assertEquals(bo.bucket.getPositionX(), f.getPositionX(), 0.01);
		assertEquals(bo.bucket.getPositionY() + bo.bucket.getHeight() / 2, f.getPositionY(), 0.01);
		assertFalse(bo.fishList.contains(f));
		assertEquals(255, icon.getAlpha());
		assertEquals("1", bo.bucket_num.getText());
		List<String> fx = AudioManager.getEffects();
		assertTrue(fx.indexOf("splash") >= 0 && fx.indexOf("splash") < fx.indexOf("num_1"));

		Play.until("a new board", 5, () -> bo.board != board && bo.board.getPositionY() > 0);
		assertTrue(AudioManager.getEffects().contains("kid_cheer"));
		assertNotEquals(index, bo.index);
		assertNull(board.getParent());
		assertNull(icon.getParent());
		assertSame(layer, bo.board.getParent());
		assertEquals(bo.index + 1, bo.destFishList.size());
		for (Sprite s : bo.destFishList) {
			assertEquals(75, s.getAlpha());
			assertSame(layer, s.getParent());
		}
		assertFalse(bo.bucket_num.isVisible());

		AudioManager.clearRecord();
		TestHost.tap(main, bo.board);
		assertEquals(Arrays.asList("num_" + (bo.index + 1)), AudioManager.getEffects());
	}

	// Job 12: another creature
	@Test
	public void aWrongCreatureIsLetGoAndThePandaFaints() {
		startFishing();
		BaseSprite f = cast(target().negate());
		boolean[] fainted = { false };
		Play.until("the creature to go", 10, () -> {
			fainted[0] |= AudioManager.getEffects().contains("faint") && bo.panda.getTexture() == Textures.panda_sweat;
			return f.getParent() == null;
		});
		assertTrue(fainted[0]);
		assertTrue(f.getPositionX() < 0 || f.getPositionX() > layer.getWidth());
		assertFalse(bo.fishList.contains(f));
		assertFalse(AudioManager.getEffects().contains("splash"));
		assertEquals(75, bo.destFishList.get(0).getAlpha());
		assertTrue(bo.canFishTouch);
		TestHost.idle(0.1f);
		assertSame(Textures.panda, bo.panda.getTexture());
	}

	// Job 12: menu_up
	@Test
	public void menuUpGoesThroughLoadingBackToTheBeach() {
		startFishing();
		TestHost.tap(main, bo.menu_up);
		assertSame(Textures.menu_up2, bo.menu_up.getTexture());
		Play.until("the loading label", 2, () -> Play.label(layer) != null);
		assertTrue(Play.label(layer).getText().startsWith("loading..."));
		TestHost.waitFor(BeachLayer.class, 15);
		assertEquals("beach_bgmusic", AudioManager.getBackgroundMusic());
		assertTrue(TextureManager.getInstance().hasTexture("img/beach/beach_bg.png"));
		assertFalse(TextureManager.getInstance().hasTexture("img/fishing/fishing_bg.png"));
	}

	// Rule: an octopus's or a jellyfish's smoke is kept on it while it swims, and its timer stops
	// once it is removed
	@Test
	public void aRemovedCreaturesSmokeTimerStops() {
		startFishing();
		for (BaseSprite f : new BaseSprite[] { new Octopus(Textures.octopus1, 9, "octopus", true, layer, bo),
				new Medusa(Textures.medusa1, 9, "medusa", true, layer, bo) }) {
			layer.addChild(f);
			Node smoke = f.getChildren().get(0);
			smoke.setPosition(-1, -1);
			TestHost.idle(0.2f);
			assertEquals(f.getWidth() / 2, smoke.getPositionX(), 0);
			layer.removeChild(f, true);
			smoke.setPosition(-1, -1);
			TestHost.idle(0.2f);
			assertEquals(-1, smoke.getPositionX(), 0);
		}
	}

	// Rule: one cast at a time
	@Test
	public void aTapWhileTheHookIsOutDoesNotCastAgain() {
		startFishing();
		BaseSprite f = cast(c -> distance(c) > 250);
		TestHost.tap(main, tapX, tapY);
		assertSame(f, bo.touch_fish1);
		assertEquals(Arrays.asList("hookextends"), AudioManager.getEffects());
	}

	// Rule: in a round of several icons, a catch lights one and the round goes on
	@Test
	public void aSecondRoundCountsEachCatch() {
		startFishing();
		finishRound();
		int index = bo.index;
		Sprite board = bo.board, first = bo.destFishList.get(0);
		AudioManager.clearRecord();
		catchTarget();
		assertEquals(255, first.getAlpha());
		assertEquals(Arrays.asList(first), bo.destFishSettedList);
		assertEquals(index, bo.destFishList.size());
		assertEquals("1", bo.bucket_num.getText());
		assertTrue(bo.bucket_num.isVisible());
		assertTrue(AudioManager.getEffects().contains("num_1"));
		TestHost.idle(0.5f);
		assertSame(board, bo.board);
		assertEquals(index, bo.index);
		assertTrue(bo.canFishTouch);
	}
}
