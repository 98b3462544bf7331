// Stand-in for the WiEngine class of this name: restarts its action each time it ends; never done.
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
	private final IntervalAction mAction;

	protected RepeatForever(IntervalAction action) {
		mAction = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	protected void begin() {
		mAction.start(mTarget);
	}

	@Override
	protected boolean advance(float dt) {
		int guard = 0;
		while (mAction.step(dt) && guard++ < 100) {
			dt = mAction.overflow();
			mAction.start(mTarget);
			if (dt <= 0)
				break;
		}
		return false;
	}

	@Override
	protected void halt() {
		mAction.stop();
	}

	@Override
	public RepeatForever reverse() {
		return new RepeatForever(mAction.reverse());
	}
}
