// Stand-in for the WiEngine class of this name: an image's size, read once from its asset. No
// pixels are kept.
package com.wiyun.engine.opengl;

import com.wiyun.engine.utils.BaseWYObject;

public class Texture2D extends BaseWYObject {
	private final String mPath;
	private final float mWidth, mHeight;

	Texture2D(String path, float width, float height) {
		mPath = path;
		mWidth = width;
		mHeight = height;
	}

	/** The texture of this asset path, registered in TextureManager (same path, same texture). */
	public static Texture2D makePNG(String path) {
		return TextureManager.getInstance().load(path);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	@Override
	public Texture2D autoRelease() {
		return this;
	}

	@Override
	public String toString() {
		return "Texture2D[" + mPath + " " + (int) mWidth + "x" + (int) mHeight + "]";
	}
}
