// Stand-in for the WiEngine class of this name: moves by an offset from where the node is.
package com.wiyun.engine.actions;

public class MoveBy extends IntervalAction {
	private final float mDx, mDy;
	private float mStartX, mStartY;

	protected MoveBy(float duration, float dx, float dy) {
		super(duration);
		mDx = dx;
		mDy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	protected void begin() {
		mStartX = mTarget.getPositionX();
		mStartY = mTarget.getPositionY();
	}

	@Override
	protected void update(float t) {
		mTarget.setPosition(mStartX + mDx * t, mStartY + mDy * t);
	}

	@Override
	public MoveBy reverse() {
		return new MoveBy(mDuration, -mDx, -mDy);
	}
}
