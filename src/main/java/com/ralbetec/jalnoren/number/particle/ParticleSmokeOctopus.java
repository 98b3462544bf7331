/*
 * Builds the same endless smoke emitter as ParticleSmokeMedusa (20 fire-textured particles, angles
 * near 90 degrees, 20 units of horizontal spread) but also sets colours: particles start opaque
 * black and end opaque light grey.
 */
package com.ralbetec.jalnoren.number.particle;

import com.ralbetec.jalnoren.number.common.Textures;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleSmokeOctopus extends QuadParticleSystem {
    /**烟粒子*/
	public static ParticleSystem make() {
        return new ParticleSmokeOctopus();
    }

    protected ParticleSmokeOctopus() {
        this(20);
    }

    protected ParticleSmokeOctopus(int particleCount) {
        super(particleCount);
        setDuration(-1);
        setDirectionAngleVariance(90, 5);
        setParticlePositionVariance(0f,0f,20f,0f);
        setLifeVariance(1, 0.5f);
        setSpeedVariance(25, 10);
        setStartSizeVariance(10, 60);
        // The rate is capacity divided by life, 20 / 1 = 20 per second.
        setEmissionRate(getMaxParticleCount()/getLife());
        // The arguments are r, g, b, a followed by their variances: exact opaque black at start.
        setStartColorVariance(0,0,0,1,0, 0, 0,0);
        // The end colour is 0.8 ± 0.02 per channel with alpha 1, so it is a light grey that varies
        // slightly.
        setEndColorVariance(0.8f,0.8f,0.8f,1,0.02f,0.02f,0.02f,0);
        setTexture(Textures.fire);
        setBlendAdditive(false);
    }

}
