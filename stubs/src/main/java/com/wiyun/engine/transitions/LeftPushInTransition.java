// Stand-in for the WiEngine class of this name: a Scene that makes its inner scene current after
// its duration (seconds). Nothing is drawn.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class LeftPushInTransition extends Scene {

	protected LeftPushInTransition(float duration, Scene inner) {
		super(inner, duration);
	}

	public static LeftPushInTransition make(float duration, Scene inner) {
		return new LeftPushInTransition(duration, inner);
	}
}
