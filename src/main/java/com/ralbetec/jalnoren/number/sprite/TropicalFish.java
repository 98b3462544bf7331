/*
 * Builds a tropical fish sprite that relies on the base class's doInit and moveAction for setup
 * and motion, then keeps a two-frame swim animation looping.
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

//热带鱼
public class TropicalFish extends BaseSprite{
	public void tropicalFishAnimation(){
		//摆动帧动画
		Animation tropicalFishAnimation = (Animation) new Animation(0, 0.3f, new Texture2D[] {
				Textures.tropical_fish1, 
				Textures.tropical_fish2}).autoRelease();
		Animate tropicalFishAnimate = (Animate) Animate.make(tropicalFishAnimation).autoRelease();
		// No field keeps this repeating action, so ending it means stopping the sprite's actions
		// as a whole.
		runAction((Action) RepeatForever.make(tropicalFishAnimate).autoRelease());
	}
	
	public TropicalFish(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		doInit();
		// The order is doInit, then moveAction, then the animation, the same order the other
		// base-sprite fish use.
		moveAction();
		tropicalFishAnimation();
		
	}	


}
