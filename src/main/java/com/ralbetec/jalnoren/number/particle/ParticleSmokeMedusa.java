/*
 * Builds an endless smoke emitter with room for 20 particles using the fire texture. Particles
 * move at angles near 90 degrees, spread 20 units horizontally around the emitter.
 */
package com.ralbetec.jalnoren.number.particle;

import com.ralbetec.jalnoren.number.common.Textures;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleSmokeMedusa extends QuadParticleSystem{
	/**烟粒子*/
	public static ParticleSystem make() {
        return new ParticleSmokeMedusa();
    }

    protected ParticleSmokeMedusa() {
        this(20);
    }

    protected ParticleSmokeMedusa(int particleCount) {
        super(particleCount);
        // A duration of -1 keeps the emitter running until it is stopped.
        setDuration(-1);
        setDirectionAngleVariance(90, 5);
        setParticlePositionVariance(0f,0f,20f,0f);
        setLifeVariance(1, 0.5f);
        setSpeedVariance(25, 10);
        setStartSizeVariance(10, 60);
        // The rate is capacity divided by life, 20 / 1 = 20 per second, which roughly keeps the
        // pool full.
        setEmissionRate(getMaxParticleCount()/getLife());
        setTexture(Textures.fire);
        setBlendAdditive(false);
    }
}
