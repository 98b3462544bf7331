// Stand-in for the WiEngine class of this name: shows an Animation's frames on its sprite, each
// for the frame duration.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.TextureNode;
import com.wiyun.engine.opengl.Texture2D;

public class Animate extends IntervalAction {
	private final Animation mAnimation;
	private final Texture2D[] mFrames;
	private int mShown;

	protected Animate(Animation animation) {
		super(animation.getFrames().length * animation.getFrameDuration());
		mAnimation = animation;
		mFrames = animation.getFrames();
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	protected void begin() {
		mShown = -1;
	}

	@Override
	protected void update(float t) {
		if (mFrames.length == 0 || !(mTarget instanceof TextureNode))
			return;
		int i = Math.min(mFrames.length - 1, (int) (t * mFrames.length));
		if (i != mShown) {
			mShown = i;
			((TextureNode) mTarget).setTexture(mFrames[i]);
		}
	}

	@Override
	public Animate reverse() {
		Texture2D[] r = new Texture2D[mFrames.length];
		for (int i = 0; i < r.length; i++)
			r[i] = mFrames[mFrames.length - 1 - i];
		return new Animate(new Animation(0, mAnimation.getFrameDuration(), r));
	}
}
