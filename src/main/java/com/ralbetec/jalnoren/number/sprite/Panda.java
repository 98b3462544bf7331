/*
 * Drives the beach panda through idle and mood animations. The constructor starts a 10-second
 * Timer t. When t fires, dks stops it, loops the bubble frames and replays the bubble sound every
 * 3 seconds through dks_t. happy and sweat cancel both timers and any running action before
 * starting their own animation. Only the one-shot sweat animation restarts t, from onStop once it
 * finishes. PandaFace also stops and restarts t and dks_t.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

public class Panda extends Sprite implements Action.Callback, Const{
	//起舞帧动画
	Texture2D[] happyTexs = { Textures.panda_beach, Textures.happy2 };
	//起泡泡帧动画
	Texture2D[] dksTexs = { Textures.dks1, Textures. dks2,Textures. dks3};
	//流汗帧动画
	Texture2D[] sweatTexs = { Textures.sweat1, Textures. sweat2};
	//发怒,眨眼,微笑
	Texture2D[] fury = {Textures.fury1,Textures.fury2};
	Texture2D[] blink = {Textures.blink1,Textures.blink2};
	Texture2D[] smily = {Textures.smily1,Textures.smily2};
	Animate sweatAnimate;
	public Timer dks_t;
	public Timer t;
	BeachLayer layer;
	
	
	public Panda(Texture2D tex, BeachLayer layer){
		super(tex);
		this.layer = layer;
	    // dks is found by this name and float signature, so renaming it silently breaks the idle
	    // timer.
	    TargetSelector ts = new TargetSelector(this, "dks(float)", new Float[] { 0f });
		t = new Timer(ts, 10);
		Scheduler.getInstance().schedule(t);
	}
	
	public void dks(float dt){
		//停掉所有之前的定时器
		Scheduler.getInstance().unschedule(t);
		//先停掉panda之前的动画
		stopAllActions();			
		//泡泡声音
		AudioManager.playEffect(R.raw.sound_paopao);
				
		//每3秒重复播放泡泡声音
		TargetSelector ts = new TargetSelector(this, "dksSound(float)", new Float[] { 0f });
		// Each call replaces the dks_t field with a new timer; happy, sweat and PandaFace
		// unschedule whatever timer dks_t holds at that moment.
		dks_t = new Timer(ts, 3f);
		Scheduler.getInstance().schedule(dks_t);
		//起泡泡帧动画
		Animation animation = (Animation) new Animation(0, 0.3f, dksTexs).autoRelease();
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		runAction(RepeatForever.make(animate));
		
	}
	public void dksSound(float dt){
		AudioManager.playEffect(R.raw.sound_paopao);
	}
	public void happy(){
		 
			//停掉所有之前的定时器
			if(dks_t!=null){
				Scheduler.getInstance().unschedule(dks_t);
			}
			Scheduler.getInstance().unschedule(t);
			//先停掉panda之前的动画
			stopAllActions();			
			//起舞动画
			Animation animation = (Animation) new Animation(0, 0.3f, happyTexs).autoRelease();
			Animate animate = (Animate) Animate.make(animation).autoRelease();
			runAction(RepeatForever.make(animate));
			
		
	}
	
	public void sweat(){
		 
		//停掉所有之前的定时器
		if(dks_t!=null){
			Scheduler.getInstance().unschedule(dks_t);
		}
		Scheduler.getInstance().unschedule(t);
		//先停掉panda之前的动画
		stopAllActions();			
		
		Animation animation = (Animation) new Animation(0, 0.3f, sweatTexs).autoRelease();
		sweatAnimate = Animate.make(animation);
		// The animation is not wrapped in RepeatForever, so it plays once and ends, which lets
		// onStop see isDone as true.
		runAction(sweatAnimate);
		sweatAnimate.setCallback(this);
	}

	@Override
	public void onStart(int pointer) {
		
	}

	@Override
	public void onStop(int pointer) {
		//流汗动画结束后重新开始定时器
		if(sweatAnimate != null&&sweatAnimate.getPointer() == pointer&&sweatAnimate.isDone()){
			Scheduler.getInstance().schedule(t);
		}
		
	}

	@Override
	public void onUpdate(int pointer, float dt) {
		
	}
	
}
