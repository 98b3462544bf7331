/*
 * Builds a seahorse sprite that takes its setup and movement from the base class's doInit and
 * moveAction, then loops a two-frame sway animation on itself.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.bo.FishingLayerbo;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;

//海马
public class SeaHorse extends BaseSprite{
	
	
	public void seahorseAnimation(){
		//摇晃帧动画
		Animation seahorseAnimation = (Animation) new Animation(0, 0.3f, new Texture2D[] {
				Textures.sea_horse1, 
				Textures.sea_horse2}).autoRelease();
		Animate seahorseAnimate = (Animate) Animate.make(seahorseAnimation).autoRelease();
		// RepeatForever keeps the two frames cycling until something stops this sprite's actions.
		runAction((Action) RepeatForever.make(seahorseAnimate).autoRelease());
	}
	
	
	
	public SeaHorse(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,final FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		doInit();
		// The animation starts last, after the base class has set the sprite up and started its
		// movement.
		moveAction();

		seahorseAnimation();
	
		
	}

	
}
