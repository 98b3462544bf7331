// Stand-in for the WiEngine class of this name: an action of a fixed duration (seconds) that
// interpolates from 0 to 1.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends Action {
	protected final float mDuration;
	protected float mElapsed;

	protected IntervalAction(float duration) {
		mDuration = duration;
	}

	public float getDuration() {
		return mDuration;
	}

	@Override
	public abstract IntervalAction reverse();

	@Override
	public void start(Node target) {
		super.start(target);
		mElapsed = 0;
	}

	@Override
	protected boolean advance(float dt) {
		mElapsed += dt;
		update(mDuration <= 0 ? 1 : Math.min(1, mElapsed / mDuration));
		return mElapsed >= mDuration;
	}

	/** Shows progress t, 0..1. */
	protected void update(float t) {
	}

	/** Time past the end at the last step, handed on by Sequence and RepeatForever. */
	float overflow() {
		return Math.max(0, mElapsed - mDuration);
	}
}
