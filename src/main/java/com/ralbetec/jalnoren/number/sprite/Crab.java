/*
 * Crab that follows the random BaseSprite path at 70% of the base scale. It loops the bubble
 * frames on its own body and loops two eye frames on a child sprite placed at its centre.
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

/**
 * 螃蟹
 */
public class Crab extends BaseSprite {
	//螃蟹的眼睛
	Sprite crab;
	
	public Crab(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		
		//初始化坐标
		doInit();
		//移动轨迹
		moveAction();
		//获取眼睛图片然后缩放
		crab=Sprite.make(Textures.crab3);
		// The eye scale is relative to the crab, which itself ends up at 0.7 of the base scale.
		crab.setScale(1.5f, 1.5f);
		//缩放
		setScale(SCALE_X*0.7f,SCALE_Y*0.7f);
		//气泡
		bubleAnimation();
		//添加眼睛，设定眼睛位置
		addChild(crab);
		// Uses the body's local size, so the eye child sits at the crab's centre.
		crab.setPosition(getWidth()/2, getHeight()/2);
		//螃蟹眼睛动画
		crabAnimation();
		
	}
	/**螃蟹眼睛动画*/
	public void crabAnimation(){
		// Alternates the two eye frames every 0.3 s on the child only, so the body's bubble
		// animation is unaffected.
		Animation crab_animation = (Animation) new Animation(0, 0.3f,
				new Texture2D[]{Textures.crab3,Textures.crab4}).autoRelease();
		Animate crab_animate=(Animate) Animate.make(crab_animation).autoRelease();
		crab.runAction((Action) RepeatForever.make(crab_animate).autoRelease());
					
	}

}
