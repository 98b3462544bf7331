/*
 * Preloads sound effects through AudioManager in two batches by raw resource id, one for fishing
 * and one for the beach; neither method holds state, and either can be called first.
 */
package com.ralbetec.jalnoren.number.common;

import com.ralbetec.jalnoren.number.R;
import com.wiyun.engine.sound.AudioManager;

// 游戏音乐的管理 
public class Sound {

	/*
	 * 捕鱼音效
	 */
	public static void loadFishingSounds(){
		// Preloading keeps each clip ready, so later playback needs no file load.
		AudioManager.preloadEffect(R.raw.splash); 
		AudioManager.preloadEffect(R.raw.faint); 
		AudioManager.preloadEffect(R.raw.hookextends);
		AudioManager.preloadEffect(R.raw.kid_cheer);
	}
	
	/*
	 * 沙滩音效
	 */
	public static void loadBeach(){
		AudioManager.preloadEffect(R.raw.jump);	
		AudioManager.preloadEffect(R.raw.sound_paopao);
		AudioManager.preloadEffect(R.raw.wrong);
	
		// Ten clips, num_1 through num_10, preloaded one per line in order.
		AudioManager.preloadEffect(R.raw.num_1);	
		AudioManager.preloadEffect(R.raw.num_2);
		AudioManager.preloadEffect(R.raw.num_3);
		AudioManager.preloadEffect(R.raw.num_4);
		AudioManager.preloadEffect(R.raw.num_5);
		AudioManager.preloadEffect(R.raw.num_6);
		AudioManager.preloadEffect(R.raw.num_7);	
		AudioManager.preloadEffect(R.raw.num_8);
		AudioManager.preloadEffect(R.raw.num_9);
		AudioManager.preloadEffect(R.raw.num_10);
		
		AudioManager.preloadEffect(R.raw.blink); 
		AudioManager.preloadEffect(R.raw.fury);
		AudioManager.preloadEffect(R.raw.laugh);
	}
	
}
