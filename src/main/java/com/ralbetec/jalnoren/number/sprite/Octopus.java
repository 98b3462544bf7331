/*
 * Builds an octopus sprite. After the base class's doInit and moveAction, it loops a two-frame
 * animation and attaches a particle emitter, which a 0.1-second timer keeps recentred through
 * testSmoke.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.bo.FishingLayerbo;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.ralbetec.jalnoren.number.particle.ParticleSmokeOctopus;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.utils.TargetSelector;

//章鱼
public class Octopus extends BaseSprite{
	ParticleSystem emitter;
	public void octopusAnimation(){
		//摆动帧动画
		Animation octopusAnimation = (Animation) new Animation(0, 0.3f, new Texture2D[] {
				Textures.octopus1, 
				Textures.octopus2}).autoRelease();
		Animate octopusAnimate = (Animate) Animate.make(octopusAnimation).autoRelease();
		runAction((Action) RepeatForever.make(octopusAnimate).autoRelease());
	}
	
	public Octopus(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,final FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		doInit();
		moveAction();
		octopusAnimation();
		
		emitter = ParticleSmokeOctopus.make();
		addChild(emitter);
		emitter.setPosition(getWidth() / 2, getHeight() / 2);
		// The selector looks up testSmoke by the name and float signature in this string, so both
		// must stay in step with the method below.
		TargetSelector ts = new TargetSelector(this, "testSmoke(float)", new Float[] { 0f });
		// The sprite's own timer: it stops when the sprite is removed with cleanup.
		schedule(ts, 0.1f);
	}
	
	//让粒子保持在章鱼中心
	public void testSmoke(float dt){
		// Half this sprite's width and height is its centre in its own coordinates, which is where
		// the child emitter is placed.
		emitter.setPosition(getWidth() / 2, getHeight() / 2);
	}
}
