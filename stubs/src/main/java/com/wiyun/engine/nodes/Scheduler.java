// Stand-in for the WiEngine class of this name: the global timers, fired on each frame.
package com.wiyun.engine.nodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scheduler {
	private static final Scheduler sInstance = new Scheduler();
	private final List<Timer> mTimers = new CopyOnWriteArrayList<Timer>();

	public static Scheduler getInstance() {
		return sInstance;
	}

	/** Idempotent; a timer scheduled again after unschedule starts counting from 0. */
	public void schedule(Timer t) {
		if (t == null)
			return;
		synchronized (mTimers) {
			if (!mTimers.contains(t)) {
				t.mElapsed = 0;
				mTimers.add(t);
			}
		}
	}

	public void unschedule(Timer t) {
		if (t != null)
			mTimers.remove(t);
	}

	void tick(float dt) {
		for (Timer t : mTimers)
			t.run(dt, mTimers);
	}

	void clear() {
		mTimers.clear();
	}
}
