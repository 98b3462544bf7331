/*
 * Screen-dependent layout constants: fish and bucket positions, hook geometry, speeds and fish id
 * strings. Every field in an interface is implicitly static final, so the window size is read from
 * Director once, when Const is first initialized, and every scaled value stays fixed from then on.
 * Most positions are written on an 800 by 480 grid and multiplied by SCALE_X or SCALE_Y to fit the
 * real window.
 */
package com.ralbetec.jalnoren.number.common;

import com.wiyun.engine.nodes.Director;

public interface Const {
	/**
	 * Director must already report a window size before anything touches Const; a later change in
	 * window size is not picked up.
	 */
	float SCREEN_W = Director.getInstance().getWindowSize().width;
	float SCREEN_H = Director.getInstance().getWindowSize().height;
	
	// 屏幕放缩度
	float SCALE_X = SCREEN_W/800f;
	/**
	 * Example: a 1280 by 720 window gives SCALE_X 1.6 and SCALE_Y 1.5.
	 */
	float SCALE_Y = SCREEN_H/480f;	
	
	/**
	 * A second pair of factors, measured against a 1024 by 600 grid instead.
	 */
	float SCALE_LOGO_X = SCREEN_W/1024f;
	float SCALE_LOGO_Y = SCREEN_H/600f;
	
	/**
	 * Row n-1 holds the x of each of n fish, so row 2 gives three positions; these values are raw,
	 * not multiplied by a scale factor here.
	 */
	float[][] fish_coord_x = {
	  {415f},
	  {320f,530f},
	  {265f,432f,603f},
	  {220f,360f,500f,630f},
	  {210f,317f,420f,515f,625f},
	  {193f,277f,365f,450f,538f,622f},
	  {175f,250f,330f,410f,485f,565f,640f},
	  {168f,238f,306f,377f,447f,512f,585f,650f},
	  {155f,217f,280f,347f,412f,477f,542f,603f,670f},
	  {152f,210f,267f,325f,385f,443f,500f,555f,615f,667f}
	};
	/**
	 * Same shape as fish_coord_x; from four fish up, heights alternate by 16 so neighbouring fish
	 * are staggered.
	 */
	float[][] fish_coord_y = {
		  {270f},
		  {270f,270f},
		  {295f,295f,295f},
		  {302f,288f,302f,288f},
		  {306f,290f,306f,290f,306f},
		  {306f,290f,306f,290f,306f,290f},
		  {326f,310f,326f,310f,326f,310f,326f},
		  {344f,328f,344f,328f,344f,328f,344f,328f},
		  {314f,298f,314f,298f,314f,298f,314f,298f,314f},
		  {329f,313f,329f,313f,329f,313f,329f,313f,329f,313f}
	};
	
	/**
	 * Three bucket x positions, already scaled; bucket_coord_y is a tenth of the screen height, 48
	 * on a 480-high window.
	 */
	float[] bucket_coord_x = {260f*SCALE_X,430f*SCALE_X,600f*SCALE_X};
	float bucket_coord_y = SCREEN_H/10f;
	
	// 定义鱼钩伸缩的上下部分的位置
	int UP_Y =(int) (300*SCALE_Y);
	int LOW_Y = (int) (30*SCALE_Y);
	// 鱼竿原长
	float PROTO_LENGTH = 70*SCALE_Y;
	// 改变坐标系后的鱼钩尖的位置
	float HOOK_X = 426*SCALE_X;
	float HOOK_Y = 405*SCALE_Y;
	/**
	 * Two further hook tip points, each scaled on both axes like HOOK_X and HOOK_Y.
	 */
	float HOOK_X2 = 440*SCALE_X;
	float HOOK_Y2 = 390*SCALE_Y;
	float HOOK_X3 = 430*SCALE_X;
	float HOOK_Y3 = 380*SCALE_Y;
	
	// 鱼竿的伸缩速度
	float EXTENDS_SPEED = 10*SCALE_Y;
	
	// 小鱼们的id
	String SEA_HORSE = "seahorse";
	String TROPICALFISH = "tropicalFish";
	String SHARK = "shark";
	String LITTLE_FISH = "little_fish";
	String DOLPHIN = "dolphin";
	String LOBSTER = "lobster";
	String OCTOPUS = "octopus";
	String MEDUSA = "medusa";
	String TURTLE = "turtle";
	String CRAB = "crab";
	String WHALE = "whale";
	
	// 水波的位置
	float WATER_WAVE1_X = SCREEN_W/2;
	float WATER_WAVE1_Y = 340*SCALE_Y;
	
	float WATER_WAVE2_X = SCREEN_W/2;
	float WATER_WAVE2_Y = 333*SCALE_Y;
	
	// 商店鱼图标的位置
	float[][] FISH_ICON_COORD_X = {
			{230*SCALE_X},
			{200*SCALE_X,300*SCALE_X},
			{170*SCALE_X, 240*SCALE_X,310*SCALE_X},
			{160*SCALE_X,217*SCALE_X,274*SCALE_X,330*SCALE_X},
			{160*SCALE_X,202.5f*SCALE_X,245*SCALE_X,287.5f*SCALE_X,330*SCALE_X},
			{170*SCALE_X,170*SCALE_X,240*SCALE_X,240*SCALE_X,310*SCALE_X,310*SCALE_X},
			{160*SCALE_X,160*SCALE_X,217*SCALE_X,217*SCALE_X,274*SCALE_X,274*SCALE_X,330*SCALE_X},
			{160*SCALE_X,160*SCALE_X,217*SCALE_X,217*SCALE_X,274*SCALE_X,274*SCALE_X,330*SCALE_X,330*SCALE_X},
			{160*SCALE_X,160*SCALE_X,202.5f*SCALE_X,202.5f*SCALE_X,245*SCALE_X,245*SCALE_X,287.5f*SCALE_X,287.5f*SCALE_X,330*SCALE_X},
			{160*SCALE_X,160*SCALE_X,202.5f*SCALE_X,202.5f*SCALE_X,245*SCALE_X,245*SCALE_X,287.5f*SCALE_X,287.5f*SCALE_X,330*SCALE_X,330*SCALE_X}
	};
	float[][] FISH_ICON_COORD_Y = {
			{SCREEN_H-40*SCALE_Y},
			{SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y},
			{SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y},
			{SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y},
			{SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y,SCREEN_H-40*SCALE_Y},
			{SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y},
			{SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y},
			{SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y},
			{SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y},
			{SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y,SCREEN_H-25*SCALE_Y,SCREEN_H-55*SCALE_Y}
	};
	
	// 拖动海底的速度
	int DRAG_SPEED_SLOW = 5;
	/**
	 * Like DRAG_SPEED_SLOW, not scaled, unlike EXTENDS_SPEED, which grows with SCALE_Y.
	 */
	int DRAG_SPEED_FAST = 9;
}
