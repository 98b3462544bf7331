/*
 * Base class for creatures that cross the fishing layer. The full constructor scales the sprite
 * and stores its name, catch flag, drag speed, the layer and the layer's helper. doInit must run
 * before moveAction: doInit picks a random side and fills the waypoint and time arrays, then
 * moveAction chains four MoveTo legs into seq. When seq completes, onStop removes the sprite from
 * the layer and from the helper's fishList.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.bo.FishingLayerbo;
import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 运动物体的父类
 */
public class BaseSprite extends Sprite implements Const,Action.Callback{
	/**名称*/
	public String name;
	/**钓鱼层layer*/
	public FishingLayer layer;
	/**是否能被钓上来*/
	public boolean can_get;
	/**拖拽速度*/
	public int drag_speed;
	/**X坐标*/
	public float x[]={0, 0, 0, 0, 0};
	/**Y坐标*/
	public float y[]={0, 0, 0, 0, 0};
	/**时间*/
	public float t[]={0, 0, 0, 0, 0};
	/**方向*/
	public boolean isFlip=false;
	//序列动作
	public Action seq;
	
	/**
	 * onStop removes this sprite from this helper's fishList.
	 */
	FishingLayerbo bo;
	
	/**精灵基类初始化*/
	protected BaseSprite(Texture2D tex) {
		super(tex);
	}

	public BaseSprite(Texture2D tex,int drag_speed,String name,boolean can_get,FishingLayer layer,FishingLayerbo bo) {
		super(tex);
		// Applied at construction; a subclass can rescale afterwards, as Crab does.
		setScale(SCALE_X,SCALE_Y);

		this.name = name;
		this.can_get = can_get;
		this.drag_speed = drag_speed;
		this.layer = layer;
		this.bo=bo;
	}
	/**气泡动画*/
	public void bubleAnimation(){
		// Shows each of the three bubble frames for 0.3 s, looped forever on this sprite.
		Animation bublle_animation = (Animation) new Animation(0, 0.3f,
				new Texture2D[]{Textures.buble1,Textures.buble2,Textures.buble3}).autoRelease();
		Animate bublle_animate=(Animate) Animate.make(bublle_animation).autoRelease();
		runAction((Action) RepeatForever.make(bublle_animate).autoRelease());
					
	}
	/**初始化x,y,t坐标*/
	public void doInit() {//分为5段，记录折线函数关键点的横纵坐标以及所需时间
		// A coin flip picks the direction. For left to right with SCREEN_W=800 and width 100, x =
		// -50, 200, 400, 600, 850, so the sprite starts and ends fully off screen.
		if (Math.random() > 0.5) {
			x[0] = -getWidth() / 2;
			x[1] = SCREEN_W / 4;
			x[2] = SCREEN_W / 2;
			x[3] = SCREEN_W / 4 * 3;
			x[4] = SCREEN_W + getWidth() / 2;
		} else {
			x[0] = SCREEN_W + getWidth() / 2;
			x[1] = SCREEN_W / 4 * 3;
			x[2] = SCREEN_W / 2;
			x[3] = SCREEN_W / 4;
			x[4] = -getWidth() / 2;
			// Only the right-to-left branch flips the image horizontally.
			isFlip = true;
			setFlipX(isFlip);//图片在x轴方向翻转
		}
		for (int i = 0; i < 5; i++) {
			// Each y is uniform in [LOW_Y, UP_Y) and each time is uniform in [2, 5) seconds.
			y[i] = (float) (LOW_Y + (UP_Y - LOW_Y) * Math.random());
			t[i] = (float) (2 + (Math.random() * 3));
		}
	}
	/**移动轨迹*/
	public void moveAction() {
		IntervalAction move_to1=(IntervalAction) MoveTo.make(t[0], x[0], y[0], x[1], y[1]).autoRelease();
		IntervalAction move_to2=(IntervalAction) MoveTo.make(t[1], x[1], y[1], x[2], y[2]).autoRelease();
		IntervalAction move_to3=(IntervalAction) MoveTo.make(t[2], x[2], y[2], x[3], y[3]).autoRelease();
		IntervalAction move_to4=(IntervalAction) MoveTo.make(t[3], x[3], y[3], x[4], y[4]).autoRelease();
		// seq is stored so onStop can recognise this sequence by its pointer.
		seq=(Action) Sequence.make(move_to1, move_to2, move_to3, move_to4).autoRelease();
		runAction(seq);
		seq.setCallback(this);
	}
	@Override
	public void onStart(int pointer) {
	
	}

	@Override
	public void onUpdate(int pointer, float deltaTime) {
	
	}
	/**动作结束后执行的动作*/
	@Override
	public void onStop(int pointer) {
		//移动“轨迹”动作完成后，删除该精灵
		if(seq!=null&&seq.getPointer()==pointer){
			// Only a completed path removes the sprite; other actions on it, such as the looping
			// animations, also reach onStop but fail the pointer check.
			if(seq.isDone()){
					layer.removeChild(this, true);
					bo.fishList.remove(this);
			}
		}
	}
}
