// Stand-in for the WiEngine class of this name: a texture node, anchored at its centre.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends TextureNode {

	public Sprite(Texture2D tex) {
		super(tex);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	public static Sprite make(Texture2D tex, WYRect rect) {
		Sprite s = new Sprite(tex);
		s.setTextureRect(rect);
		return s;
	}

	@Override
	public Sprite autoRelease() {
		return this;
	}
}
