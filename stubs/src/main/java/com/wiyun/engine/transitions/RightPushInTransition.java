// Stand-in for the WiEngine class of this name: a Scene that makes its inner scene current after
// its duration (seconds). Nothing is drawn.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class RightPushInTransition extends Scene {

	protected RightPushInTransition(float duration, Scene inner) {
		super(inner, duration);
	}

	public static RightPushInTransition make(float duration, Scene inner) {
		return new RightPushInTransition(duration, inner);
	}
}
