// Stand-in for the WiEngine class of this name: a node of the scene tree. Position is the anchor
// point in the parent's space (origin at the parent's bottom-left); width and height are the
// unscaled content size; rotation is kept but not used. Nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.utils.BaseWYObject;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Node extends BaseWYObject {
	// thread-safe lists: the game changes the tree from its own threads
	private final List<Node> mChildren = new CopyOnWriteArrayList<Node>();
	private final List<Action> mActions = new CopyOnWriteArrayList<Action>();
	private final List<Timer> mSchedules = new CopyOnWriteArrayList<Timer>();
	private volatile Node mParent;
	private volatile int mZOrder;
	private volatile boolean mRunning;
	private volatile INodeVirtualMethods mVirtual;
	private volatile float mX, mY, mWidth, mHeight, mRotation;
	private volatile float mScaleX = 1, mScaleY = 1;
	private volatile float mAnchorX = 0.5f, mAnchorY = 0.5f;
	private volatile boolean mVisible = true, mEnabled = true;

	protected Node() {
	}

	public Node autoRelease(boolean release) {
		return this;
	}

	// ---- tree ----

	public void addChild(Node child) {
		Node old = child.mParent;
		if (old == this)
			return;
		if (old != null)
			old.removeChild(child, false);
		synchronized (mChildren) {
			child.mParent = this;
			insertByZ(child);
		}
		if (mRunning) {
			child.onEnter();
			child.onEnterTransitionDidFinish();
		}
	}

	public void addChild(Node child, int z) {
		child.mZOrder = z;
		addChild(child);
	}

	/** Stores z on the child, even when it is not (yet) a child of this node. */
	public void reorderChild(Node child, int z) {
		child.mZOrder = z;
		synchronized (mChildren) {
			if (child.mParent == this && mChildren.remove(child))
				insertByZ(child);
		}
	}

	private void insertByZ(Node child) {
		int i = 0;
		while (i < mChildren.size() && mChildren.get(i).mZOrder <= child.mZOrder)
			i++;
		mChildren.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null)
			return;
		synchronized (mChildren) {
			if (!mChildren.remove(child))
				return;
			child.mParent = null;
		}
		if (child.mRunning)
			child.onExit();
		if (cleanup)
			child.cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node c : mChildren)
			removeChild(c, cleanup);
	}

	/** Stops the actions and schedules of this node and its children. */
	void cleanup() {
		stopAllActions();
		mSchedules.clear();
		for (Node c : mChildren)
			c.cleanup();
	}

	/** For tests: a copy of the children, in z order. */
	public List<Node> getChildren() {
		return new ArrayList<Node>(mChildren);
	}

	public Node getParent() {
		return mParent;
	}

	public int getZOrder() {
		return mZOrder;
	}

	// ---- enter / exit ----

	public void setJavaVirtualMethods(INodeVirtualMethods v) {
		mVirtual = v;
	}

	public void onEnter() {
		if (mRunning)
			return;
		mRunning = true;
		INodeVirtualMethods v = mVirtual;
		if (v != null) {
			try {
				v.jOnEnter();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		for (Node c : mChildren)
			c.onEnter();
	}

	public void onEnterTransitionDidFinish() {
		INodeVirtualMethods v = mVirtual;
		if (v != null) {
			try {
				v.jOnEnterTransitionDidFinish();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		for (Node c : mChildren)
			c.onEnterTransitionDidFinish();
	}

	public void onExit() {
		if (!mRunning)
			return;
		mRunning = false;
		INodeVirtualMethods v = mVirtual;
		if (v != null) {
			try {
				v.jOnExit();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		for (Node c : mChildren)
			c.onExit();
	}

	boolean isRunning() {
		return mRunning;
	}

	/** This node and all below it, depth first. */
	void collect(List<Node> out) {
		out.add(this);
		for (Node c : mChildren)
			c.collect(out);
	}

	// ---- geometry ----

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getPositionX() {
		return mX;
	}

	public float getPositionY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	void setContentSize(float w, float h) {
		mWidth = w;
		mHeight = h;
	}

	public void setAnchorPercent(float x, float y) {
		mAnchorX = x;
		mAnchorY = y;
	}

	public void setScale(float s) {
		setScale(s, s);
	}

	public void setScale(float sx, float sy) {
		mScaleX = sx;
		mScaleY = sy;
	}

	/** The x scale (both, when set with setScale(float)). */
	public float getScale() {
		return mScaleX;
	}

	public void setRotation(float r) {
		mRotation = r;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setVisible(boolean v) {
		mVisible = v;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setEnabled(boolean e) {
		mEnabled = e;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/** True when the GL point (x, y) lies in this node's scaled box, through all parents. */
	public boolean hitTest(float x, float y) {
		float[] p = toLocal(x, y);
		return p != null && p[0] >= 0 && p[0] <= mWidth && p[1] >= 0 && p[1] <= mHeight;
	}

	// world point -> this node's local point (origin bottom-left, unscaled); null if a scale is 0
	private float[] toLocal(float x, float y) {
		Node parent = mParent;
		if (parent != null) {
			float[] p = parent.toLocal(x, y);
			if (p == null)
				return null;
			x = p[0];
			y = p[1];
		}
		if (mScaleX == 0 || mScaleY == 0)
			return null;
		return new float[] { (x - mX) / mScaleX + mAnchorX * mWidth, (y - mY) / mScaleY + mAnchorY * mHeight };
	}

	// ---- actions ----

	/** The action starts on the first frame this node is in the running scene. */
	public void runAction(Action action) {
		if (action == null)
			return;
		action.start(this);
		if (!mActions.contains(action))
			mActions.add(action);
	}

	public void stopAction(Action action) {
		if (action != null && mActions.remove(action))
			action.stop();
	}

	public void stopAllActions() {
		for (Action a : mActions) {
			if (mActions.remove(a))
				a.stop();
		}
	}

	void tickActions(float dt) {
		for (Action a : mActions) {
			if (mActions.contains(a) && a.step(dt))
				mActions.remove(a);
		}
	}

	// ---- schedules (seconds) ----

	public void schedule(TargetSelector selector, float interval) {
		mSchedules.add(new Timer(selector, interval));
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		Timer t = new Timer(selector, delay);
		t.mOnce = true;
		mSchedules.add(t);
	}

	void tickSchedules(float dt) {
		for (Timer t : mSchedules)
			t.run(dt, mSchedules);
	}
}
