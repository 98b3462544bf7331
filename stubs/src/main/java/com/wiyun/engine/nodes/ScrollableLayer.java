// Stand-in for the WiEngine class of this name: a Layer (no scrolling is simulated).
package com.wiyun.engine.nodes;

public class ScrollableLayer extends Layer {

	public ScrollableLayer() {
	}

	public static ScrollableLayer make() {
		return new ScrollableLayer();
	}
}
