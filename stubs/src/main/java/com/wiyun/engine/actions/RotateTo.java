// Stand-in for the WiEngine class of this name: rotates from a start to an end angle (degrees).
package com.wiyun.engine.actions;

public class RotateTo extends IntervalAction {
	private final float mStart, mEnd;

	protected RotateTo(float duration, float start, float end) {
		super(duration);
		mStart = start;
		mEnd = end;
	}

	public static RotateTo make(float duration, float start, float end) {
		return new RotateTo(duration, start, end);
	}

	@Override
	protected void update(float t) {
		mTarget.setRotation(mStart + (mEnd - mStart) * t);
	}

	@Override
	public RotateTo reverse() {
		return new RotateTo(mDuration, mEnd, mStart);
	}
}
