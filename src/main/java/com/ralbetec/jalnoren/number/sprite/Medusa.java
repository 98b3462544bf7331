/*
 * Builds a jellyfish sprite that moves through the base class's doInit and moveAction, loops a
 * two-frame sway animation and carries a smoke particle emitter as a child. A timer calls
 * testSmoke every 0.1 seconds so the emitter stays at the sprite's centre.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.bo.FishingLayerbo;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.ralbetec.jalnoren.number.particle.ParticleSmokeMedusa;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.utils.TargetSelector;

//水母
public class Medusa extends BaseSprite{
	ParticleSystem emitter;
	
	public void medusaAnimation(){
		//摇晃帧动画
		Animation medusaAnimation = (Animation) new Animation(0, 0.3f, new Texture2D[] {
				Textures.medusa1, 
				Textures.medusa2}).autoRelease();
		Animate medusaAnimate = (Animate) Animate.make(medusaAnimation).autoRelease();
		runAction((Action) RepeatForever.make(medusaAnimate).autoRelease());
	}
	
	public Medusa(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,final FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		doInit();
		
		moveAction();
		
		medusaAnimation();
		
		//水母粒子效果
		emitter = ParticleSmokeMedusa.make();
		addChild(emitter);
		emitter.setPosition(getWidth() / 2, getHeight() / 2);
		// The engine finds testSmoke by this name and float signature, so renaming it or changing
		// its parameter breaks the timer without any compile error.
		TargetSelector ts = new TargetSelector(this, "testSmoke(float)", new Float[] { 0f });
		// The sprite's own timer: it stops when the sprite is removed with cleanup.
		schedule(ts, 0.1f);
	}
	
	
	//让粒子保持在水母中心
	public void testSmoke(float dt){
		// Reads the sprite's current width and height on every tick, so the emitter stays centred
		// even if those values change.
		emitter.setPosition(getWidth() / 2, getHeight() / 2);
	}
	
}
