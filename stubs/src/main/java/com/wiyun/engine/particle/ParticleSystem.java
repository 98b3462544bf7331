// Stand-in for the WiEngine class of this name: a node that keeps its emitter settings. No
// particles are simulated or drawn.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/**
 * The setters here only store their values, and nothing but the getters reads them back, so speed,
 * life, colours and sizes change nothing, whereas the WiEngine class uses these settings to emit
 * and draw particles.
 */
public abstract class ParticleSystem extends Node {
	private final int mMaxParticleCount;
	private float mDuration, mLife, mEmissionRate;
	private float[] mSpeed, mRadialAcceleration, mTangentialAcceleration, mDirectionAngle, mLifeVariance,
			mEndSpin, mStartColor, mEndColor, mStartSize, mEndSize, mPositionVariance;
	private Texture2D mTexture;
	private boolean mBlendAdditive;

	protected ParticleSystem(int maxParticleCount) {
		mMaxParticleCount = maxParticleCount;
	}

	public int getMaxParticleCount() {
		return mMaxParticleCount;
	}

	public void setDuration(float duration) {
		mDuration = duration;
	}

	public void setSpeedVariance(float speed, float variance) {
		mSpeed = new float[] { speed, variance };
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
		mRadialAcceleration = new float[] { accel, variance };
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
		mTangentialAcceleration = new float[] { accel, variance };
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		mDirectionAngle = new float[] { angle, variance };
	}

	/** life is what getLife() returns. */
	public void setLifeVariance(float life, float variance) {
		mLife = life;
		mLifeVariance = new float[] { life, variance };
	}

	public float getLife() {
		return mLife;
	}

	public void setEndSpinVariance(float spin, float variance) {
		mEndSpin = new float[] { spin, variance };
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		mStartColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		mEndColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setStartSizeVariance(float size, float variance) {
		mStartSize = new float[] { size, variance };
	}

	public void setEndSizeVariance(float size, float variance) {
		mEndSize = new float[] { size, variance };
	}

	public void setParticlePositionVariance(float x, float y, float xVariance, float yVariance) {
		mPositionVariance = new float[] { x, y, xVariance, yVariance };
	}

	public void setEmissionRate(float rate) {
		mEmissionRate = rate;
	}

	/** For tests. */
	public float getEmissionRate() {
		return mEmissionRate;
	}

	public void setTexture(Texture2D texture) {
		mTexture = texture;
	}

	/** For tests. */
	public Texture2D getTexture() {
		return mTexture;
	}

	public void setBlendAdditive(boolean additive) {
		mBlendAdditive = additive;
	}
}
