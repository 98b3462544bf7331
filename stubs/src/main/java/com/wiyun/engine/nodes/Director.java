// Stand-in for the WiEngine class of this name: runs one scene at a time. WYGLSurfaceView gives
// it the context, the window size and the frames (main looper, about every 16 ms). Each frame: a
// pending scene switch, the transition clock, the Scheduler's timers, node schedules, actions.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.view.MotionEvent;

import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class Director {

	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String filePath);

		void onSurfaceChanged(int width, int height);

		void onSurfaceCreated();

		void onSurfaceDestroyed();
	}

	private static final Director sInstance = new Director();
	private static volatile float sDefaultInDensity = 1;

	private final List<IDirectorLifecycleListener> mListeners = new CopyOnWriteArrayList<IDirectorLifecycleListener>();
	private final AtomicReference<Scene> mPending = new AtomicReference<Scene>();
	private volatile Context mContext;
	private volatile WYGLSurfaceView mView;
	private volatile float mWidth, mHeight;
	private volatile boolean mSurfaceReady, mPaused;
	// false from end() (or a new view) until runWithScene: late replaceScene calls of old threads are dropped
	private volatile boolean mAccepting;
	private volatile Scene mRunning;

	public static Director getInstance() {
		return sInstance;
	}

	public static void setDefaultInDensity(float density) {
		sDefaultInDensity = density;
	}

	public Context getContext() {
		return mContext;
	}

	/** The view's size (0 x 0 until it is laid out). */
	public WYSize getWindowSize() {
		return new WYSize(mWidth, mHeight);
	}

	public WYPoint convertToGL(float x, float y) {
		return new WYPoint(x, mHeight - y);
	}

	public void addLifecycleListener(IDirectorLifecycleListener l) {
		if (l != null && !mListeners.contains(l))
			mListeners.add(l);
	}

	// ---- scenes (any thread; the switch happens on the next frame) ----

	public void runWithScene(Scene scene) {
		mAccepting = true;
		mPending.set(scene);
	}

	public void replaceScene(Scene scene) {
		if (!mAccepting) {
			System.out.println("[engine] replaceScene ignored: no scene is running");
			return;
		}
		mPending.set(scene);
	}

	/** The current scene (a transition while it runs). */
	public Scene getRunningScene() {
		return mRunning;
	}

	private void setRunning(Scene scene) {
		Scene old = mRunning;
		mRunning = scene;
		if (scene.mInner == null)
			System.out.println("[engine] scene " + firstLayerName(scene));
		if (old != null)
			old.onExit();
		scene.mElapsed = 0;
		scene.onEnter();
		if (scene.mInner == null)
			scene.onEnterTransitionDidFinish();
	}

	private static String firstLayerName(Scene scene) {
		List<Node> children = scene.getChildren();
		for (Node c : children) {
			if (c instanceof Layer)
				return c.getClass().getSimpleName();
		}
		return children.isEmpty() ? scene.getClass().getSimpleName() : children.get(0).getClass().getSimpleName();
	}

	// ---- pause / resume / end ----

	public void pause() {
		mPaused = true;
		WYGLSurfaceView v = mView;
		if (v != null)
			v.stopFrames();
		for (IDirectorLifecycleListener l : mListeners) {
			try {
				l.onDirectorPaused();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void resume() {
		mPaused = false;
		WYGLSurfaceView v = mView;
		if (v != null && mSurfaceReady)
			v.startFrames();
		for (IDirectorLifecycleListener l : mListeners) {
			try {
				l.onDirectorResumed();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops frames, exits the running scene and tells the listeners; then clears the scenes, the
	 * listeners, the Scheduler's timers and the TextureManager, so the next view starts afresh.
	 * The context and the window size are kept.
	 */
	public void end() {
		WYGLSurfaceView v = mView;
		if (v != null)
			v.stopFrames();
		Scene s = mRunning;
		mRunning = null;
		mPending.set(null);
		if (s != null)
			s.onExit();
		for (IDirectorLifecycleListener l : mListeners) {
			try {
				l.onDirectorEnded();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		reset();
	}

	private void reset() {
		WYGLSurfaceView v = mView;
		if (v != null)
			v.stopFrames();
		mView = null;
		mRunning = null;
		mPending.set(null);
		mListeners.clear();
		Scheduler.getInstance().clear();
		TextureManager.getInstance().removeAllTextures();
		mSurfaceReady = false;
		mPaused = false;
		mAccepting = false;
	}

	// ---- engine hooks, called by WYGLSurfaceView on the main thread ----

	/** A new view: starts afresh (as end() does, without callbacks) and takes its context. */
	public void attachView(WYGLSurfaceView view) {
		if (mView != view)
			reset();
		mView = view;
		mContext = view.getContext();
	}

	/** The view is laid out: the first time, tells the listeners and starts the frames. */
	public void surfaceReady(WYGLSurfaceView view, int width, int height) {
		if (view != mView)
			return;
		mWidth = width;
		mHeight = height;
		if (mSurfaceReady)
			return;
		mSurfaceReady = true;
		for (IDirectorLifecycleListener l : mListeners) {
			try {
				l.onSurfaceCreated();
				l.onSurfaceChanged(width, height);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (!mPaused)
			view.startFrames();
	}

	/** One frame of dt seconds. */
	public void frame(float dt) {
		try {
			Scene next = mPending.getAndSet(null);
			if (next != null && next != mRunning)
				setRunning(next);
			Scene s = mRunning;
			if (s != null && s.mInner != null) {
				s.mElapsed += dt;
				if (s.mElapsed >= s.mDuration) {
					setRunning(s.mInner);
					s = mRunning;
				}
			}
			Scheduler.getInstance().tick(dt);
			if (s == null)
				return;
			List<Node> nodes = new ArrayList<Node>();
			s.collect(nodes);
			for (Node n : nodes) {
				if (n.isRunning())
					n.tickSchedules(dt);
			}
			for (Node n : nodes) {
				if (n.isRunning())
					n.tickActions(dt);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands DOWN/MOVE/UP to every touch-enabled Layer of the running scene, higher priority
	 * first; on UP, also clicks every visible, enabled Button whose box holds the point.
	 */
	public boolean touch(MotionEvent event) {
		Scene s = mRunning;
		int action = event.getActionMasked();
		if (s == null || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
				&& action != MotionEvent.ACTION_UP))
			return true;
		List<Node> nodes = new ArrayList<Node>();
		s.collect(nodes);
		List<Layer> layers = new ArrayList<Layer>();
		for (Node n : nodes) {
			if (n instanceof Layer && n.isRunning() && ((Layer) n).isTouchEnabled())
				layers.add((Layer) n);
		}
		Collections.sort(layers, new Comparator<Layer>() {
			public int compare(Layer a, Layer b) {
				return b.getTouchPriority() - a.getTouchPriority();
			}
		});
		for (Layer l : layers) {
			try {
				if (action == MotionEvent.ACTION_DOWN)
					l.wyTouchesBegan(event);
				else if (action == MotionEvent.ACTION_MOVE)
					l.wyTouchesMoved(event);
				else
					l.wyTouchesEnded(event);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (action == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = mHeight - event.getY();
			for (Node n : nodes) {
				if (n instanceof Button && n.isRunning() && n.isEnabled() && shown(n) && n.hitTest(x, y))
					((Button) n).click();
			}
		}
		return true;
	}

	private static boolean shown(Node n) {
		for (; n != null; n = n.getParent()) {
			if (!n.isVisible())
				return false;
		}
		return true;
	}
}
