/*
 * Shows the about picture with a back button in the top-left corner. A touch that hits the enabled
 * button plays a click, disables the button, and pushes in from the left over one second a new
 * scene whose BoxLayer3 gets the same flag this layer was built with. Disabling the button on the
 * first hit keeps further touches during the transition from building more scenes.
 */
package com.ralbetec.jalnoren.box;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.LeftPushInTransition;
import com.wiyun.engine.types.WYPoint;

//Layer 4 关于界面
public class BoxLayer4 extends BoxCommonLayer
{
	//返回BoxLayer3时带回的flag
	boolean notneedLoadingFlag;
	//返回按钮
	public Sprite returns;
	
	public BoxLayer4(boolean flag) {
		this.notneedLoadingFlag = flag;
		//关于图片
		Texture2D aboutTexture = Texture2D.makePNG("box/about.png").autoRelease();
		Sprite about = Sprite.make(aboutTexture).autoRelease();
		about.setScale(scale_x, scale_y);
		about.setPosition(screen_w / 2, screen_h / 2);
		addChild(about);
		
		//返回按钮，左上角
		returns = Sprite.make(Texture2D.makePNG("box/about_back.png").autoRelease()).autoRelease();
		returns.setScale(scale_x, scale_y);
		// The button sits 70 design units from the left edge and 45 from the top, both scaled to
		// the screen.
		returns.setPosition(70 * scale_x, screen_h - 45 * scale_y);
		addChild(returns);
		
		this.setTouchEnabled(true);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Touch coordinates arrive with y measured from the top; convertToGL flips them so hitTest
		// compares them in the same space as setPosition.
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if(returns.isEnabled()&&returns.hitTest(p.x, p.y)){//返回
			//只返回一次
			returns.setEnabled(false);
			AudioManager.playEffect("box/music/boxclick.ogg");
			Scene s = Scene.make();
			s.addChild(new BoxLayer3(this.notneedLoadingFlag));
			s.autoRelease(true);
			Director.getInstance().replaceScene(LeftPushInTransition.make(1.0f, s));
		}
		return super.wyTouchesBegan(event);
	}
}
