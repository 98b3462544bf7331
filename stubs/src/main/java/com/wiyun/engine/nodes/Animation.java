// Stand-in for the WiEngine class of this name: frames shown in turn by Animate.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.BaseWYObject;

public class Animation extends BaseWYObject {
	private final int mId;
	private final float mFrameDuration;
	private final Texture2D[] mFrames;

	public Animation(int id, float frameDuration, Texture2D... frames) {
		mId = id;
		mFrameDuration = frameDuration;
		mFrames = frames == null ? new Texture2D[0] : frames.clone();
	}

	public Texture2D[] getFrames() {
		return mFrames.clone();
	}

	public float getFrameDuration() {
		return mFrameDuration;
	}
}
