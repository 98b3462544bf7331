// Stand-in for the WiEngine class of this name: a rectangle (x, y, width, height).
package com.wiyun.engine.types;

public class WYRect {
	public float x;
	public float y;
	public float width;
	public float height;

	public WYRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static WYRect make(float x, float y, float width, float height) {
		return new WYRect(x, y, width, height);
	}
}
