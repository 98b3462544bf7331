/*
 * Defines a one-second star burst. make() builds it with room for 10 particles, and the
 * constructor sets motion, colour, size, emission and texture on the QuadParticleSystem base.
 */
package com.ralbetec.jalnoren.number.particle;

import com.ralbetec.jalnoren.number.common.Textures;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleRotateFlower  extends QuadParticleSystem{

	public static ParticleSystem make() {
		return new ParticleRotateFlower();
	}

	protected ParticleRotateFlower() {
		this(10);
	}

	protected ParticleRotateFlower(int particleCount) {
		super(particleCount);
		
		setDuration(1f);
		// Each pair is a value followed by its variance: speed is 160 ± 20.
		setSpeedVariance(160, 20);
		setRadialAccelerationVariance(-120,0);
		setTangentialAccelerationVariance(30, 0);
		// A 360-degree variance around 90 sends particles out in every direction.
		setDirectionAngleVariance(90, 360);
		
		//粒子属性
		setLifeVariance(1f,0.5f);
		setEndSpinVariance(0, 360);
		//设置粒子渐变色
		setStartColorVariance(0.5f,0.5f,0.5f,1,0.5f,0.5f,0.5f,1);
		setEndColorVariance(0.4f,0.4f,0.4f,1,0.4f,0.4f,0.4f,1);
		//粒子大小
		setStartSizeVariance(30,0);
		setEndSizeVariance(-1f, 0);
		//发射速度
		setEmissionRate(10);
		//加载粒子图片
		setTexture(Textures.star2);
		setBlendAdditive(false);
	}
}
