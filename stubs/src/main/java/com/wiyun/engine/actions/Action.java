// Stand-in for the WiEngine class of this name: something a node does over frames. It begins on
// the first frame its node is in the running scene. The callback (which may be set after
// runAction) gets onStart, onUpdate each frame, and onStop both at the natural end (isDone()
// true) and when stopped (isDone() false).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.BaseWYObject;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Action extends BaseWYObject {

	public interface Callback {
		void onStart(int pointer);

		void onStop(int pointer);

		void onUpdate(int pointer, float delta);
	}

	private static final AtomicInteger sNextPointer = new AtomicInteger(1);
	private final int mPointer = sNextPointer.getAndIncrement();
	private volatile Callback mCallback;
	private volatile boolean mDone, mActive, mStarted;
	protected Node mTarget;

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	/** Unique per action; the int the callback gets. */
	public int getPointer() {
		return mPointer;
	}

	/** True only after the action ended by itself. */
	public boolean isDone() {
		return mDone;
	}

	public abstract Action reverse();

	// ---- engine side (Node and the composite actions) ----

	/** Makes the action ready to run on target; it begins with its first step. */
	public void start(Node target) {
		mTarget = target;
		mDone = false;
		mStarted = false;
		mActive = true;
	}

	/** Advances dt seconds; true when it has ended by itself (onStop already called). */
	public boolean step(float dt) {
		if (mDone)
			return true;
		Callback cb = mCallback;
		if (!mStarted) {
			mStarted = true;
			begin();
			if (cb != null) {
				try {
					cb.onStart(mPointer);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		boolean end = advance(dt);
		cb = mCallback;
		if (cb != null) {
			try {
				cb.onUpdate(mPointer, dt);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (end) {
			mDone = true;
			mActive = false;
			notifyStop();
		}
		return end;
	}

	/** Stops before the natural end: onStop with isDone() false. Does nothing if not running. */
	public void stop() {
		if (!mActive)
			return;
		mActive = false;
		halt();
		notifyStop();
	}

	private void notifyStop() {
		Callback cb = mCallback;
		if (cb != null) {
			try {
				cb.onStop(mPointer);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/** Called once, on the first step. */
	protected void begin() {
	}

	/** Advances dt seconds; true at the end. */
	protected abstract boolean advance(float dt);

	/** Stops inner actions, for composites. */
	protected void halt() {
	}
}
