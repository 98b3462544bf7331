// Stand-in for the WiEngine class of this name: runs actions together; ends with the longest.
package com.wiyun.engine.actions;

public class Spawn extends IntervalAction {
	private final IntervalAction[] mActions;

	protected Spawn(IntervalAction... actions) {
		super(longest(actions));
		mActions = actions;
	}

	private static float longest(IntervalAction[] actions) {
		float d = 0;
		for (IntervalAction a : actions)
			d = Math.max(d, a.getDuration());
		return d;
	}

	public static Spawn make(IntervalAction... actions) {
		return new Spawn(actions);
	}

	@Override
	protected void begin() {
		for (IntervalAction a : mActions)
			a.start(mTarget);
	}

	@Override
	protected boolean advance(float dt) {
		mElapsed += dt;
		boolean all = true;
		for (IntervalAction a : mActions) {
			if (!a.isDone() && !a.step(dt))
				all = false;
		}
		return all;
	}

	@Override
	protected void halt() {
		for (IntervalAction a : mActions)
			a.stop();
	}

	@Override
	public Spawn reverse() {
		IntervalAction[] r = new IntervalAction[mActions.length];
		for (int i = 0; i < r.length; i++)
			r[i] = mActions[i].reverse();
		return new Spawn(r);
	}
}
