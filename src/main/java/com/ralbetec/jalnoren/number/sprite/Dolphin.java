/*
 * Dolphin that follows the random five-point path from BaseSprite (doInit, then moveAction) while
 * looping a two-frame animation on itself at 0.3 s per frame. The loop runs alongside the path
 * until onStop removes the sprite.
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

/**
 * 海豚
 */
public class Dolphin extends BaseSprite {

	public Dolphin(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		
		//初始化坐标
		doInit();
		//移动轨迹
		moveAction();
		//海豚动画
		dolphinAnimation();
	}
	/**海豚动画*/
	public void dolphinAnimation(){
			 Animation dolph_animation = (Animation) new Animation(0, 0.3f,
			 new Texture2D[]{Textures.dolphin1,Textures.dolphin2}).autoRelease();
			 Animate dolph_animate=(Animate) Animate.make(dolph_animation).autoRelease();
			 runAction((Action) RepeatForever.make(dolph_animate).autoRelease());
	}

}
