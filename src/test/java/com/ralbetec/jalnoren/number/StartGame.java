package com.ralbetec.jalnoren.number;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: Robolectric is the host that launches Main, and the engine stand-in
 * prints what happens (scenes, sounds, banners). It asserts nothing and is left out of the
 * default test run.
 *   mvn -q test -Dtest=StartGame -Dstart.seconds=10 [-Dstart.launchFlag=true]
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.putExtra("launchFlag", Boolean.getBoolean("start.launchFlag"));
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, intent).setup();
		// 100 ms steps kept to the wall clock, so the game's own threads (real time) keep up
		int steps = Integer.getInteger("start.seconds", 10) * 10;
		long begin = System.currentTimeMillis();
		for (int i = 1; i <= steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(Math.max(0, begin + i * 100L - System.currentTimeMillis()));
		}
		controller.pause().stop().destroy();
	}
}
