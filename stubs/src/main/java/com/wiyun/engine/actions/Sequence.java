// Stand-in for the WiEngine class of this name: runs actions one after another.
package com.wiyun.engine.actions;

public class Sequence extends IntervalAction {
	private final IntervalAction[] mActions;
	private int mIndex;

	protected Sequence(IntervalAction... actions) {
		super(total(actions));
		mActions = actions;
	}

	private static float total(IntervalAction[] actions) {
		float d = 0;
		for (IntervalAction a : actions)
			d += a.getDuration();
		return d;
	}

	public static Sequence make(IntervalAction... actions) {
		return new Sequence(actions);
	}

	@Override
	protected void begin() {
		mIndex = 0;
		if (mActions.length > 0)
			mActions[0].start(mTarget);
	}

	@Override
	protected boolean advance(float dt) {
		while (mIndex < mActions.length) {
			IntervalAction a = mActions[mIndex];
			if (!a.step(dt))
				return false;
			dt = a.overflow();
			mIndex++;
			if (mIndex < mActions.length)
				mActions[mIndex].start(mTarget);
		}
		return true;
	}

	@Override
	float overflow() {
		return mActions.length == 0 ? 0 : mActions[mActions.length - 1].overflow();
	}

	@Override
	protected void halt() {
		if (mIndex < mActions.length)
			mActions[mIndex].stop();
	}

	@Override
	public Sequence reverse() {
		IntervalAction[] r = new IntervalAction[mActions.length];
		for (int i = 0; i < r.length; i++)
			r[i] = mActions[mActions.length - 1 - i].reverse();
		return new Sequence(r);
	}
}
