/*
 * Shows the recommend picture over the whole screen, plays a sound effect, and two seconds later
 * replaces the running scene with a new scene that holds a BoxLayer3 made by its no-argument
 * constructor.
 */
package com.ralbetec.jalnoren.box;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

//Layer 2 推荐界面
public class BoxLayer2 extends BoxCommonLayer
{
	/**
	 * The TargetSelector finds gotoBoxLayer3 by the string "gotoBoxLayer3(float)", so renaming
	 * that method or changing its float parameter stops the delayed switch.
	 */
	public BoxLayer2() {
		//推荐界面背景
		Texture2D backGroundTexture = Texture2D.makePNG("box/recommend.png").autoRelease();
		Sprite backGround = Sprite.make(backGroundTexture).autoRelease();
		backGround.setScale(scale_x, scale_y);
		backGround.setPosition(screen_w / 2, screen_h / 2);
		addChild(backGround);
		
		//音效 (BoxLayer1已预加载)
		AudioManager.playEffect("box/music/animationback.ogg");
		
		//延时2s，进入BoxLayer3
		scheduleOnce(new TargetSelector(this, "gotoBoxLayer3(float)", new Object[]{0.0f}), 2.0f);
	}
	
	//跳到应用界面 boxlayer3
	public void gotoBoxLayer3(float dt){
		Scene s = Scene.make();
		s.addChild(new BoxLayer3());
		s.autoRelease(true);
		Director.getInstance().replaceScene(s);
	}
}
