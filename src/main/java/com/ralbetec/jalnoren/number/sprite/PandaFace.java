/*
 * Shows a face over the Panda and plays one randomly chosen expression, fury, blink or smile, with
 * its sound. pandaAnimation first halts the panda's timers and actions and makes the face visible.
 * When the one-shot animation ends, onStop hides the face and restarts the panda's 10-second timer
 * t.
 */
package com.ralbetec.jalnoren.number.sprite;

import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

//熊猫脸
public class PandaFace extends Sprite implements Action.Callback{
	Texture2D[] fury = {Textures.fury1,Textures.fury2};
	Texture2D[] blink = {Textures.blink1,Textures.blink2};
	Texture2D[] smily = {Textures.smily1,Textures.smily2};
	Animate animate;
	BeachLayer layer;
	Panda panda;
	
	public PandaFace(Texture2D tex){
		super(tex);
		
	}
	/**
	 * pandaAnimation and onStop both read panda, so only a face built with this constructor can
	 * run them.
	 */
	public PandaFace(Texture2D tex, BeachLayer layer,Panda panda){
		super(tex);
		this.layer = layer;
		this.panda = panda;
	}
	public void pandaAnimation(){
		
		if(panda.dks_t !=null){
			Scheduler.getInstance().unschedule(panda.dks_t);
		}
		Scheduler.getInstance().unschedule(panda.t);
		//先停掉panda之前的动画
		panda.stopAllActions();
		this.setVisible(true);

		// Math.random() returns a value in [0, 1), so the product is below 3 and the cast
		// truncates it to 0, 1 or 2; for example, 0.7 * 3 = 2.1 gives 2, a smile.
		int random = (int)(Math.random()*3);
		
		
		//生气,眨眼,微笑,随机播放一种
		switch (random) {
		case 0:
			Animation animation_fury = (Animation) new Animation(0, 0.3f, fury).autoRelease();
			AudioManager.playEffect(R.raw.fury);
			animate = (Animate) Animate.make(animation_fury).autoRelease();
			break;
		case 1:
			Animation animation_blink = (Animation) new Animation(0, 0.3f, blink).autoRelease();
			AudioManager.playEffect(R.raw.blink);
			animate = (Animate) Animate.make(animation_blink).autoRelease();
			break;
		case 2:
			Animation animation_smily = (Animation) new Animation(0, 0.3f, smily).autoRelease();
			AudioManager.playEffect(R.raw.laugh);
			animate = (Animate) Animate.make(animation_smily).autoRelease();
			break;
		default:
			Animation animation_smily2 = (Animation) new Animation(0, 0.3f, smily).autoRelease();
			animate = (Animate) Animate.make(animation_smily2).autoRelease();
			break;
		}
		
		runAction(animate);
		// Registering here routes this animation's stop event to onStop below.
		animate.setCallback(this);
	}

	@Override
	public void onStart(int pointer) {
		
	}

	@Override
	public void onStop(int pointer) {
		// The pointer check ignores stop events from other actions, and isDone confirms the
		// expression has played to its end before the panda's idle timer restarts.
		if(animate != null&&animate.getPointer() == pointer&&animate.isDone()){
			this.setVisible(false);
			Scheduler.getInstance().schedule(panda.t);
			if(panda.dks_t !=null){
				Scheduler.getInstance().unschedule(panda.dks_t);
			}
		}
		
	}

	@Override
	public void onUpdate(int pointer, float dt) {
		
		
	}
	
	
	
}
