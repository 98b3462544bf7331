// Stand-in for the WiEngine class of this name: a node showing a texture. Its size is the
// texture's (or the texture rect's, with absolute height). Alpha, flip, colour are only kept.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;

public class TextureNode extends Node {
	private volatile Texture2D mTexture;
	private volatile int mAlpha = 255;
	private volatile boolean mFlipX, mDither;
	private volatile WYColor3B mColor = new WYColor3B(255, 255, 255);

	protected TextureNode(Texture2D tex) {
		if (tex != null)
			setTexture(tex);
	}

	public void setTexture(Texture2D tex) {
		mTexture = tex;
		if (tex != null)
			setContentSize(tex.getWidth(), tex.getHeight());
	}

	/** For tests: the texture shown now. */
	public Texture2D getTexture() {
		return mTexture;
	}

	public void setTextureRect(WYRect rect) {
		setContentSize(Math.abs(rect.width), Math.abs(rect.height));
	}

	public void setAlpha(int alpha) {
		mAlpha = alpha;
	}

	public int getAlpha() {
		return mAlpha;
	}

	public void setFlipX(boolean flip) {
		mFlipX = flip;
	}

	public boolean isFlipX() {
		return mFlipX;
	}

	public void setDither(boolean dither) {
		mDither = dither;
	}

	public void setColor(WYColor3B color) {
		mColor = color;
	}
}
