/*
 * Runs the fishing scene on a FishingLayer: it builds the sea decor, the boat, the panda, the rod
 * and the hook, spawns swimming creatures on timers, and turns taps into casts. A tap on a
 * creature aims the hook at it. One scheduled timer grows the hook, then a second reels the hook
 * and the creature back, and the creature's name is compared with the target name derived from
 * index. A match jumps into the bucket and lights one of the index+1 board icons; a mismatch makes
 * the panda faint while the creature swims off. Each engine action reports its end to onStop,
 * which finishes the catch, release, faint or spray, re-enables casting through canFishTouch and
 * starts a new target once every icon is lit.
 */
package com.ralbetec.jalnoren.number.bo;

import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.common.CommonData;
import com.ralbetec.jalnoren.number.common.Const;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.ralbetec.jalnoren.number.layer.FishingLayer;
import com.ralbetec.jalnoren.number.particle.ParticleRotateFlower;
import com.ralbetec.jalnoren.number.sprite.BaseSprite;
import com.ralbetec.jalnoren.number.sprite.Bubble;
import com.ralbetec.jalnoren.number.sprite.Crab;
import com.ralbetec.jalnoren.number.sprite.Dolphin;
import com.ralbetec.jalnoren.number.sprite.LittleFish;
import com.ralbetec.jalnoren.number.sprite.Lobster;
import com.ralbetec.jalnoren.number.sprite.Medusa;
import com.ralbetec.jalnoren.number.sprite.Octopus;
import com.ralbetec.jalnoren.number.sprite.SeaHorse;
import com.ralbetec.jalnoren.number.sprite.Shark;
import com.ralbetec.jalnoren.number.sprite.TropicalFish;
import com.ralbetec.jalnoren.number.sprite.Turtle;
import com.ralbetec.jalnoren.number.sprite.Whale;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpTo;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.TopPushInTransition;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Action.Callback so that every action given setCallback(this) reports its end to
 * onStop here, which tells the actions apart by pointer. Const supplies the screen, scale and hook
 * constants that are used unqualified throughout.
 */
public class FishingLayerbo implements Const, Action.Callback{
	
	Sprite menu_up;
	Sprite board;
	/**
	 * Creatures currently tracked on the layer. touchWithFish hit-tests them in insertion order
	 * and isTargetFishExist scans them. addFishes appends to it; a creature is removed on reaching
	 * the bucket or after its release swim, and showLoading clears the whole list.
	 */
	public List<BaseSprite> fishList = new ArrayList<BaseSprite>();
	/**
	 * Translucent board icons still to be lit, in board order. Each catch takes element 0 and
	 * moves it to destFishSettedList, so the size of this list is the number of catches still
	 * needed this round.
	 */
	public List<Sprite> destFishList = new ArrayList<Sprite>();
	/**
	 * Icons already lit this round; its size is the number of correct catches so far and picks the
	 * spoken number and the bucket label.
	 */
	public List<Sprite> destFishSettedList = new ArrayList<Sprite>();
	Sprite rod, bearing,hook, panda_hand,boat, panda, bucket;
	
	ParticleSystem emitter;
	
	/**
	 * Hook angle in degrees, set when a cast starts. curtailHook uses it to place the reeled
	 * creature and swingHook resumes swinging from it.
	 */
	float rotation;
	/**
	 * Shared by the extend and reel phases. The extend timer is unscheduled before this field is
	 * replaced by the reel timer, so only one of the two runs through it at a time.
	 */
	Timer extends_and_curtail_t;
	/**
	 * False from the moment a creature is hooked until it lands in the bucket or finishes swimming
	 * away, so a second tap cannot start a cast mid-reel.
	 */
	boolean canFishTouch = true;
	/**
	 * Name of the creature that counts as a catch this round, kept equal to getCanGetName() for
	 * the current index.
	 */
	String can_get_name;
	/**
	 * index selects the target (0..9) and the board shows index+1 icons for it. fishing_count
	 * rises with each correct catch and is set to 0 when the faint animation ends.
	 */
	int fishing_count = 0, index, last_index = 0;//last_index = index of the previous round
	/**
	 * Current hook length, starting at PROTO_LENGTH; it grows while extending and shrinks while
	 * reeling.
	 */
	float hook_length;
	
	Label loading;
	Sprite water_wave1,water_wave2;
	Sprite water_stream,little_water_stream,waterweeds,waterweeds_long;
	Sprite coral1,coral2,starfish;
	Sprite mussel,red_actinia;
	Sprite actinia, kelp_tangle,little_kelp_tangle;
	Sprite sprayWater;
	Label bucket_num;
	FishingLayer fishingLayer;
	/**
	 * t calls addFishes every second and bubble_t calls flowUp every ten seconds; showLoading
	 * unschedules both.
	 */
	Timer t,bubble_t;
	BaseSprite touch_fish1;//the fish caught by the hook
	
	/**
	 * These hold the latest instance of each callback-bearing action. onStop matches a finished
	 * action by comparing pointers with them, so only the most recently created action of each
	 * kind can be recognised.
	 */
	Animate swingAnimate, sweatAnimate,sprayAnimate;
	IntervalAction tempAction;
	Action seqSwingAction,spawnAction,releaseSeq;
	
	/**
	 * Needs the layer that every sprite is added to; only state is set here. The add* methods must
	 * run before touches arrive, since touchTest, the hook timers and onStop use menu_up, board,
	 * hook, rod, panda, panda_hand, bucket and sprayWater.
	 */
	public FishingLayerbo(FishingLayer fishingLayer){
		this.fishingLayer = fishingLayer;
		hook_length = PROTO_LENGTH;
		index=0;
		can_get_name = getCanGetName();
	}
	/**
	 * Maps index 0..9 to the name the creatures are created with; index 4, for example, gives
	 * "seahorse", matching case 4 of createRadomFish. For any other index the field keeps its old
	 * value, and that old value is returned.
	 */
	public String getCanGetName(){
		switch (index) {
			case 0:can_get_name = "shark";break;
			case 1:can_get_name = "whale";break;
			case 2:can_get_name = "dolphin";break;
			case 3:can_get_name = "octopus";break;
			case 4:can_get_name = "seahorse";break;
			case 5:can_get_name = "turtle";break;
			case 6:can_get_name = "lobster";break;
			case 7:can_get_name = "crab";break;
			case 8:can_get_name = "tropicalFish";break;
			case 9:can_get_name = "little_fish";break;
		}
		return can_get_name;
		
	}
	/**
	 * Tests targets in priority order: the menu button first, then the board, then the creatures.
	 * A tap over overlapping sprites triggers only the first hit.
	 */
	public void touchTest(float x,float y){
		
		if(menu_up.hitTest(x, y)){
			// The shared flag lets the return to the beach start only once, even if the button is
			// tapped again while loading.
			if(CommonData.isMenuUpTouchable){
				CommonData.isMenuUpTouchable = false;
				menu_up.setTexture(Textures.menu_up2);
				CommonData.isFishingReturn = true;
				showLoading();
			}
		}
		else if (board.hitTest(x, y)) {
			// Replays the number for the current round, index+1, which is the count of icons on
			// the board.
			pronouceNum(index);
		}
		else if (canFishTouch && touchWithFish(x, y)){
			canFishTouch = false;
			//angle that points the hook at the touched fish
			rotation = (float) -Math.toDegrees(Math.atan((touch_fish1.getPositionX()-HOOK_X)/(HOOK_Y-touch_fish1.getPositionY())));
			// Example: a fish 100 units right of HOOK_X and 100 below HOOK_Y gives atan(100/100) =
			// 45 degrees, so rotation is -45; a fish to the left gives a positive angle. The
			// running swing is stopped first so that it does not overwrite setRotation.
			hook.stopAllActions();
			hook.setRotation(rotation);
			AudioManager.playEffect(R.raw.hookextends);
			// The selector calls extendsHookAndCurtailHook by name with a float argument every
			// 0.025 s until that method unschedules the timer.
			TargetSelector selector = new TargetSelector(this, "extendsHookAndCurtailHook(float)", new Float[]{0f});
			extends_and_curtail_t = new Timer(selector, 0.025f);//smaller interval, faster hook
			Scheduler.getInstance().schedule(extends_and_curtail_t);
		}
	}
	
	
	/**
	 * Plays the spoken number i+1 for i from 0 to 9; any other value plays nothing. onStop passes
	 * the count of icons already lit, so the first catch says one.
	 */
	public void pronouceNum(int i){
		switch (i) {
		case 0:
			AudioManager.playEffect(R.raw.num_1);
			break;
		case 1:
			AudioManager.playEffect(R.raw.num_2);
			break;
		case 2:
			AudioManager.playEffect(R.raw.num_3);
			break;
		case 3:
			AudioManager.playEffect(R.raw.num_4);
			break;
		case 4:
			AudioManager.playEffect(R.raw.num_5);
			break;
		case 5:
			AudioManager.playEffect(R.raw.num_6);
			break;
		case 6:
			AudioManager.playEffect(R.raw.num_7);
			break;
		case 7:
			AudioManager.playEffect(R.raw.num_8);
			break;
		case 8:
			AudioManager.playEffect(R.raw.num_9);
			break;
		case 9:
			AudioManager.playEffect(R.raw.num_10);
			break;

		default:
			break;
		}
	}
	/**
	 * Returns whether any creature in fishList lies under the point, taking the first such
	 * creature. As a side effect it stops that creature's swim action and stores it in
	 * touch_fish1, so the creature stays where it was tapped while the hook reaches it. On false,
	 * touch_fish1 is unchanged.
	 */
	public boolean touchWithFish(float x,float y){
		boolean b = false;
		if(fishList != null && fishList.size() > 0){
			for(BaseSprite fish : fishList){
				if(fish.hitTest(x, y)){
					fish.stopAction(fish.seq);
					touch_fish1 = fish;
					b = true;
					break;
				}
			}
		}
		return b;
	}
	//extends the hook towards the touched fish, then starts pulling it back
	public void extendsHookAndCurtailHook(float dt){
		// Each tick compares the straight distance from the hook pivot to the fish with
		// hook_length, and grows the hook by EXTENDS_SPEED while it is still short. A fish d units
		// beyond the current length therefore takes about d/EXTENDS_SPEED ticks of 0.025 s. The
		// texture rect is set before the increment, so the drawn hook lags one step behind
		// hook_length.
		if(Math.sqrt((touch_fish1.getPositionX()-HOOK_X)*(touch_fish1.getPositionX()-HOOK_X)+
				(touch_fish1.getPositionY()-HOOK_Y)*(touch_fish1.getPositionY()-HOOK_Y))>hook_length){
			hook.setTextureRect(WYRect.make(0, 1000,25,-hook_length));
			hook_length += EXTENDS_SPEED;
		}
		else{
			// Unscheduling must come before the field is reassigned below; otherwise the extend
			// timer would keep firing with no reference left to stop it.
			Scheduler.getInstance().unschedule(extends_and_curtail_t);
			// The reel pivot depends on the creature's can_get flag. If set, the reel uses
			// HOOK_X2/HOOK_Y2 and rod2; if not, it uses HOOK_X3/HOOK_Y3, rod3 and a sweating
			// panda. hook_length is recomputed from the new pivot so the line still ends at the
			// fish.
			if(touch_fish1.can_get){
				hook_length =(float) Math.sqrt((touch_fish1.getPositionX() - HOOK_X2)
						* (touch_fish1.getPositionX() - HOOK_X2)
						+ (touch_fish1.getPositionY() - HOOK_Y2)
						* (touch_fish1.getPositionY() - HOOK_Y2));
				rod.setTexture(Textures.rod2);
				hook.setPosition(HOOK_X2	, HOOK_Y2);
			}else{
				hook_length = (float) Math.sqrt((touch_fish1.getPositionX()-HOOK_X3)*(touch_fish1.getPositionX()-HOOK_X3)+
			 (touch_fish1.getPositionY()-HOOK_Y3)*(touch_fish1.getPositionY()-HOOK_Y3));
				rod.setTexture(Textures.rod3);
				hook.setPosition(HOOK_X3, HOOK_Y3);
				panda.setTexture(Textures.panda_sweat);
			}
			pandaHandSwing();
			// The reel timer fires twice as often as the extend timer, every 0.0125 s against
			// 0.025 s.
			TargetSelector selector = new TargetSelector(this, "curtailHook(float)", new Float[]{0f});
			extends_and_curtail_t = new Timer(selector, 0.0125f);
			Scheduler.getInstance().schedule(extends_and_curtail_t);
		}
	}
	
	
	/**
	 * Shortens the hook each tick and drags touch_fish1 to its tip until the length is back at
	 * PROTO_LENGTH. It then resets the rod and hook and decides the outcome by comparing the
	 * creature's name with can_get_name.
	 */
	public void curtailHook(float dt){
		if(hook_length > PROTO_LENGTH){
			hook.setTextureRect(WYRect.make(0, 1000,25,-hook_length));
			//the caught fish follows the end of the hook
			touch_fish1.setPosition(
			(float) (hook.getPositionX() - hook_length * Math.sin(Math.toRadians(rotation))),
			(float) (hook.getPositionY() - hook_length * Math.cos(Math.abs(Math.toRadians(rotation)))));
			// The hook is anchored at its bottom centre and points down. With rotation -45 and
			// length 200, the fish lands about 141 units right of and 141 units below the hook
			// position. Creatures with can_get set are reeled in 9 units per tick, others 5.
			if(touch_fish1.can_get){	hook_length -= 9f;}
			else{hook_length -= 5f;}
		}else{
			// Stops the hand animation started by pandaHandSwing and restores the hook to its
			// resting length and pivot before any outcome is shown.
			panda_hand.stopAllActions();
			hook.setTextureRect(WYRect.make(0, 1000,25,-PROTO_LENGTH));
			Scheduler.getInstance().unschedule(extends_and_curtail_t);
			rod.setTexture(Textures.rod1);
			hook.setPosition(HOOK_X, HOOK_Y);
			if(can_get_name.equals(touch_fish1.name)){
				// Octopus and medusa sprites have their child nodes removed before the bucket
				// jump.
				if("octopus".equals(touch_fish1.name) || "medusa".equals(touch_fish1.name)){
					touch_fish1.removeAllChildren(true);
				}
				// canFishTouch stays false here until onStop handles the bucket landing.
				fishing_count++;
				panda.setTexture(Textures.panda_smile);
				jump2Bucket();
				
			}else{
				// Wrong creature: the panda faints, a whale also spouts, and the creature swims
				// off the way it faces. A flipped creature leaves through the left edge, any other
				// through the right edge.
				pandaFaint();
				AudioManager.playEffect(R.raw.faint);
				if (touch_fish1.isFlipX()) {
					System.out.println("isFlip = " + touch_fish1.isFlipX());
					if("whale".equals(touch_fish1.name)){
						// The spout is placed a third of the whale's width toward its flipped side
						// and four fifths of its height above its position; the non-flipped case
						// mirrors the x offset.
						sprayWater.setPosition(touch_fish1.getPositionX()-touch_fish1.getWidth()/3,touch_fish1.getPositionY()+touch_fish1.getHeight()/5*4);
						sprayWater.setVisible(true);
						sprayWater();
					}
					releaseFish(fishingLayer.getWidth()/4,-touch_fish1.getWidth()/2);
				} else {
					if("whale".equals(touch_fish1.name)){
						sprayWater.setPosition(touch_fish1.getPositionX()+touch_fish1.getWidth()/3,touch_fish1.getPositionY()+touch_fish1.getHeight()/5*4);
						sprayWater.setVisible(true);
						sprayWater();
					}
					releaseFish(fishingLayer.getWidth()/4*3,fishingLayer.getWidth()+touch_fish1.getWidth()/2);
				}
				
				
			}
			// Every outcome resumes the swing from the cast angle, so the hook moves smoothly back
			// into the regular swing instead of snapping to it.
			swingHook(rotation);
		}
	}
	
	//lets the wrong fish swim away through the middle of the layer
	public void releaseFish(float x ,float x2){
		// After a 0.5 s pause the creature moves to (x, half the layer height) in 0.5 s, then to
		// x2 at the same height in another 0.5 s. x2 lies half the creature's width beyond a layer
		// edge, so the creature ends fully off screen. When the sequence ends, onStop removes the
		// creature and re-enables casting.
		IntervalAction move2MIddle = MoveTo.make(0.5f, touch_fish1.getPositionX(), touch_fish1.getPositionY(), x, fishingLayer.getHeight()/2);
		IntervalAction move2End = MoveTo.make(0.5f, x, fishingLayer.getHeight()/2, x2, fishingLayer.getHeight()/2);
		releaseSeq = Sequence.make(DelayTime.make(0.5f),move2MIddle,move2End);
		releaseSeq.setCallback(this);
		touch_fish1.runAction(releaseSeq);
	}
	//jumps the caught fish into the bucket
	public void jump2Bucket(){
		// z order 3 is below the bucket's 4, so the creature is drawn behind the bucket as it
		// drops in.
		fishingLayer.reorderChild(touch_fish1, 3);
		// One 0.5 s hop of height 160*SCALE_LOGO_Y, ending half the bucket's height above the
		// bucket's position.
		IntervalAction jump2Bucket = (IntervalAction) JumpTo.make(0.5f,touch_fish1.getPositionX(), 
				touch_fish1.getPositionY(), bucket.getPositionX(),bucket.getPositionY()+bucket.getHeight()/2, 160*SCALE_LOGO_Y, 1).autoRelease();
		IntervalAction scale2half ;
		// Shark, whale and dolphin shrink further, to 0.15 instead of 0.3. The Spawn runs the
		// jump, the shrink and the full turn together over the same 0.5 s.
		if("shark".equals(touch_fish1.name) || "whale".equals(touch_fish1.name)||"dolphin".equals(touch_fish1.name)){
			scale2half = (IntervalAction) ScaleTo.make(0.5f, 1,0.15f).autoRelease();
		}else{
			scale2half = (IntervalAction) ScaleTo.make(0.5f, 1,0.3f).autoRelease();
		}
		
		IntervalAction rotateAction = (IntervalAction) RotateTo.make(0.5f, 0, 360).autoRelease();
		 spawnAction = (Action) Spawn.make(jump2Bucket, scale2half,rotateAction).autoRelease();
		// The Spawn's callback lets onStop finish the catch once the creature lands.
		spawnAction.setCallback(this);
		touch_fish1.runAction(spawnAction);
	}
	
	/**
	 * Starts the one-second timer that calls addFishes; showLoading unschedules it.
	 */
	public void loopAdding(){
		TargetSelector selector = new TargetSelector(this, "addFishes(float)", new Float[]{0f});
		t = new Timer(selector, 1);
		Scheduler.getInstance().schedule(t);
	}
	//adds the target fish if none is swimming, otherwise a random one
	public void addFishes(float dt ){
		int fishIndex;
		// While a target creature swims, one of the ten types is picked at random; otherwise the
		// target type is forced. For index 0 or 1 the forced case still yields a medusa half the
		// time, so a shark or whale may take several ticks to appear.
		if(isTargetFishExist()){
			fishIndex = (int) (Math.random()*10);
		}else{
			fishIndex = index;
		}
		List<BaseSprite> addingfishes = createRadomFish(fishIndex);
		if(addingfishes !=null && addingfishes.size() >0){
			for(int i = 0; i < addingfishes.size();i++){

				// Each new creature is parked off screen at (-300,-300) and drawn at z 7. Only
				// here are creatures added to the field list; createRadomFish does not track them.
				addingfishes.get(i).setPosition(-300, -300);
				fishingLayer.addChild(addingfishes.get(i));
				fishingLayer.reorderChild(addingfishes.get(i), 7);
				fishList.add(addingfishes.get(i));
			}
		}
	}
	
	/**
	 * True when any tracked creature carries the current target name. An empty list gives false,
	 * which makes addFishes force the target type.
	 */
	public boolean isTargetFishExist() {
		boolean flag = false;
		if (fishList != null && fishList.size() > 0) {
			for (int i = 0; i < fishList.size(); i++) {
				if (can_get_name.equals(fishList.get(i).name)) {
					flag = true;
					break;
				}
			}
		}
		return flag;

	}


	/**
	 * Builds creatures without adding them to the layer: one for fishIndex 0..8, four little fish
	 * for 9, and a crab for any other value. This local list hides the field of the same name.
	 * Sharks and whales are each replaced by a medusa with probability one half, and "medusa" is
	 * never a target name.
	 */
	public List<BaseSprite> createRadomFish(int fishIndex){
		List<BaseSprite> fishList = new ArrayList<BaseSprite>();

		switch (fishIndex) {
			case 0:
			BaseSprite f=null;
			if (Math.random() > 0.5) {
				 f = (Shark) new Shark(Textures.shark1, 5, "shark",false, fishingLayer, this).autoRelease();
				}else{	 f = (Medusa) new Medusa(Textures.medusa1, 9, "medusa", true, fishingLayer, this).autoRelease(); }
			fishList.add(f);
			break;
			case 1:
			BaseSprite f2=null;
			if (Math.random() > 0.5) {
				f2 = (Whale) new Whale(Textures.whale1, 5, "whale",false, fishingLayer, this).autoRelease();
				}else{
				 f2 = (Medusa) new Medusa(Textures.medusa1, 9, "medusa", true, fishingLayer, this).autoRelease();	 
				}
			fishList.add(f2);
			break;
			case 2:
			BaseSprite f3 = (Dolphin) new Dolphin(Textures.dolphin1, 5, "dolphin",false, fishingLayer, this).autoRelease();
			fishList.add(f3);
			break;
			case 3:
			BaseSprite f4 = (Octopus) new Octopus(Textures.octopus1, 9, "octopus", true, fishingLayer, this).autoRelease();
			fishList.add(f4);
			break;
			case 4:
			BaseSprite f5 = (SeaHorse) new SeaHorse(Textures.sea_horse1, 9, "seahorse", true, fishingLayer, this).autoRelease();
			fishList.add(f5);
			break;
			case 5:
			BaseSprite f6 = (Turtle) new Turtle(Textures.turtle1, 9, "turtle", true, fishingLayer, this).autoRelease();
			fishList.add(f6);
			break;
			case 6:
			BaseSprite f7 = (Lobster) new Lobster(Textures.buble1, 9, "lobster", true, fishingLayer, this).autoRelease();
			fishList.add(f7);
			break;
			case 7:
			BaseSprite f8 = (Crab) new Crab(Textures.buble1, 9, "crab", true, fishingLayer, this).autoRelease();
			fishList.add(f8);
			break;
			case 8:
			BaseSprite f9 = (TropicalFish) new TropicalFish(Textures.tropical_fish1, 9, "tropicalFish", true, fishingLayer, this).autoRelease();
			fishList.add(f9);
			break;
			case 9:
			//a small shoal of four little fish following the same path
			BaseSprite f10 = (LittleFish) new LittleFish(Textures.little_fish1, 9, "little_fish", true,true, fishingLayer, this).autoRelease();
			// f11 is offset in both x and y, f12 in x only and f13 in y only. With f10 they form a
			// two-by-two group that shares f10's t.
			BaseSprite f11 = (LittleFish) new LittleFish(Textures.little_fish1, 9, "little_fish", true,changeArrayX(f10.x,f10.isFlip),changeArrayY(f10.y),f10.t, fishingLayer, this).autoRelease();
			BaseSprite f12 = (LittleFish) new LittleFish(Textures.little_fish1, 9, "little_fish", true,changeArrayX(f10.x,f10.isFlip),f10.y,f10.t, fishingLayer, this).autoRelease();
			BaseSprite f13 = (LittleFish) new LittleFish(Textures.little_fish1, 9, "little_fish", true,f10.x,changeArrayY(f10.y),f10.t, fishingLayer, this).autoRelease();
			// The followers copy f10's flip so the whole group faces one way.
			if(f10.isFlip){
				f11.setFlipX(true);
				f12.setFlipX(true);
				f13.setFlipX(true);
			}
			fishList.add(f10);
			fishList.add(f11);
			fishList.add(f12);
			fishList.add(f13);
			break;
		default:
			BaseSprite f1 = (Crab) new Crab(Textures.crab3, 9, "crab", true, fishingLayer, this).autoRelease();
			fishList.add(f1);
			break;
		}
		return fishList;
	}

	//shifts the x path sideways, keeping the last point unchanged
	public float[] changeArrayX(float[] t,boolean isFlipX){
		// t must hold exactly five values, because the copy reads t[0..4] before the null check
		// and the loop writes array[i] for every index of t. Example, unflipped, with SCALE_X 1
		// and a random part of 7.5: {0,100,200,300,400} becomes {52.5,152.5,252.5,352.5,400}.
		float[] array = {t[0],t[1],t[2],t[3],t[4]};
		float dis;
		if(!isFlipX){
			// The shift is 45*SCALE_X plus up to 15 more, toward positive x for an unflipped fish
			// and toward negative x for a flipped one.
			dis = (float) (45*SCALE_X + Math.random()*15);
		}else{
			dis = (float) (-45*SCALE_X - Math.random()*15);
		}
		if(t!=null && t.length >0){
			for(int i = 0; i< t.length; i++){
				array[i] = t[i]+dis;
				if(i == t.length-1){
					array[i] = t[i];
				}
			}
			return array;
		}else {
			return array;
		}
	}
	/**
	 * Shifts all five values, the last included, by 15*random minus 50*SCALE_Y. With SCALE_Y 1
	 * that is between -50 and -35, so the copy lies below the original. The same five-value rule
	 * as changeArrayX applies.
	 */
	public float[] changeArrayY(float[] t){
		float[] array = {t[0],t[1],t[2],t[3],t[4]};
		float dis=(float) (15*Math.random()-50*SCALE_Y);
		if(t!=null && t.length >0){
			for(int i = 0; i< t.length; i++){
				array[i] = t[i]+dis;
			}
			return array;
		}else {
			return array;
		}
	}
	/**
	 * Leaves the fishing scene on a new thread. It disables touch, shows a magenta loading label
	 * and swaps the fishing textures for beach ones, passing the label to loadBeach. It then stops
	 * the spawn and bubble timers, forgets tracked creatures, stops the music and pushes a scene
	 * holding a BeachLayer with a one-second top push-in transition.
	 */
	public void showLoading(){
		final Thread thread = new Thread(){
			public void run() {
				fishingLayer.setTouchEnabled(false);
				loading = (Label) Label.make("loading...", 30*SCALE_X).autoRelease(true);
				loading.setColor(WYColor3B.make(255, 0, 255));
				// Screens narrower than 800 get the label at twice the scale, wider ones at 0.8 of
				// it.
				if(SCREEN_W <800){
					loading.setScale(SCALE_X*2,SCALE_Y*2);				
				}else{
					loading.setScale(SCALE_X*0.8f,SCALE_Y*0.8f);
				}
				loading.setPosition(SCREEN_W/2,50*SCALE_LOGO_Y);
				fishingLayer.addChild(loading);
				fishingLayer.setTouchEnabled(false);
				
				Textures.unloadFishing();
				Textures.loadBeach(loading);
				// Stopping both timers keeps new creatures and bubbles from being added to the
				// layer being left.
				Scheduler.getInstance().unschedule(t);
				Scheduler.getInstance().unschedule(bubble_t);
				fishList.clear();
				AudioManager.stopBackgroundMusic();
				Scene s = Scene.make();
				s.addChild(new BeachLayer());
				s.autoRelease(true);
				Director.getInstance().replaceScene(TopPushInTransition.make(1, s));
			}
		};
		thread.start();
	}
	
	//releases five bubbles from one random x position
	public void flowUp(float dt){
			
		// Each call, every ten seconds from bubble_t, starts a thread that adds five bubbles at
		// one x position, one every 600 ms, so a column builds over about three seconds. Each
		// bubble is drawn at scale 0.2 and z 10.
		Thread thread = new Thread(){
			public void run() {
				// Math.random() is below 1, so x runs from 50*SCALE_X up to just under the layer
				// width minus 30*SCALE_X.
				float x = (float) (50*SCALE_X+Math.random()*(fishingLayer.getWidth()-80*SCALE_X));
				for(int i = 0; i<5 ; i++){
					try {
						Thread.sleep(600l);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Bubble bubble = (Bubble) new Bubble(Textures.buble1, fishingLayer,x).autoRelease();
					bubble.setScale(0.2f);
					bubble.setPosition(x, -bubble.getPositionY()/2);
					fishingLayer.addChild(bubble);
					fishingLayer.reorderChild(bubble, 10);
				}
			}
		};
		thread.start();
		
		
	}
	
	
	/**
	 * Schedules flowUp every ten seconds through bubble_t; showLoading unschedules it.
	 */
	public void addBubbles(){
		TargetSelector selector = new TargetSelector(this, "flowUp(float)", new Float[]{0f});
		bubble_t = new Timer(selector,10);
		Scheduler.getInstance().schedule(bubble_t);
	}
	/**
	 * Creates the single spout sprite, hidden at z 8. curtailHook moves and shows it for a
	 * released whale, and onStop hides it again when the spray animation ends.
	 */
	public void addSprayWater(){
		sprayWater = Sprite.make(Textures.spray_water1);
		sprayWater.setScale(SCALE_X, SCALE_Y);
		fishingLayer.addChild(sprayWater);
		sprayWater.setVisible(false);
		fishingLayer.reorderChild(sprayWater, 8);
	}
	
	/**
	 * Anchoring at the bottom centre makes HOOK_X, HOOK_Y both the pivot for swing rotations and
	 * the fixed end while the texture rect length changes. The idle swing starts at once.
	 */
	public void addhook(){
		hook = (Sprite) Sprite.make(Textures.longhook, WYRect.make(0,1000,25,-PROTO_LENGTH)).autoRelease();
		hook.setAnchorPercent(0.5f, 0);
		hook.setPosition(HOOK_X, HOOK_Y);
		fishingLayer.addChild(hook);
		fishingLayer.reorderChild(hook, 6);
		repeatSwing();
	}
	public void addRod(){
		rod = (Sprite) Sprite.make(Textures.rod1).autoRelease();
		rod.setScale(SCALE_X, SCALE_Y);
		rod.setPosition(505*SCALE_X, 390*SCALE_Y);
		fishingLayer.reorderChild(rod, 5);
		fishingLayer.addChild(rod);
	}
	public void addPandaHand(){
		panda_hand = (Sprite) Sprite.make(Textures.panda_hand2).autoRelease();
		panda_hand.setScale(SCALE_X, SCALE_Y);
		panda_hand.setPosition(568*SCALE_X, 390*SCALE_Y);
		fishingLayer.reorderChild(panda_hand, 4);
		fishingLayer.addChild(panda_hand);
	}
	
	public void addBearing(){
		bearing = (Sprite) Sprite.make(Textures.bearing).autoRelease();
		bearing.setScale(SCALE_X, SCALE_Y);
		bearing.setPosition(555*SCALE_X, 388*SCALE_Y);
		fishingLayer.reorderChild(bearing, 6);
		fishingLayer.addChild(bearing);
	}
	public void addPanda(){
		panda = (Sprite) Sprite.make(Textures.panda).autoRelease();
		panda.setScale(SCALE_X, SCALE_Y);
		panda.setPosition(550*SCALE_X, 418*SCALE_Y);
		fishingLayer.reorderChild(panda, 2);
		fishingLayer.addChild(panda);
	}
	public void addBucket(){
		bucket = (Sprite) Sprite.make(Textures.bucket).autoRelease();
		bucket.setScale(SCALE_X, SCALE_Y);
		bucket.setPosition(625*SCALE_X, 395*SCALE_Y);
		fishingLayer.reorderChild(bucket,4);	
		fishingLayer.addChild(bucket);

		// The count label is a child of the bucket, so its position is in bucket coordinates. It
		// stays hidden until the first catch of a round and is hidden again when the round ends.
		bucket_num = Label.make("0", 15);
		bucket_num.setColor(WYColor3B.make(0,0, 255));
		bucket_num.setPosition(bucket.getWidth()/2,bucket.getHeight()/2);
		bucket.addChild(bucket_num);
		bucket_num.setVisible(false);
	}
	
	public void addBoat(){
		boat = (Sprite) Sprite.make(Textures.boat).autoRelease();
		boat.setScale(SCALE_X, SCALE_Y);
		boat.setPosition(570*SCALE_X, 360*SCALE_Y);
		fishingLayer.reorderChild(boat,5);
		fishingLayer.addChild(boat);
	}
	public void addMenu(){
		
		menu_up = (Sprite) Sprite.make(Textures.menu_up1).autoRelease();
		menu_up.setScale(SCALE_X, SCALE_Y);
		// Placed at eight ninths of the screen height.
		menu_up.setPosition(750*SCALE_X,SCREEN_H/9*8);
		fishingLayer.addChild(menu_up);
	}
	public void addWaterweeds(){
		waterweeds = (Sprite) Sprite.make(Textures.waterweeds1).autoRelease();
		waterweeds.setScale(SCALE_X, SCALE_Y);
		waterweeds.setPosition(340*SCALE_X,18*SCALE_Y);
		fishingLayer.addChild(waterweeds);
		waterweedsAnimation();
		
	}
	public void addCoral(){
		coral1 = (Sprite) Sprite.make(Textures.coral1).autoRelease();
		coral1.setScale(SCALE_X, SCALE_Y);
		coral1.setPosition(700*SCALE_X, 30*SCALE_Y);
		fishingLayer.addChild(coral1);
		coral2= (Sprite) Sprite.make(Textures.coral1).autoRelease();
		coral2.setScale(SCALE_X*.75f, SCALE_Y*.75f);
		coral2.setPosition(750*SCALE_X, 35*SCALE_Y);
		fishingLayer.reorderChild(coral2, 1);
		fishingLayer.addChild(coral2);
		coralAnimation();
	}
	public void addShell(){
		mussel = (Sprite) Sprite.make(Textures.shell1).autoRelease();
		mussel.setScale(SCALE_X, SCALE_Y);
		mussel .setPosition(480*SCALE_X, 45*SCALE_Y);
		fishingLayer.addChild(mussel );
		shellAnimation();
	}
	public void addRedActinia(){
		red_actinia = (Sprite) Sprite.make(Textures.red_actinia1).autoRelease();
		red_actinia.setScale(SCALE_X, SCALE_Y);
		red_actinia.setPosition(550*SCALE_X, 15*SCALE_Y);
		fishingLayer.addChild(red_actinia);
		redActiniaAnimation();
	}
	public void addLongWaterweeds(){
		waterweeds_long = (Sprite) Sprite.make(Textures.waterweeds_long1).autoRelease();
		waterweeds_long.setScale(SCALE_X, SCALE_Y);
		waterweeds_long.setPosition(770*SCALE_X, 110*SCALE_Y);
		fishingLayer.addChild(waterweeds_long);
		longWaterweedsAnimation();
	}
	public void addStarfish(){
		starfish = (Sprite) Sprite.make(Textures.starfish1).autoRelease();
		starfish.setScale(SCALE_X, SCALE_Y);
		starfish.setPosition(150*SCALE_X, 50*SCALE_Y);
		fishingLayer.addChild(starfish);
		starfishAnimation();
	}
	public void addActinia(){
		actinia = (Sprite) Sprite.make(Textures.actinia1).autoRelease();
		actinia.setScale(SCALE_X, SCALE_Y);
		actinia.setPosition(235*SCALE_X, 27*SCALE_Y);
		fishingLayer.addChild(actinia);
		actiniaAnimation();
	}
	public void addKelpTangle(){
		kelp_tangle = (Sprite) Sprite.make(Textures.kelp_tangle1).autoRelease();
		kelp_tangle.setScale(SCALE_X, SCALE_Y);
		kelp_tangle.setPosition(50*SCALE_X, 90*SCALE_Y);
		fishingLayer.addChild(kelp_tangle);
		little_kelp_tangle = (Sprite) Sprite.make(Textures.little_kelp_tangle1).autoRelease();
		little_kelp_tangle.setScale(SCALE_X, SCALE_Y);
		little_kelp_tangle.setPosition(30*SCALE_X, 40*SCALE_Y);
		fishingLayer.addChild(little_kelp_tangle);
		kelpTangleAnimation();
	}

	public void addIslands(){
		Sprite islands = (Sprite) Sprite.make(Textures.islands).autoRelease();
		islands.setScale(SCALE_X, SCALE_Y);
		islands.setPosition(SCREEN_W/2, 370*SCALE_Y);
		fishingLayer.addChild(islands);
	}
	public void addWaterWave(){

		water_wave1 = (Sprite) Sprite.make(Textures.water_wave).autoRelease();
		water_wave1.setScale(SCALE_X, SCALE_Y);
		water_wave1.setPosition(WATER_WAVE1_X, WATER_WAVE1_Y);
		fishingLayer.addChild(water_wave1);

		water_wave2 = (Sprite) Sprite.make(Textures.water_wave).autoRelease();
		water_wave2.setScale(SCALE_X, SCALE_Y);
		water_wave2.setPosition(WATER_WAVE2_X, WATER_WAVE2_Y);
		fishingLayer.addChild(water_wave2);
		fishingLayer.reorderChild(water_wave1, 10);
		fishingLayer.reorderChild(water_wave2, 10);
		waterMove();
	}
	
	public void addWaterStream(){

		water_stream = (Sprite) Sprite.make(Textures.water_stream1).autoRelease();
		water_stream.setScale(SCALE_X, SCALE_Y);
		water_stream.setPosition(SCREEN_W/4, SCREEN_H/2);
		fishingLayer.addChild(water_stream);

		little_water_stream = (Sprite) Sprite.make(Textures.little_water_stream1).autoRelease();
		little_water_stream.setScale(SCALE_X, SCALE_Y);
		little_water_stream.setPosition(SCREEN_W/3*2, SCREEN_H/3);
		fishingLayer.addChild(little_water_stream);
		waterStreamFlow();
	}
	
	public void addBackground(){
		Sprite fishing_bg = (Sprite) Sprite.make(Textures.fishing_bg).autoRelease();
		fishing_bg.setScale(SCALE_X, SCALE_Y);
		fishing_bg.setPosition(SCREEN_W/2, SCREEN_H/2);
		fishingLayer.addChild(fishing_bg);
	}
	
	/**
	 * Adds the board picture for the current index plus index+1 translucent icons (alpha 75) of
	 * the target creature, in the order they will be lit. For index 3 that is four octopus icons
	 * at FISH_ICON_COORD_X[3][0..3]. index is only ever 0..9 here, because it comes from the
	 * constructor or from Math.random()*10, so the default case does not run.
	 */
	public void addBoard(){
		switch(index){
			case 0:
				board = (Sprite) Sprite.make(Textures.board_1).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite shark = (Sprite) Sprite.make(Textures.shark1).autoRelease();
					shark.setScale(SCALE_X*.4f, SCALE_Y*.4f);
					shark.setPosition(FISH_ICON_COORD_X[0][0], FISH_ICON_COORD_Y[0][0]);
					fishingLayer.addChild(shark);
					shark.setAlpha(75);
					destFishList.add(shark);
				}
				break;
			case 1:
				board = (Sprite) Sprite.make(Textures.board_2).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite whale = (Sprite) Sprite.make(Textures.whale1).autoRelease();
					whale.setScale(SCALE_X*.4f, SCALE_Y*.4f);
					whale.setPosition(FISH_ICON_COORD_X[1][i], FISH_ICON_COORD_Y[1][i]);
					fishingLayer.addChild(whale);
					whale.setAlpha(75);	
					destFishList.add(whale);
				}
				break;
			case 2:
				board = (Sprite) Sprite.make(Textures.board_3).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite dolphin = (Sprite) Sprite.make(Textures.dolphin1).autoRelease();
					dolphin.setScale(SCALE_X*.45f, SCALE_Y*.45f);
					dolphin.setPosition(FISH_ICON_COORD_X[2][i], FISH_ICON_COORD_Y[2][i]);
					fishingLayer.addChild(dolphin);
					dolphin.setAlpha(75);
					destFishList.add(dolphin);
				}
				break;
			case 3:
				board = (Sprite) Sprite.make(Textures.board_4).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite octopus = (Sprite) Sprite.make(Textures.octopus1).autoRelease();
					octopus.setScale(SCALE_X*.45f, SCALE_Y*.45f);
					octopus.setPosition(FISH_ICON_COORD_X[3][i], FISH_ICON_COORD_Y[3][i]);
					fishingLayer.addChild(octopus);
					octopus.setAlpha(75);
					destFishList.add(octopus);
				}
				break;
			case 4:
				board = (Sprite) Sprite.make(Textures.board_5).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite seahorse = (Sprite) Sprite.make(Textures.sea_horse1).autoRelease();
					seahorse.setScale(SCALE_X*.45f, SCALE_Y*.45f);
					seahorse.setPosition(FISH_ICON_COORD_X[4][i], FISH_ICON_COORD_Y[4][i]);
					fishingLayer.addChild(seahorse);
					seahorse.setAlpha(75);
					destFishList.add(seahorse);
				}
				break;
			case 5:
				board = (Sprite) Sprite.make(Textures.board_6).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite turtle = (Sprite) Sprite.make(Textures.turtle1).autoRelease();
					turtle.setScale(SCALE_X*.4f, SCALE_Y*.4f);
					turtle.setPosition(FISH_ICON_COORD_X[5][i], FISH_ICON_COORD_Y[5][i]);
					fishingLayer.addChild(turtle);
					turtle.setAlpha(75);
					destFishList.add(turtle);
				}
				break;
			case 6:
				board = (Sprite) Sprite.make(Textures.board_7).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite lobster = (Sprite) Sprite.make(Textures.lobster1).autoRelease();
					lobster.setScale(SCALE_X*.4f, SCALE_Y*.4f);
					lobster.setPosition(FISH_ICON_COORD_X[6][i], FISH_ICON_COORD_Y[6][i]);
					fishingLayer.addChild(lobster);
					lobster.setAlpha(75);
					destFishList.add(lobster);
				}
				break;
			case 7:
				board = (Sprite) Sprite.make(Textures.board_8).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite crab = (Sprite) Sprite.make(Textures.crab3).autoRelease();
					crab.setScale(SCALE_X*.65f, SCALE_Y*.65f);
					crab.setPosition(FISH_ICON_COORD_X[7][i], FISH_ICON_COORD_Y[7][i]);
					fishingLayer.addChild(crab);
					crab.setAlpha(75);
					destFishList.add(crab);
				}
				break;
			case 8:
				board = (Sprite) Sprite.make(Textures.board_9).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite tropicalfish = (Sprite) Sprite.make(Textures.tropical_fish1).autoRelease();
					tropicalfish.setScale(SCALE_X*.4f, SCALE_Y*.4f);
					tropicalfish.setPosition(FISH_ICON_COORD_X[8][i], FISH_ICON_COORD_Y[8][i]);
					fishingLayer.addChild(tropicalfish);
					tropicalfish.setAlpha(75);
					destFishList.add(tropicalfish);
				}
				break;
			case 9:
				board = (Sprite) Sprite.make(Textures.board_10).autoRelease();
				fishingLayer.addChild(board);
				for(int i=0;i<=index;i++){
					Sprite littlefish = (Sprite) Sprite.make(Textures.little_fish1).autoRelease();
					littlefish.setScale(SCALE_X*.7f, SCALE_Y*.7f);
					littlefish.setPosition(FISH_ICON_COORD_X[9][i], FISH_ICON_COORD_Y[9][i]);
					fishingLayer.addChild(littlefish);
					littlefish.setAlpha(75);
					destFishList.add(littlefish);
				}
				break;
			default:
				board = (Sprite) Sprite.make(Textures.board_1).autoRelease();
				break;				
		}

		// Every board is drawn at 0.6 scale, 170*SCALE_X from the left and 40*SCALE_Y below the
		// top of the screen.
		board.setScale(SCALE_X*0.6f,SCALE_Y*0.6f);
		board.setPosition(170*SCALE_X, SCREEN_H-40*SCALE_Y);
	}
	
	/**
	 * Loops the four waterweed frames forever with a 0.3 s timing setting; the other decor
	 * animations below follow the same pattern.
	 */
	public void waterweedsAnimation(){
		Animation waterweedsAnimation = (Animation) new Animation(6, .3f, new Texture2D[]{Textures.waterweeds1,
				Textures.waterweeds2, Textures.waterweeds3,
				Textures.waterweeds4}).autoRelease();
			
		Animate waterweedsAnimate = (Animate) Animate.make(waterweedsAnimation).autoRelease();

		waterweeds.runAction((Action) RepeatForever.make(waterweedsAnimate).autoRelease());
		
	}
	
	/**
	 * Each coral gets its own Animation and Animate instead of sharing one, since a running action
	 * drives a single node.
	 */
	public void coralAnimation(){
		Animation coralAnimation1 = (Animation) new Animation(6, .3f, new Texture2D[]{Textures.coral1,
				Textures.coral2, Textures.coral3}).autoRelease();
		Animate coralAnimate1 = (Animate) Animate.make(coralAnimation1).autoRelease();
		coral1.runAction((Action) RepeatForever.make(coralAnimate1).autoRelease());
		Animation coralAnimation2 = (Animation) new Animation(6, .3f, new Texture2D[]{Textures.coral1,
				Textures.coral2, Textures.coral3}).autoRelease();
		Animate coralAnimate2 = (Animate) Animate.make(coralAnimation2).autoRelease();
		coral2.runAction((Action) RepeatForever.make(coralAnimate2).autoRelease());
	}
	
	/**
	 * The frames run 1-2-3-4-3-2, so repeating the loop moves back through the frames instead of
	 * jumping from frame 4 to frame 1.
	 */
	public void shellAnimation(){
		Animation shellAnimation = (Animation) new Animation(6, .7f, new Texture2D[]{Textures.shell1,
				Textures.shell2, Textures.shell3,Textures.shell4,
				Textures.shell3,Textures.shell2}).autoRelease();
		Animate shellAnimate = (Animate) Animate.make(shellAnimation).autoRelease();
		mussel.runAction((Action) RepeatForever.make(shellAnimate).autoRelease());
	}
	
	public void redActiniaAnimation(){
		Animation redActiniaAnimation = (Animation) new Animation(6, .3f,new Texture2D[]{Textures.red_actinia1,Textures.red_actinia2}).autoRelease();
		Animate redActiniaAnimate = (Animate) Animate.make(redActiniaAnimation).autoRelease();
		red_actinia.runAction((Action) RepeatForever.make(redActiniaAnimate).autoRelease());

	}
	
	public void longWaterweedsAnimation(){
		Animation longWaterweedsAnimation = (Animation) new Animation(6, .3f,
				new Texture2D[]{Textures.waterweeds_long1, Textures.waterweeds_long2,
				Textures.waterweeds_long3}).autoRelease();
		Animate longWaterweedsAnimate = (Animate) Animate.make(longWaterweedsAnimation).autoRelease();
		waterweeds_long.runAction((Action) RepeatForever.make(longWaterweedsAnimate).autoRelease());
	}
	public void actiniaAnimation(){
		Animation actiniaAnimation= (Animation) new Animation(5, .5f,
				new Texture2D[]{Textures.actinia1, Textures.actinia2}
				).autoRelease();
		Animate actiniaAnimate = (Animate) Animate.make(actiniaAnimation).autoRelease();
		actinia.runAction((Action) RepeatForever.make(actiniaAnimate).autoRelease());
	}
	public void starfishAnimation(){

		Animation starfishAnimation= (Animation) new Animation(4, .4f,new Texture2D[]{Textures.starfish1,Textures.starfish2}).autoRelease();
		Animate starfishAnimate = (Animate) Animate.make(starfishAnimation).autoRelease();
		starfish.runAction((Action) RepeatForever.make(starfishAnimate).autoRelease());
	}
	public void kelpTangleAnimation(){
	
		Animation kelp_Animation = (Animation) new Animation(3, .4f,new Texture2D[]{Textures.kelp_tangle1,Textures.kelp_tangle2,Textures.kelp_tangle3}).autoRelease();
		Animate kelp_Animate = (Animate) Animate.make(kelp_Animation).autoRelease();
		kelp_tangle.runAction((Action) RepeatForever.make(kelp_Animate).autoRelease());
		
		Animation littlekelp_Animation = (Animation) new Animation(3, .4f,
				new Texture2D[]{Textures.little_kelp_tangle1,Textures.little_kelp_tangle2,Textures.little_kelp_tangle3}).autoRelease();
		Animate littlekelp_Animate = (Animate) Animate.make(littlekelp_Animation).autoRelease();
		little_kelp_tangle.runAction((Action) RepeatForever.make(littlekelp_Animate).autoRelease());

	}
	
	/**
	 * Both streams cycle through frames 1-2-3-2, so the repeat does not jump from the last frame
	 * to the first.
	 */
	public void waterStreamFlow(){
		Animation streamAnimation = (Animation) new Animation(0, .8f,
				new Texture2D[]{Textures.water_stream1, Textures.water_stream2,
				Textures.water_stream3,Textures.water_stream2}).autoRelease();
			
		Animate streamAnimate = (Animate) Animate.make(streamAnimation).autoRelease();

		water_stream.runAction((Action) RepeatForever.make(streamAnimate).autoRelease());
	
		Animation littleStreamAnimation = (Animation) new Animation(0, .6f,
				new Texture2D[]{Textures.little_water_stream1, Textures.little_water_stream2,
				Textures.little_water_stream3,Textures.little_water_stream2}).autoRelease();
			
		Animate littleStreamAnimate = (Animate) Animate.make(littleStreamAnimation).autoRelease();

		little_water_stream.runAction((Action) RepeatForever.make(littleStreamAnimate).autoRelease());
	}
	
	/**
	 * Wave 1 moves 50*SCALE_X left in 4 s, 100*SCALE_X right in 8 s, and 50*SCALE_X back to its
	 * start in 4 s: a 16 s loop that ends where it began. Wave 2 runs the mirror image, so the two
	 * waves move in opposite directions.
	 */
	public void waterMove(){
		IntervalAction moveLeft1 = (IntervalAction) MoveTo.make(4f, WATER_WAVE1_X,WATER_WAVE1_Y,WATER_WAVE1_X-SCALE_X*50,WATER_WAVE1_Y).autoRelease();
		IntervalAction moveRight1 = (IntervalAction) MoveTo.make(8f, WATER_WAVE1_X-SCALE_X*50,WATER_WAVE1_Y, WATER_WAVE1_X+SCALE_X*50, WATER_WAVE1_Y).autoRelease();
		IntervalAction  moveLeftAgain1= (IntervalAction) MoveTo.make(4f, WATER_WAVE1_X+SCALE_X*50,WATER_WAVE1_Y,WATER_WAVE1_X,WATER_WAVE1_Y).autoRelease();
		
		water_wave1.runAction((Action) RepeatForever.make((IntervalAction) Sequence.make(moveLeft1,moveRight1,moveLeftAgain1).autoRelease()).autoRelease());
		
		IntervalAction moveRight2 = (IntervalAction) MoveTo.make(4f, WATER_WAVE2_X,WATER_WAVE2_Y,WATER_WAVE2_X+SCALE_X*50,WATER_WAVE2_Y).autoRelease();
		IntervalAction moveLeft2 = (IntervalAction) MoveTo.make(8f, WATER_WAVE2_X+SCALE_X*50,WATER_WAVE2_Y,WATER_WAVE2_X-SCALE_X*50,WATER_WAVE2_Y).autoRelease();
		IntervalAction  moveRightAgain2= (IntervalAction) MoveTo.make(4f, WATER_WAVE2_X-SCALE_X*50,WATER_WAVE2_Y,WATER_WAVE2_X,WATER_WAVE2_Y).autoRelease();
		
		water_wave2.runAction((Action) RepeatForever.make((IntervalAction) Sequence.make(moveRight2,moveLeft2,moveRightAgain2).autoRelease()).autoRelease());
	}
	//swings the hook from its current angle back into the regular swing
	public void swingHook(float r){

		// Durations keep the speed of repeatSwing, 140 degrees per 2 s. Example: r = 30 needs 100
		// degrees to reach -70, which takes 100/140*2 ≈ 1.43 s. r = -45 needs 115 degrees to reach
		// 70, about 1.64 s, then sweeps back to -70 in 2 s. In both branches the callback restarts
		// repeatSwing when the move ends.
		if(r >= 0 && r<=70){
			tempAction = (IntervalAction) RotateTo.make((Math.abs(r)+70)/140*2, r, -70).autoRelease();
			hook.runAction(tempAction);
			tempAction.setCallback(this);
		}else if(r > -70 && r < 0){
			tempAction = (IntervalAction) RotateTo.make((Math.abs(r)+70)/140*2, r, 70).autoRelease();
			IntervalAction reverseAction = (IntervalAction) RotateTo.make(2, 70, -70).autoRelease();
			seqSwingAction = (Action) Sequence.make(tempAction,reverseAction).autoRelease();
			hook.runAction(seqSwingAction);
			seqSwingAction.setCallback(this);
		}else{
			repeatSwing();
		}

	}
	/**
	 * Endless swing between -70 and 70 degrees, 2 s each way; the way back uses the reverse of the
	 * first rotation.
	 */
	public void repeatSwing(){

		IntervalAction a = (IntervalAction) RotateTo.make(2, -70, 70).autoRelease();
		IntervalAction r = (IntervalAction) a.reverse().autoRelease();
		IntervalAction seq = (IntervalAction) Sequence.make(a, r).autoRelease();
		Action repeat = (Action) RepeatForever.make(seq).autoRelease();
		hook.runAction(repeat);
	}
	/**
	 * Holds the sweat frame for 1.5 s. Its callback restores the normal panda and clears
	 * fishing_count.
	 */
	public void pandaFaint(){
		Animation sweatAnimation = new Animation(1, 1.5f, new Texture2D[]{Textures.panda_sweat});
		sweatAnimate = Animate.make(sweatAnimation);
		sweatAnimate.setCallback(this);
		panda.runAction(sweatAnimate);

	}
	
	/**
	 * Loops the three hand frames until curtailHook stops all actions on panda_hand at the end of
	 * the reel.
	 */
	public void pandaHandSwing(){
		Animation swingAnimation = new Animation(1, .2f,new Texture2D[]{Textures.panda_hand1,Textures.panda_hand2, Textures.panda_hand4});
		swingAnimate = Animate.make(swingAnimation);
		panda_hand.runAction((Action) RepeatForever.make(swingAnimate).autoRelease());

	}
	/**
	 * Plays the spout frames once; onStop hides the sprite when they finish.
	 */
	public void sprayWater(){
		Animation sprayAnimation = new Animation(1, .2f,new Texture2D[]{Textures.spray_water1,Textures.spray_water2,Textures.spray_water3});
		sprayAnimate = Animate.make(sprayAnimation);
		sprayWater.runAction(sprayAnimate);
		sprayAnimate.setCallback(this);
	}
	
	
	
	@Override
	public void onStart(int pointer) {}

	/**
	 * Identifies the finished action by comparing its pointer with the stored fields. The first
	 * check stands apart from the else-if chain. The rest are exclusive, so each call handles at
	 * most one of swing end, catch, faint, release or spray.
	 */
	@Override
	public void onStop(int pointer) {
		if(seqSwingAction != null && seqSwingAction.getPointer()==pointer && seqSwingAction.isDone()){
			repeatSwing();
		}
		
		if(tempAction != null && tempAction.getPointer() == pointer && tempAction.isDone()){
			repeatSwing();
		}
		//the caught fish has landed in the bucket
		else if(spawnAction != null && spawnAction.getPointer() == pointer && spawnAction.isDone()){
			// Order matters here: the lit-icon count is read for the spoken number and the label
			// before the first icon moves to destFishSettedList. The third catch therefore says
			// three and shows 3.
			AudioManager.playEffect(R.raw.splash);
			panda.setTexture(Textures.panda);
			fishList.remove(touch_fish1);
			fishingLayer.removeChild(touch_fish1, true);
			// Every catch adds a new particle emitter over the bucket, at z 8.
			emitter = ParticleRotateFlower.make();
			fishingLayer.addChild(emitter);
			emitter.setPosition(bucket.getPositionX(), bucket.getPositionY());
			fishingLayer.reorderChild(emitter, 8);
			pronouceNum(destFishSettedList.size());
			bucket_num.setVisible(true);
			bucket_num.setText(""+(destFishSettedList.size()+1));
			// Lights the first remaining icon in board order and moves it to the lit list.
			if(destFishList != null && destFishList.size()>0){
			destFishList.get(0).setAlpha(255);
			destFishSettedList.add(destFishList.get(0));
			destFishList.remove(0);
			
			//all target fish caught: pick a new target and rebuild the board
			if(destFishList.size() == 0){
				
				final Thread thread = new Thread(){
					public void run() {
						
						AudioManager.playEffect(R.raw.kid_cheer);
						// Run on this engine thread, where touches and timers also read these
						// fields. It removes all lit icons and the board before picking the next
						// target and building its board.
						if(destFishSettedList!= null && destFishSettedList.size()>0 ){
							for(int i = 0; i<destFishSettedList.size();i++){
								fishingLayer.removeChild(destFishSettedList.get(i), true);
							}
							destFishSettedList.clear();
						}
						fishingLayer.removeChild(board, true);
						// index always equals last_index when this runs, so the loop draws again
						// until a different target comes up. For example, if the last round was 4
						// and the draws are 4, 4, 7, index becomes 7. Both start at 0, so the
						// first new round is never shark again.
						while(index == last_index){
							index =(int) (Math.random()*10);
						}
						last_index = index;
						bucket_num.setVisible(false);
						// The name is set before addBoard reads index again, so the target name,
						// the board and the icons all come from the same new index.
						can_get_name = getCanGetName();
						addBoard();
						canFishTouch = true;
					}
				};
				thread.run();

			}
			// Re-enables casting whether or not the round ended. A finished round has already
			// been rebuilt above.
			canFishTouch = true;
			}
		}
		
		else if(sweatAnimate != null && sweatAnimate.getPointer() ==pointer && sweatAnimate.isDone()){
			// A wrong catch ends here: fishing_count goes back to 0 and the panda's normal face
			// returns. Casting is re-enabled by the release sequence, not here.
			fishing_count=0;
			panda.setTexture(Textures.panda);
		}
		 else if(releaseSeq  != null && releaseSeq.getPointer()==pointer && releaseSeq.isDone()){
			// The released creature has left the screen. It is dropped from tracking and from the
			// layer, and only now can the next cast start.
			fishList.remove(touch_fish1);
			fishingLayer.removeChild(touch_fish1, true);
			canFishTouch = true;
		}
		  else if(sprayAnimate != null && sprayAnimate.getPointer()==pointer && sprayAnimate.isDone()){
			sprayWater.setVisible(false);
		}
		
	}


	@Override
	public void onUpdate(int pointer, float dt) {}

}
