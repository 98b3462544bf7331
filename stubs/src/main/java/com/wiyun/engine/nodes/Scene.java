// Stand-in for the WiEngine class of this name: the root of a tree, window-sized, anchored
// bottom-left. A transition is a Scene made with an inner scene and a duration: the Director
// makes the inner scene current once the duration has passed.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Scene extends Node {
	final Scene mInner;
	final float mDuration;
	float mElapsed;

	public Scene() {
		this(null, 0);
	}

	protected Scene(Scene inner, float duration) {
		mInner = inner;
		mDuration = duration;
		setAnchorPercent(0, 0);
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
	}

	public static Scene make() {
		return new Scene();
	}

	@Override
	public Scene autoRelease() {
		return this;
	}
}
