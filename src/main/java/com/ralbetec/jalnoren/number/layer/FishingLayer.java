package com.ralbetec.jalnoren.number.layer;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.bo.FishingLayerbo;
import com.ralbetec.jalnoren.number.common.CommonData;
import com.wiyun.engine.sound.AudioManager;

/**
 * 钓鱼
 */
public class FishingLayer extends BaseLayer{

	FishingLayerbo bo=new FishingLayerbo(this);
	
	public FishingLayer(){
		
		// Only the first FishingLayer built clears this flag. Every later one finds it already
		// false.
		if(CommonData.isFirstLoad){
			CommonData.isFirstLoad=false;
		}
		//添加精灵
		addSprites();
		//将菜单可点击状态设为true
		CommonData.isMenuDownTouchable = true;
		//开启触屏
		setTouchEnabled(true);
		//按规则添加鱼类
		bo.loopAdding();
		//添加背景音乐
		AudioManager.playBackgroundMusic(R.raw.bgmusic);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		//触屏交给bo对象处理
		float x=event.getX();
    	// Flips Android's top-down y using the screen height, where BeachLayer uses the layer
    	// height.
    	float y=SCREEN_H-event.getY();
		bo.touchTest(x, y);
		return super.wyTouchesBegan(event);
	}

	//添加精灵
	public void addSprites(){
		//添加背景
		bo.addBackground();
		 //添加岛屿
		bo.addIslands();
		//添加水波纹
		bo.addWaterWave();
		//添加水流
		bo.addWaterStream();
		//添加海藻
		bo.addKelpTangle();
		//添加小海星
		bo.addStarfish();
		//添加海葵
		bo.addActinia();
		//添加水草
		bo.addWaterweeds();
		//添加珊瑚
		bo.addCoral();
		//添加海螺
		bo.addShell();
		//添加红海葵
		bo.addRedActinia();
		//添加长水草
		bo.addLongWaterweeds();
		//添加菜单
		bo.addMenu();
		//添加小船
		bo.addBoat();
		//添加水桶
		bo.addBucket();
		//添加熊猫
		bo.addPanda();
		//添加转轴
		bo.addBearing();
		//添加熊猫的手
		bo.addPandaHand();
		//添加鱼竿
		bo.addRod();
		//添加线和钩子
		bo.addhook();
		//添加喷出的水珠
		bo.addSprayWater();
		//添加气泡
		bo.addBubbles();
		//添加水晶板
		bo.addBoard();
	}
	
}
