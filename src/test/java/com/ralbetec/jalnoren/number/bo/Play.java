package com.ralbetec.jalnoren.number.bo;

import com.ralbetec.jalnoren.TestHost;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Small helpers for the game's tests: a layer's bo, waiting, the loading label. */
final class Play {

	/** The layer's package-private bo. */
	@SuppressWarnings("unchecked")
	static <T> T bo(Layer layer) {
		try {
			Field f = layer.getClass().getDeclaredField("bo");
			f.setAccessible(true);
			return (T) f.get(layer);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the engine until cond holds; fails after maxSeconds of real time. */
	static void until(String what, float maxSeconds, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + (long) (maxSeconds * 1000);
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited " + maxSeconds + " s for " + what);
			TestHost.idle(0.05f);
		}
	}

	/** The first Label directly under parent, or null. */
	static Label label(Node parent) {
		for (Node n : parent.getChildren()) {
			if (n instanceof Label)
				return (Label) n;
		}
		return null;
	}
}
