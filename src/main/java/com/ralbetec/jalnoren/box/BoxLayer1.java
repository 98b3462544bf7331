/*
 * Welcome screen shown first. It draws a background stretched to the screen, copies the database
 * file through IoBo and preloads the music and click effects. After two seconds it hands over to
 * BoxLayer2 with a one-second fade through white.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.box.bo.IoBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

//Layer 1 欢迎屏
public class BoxLayer1 extends BoxCommonLayer
{
       
	//渐淡效果运动
	public BoxLayer1() {		
		//欢迎屏背景
		Texture2D backGroundTexture = Texture2D.makePNG("box/welcome.png").autoRelease();
		Sprite backGround = Sprite.make(backGroundTexture).autoRelease();
		backGround.setDither(true); 
		// Scales separately on each axis, so the 800x480 artwork fills the screen even when the
		// aspect ratio differs.
		backGround.setScale(scale_x, scale_y);
		backGround.setPosition(screen_w / 2, screen_h / 2);
		addChild(backGround);
		//====================
		
		//copy db文件
		IoBo.copyDBFile2Mobile();
		
		//预加载音乐和音效
		AudioManager.preloadBackgroundMusic("box/music/jalnoren.ogg",false);
		AudioManager.preloadEffect("box/music/animationback.ogg");
		AudioManager.preloadEffect("box/music/boxclick.ogg");
		
		
		//创建延时方法，延时2s，进入BoxLayer2
		scheduleOnce(new TargetSelector(this, "gotoBoxLayer2(float)", new Object[]{0.0f}), 2.0f);
	}
	
	//跳到推荐界面 boxlayer2
	public void gotoBoxLayer2(float dt){
		Scene s = Scene.make();
		s.addChild(new BoxLayer2());
		s.autoRelease(true);
		// One-second fade through white (255,255,255) into the new scene, which replaces this one.
		Director.getInstance().replaceScene(ColorFadeTransition.make(1.0f, s, new WYColor3B(255, 255, 255)).autoRelease());
	}
}
