/*
 * Sprite that loops a frame animation built from the given textures. On jump2Bucket it plays a
 * jump sound and leaps in an arc to a target while rotating to 180 degrees and shrinking, then
 * removes itself from the beach layer when that completes. The one-argument constructor starts no
 * animation and sets no layer.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class HangingSprite extends Sprite implements Action.Callback {
	
	Action spawn;
	Animate animate;
	
	BeachLayer layer;
	
	public HangingSprite(Texture2D tex) {
		super(tex);
	}
	
	public HangingSprite(Texture2D tex,Texture2D[] data,BeachLayer layer) {
		super(tex);
	
		this.layer = layer;
		BaseAnimation(data);
		
	}
	public void BaseAnimation(Texture2D[] data){
		// Shows each supplied frame for 0.3 s and repeats forever, so the sprite keeps animating
		// while it jumps.
		Animation item = (Animation) new Animation(0, 0.3f,data).autoRelease();
		animate = (Animate) Animate.make(item).autoRelease();
		this.runAction(RepeatForever.make(animate));
	}
	
	/**
	 * All three parts last 0.5 s and run together in a Spawn. The arc peaks 130 scaled units high
	 * with a single hop.
	 */
	public void jump2Bucket(float endX,float  endY){
		//播放跳跃音效
		AudioManager.playEffect(R.raw.jump);
		//以弧线跳到目标位置，同时旋转到180度并缩小
		IntervalAction jump2Bucket = (IntervalAction) JumpTo.make(0.5f, getPositionX(), getPositionY(),endX, endY, 130*Const.SCALE_X, 1).autoRelease();
		IntervalAction rotation = (IntervalAction) RotateTo.make(0.5f, getRotation(), 180).autoRelease();
		// The target scale is the current scale times 0.5 / SCALE_X: scale 1.2 with SCALE_X 1.5
		// ends at 0.4.
		IntervalAction scale = (IntervalAction) ScaleTo.make(0.5f, getScale(), getScale()*0.5f/Const.SCALE_X).autoRelease(); 
		spawn = (Action) Spawn.make(jump2Bucket, rotation,scale).autoRelease();
		
		runAction(spawn);
		// The callback is set after runAction, and onStop's pointer check limits removal to this
		// spawn.
		spawn.setCallback(this);
	}

	@Override
	public void onStart(int pointer) {
		
	}

	@Override
	public void onUpdate(int pointer, float deltaTime) {
		
	}

	@Override
	public void onStop(int pointer) {
		// The looping frame animation never completes, so only the finished jump removes the
		// sprite.
		if(spawn!=null&&spawn.getPointer()==pointer){
			if(spawn.isDone()){
				layer.removeChild(this, true);
			}
		}
	}

}
