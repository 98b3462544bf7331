package com.ralbetec.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.ralbetec.jalnoren.number.Main;
import com.ralbetec.jalnoren.number.common.CommonData;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: plays the host's part for Main (build it, move time, tap its surface view) and
 * looks at the running scene. The game's own worker threads run in real time, so time moves in
 * small steps with short real pauses.
 */
public class TestHost {
	public static final float W = 800, H = 480;

	public static ActivityController<Main> start(boolean launchFlag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
		intent.putExtra("launchFlag", launchFlag);
		return Robolectric.buildActivity(Main.class, intent).setup();
	}

	/** Lets the engine run for the given seconds of main-looper time. */
	public static void idle(float seconds) {
		for (int ms = 0; ms < seconds * 1000; ms += 50)
			step();
	}

	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The first Layer of the running scene, or null. */
	public static Layer layer() {
		Scene s = Director.getInstance().getRunningScene();
		if (s == null)
			return null;
		for (Node n : s.getChildren()) {
			if (n instanceof Layer)
				return (Layer) n;
		}
		return null;
	}

	/** Idles until the running scene's first layer is of that class; fails after maxSeconds. */
	@SuppressWarnings("unchecked")
	public static <T extends Layer> T waitFor(Class<T> layerClass, float maxSeconds) {
		for (int ms = 0; ms < maxSeconds * 1000; ms += 50) {
			Layer l = layer();
			if (layerClass.isInstance(l))
				return (T) l;
			step();
		}
		throw new AssertionError("no " + layerClass.getSimpleName() + " after " + maxSeconds + " s, running: " + layer());
	}

	public static View surface(Main main) {
		return ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The number of banner views on Main's content view. */
	public static int banners(Main main) {
		ViewGroup content = main.findViewById(android.R.id.content);
		int count = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView)
				count++;
		}
		return count;
	}

	/** A down, optional move to (toX, toY), and up, in GL coordinates (y from the bottom). */
	public static void drag(Main main, float x, float y, float toX, float toY) {
		View v = surface(main);
		long t = SystemClock.uptimeMillis();
		touch(v, t, MotionEvent.ACTION_DOWN, x, y);
		if (toX != x || toY != y)
			touch(v, t, MotionEvent.ACTION_MOVE, toX, toY);
		touch(v, t, MotionEvent.ACTION_UP, toX, toY);
		idle(0.1f);
	}

	public static void tap(Main main, float x, float y) {
		drag(main, x, y, x, y);
	}

	/** Taps the middle of the part of the screen where the node takes hits. */
	public static void tap(Main main, Node node) {
		float sx = 0, sy = 0;
		int n = 0;
		for (float x = 0; x < W; x += 2) {
			for (float y = 0; y < H; y += 2) {
				if (node.hitTest(x, y)) {
					sx += x;
					sy += y;
					n++;
				}
			}
		}
		if (n == 0)
			throw new AssertionError("not on screen: " + node);
		tap(main, sx / n, sy / n);
	}

	private static void touch(View v, long t, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, H - y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Destroys Main (which ends the Director) and puts CommonData's flags back to their start values. */
	public static void finish(ActivityController<Main> controller) {
		controller.pause().stop().destroy();
		CommonData.isMenuDownTouchable = true;
		CommonData.isFishingReturn = false;
		CommonData.isMenuUpTouchable = true;
		CommonData.isFirstLoad = true;
		CommonData.isFirstLoadingBeach = true;
		CommonData.lastIndex = 0;
		CommonData.cancelUpdate = false;
	}
}
