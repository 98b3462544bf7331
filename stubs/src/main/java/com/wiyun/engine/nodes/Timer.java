// Stand-in for the WiEngine class of this name: a selector called every interval SECONDS while
// scheduled. Only the float constructor exists, so int literals mean seconds too.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

import java.util.List;

public class Timer {
	final TargetSelector mSelector;
	final float mInterval;
	boolean mOnce;
	volatile float mElapsed;

	public Timer(TargetSelector selector, float interval) {
		mSelector = selector;
		mInterval = interval;
	}

	/** Adds dt and fires as often as due while still in owner (callbacks may unschedule it). */
	void run(float dt, List<Timer> owner) {
		if (!owner.contains(this))
			return;
		mElapsed += dt;
		int guard = 0;
		while (owner.contains(this) && mElapsed >= mInterval && guard++ < 100) {
			mElapsed = mInterval > 0 ? mElapsed - mInterval : 0;
			if (mOnce)
				owner.remove(this);
			mSelector.invoke(dt);
			if (mInterval <= 0)
				break;
		}
	}
}
