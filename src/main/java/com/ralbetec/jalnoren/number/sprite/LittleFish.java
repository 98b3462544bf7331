/*
 * Builds a swimming little-fish sprite on the shared base sprite and keeps a two-frame swim
 * animation looping on it. Two constructors leave setup and movement to the base class's doInit
 * and moveAction, and differ only in whether the animation starts before or after those calls. The
 * third skips both and steers the fish through five points the caller supplies.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.bo.FishingLayerbo;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;

//小鱼
public class LittleFish extends BaseSprite{
	
	/**
	 * Wraps the two little_fish frames in an Animate and repeats it forever on this sprite, so it
	 * keeps swapping frames until its actions are stopped.
	 */
	public void littleFishAnimation(){
		//小鱼摆动帧动画
		Animation littleFishAnimation = (Animation) new Animation(0, 0.3f, new Texture2D[] {
				Textures.little_fish1, 
				Textures.little_fish2}).autoRelease();
		Animate littleFishAnimate = (Animate) Animate.make(littleFishAnimation).autoRelease();
		runAction((Action) RepeatForever.make(littleFishAnimate).autoRelease());
	}
	
	
	public LittleFish(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		doInit();
		moveAction();
		littleFishAnimation();
		
	}	
	//先播放动画,再初始化并移动
	public LittleFish(Texture2D tex,int drag_speed,String name,boolean can_get,boolean isFirst,FishingLayer layer,FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		littleFishAnimation();
		doInit();
		moveAction();

	
		
	}

	//沿给定的五个点分四段移动
	public LittleFish(Texture2D tex,int drag_speed,String name,boolean can_get,float[] x, float[] y,float[] times,FishingLayer layer,FishingLayerbo bo) {
		super(tex,drag_speed,name,can_get,layer,bo);
		littleFishAnimation();
		
		// Four MoveTo legs chain the points: leg i runs from (x[i], y[i]) to (x[i+1], y[i+1]) over
		// times[i]. So x and y need at least five entries and times needs four, or the indexing
		// throws.
		IntervalAction action1 = (IntervalAction)MoveTo.make(times[0], x[0],y[0], x[1], y[1]).autoRelease();
		IntervalAction action2 =(IntervalAction) MoveTo.make(times[1], x[1],y[1], x[2], y[2]).autoRelease();
		IntervalAction action3 = (IntervalAction)MoveTo.make(times[2], x[2],y[2], x[3], y[3]).autoRelease();
		IntervalAction action4 =(IntervalAction) MoveTo.make(times[3], x[3],y[3], x[4], y[4]).autoRelease();
		
		seq = (Action) Sequence.make(action1, action2,action3,action4).autoRelease();
		runAction(seq);
		// Registers this sprite for the start, update and stop events of the four-leg sequence
		// started just above.
		seq.setCallback(this);
	}
	
}
