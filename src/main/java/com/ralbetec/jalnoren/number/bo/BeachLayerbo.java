/*
 * Runs one beach counting round on a BeachLayer. The constructor picks a fish kind, index. The add
 * methods then place the background, menu button, panda, face, rope, hanging fish, three numbered
 * buckets, a hidden number sprite and a return button on the layer. Touches reach touchTest, which
 * routes them to the menu button, the panda or the buckets. A tap on the bucket whose number
 * equals index counts the fish aloud on a worker thread and then reloads the beach scene, and a
 * wrong bucket makes the panda sweat. The add methods must run before touches arrive, because
 * touchTest, showLoading, goBackBox and the counting thread read menu_down, panda, face, retBtn
 * and num without null checks.
 */
package com.ralbetec.jalnoren.number.bo;

import com.ralbetec.jalnoren.box.BoxLayer3;
import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.common.CommonData;
import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.common.Sound;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.ralbetec.jalnoren.number.sprite.Bucket;
import com.ralbetec.jalnoren.number.sprite.HangingSprite;
import com.ralbetec.jalnoren.number.sprite.Panda;
import com.ralbetec.jalnoren.number.sprite.PandaFace;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.LeftPushInTransition;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeachLayerbo implements Const, Action.Callback{

	BeachLayer layer;
	Sprite menu_down,rope,num;
	Label loading;
	Panda panda;
	PandaFace face;
	Button retBtn;
	
	/**
	 * Cleared once the correct bucket is tapped, so goBackBox ignores the return button while the
	 * counting thread runs and the scene is reloaded.
	 */
	public boolean canLayerGoBack = true;
	
	//鱼素材列表，存放的元素是鱼的素材资源
	List<Texture2D[]> texList = new ArrayList<Texture2D[]>();
	//鱼精灵列表，存放的元素是鱼精灵
	List<HangingSprite> fishList = new ArrayList<HangingSprite>();
	//鱼桶列表，存放的元素是桶精灵，用于给sprite重新定义位置
	List<Bucket> bucketList = new ArrayList<Bucket>();
	
	/**
	 * Candidate wrong numbers: 0 to 9 without index, shuffled, so its first two entries are two
	 * distinct distractors for addBucket.
	 */
	List<Integer> numList = new ArrayList<Integer>();   
	/**
	 * Chosen fish kind, 0 to 9; it selects the rope, the fish sprites and their coordinate row,
	 * and is also the number carried by the correct bucket.
	 */
	int index;
	int bucket_count = 0;	
	/**
	 * Bucket the fish jump to; it is set only on a correct tap.
	 */
	Bucket destBucket;
	
	/**
	 * 随机选择本次加载的鱼类，首次加载时只在前5种中选择
	 */
	public BeachLayerbo(BeachLayer layer) {
		this.layer = layer;

		// While the shared flag is true (goBackBox sets it back to true), only the first five
		// kinds can be drawn. For example, Math.random() returning 0.93 gives (int)(5*0.93) = 4
		// here, or (int)(10*0.93) = 9 on later visits.
		if(CommonData.isFirstLoadingBeach){
			CommonData.isFirstLoadingBeach = false;
			index =  (int)(5*Math.random());
		} else{
			index =  (int)(10*Math.random());
		}
		//上一次加载鱼的index
		CommonData.lastIndex = index;
		
		// Order matters: initNumList needs index, and getTexList must fill texList before
		// getFishList reads it by index.
		initNumList();
		getTexList();
	}
	
	public void addMenu(){
		menu_down = (Sprite) Sprite.make(Textures.menu_down1).autoRelease();
		menu_down.setScale(SCALE_X,SCALE_Y);
		menu_down.setPosition(770*SCALE_X, 444*SCALE_Y);
		layer.addChild(menu_down);
	}
	
	public void addPanda(){
		panda = (Panda)new Panda(Textures.panda_beach,layer).autoRelease();
		panda.autoRelease();
		panda.setScale(SCALE_X*0.7f, SCALE_Y*0.7f);
		panda.setPosition(layer.getWidth()/6,layer.getHeight()/3);
		layer.addChild(panda);
	}
	public void initNumList(){
		for(int i = 0;i<10;i++){
			numList.add(i);
		}
		// Removes by position, which equals the value here because the list holds 0 to 9 in order;
		// with index 3 the list becomes 0,1,2,4,...,9 before the shuffle.
		numList.remove(index);
		Collections.shuffle(numList);
	}
	public void touchTest(float x, float y) {
		// The CommonData flag keeps a second tap from starting another loading thread; goBackBox
		// sets it to true again.
		if(menu_down.hitTest(x, y)){
			if(CommonData.isMenuDownTouchable == true){
				CommonData.isMenuDownTouchable = false;
				menu_down.setTexture(Textures.menu_down2);
				showLoading();
			}
		}else if(panda.hitTest(x, y)){
			//先暂停熊猫的动作，然后让熊猫做动作
			if(panda.dks_t != null){
				Scheduler.getInstance().unschedule(panda.dks_t);
			}
			face.pandaAnimation();
		}else if(isTouchBucket(x,y)){
			if(panda.dks_t != null){
				Scheduler.getInstance().unschedule(panda.dks_t);
			}
			
		}
	}
	public void showLoading() {
		// 在线程中加载钓鱼场景的资源
		new Thread() {
			// The whole switch to the fishing scene runs on this new thread; touch and the return
			// button are turned off first, so nothing else on the layer can be tapped during the
			// load.
			public void run() {
				layer.setTouchEnabled(false);
				retBtn.setEnabled(false);
				//如果熊猫正在动,停止熊猫的动作
				if(panda.dks_t != null){
					Scheduler.getInstance().unschedule(panda.dks_t);
				}
				loading = (Label) Label.make("loading...", 30 * SCALE_X).autoRelease(true);
				loading.setColor(WYColor3B.make(255, 0, 255));
				// Narrow screens get a larger label scale: with SCREEN_W 480 the scale is
				// 2*SCALE_X, and at 800 or more it is 0.8*SCALE_X.
				if (SCREEN_W < 800) {
					loading.setScale(2 * SCALE_X, 2 * SCALE_Y);
				} else {
					loading.setScale(0.8f * SCALE_X, 0.8f * SCALE_Y);
				}
				loading.setPosition((SCREEN_W / 2), 50 * SCALE_LOGO_Y);
				layer.addChild(loading);
				layer.setTouchEnabled(false);
				// Beach textures are freed before the fishing sounds and textures are loaded.
				Textures.unloadBeach();
				Sound.loadFishingSounds();
				Textures.loadFishing(loading);
				// 停止熊猫的定时任务
				Scheduler.getInstance().unschedule(panda.t);
				//停止熊猫的动作
				if(panda.dks_t != null){
					Scheduler.getInstance().unschedule(panda.dks_t);
				}
				// The beach music is stopped before the FishingLayer scene replaces this one.
				AudioManager.stopBackgroundMusic();
				Scene scene = Scene.make();
				scene.addChild(new FishingLayer());
				scene.autoRelease(true);
				Director.getInstance().replaceScene(scene);
			}
		}.start();
	}
	public boolean isTouchBucket(float x,float y){
		// Returns true when any bucket contains the point, right or wrong, and false when none
		// does.
		boolean flag = false;
		//检查是否点中桶
		for(int i = 0;i<bucketList.size();i++){
			if(bucketList.get(i).hitTest(x, y)){
				//如果点中正确的数字
				if(bucketList.get(i).index == index){
					//停止接受触摸
					layer.setTouchEnabled(false);
					//停止返回
					canLayerGoBack = false;
					//桶放大
					bucketList.get(i).scaleUp();
					// Kept in a field so the counting thread below can read its position.
					destBucket = bucketList.get(i);
					//熊猫高兴
					panda.happy();
					// Counting runs on its own thread with one-second sleeps between fish, so the
					// touch handler returns at once.
					new Thread(){
						@Override
						public void run() {
							// Fish i plays the sound and shows the texture for number i+1. For
							// example, the third fish (i = 2) plays num_3 and shows showNum_3.
							// Only i from 0 to 9 change the number.
							for(int i = 0;i<fishList.size();i++){
								if(i ==0){
									AudioManager.playEffect(R.raw.num_1);
									num.setVisible(true);
								}else if(i == 1){
									AudioManager.playEffect(R.raw.num_2);
									num.setTexture(Textures.showNum_2);
								}else if(i == 2){
									AudioManager.playEffect(R.raw.num_3);
									num.setTexture(Textures.showNum_3);
								}else if(i == 3){
									AudioManager.playEffect(R.raw.num_4);
									num.setTexture(Textures.showNum_4);
								}else if(i == 4){
									AudioManager.playEffect(R.raw.num_5);
									num.setTexture(Textures.showNum_5);
								}else if(i == 5){
									AudioManager.playEffect(R.raw.num_6);
									num.setTexture(Textures.showNum_6);
								}else if(i == 6){
									AudioManager.playEffect(R.raw.num_7);
									num.setTexture(Textures.showNum_7);
								}else if(i == 7){
									AudioManager.playEffect(R.raw.num_8);
									num.setTexture(Textures.showNum_8);
								}else if(i == 8){
									AudioManager.playEffect(R.raw.num_9);
									num.setTexture(Textures.showNum_9);
								}else if(i == 9){
									AudioManager.playEffect(R.raw.num_10);
									num.setTexture(Textures.showNum_10);
								}
								// The target is the bucket's x and its y plus its height;
								// addBucket anchors buckets at the bottom centre, so the point
								// lies above the bucket's base.
								fishList.get(i).jump2Bucket(destBucket.getPositionX(), destBucket.getPositionY()+destBucket.getHeight());
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// After the last fish the number is hidden and, one second later, a
							// fresh BeachLayer scene replaces this one.
							num.setVisible(false);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							//重新进入海滩场景
							Scene scene = Scene.make();
							scene.addChild(new BeachLayer());
							scene.autoRelease();
							Director.getInstance().replaceScene(scene);
						}				
					}.start();
				}else{
					// A wrong bucket only plays a sound and makes the panda sweat; touch stays
					// enabled and canLayerGoBack is unchanged.
					AudioManager.playEffect(R.raw.wrong);
					panda.sweat();
				}
				flag = true;
			}
		}
		return flag;
	}
	//添加展示数字的精灵
	public void addShowNum(){
		// Starts hidden on showNum_1; the counting thread shows it for the first fish and swaps
		// its texture for each later one.
		num = (Sprite) Sprite.make(Textures.showNum_1).autoRelease();
		num.setScale(SCALE_X*0.7f, SCALE_Y*0.7f);
		// Placed above the panda: both use x = width/6, the panda at a third of the height and
		// this sprite at two thirds.
		num.setPosition(layer.getWidth()/6,layer.getHeight()/3*2);
		num.setVisible(false);
		layer.addChild(num);
	}
	/**
	 * 获取鱼的精灵列表
	 * 需要传入合适的坐标
	 * @return
	 */
	public List<HangingSprite> getFishList() {
		// Each case builds fish_coord_x[index].length sprites of one kind, except the shark case,
		// which builds exactly one from the first coordinate pair. Each sprite starts on the first
		// texture of its texList pair and is placed at its coordinate times SCALE_X and SCALE_Y.
		// Sprites are appended to fishList, so each call adds a further set.
		switch (index) {
		case 0:
			//创建鲨鱼
			HangingSprite shark = (HangingSprite) new HangingSprite(Textures.shark1, texList.get(0),layer).autoRelease();
			shark.setScale(SCALE_X, SCALE_Y);
			shark.setPosition(fish_coord_x[index][0]*SCALE_X, fish_coord_y[index][0]*SCALE_Y);
			layer.addChild(shark);
			shark.setRotation(-90);
			fishList.add(shark);
			break; 
		case 1:
			//创建鲸鱼
			for(int i = 0;i<fish_coord_x[1].length;i++){
				HangingSprite whale = (HangingSprite) new HangingSprite(Textures.whale1, texList.get(1),layer).autoRelease();
				whale.setScale(SCALE_X, SCALE_Y);
				whale.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(whale);
				whale.setRotation(-90);
				fishList.add(whale);
			}
			break; 
		case 2:
			//创建海豚
			for(int i = 0;i<fish_coord_x[2].length;i++){
				HangingSprite dolphin = (HangingSprite) new HangingSprite(
						Textures.dolphin1, texList.get(2),layer).autoRelease();
				dolphin.setScale(SCALE_X, SCALE_Y);
				dolphin.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(dolphin);
				dolphin.setRotation(-90);
				fishList.add(dolphin);
			}
			break; 
		case 3:
			//创建章鱼
			for(int i = 0;i<fish_coord_x[3].length;i++){
				HangingSprite octopus = (HangingSprite) new HangingSprite(
						Textures.octopus1, texList.get(3),layer).autoRelease();
				octopus.setScale(SCALE_X, SCALE_Y);
				octopus.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(octopus);
				fishList.add(octopus);
			}
			break; 
		case 4:
			//创建海马
			for(int i = 0;i<fish_coord_x[4].length;i++){
				HangingSprite seahorse = (HangingSprite) new HangingSprite(
						Textures.sea_horse1, texList.get(4),layer).autoRelease();
				seahorse.setScale(SCALE_X, SCALE_Y);
				seahorse.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(seahorse);
				fishList.add(seahorse);
			}
			break; 
		case 5:
			//创建海龟
			for(int i = 0;i<fish_coord_x[5].length;i++){
				HangingSprite turtle = (HangingSprite) new HangingSprite(Textures.turtle1,
						texList.get(5),layer).autoRelease();
				turtle.setScale(SCALE_X, SCALE_Y);
				turtle.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(turtle);
				turtle.setRotation(-90);
				fishList.add(turtle);
			}
			break; 
		case 6:
			//创建龙虾
			for(int i = 0;i<fish_coord_x[6].length;i++){
				HangingSprite lobster = (HangingSprite) new HangingSprite(
						Textures.lobster1, texList.get(6),layer).autoRelease();
				lobster.setScale(SCALE_X, SCALE_Y);
				lobster.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(lobster);
				// Lobsters turn -75 degrees, shark, whale, dolphin, turtle, tropical fish and
				// little fish turn -90, and octopus, seahorse and crab keep no rotation.
				lobster.setRotation(-75);
				fishList.add(lobster);
			}
			break; 
		case 7:
			//创建螃蟹
			for(int i = 0;i<fish_coord_x[7].length;i++){
				HangingSprite crab = (HangingSprite) new HangingSprite(
						Textures.crab3, texList.get(7),layer).autoRelease();
				crab.setScale(SCALE_X, SCALE_Y);
				crab.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(crab);
				fishList.add(crab);
			}
			break; 
		case 8:
			//创建热带鱼
			for(int i = 0;i<fish_coord_x[8].length;i++){
				HangingSprite tropicalFish = (HangingSprite) new HangingSprite(
						Textures.tropical_fish1, texList.get(8),layer).autoRelease();
				tropicalFish.setScale(SCALE_X, SCALE_Y);
				tropicalFish.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(tropicalFish);
				tropicalFish.setRotation(-90);
				fishList.add(tropicalFish);
			}
			break; 
		case 9:
			//创建小鱼
			for(int i = 0;i<fish_coord_x[9].length;i++){
				HangingSprite littleFish = (HangingSprite) new HangingSprite(
						Textures.little_fish1, texList.get(9),layer).autoRelease();
				littleFish.setScale(SCALE_X, SCALE_Y);
				littleFish.setPosition(fish_coord_x[index][i]*SCALE_X, fish_coord_y[index][i]*SCALE_Y);
				layer.addChild(littleFish);
				littleFish.setRotation(-90);
				fishList.add(littleFish);
			}
			break;
		// Any other index adds nothing and returns fishList unchanged.
		default:
			break;
		}
		return fishList;
	}
	/**
	 * 获取鱼的素材列表
	 */
	public List<Texture2D[]> getTexList() {
		// Builds a two-texture pair per kind and appends the pairs in index order: shark 0, whale
		// 1, dolphin 2, octopus 3, seahorse 4, turtle 5, lobster 6, crab 7, tropical fish 8,
		// little fish 9. getFishList relies on this order, and the first five pairs are the kinds
		// possible while isFirstLoadingBeach is true. Each call appends ten more pairs.
		Texture2D[] seahorses = {Textures.sea_horse1,Textures.sea_horse2};
		Texture2D[] turtles = {Textures.turtle1,Textures.turtle2};
		Texture2D[] dolphins = {Textures.dolphin1,Textures.dolphin2};
		Texture2D[] lobsters = {Textures.lobster1,Textures.lobster2};
		Texture2D[] littleFishes = {Textures.little_fish1,Textures.little_fish2};
		Texture2D[] octopuses = {Textures.octopus1,Textures.octopus2};
		Texture2D[] sharks = {Textures.shark1,Textures.shark2};
		Texture2D[] tropicalFish = {Textures.tropical_fish1,Textures.tropical_fish2};
		Texture2D[] whales = {Textures.whale1,Textures.whale2};
		Texture2D[] crabs = {Textures.crab3,Textures.crab4};
		texList.add(sharks);
		texList.add(whales);
		texList.add(dolphins);
		texList.add(octopuses);
		texList.add(seahorses);
		texList.add(turtles);
		texList.add(lobsters);
		texList.add(crabs);
		texList.add(tropicalFish);
		texList.add(littleFishes);
		return texList;
	}
	//给海滩的场景添加背景
	public void addBg() { 
		Sprite bg = (Sprite) Sprite.make(Textures.beach_bg)
				.autoRelease();
		bg.setScale(SCALE_X, SCALE_Y);
		// 设置精灵的位置，并重新设置z轴的值
		bg.setPosition(layer.getWidth()/2, layer.getHeight()/2);
		layer.reorderChild(bg, -10);
		layer.addChild(bg);
	}
	/**
	 * 添加勾住鱼的绳子
	 */
	public void addRope(){
		// Each fish kind has its own rope texture, rope1 to rope10 following index; any other
		// value falls back to rope1.
		switch (index) {
		case 0: //鲨鱼
			rope = Sprite.make(Textures.rope1);
			break;
		case 1://鲸鱼	
			rope = Sprite.make(Textures.rope2);
			break;
		case 2: //海豚			
			rope = Sprite.make(Textures.rope3);
			break;
		case 3://章鱼	
			rope = Sprite.make(Textures.rope4);
			break;
		case 4://海马			
			rope = Sprite.make(Textures.rope5);
			break;
		case 5://海龟		
			rope = Sprite.make(Textures.rope6);
			break;
		case 6://龙虾			
			rope = Sprite.make(Textures.rope7);
			break;
		case 7://螃蟹		
			rope = Sprite.make(Textures.rope8);
			break;
		case 8://热带鱼		
			rope = Sprite.make(Textures.rope9);
			break;
		case 9://小鱼		
			rope = Sprite.make(Textures.rope10);
			break;
		default:
			rope = Sprite.make(Textures.rope1);
			break;
		}
		rope.autoRelease();
		rope.setScale(SCALE_X, SCALE_Y);
		// Placed at half the width and four fifths of the height minus 8 scaled pixels; with a
		// 480-high layer and SCALE_Y 1 that is 480/5*4-8 = 376.
		rope.setPosition(layer.getWidth()/2, layer.getHeight()/5*4-8*SCALE_Y);
		layer.reorderChild(rope, -1);
		layer.addChild(rope);
		
	}
	/**
	 * 添加绳子和对应的鱼
	 */
	public void addFishes(){
		// The rope is added before the fish.
		addRope();
		getFishList();
	}
	/**
	 * 设置列表中桶的位置，并将桶添加在列表中
	 */
	public void addBucket(){
		// bucket1 always carries the correct number; the other two take the first two entries of
		// numList, which never equal index or each other.
		Bucket bucket1 = (Bucket)new Bucket(Textures.bucket_beach,index).autoRelease();
		Bucket bucket2 = (Bucket)new Bucket(Textures.bucket_beach,numList.get(0)).autoRelease();
		Bucket bucket3 = (Bucket)new Bucket(Textures.bucket_beach,numList.get(1)).autoRelease();
		bucket1.setAnchorPercent(0.5f, 0);
		bucket2.setAnchorPercent(0.5f, 0);
		bucket3.setAnchorPercent(0.5f, 0);
		bucketList.add(bucket1);
		bucketList.add(bucket2);
		bucketList.add(bucket3);
		// Shuffled before placement, so the correct bucket lands in a random one of the three
		// bucket_coord_x slots.
		Collections.shuffle(bucketList);
		for(int i = 0;i<bucketList.size();i++){
			bucketList.get(i).setScale(SCALE_X, SCALE_Y);
			bucketList.get(i).setPosition(bucket_coord_x[i], bucket_coord_y);
			layer.addChild(bucketList.get(i));
		}
	}
	public void addFace(){
		// Uses panda, so addPanda must run first. The face starts hidden, 10 scaled pixels left of
		// and 40 above the panda's position.
		face = (PandaFace)new PandaFace(Textures.panda_head,layer,panda).autoRelease();
		face.setScale(SCALE_X*0.8f, SCALE_Y*0.8f);
		face.setPosition(layer.getWidth()/6-10*SCALE_X,layer.getHeight()/3+40*SCALE_Y);
		layer.addChild(face);
		face.setVisible(false);
	}
	/**
	 * The three Action.Callback methods do nothing.
	 */
	@Override
	public void onStart(int actionTag) {
		
	}

	@Override
	public void onStop(int actionTag) {
		
	}

	@Override
	public void onUpdate(int actionTag, float t) {
		
	}
	public void addReturnButton() {
		if(panda.dks_t != null){
			Scheduler.getInstance().unschedule(panda.dks_t);
		}
		// Pressing the button calls goBackBox(float) by name with 0.0f, so that method's name and
		// signature must stay as written.
		TargetSelector ts = new TargetSelector(this, "goBackBox(float)", new Object[] {0.0f});
		Sprite btnReturn = (Sprite) Sprite.make(Textures.btn_return).autoRelease();
		// The same sprite serves all four button states.
		retBtn = Button.make(btnReturn, btnReturn, btnReturn, btnReturn, ts);

		Sprite btnReturn1 = (Sprite) Sprite.make(Textures.btn_return1).autoRelease();
		btnReturn1.setScale(0.9f);
		btnReturn1.setPosition(retBtn.getWidth() / 2 + 5, retBtn.getHeight() / 2 + 5);
		retBtn.addChild(btnReturn1);
		Sprite btnReturn2 = (Sprite) Sprite.make(Textures.btn_return2).autoRelease();
		btnReturn2.setPosition(9, 24);
		// btnReturn2 moves 10 pixels up over 0.6 seconds and back again, repeating forever.
		MoveBy moveUp = (MoveBy) MoveBy.make(0.6f, 0, 10).autoRelease();
		Sequence sequence = Sequence.make(moveUp, (MoveBy) moveUp.reverse().autoRelease());
		RepeatForever repeatForever = (RepeatForever) RepeatForever.make(sequence).autoRelease();
		btnReturn2.runAction(repeatForever);
		retBtn.addChild(btnReturn2);
		retBtn.setScale(SCALE_X*1.1f, SCALE_Y*1.1f);
		retBtn.setPosition(60 * SCALE_X, SCREEN_H - 50 * SCALE_Y);
		// Z order 10 draws the button above children added with a lower order.
		layer.addChild(retBtn,10);
	}
	public void goBackBox(float t){
		// Ignored once a correct bucket has been tapped.
		if (canLayerGoBack) {
			//重置海滩场景的随机状态
			CommonData.lastIndex = 0;
			CommonData.isFirstLoadingBeach = true;
			CommonData.isMenuDownTouchable = true;
			//停止熊猫的定时任务
			Scheduler.getInstance().unschedule(panda.t);
			if(panda.dks_t != null){
				Scheduler.getInstance().unschedule(panda.dks_t);
			}
			AudioManager.stopBackgroundMusic();
			Scene scene = Scene.make();
			scene.addChild(new BoxLayer3(true));
			scene.autoRelease(true);
			// Leaves for BoxLayer3 with a 0.5-second left push transition.
			Director.getInstance().replaceScene(LeftPushInTransition.make(0.5f, scene));

		}
	}
}
