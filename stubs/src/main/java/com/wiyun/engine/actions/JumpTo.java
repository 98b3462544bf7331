// Stand-in for the WiEngine class of this name: moves from a start to an end position in arcs of
// the given height.
package com.wiyun.engine.actions;

public class JumpTo extends IntervalAction {
	private final float mStartX, mStartY, mEndX, mEndY, mHeight;
	private final int mJumps;

	protected JumpTo(float duration, float startX, float startY, float endX, float endY, float height, int jumps) {
		super(duration);
		mStartX = startX;
		mStartY = startY;
		mEndX = endX;
		mEndY = endY;
		mHeight = height;
		mJumps = Math.max(1, jumps);
	}

	public static JumpTo make(float duration, float startX, float startY, float endX, float endY, float height, int jumps) {
		return new JumpTo(duration, startX, startY, endX, endY, height, jumps);
	}

	@Override
	protected void update(float t) {
		float f = (t * mJumps) % 1f;
		if (t >= 1)
			f = 0;
		float arc = mHeight * 4 * f * (1 - f);
		mTarget.setPosition(mStartX + (mEndX - mStartX) * t, mStartY + (mEndY - mStartY) * t + arc);
	}

	@Override
	public JumpTo reverse() {
		return new JumpTo(mDuration, mEndX, mEndY, mStartX, mStartY, mHeight, mJumps);
	}
}
