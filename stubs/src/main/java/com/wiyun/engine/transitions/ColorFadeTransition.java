// Stand-in for the WiEngine class of this name: a Scene that makes its inner scene current after
// its duration (seconds). Nothing is drawn; the colour is only kept.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYColor3B;

public class ColorFadeTransition extends Scene {
	private final WYColor3B mColor;

	protected ColorFadeTransition(float duration, Scene inner, WYColor3B color) {
		super(inner, duration);
		mColor = color;
	}

	public static ColorFadeTransition make(float duration, Scene inner, WYColor3B color) {
		return new ColorFadeTransition(duration, inner, color);
	}
}
