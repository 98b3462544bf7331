/*
 * Drives Main under Robolectric through its own duties: the launchFlag path from LoadingLayer to
 * the beach, with its textures, sounds and music; the volume keys; and how pause, resume and
 * destroy reach the engine's Director, the MobclickAgent session and the wake lock. Each test
 * starts its own controller, and tearDown finishes it unless the test has already finished it and
 * set it to null.
 */
package com.ralbetec.jalnoren.number;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.mobclick.android.MobclickAgent;
import com.ralbetec.jalnoren.TestHost;
import com.ralbetec.jalnoren.box.BoxLayer1;
import com.ralbetec.jalnoren.box.BoxLayer2;
import com.ralbetec.jalnoren.box.LoadingLayer;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.TextureManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Main's own jobs (DESIGN 8: 2 and 13). */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	ActivityController<Main> controller;

	@After
	public void tearDown() {
		// The destroy test finishes Main itself and sets controller to null, so this check keeps
		// it from being finished a second time.
		if (controller != null)
			TestHost.finish(controller);
	}

	// Job 2
	@Test
	public void launchFlagGoesThroughLoadingToTheBeach() {
		// The engine's AudioManager is written in full because android.media.AudioManager is
		// imported for the volume test.
		com.wiyun.engine.sound.AudioManager.clearRecord();
		controller = TestHost.start(true);
		LoadingLayer loading = TestHost.waitFor(LoadingLayer.class, 1);
		// The last Label among the loading layer's children is its progress text.
		Label label = null;
		for (Node n : loading.getChildren())
			label = n instanceof Label ? (Label) n : label;
		// Only the prefix is checked, because the percentage keeps rising while loading runs.
		assertTrue(label.getText().startsWith("loading..."));

		TestHost.waitFor(BeachLayer.class, 15);
		assertEquals("loading...100%", label.getText());
		for (String path : new String[] { "img/beach/beach_bg.png", "img/beach/bucket.png", "img/beach/shuzi00010.png",
				"img/beach/panda/gx0001.png", "img/beach/menu_down1.png", "box/btn_return.png" })
			assertTrue(path, TextureManager.getInstance().hasTexture(path));
		List<String> sounds = new ArrayList<String>();
		// The beach preloads num_1 to num_10 and then six effect sounds, and all sixteen must be
		// in the preloaded record.
		for (int k = 1; k <= 10; k++)
			sounds.add("num_" + k);
		for (String s : new String[] { "jump", "sound_paopao", "wrong", "blink", "fury", "laugh" })
			sounds.add(s);
		assertTrue(com.wiyun.engine.sound.AudioManager.getPreloaded().containsAll(sounds));
		assertEquals("beach_bgmusic", com.wiyun.engine.sound.AudioManager.getBackgroundMusic());
	}

	// Job 13: the volume keys step the music volume, within 0..max
	@Test
	public void volumeKeysStepTheMusicVolume() {
		controller = TestHost.start(true);
		Main main = controller.get();
		AudioManager am = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starting from 5, one volume up gives 6 and two volume downs give 4; a return of true
		// means Main consumed the key.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));

		// At the ends of the range the steps clamp: up at max stays at max, and down at 0 stays at
		// 0.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	// Job 13: pause stops the engine, the analytics session and the bright screen, resume starts
	// them again
	@Test
	public void pauseAndResumeReachTheEngineAndTheAnalytics() {
		controller = TestHost.start(false);
		// The wake lock is taken before pausing so the same lock can be checked after pause and
		// resume.
		PowerManager.WakeLock lock = controller.get().wakeLock;
		TestHost.idle(0.5f);
		assertTrue(TestHost.layer() instanceof BoxLayer1);
		assertTrue(MobclickAgent.isSessionActive());

		controller.pause();
		assertFalse(MobclickAgent.isSessionActive());
		assertFalse(lock.isHeld());
		// the welcome screen moves on after 2 s of engine time: none passes while paused
		TestHost.idle(3);
		// Engine time does not advance while paused, so 3 s of idling leaves the 2 s welcome
		// screen in place.
		assertTrue(TestHost.layer() instanceof BoxLayer1);

		controller.resume();
		assertTrue(MobclickAgent.isSessionActive());
		assertTrue(lock.isHeld());
		// After resume the welcome screen's remaining time runs out, and the recommend screen
		// arrives within 4 s.
		TestHost.waitFor(BoxLayer2.class, 4);
	}

	// Job 13: destroy lets the screen dim and ends the engine
	@Test
	public void destroyReleasesTheWakeLockAndEndsTheDirector() {
		controller = TestHost.start(false);
		PowerManager.WakeLock lock = controller.get().wakeLock;
		// The most recent wake lock created is Main's own, so the later check that it is released
		// is about Main's lock.
		assertSame(ShadowPowerManager.getLatestWakeLock(), lock);
		assertTrue(lock.isHeld());
		TestHost.idle(0.2f);
		assertNotNull(Director.getInstance().getRunningScene());

		TestHost.finish(controller);
		// Set to null so that tearDown does not finish Main again.
		controller = null;
		assertFalse(lock.isHeld());
		// After destroy the Director has no running scene, which shows the engine was ended and
		// not just paused.
		assertNull(Director.getInstance().getRunningScene());
	}
}
