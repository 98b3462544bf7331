/*
 * Builds a lobster sprite whose drawn body is a child sprite centred on the base sprite. The child
 * is flipped when the base sprite is, the whole node is scaled down, and a two-frame animation
 * loops on the child.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.bo.FishingLayerbo;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

//龙虾
public class Lobster extends BaseSprite{
	Sprite lobster;
	
	public void lobsterAnimation(){
		//摆动帧动画
		Animation lobsterAnimation = (Animation) new Animation(0, 0.3f, new Texture2D[] {
				Textures.lobster1, 
				Textures.lobster2}).autoRelease();
		Animate lobsterAnimate = (Animate) Animate.make(lobsterAnimation).autoRelease();
		// Runs on the child rather than on this sprite, so lobster must already be assigned;
		// calling this before the constructor creates it would throw a NullPointerException.
		lobster.runAction((Action) RepeatForever.make(lobsterAnimate).autoRelease());
	}
	
	public Lobster(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,final FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		doInit();
		moveAction();

		
		lobster = Sprite.make(Textures.lobster1);
		// isFlip is inherited and is read only after doInit and moveAction have run.
		if(isFlip){
			lobster.setFlipX(true);
		}
		
		
		//尺寸较大,缩小一些
		this.setScale(0.7f*SCALE_X, 0.7f*SCALE_Y);
		bubleAnimation();
		addChild(lobster);
		lobster.setPosition(getWidth() / 2, getHeight() / 2);
		
		
		lobsterAnimation();
	

		
	}
	

}
