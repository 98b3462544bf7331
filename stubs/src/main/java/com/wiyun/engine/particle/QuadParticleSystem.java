// Stand-in for the WiEngine class of this name: a ParticleSystem of quads (settings only).
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {

	public QuadParticleSystem(int maxParticleCount) {
		super(maxParticleCount);
	}
}
