// Stand-in for the WiEngine class of this name: scales from a start to an end scale.
package com.wiyun.engine.actions;

public class ScaleTo extends IntervalAction {
	private final float mStartX, mStartY, mEndX, mEndY;

	protected ScaleTo(float duration, float startX, float startY, float endX, float endY) {
		super(duration);
		mStartX = startX;
		mStartY = startY;
		mEndX = endX;
		mEndY = endY;
	}

	public static ScaleTo make(float duration, float start, float end) {
		return new ScaleTo(duration, start, start, end, end);
	}

	public static ScaleTo make(float duration, float startX, float startY, float endX, float endY) {
		return new ScaleTo(duration, startX, startY, endX, endY);
	}

	@Override
	protected void update(float t) {
		mTarget.setScale(mStartX + (mEndX - mStartX) * t, mStartY + (mEndY - mStartY) * t);
	}

	@Override
	public ScaleTo reverse() {
		return new ScaleTo(mDuration, mEndX, mEndY, mStartX, mStartY);
	}
}
