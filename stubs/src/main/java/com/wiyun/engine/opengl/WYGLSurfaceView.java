// Stand-in for the WiEngine class of this name: a plain View (nothing is drawn). It gives the
// Director its context, reports its size once laid out, drives the frames with a Handler on the
// main looper (about every 16 ms) and passes touches on.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {
	private static final long FRAME_MS = 16;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mFramesOn;
	private long mLastFrame;

	private final Runnable mFrame = new Runnable() {
		public void run() {
			if (!mFramesOn)
				return;
			long now = SystemClock.uptimeMillis();
			float dt = (now - mLastFrame) / 1000f;
			mLastFrame = now;
			// post first, so a failing frame does not end the loop
			mHandler.postDelayed(this, FRAME_MS);
			Director.getInstance().frame(dt);
		}
	};

	public WYGLSurfaceView(Context context) {
		super(context);
		Director.getInstance().attachView(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0)
			Director.getInstance().surfaceReady(this, w, h);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getWidth() > 0 && getHeight() > 0)
			Director.getInstance().surfaceReady(this, getWidth(), getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().touch(event);
	}

	/** Engine side (Director): starts the frame loop if it is not running. */
	public void startFrames() {
		if (mFramesOn)
			return;
		mFramesOn = true;
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MS);
	}

	/** Engine side (Director): stops the frame loop. */
	public void stopFrames() {
		mFramesOn = false;
		mHandler.removeCallbacks(mFrame);
	}
}
