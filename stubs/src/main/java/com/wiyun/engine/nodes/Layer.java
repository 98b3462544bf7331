// Stand-in for the WiEngine class of this name: a window-sized node, anchored bottom-left, that
// may receive touches (see Director).
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {
	private volatile boolean mTouchEnabled;
	private volatile int mTouchPriority;
	private volatile boolean mNoDraw;

	public Layer() {
		setAnchorPercent(0, 0);
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return mTouchEnabled;
	}

	/** Higher priority gets the touch first. */
	public void setTouchPriority(int priority) {
		mTouchPriority = priority;
	}

	int getTouchPriority() {
		return mTouchPriority;
	}

	public void setNoDraw(boolean noDraw) {
		mNoDraw = noDraw;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
}
