/*
 * Main app-browsing screen. The constructor starts music and update checks, then has BoxLayer3Bo
 * build the scenery and the list for the category stored for this package. Touch-down hit-tests
 * the buttons in a fixed order, and touch-move marks a drag past a threshold. Touch-up opens the
 * tapped app entry only if there was no drag and no info panel was just closed. A banner ad view
 * is added on enter when the show_admob_<language> preference is 0, and removeAD detaches it
 * before the screen is left.
 */
package com.ralbetec.jalnoren.box;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ralbetec.jalnoren.box.bo.BoxLayer3Bo;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.ralbetec.jalnoren.box.bo.LoadingBo;
import com.ralbetec.jalnoren.box.bo.NetBo;
import com.ralbetec.jalnoren.box.bo.SharedPreBo;
import com.ralbetec.jalnoren.box.vo.AppSprite;
import com.ralbetec.jalnoren.box.vo.CountLabel;
import com.ralbetec.jalnoren.number.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.RightPushInTransition;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

//Layer 3 所有应用展现
public class BoxLayer3 extends BoxCommonLayer implements INodeVirtualMethods{
	//界面逻辑处理
	BoxLayer3Bo bo = new BoxLayer3Bo(this);
	
	/**
	 * X of the touch-down in GL coordinates, used by wyTouchesMoved to measure drag distance.
	 */
	float touchx =0.0f;
	/**
	 * Set once a drag passes the threshold, so the list scroll does not count as a tap on an app.
	 */
	boolean isMoving =false;
	/**
	 * Set when touch-down closes the info panel, so the matching touch-up does not also open the
	 * app under it; cleared in wyTouchesEnded.
	 */
	boolean closeFlag =false;
	//当前屏幕上lable，回退时用于刷新值
	public CountLabel musicsLabel,knowsLabel,gamesLabel,otherLabel;
	//应用集合
	public List<AppSprite> spritelist  = new ArrayList<AppSprite>();
	//需要移动的层
	public ScrollableLayer slayer;
	//switch集合
	public Sprite games,hands,other,knows,musics,share,goSelfSprite,abouts,closes;
	
	
	/**
	 * Forwarded to BoxLayer4 when the about screen opens.
	 */
	public boolean notneedLoadingFlag;
	
	public Label loading;
	//应用信息层
	public Layer applayer;
	/**
	 * Created on the UI thread in jOnEnter and removed in removeAD.
	 */
	public AdView googleAD;
	/**
	 * Non-empty while the app info panel is open; only then do the close and download buttons
	 * react.
	 */
	public String url;
	public com.wiyun.ad.AdView wiAD;
	public long showTime;
	
	
	public Sprite downloads;
	
	/**
	 * Same as passing false.
	 */
	public BoxLayer3(){
		this(false);
	}
	public BoxLayer3(boolean notneedLoadingFlag){
		//播放背景音乐
		AudioManager.playBackgroundMusic("box/music/jalnoren.ogg",false,-1);
		//检查更新
		NetBo netBo = new NetBo();
		netBo.checkAppUpdate();
		netBo.checkSingleAppUpdate(this);
		netBo.checkADUpdate();
		//====================
		
		this.setTouchEnabled(true);
		bo.addBackGround();
		bo.addCloud1();
		bo.addCloud2();
		bo.addCloud3();
		bo.addGoImage();
		bo.addBoxSmoke();
		bo.addGuidepost();
		bo.showNotInstallIcon();
		DataBaseBo dbBo = new DataBaseBo();
		// The category stored for this app's own package decides which list is shown first.
		int chooseType =  dbBo.getAppType(IoBo.PACKAGE_NAME);
		bo.addAppList(chooseType);
		
		this.setTouchPriority(10);
		this.setNoDraw(true);
		// Routes the engine's node callbacks (jOnEnter, jDraw and the others) to this object.
		this.setJavaVirtualMethods(this);
		this.notneedLoadingFlag =notneedLoadingFlag;
		
		bo.addHandNotification(0.0f);
		// Repeats every 2 s, unlike the one-off hand shown just above.
		this.schedule(new TargetSelector(bo, "reShowHand(float)", new Object[]{0.0f}),2.0f);
	}
	 
	  
	/**
	 * Checks buttons in a fixed order, and only the first enabled sprite hit acts. Each sprite
	 * field must already be set by the bo calls in the constructor. The event is always passed on
	 * to the superclass.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		isMoving=false;
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());  
		touchx = p.x;
		if(goSelfSprite.isEnabled()&&goSelfSprite.hitTest(p.x, p.y)){
			//直接回去的时候同时去掉广告
			removeAD();
			
			AudioManager.stopBackgroundMusic();
			AudioManager.playEffect("box/music/boxclick.ogg");
			if(this.notneedLoadingFlag){
				LoadingBo.goLoadingLayer(); 
			}else{
				LoadingBo.goLoadingLayer(); 
			}
		}else if(abouts.isEnabled()&&abouts.hitTest(p.x, p.y)){//关于
			removeAD();
			
			AudioManager.playEffect("box/music/boxclick.ogg");
			Scene s = Scene.make(); 
			BoxLayer4 layer =  new BoxLayer4(this.notneedLoadingFlag);
			s.addChild(layer);
			s.autoRelease(true);
			Director.getInstance().replaceScene(RightPushInTransition.make(1.0f,s));
		}else if(other.isEnabled()&&other.hitTest(p.x, p.y)){//其他应用
			AudioManager.playEffect("box/music/boxclick.ogg");
			// addAppList rebuilds the list for the category and returns its size for the counter
			// label.
			int count = bo.addAppList(BoxConst.OTHER);
			otherLabel.changeValue(count);
		}else if(knows.isEnabled()&&knows.hitTest(p.x, p.y)){//知识应用
			AudioManager.playEffect("box/music/boxclick.ogg");
			int count = bo.addAppList(BoxConst.KNOW);
			knowsLabel.changeValue(count);
		}else if(share.isEnabled()&&share.hitTest(p.x, p.y)){//分享
			AudioManager.playEffect("box/music/boxclick.ogg");
			Resources res = Director.getInstance().getContext().getResources();
			// A failure here, such as no Activity context, is only printed, so the screen keeps
			// running.
			try {
				Intent intent=new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain"); 	
				intent.putExtra(Intent.EXTRA_SUBJECT,res.getString(R.string.txt_title));
				intent.putExtra(Intent.EXTRA_TEXT, res.getString(R.string.txt_sms));
				((Activity)Director.getInstance().getContext()).startActivity(Intent.createChooser(intent,res.getString(R.string.txt_popName)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(games.isEnabled()&&games.hitTest(p.x, p.y)){//游戏应用
			AudioManager.playEffect("box/music/boxclick.ogg");
			int count = bo.addAppList(BoxConst.GAME);
			gamesLabel.changeValue(count);
		}else if(musics.isEnabled()&&musics.hitTest(p.x, p.y)){//音乐应用
			AudioManager.playEffect("box/music/boxclick.ogg");
			int count = bo.addAppList(BoxConst.MUSIC);
			musicsLabel.changeValue(count);
		}else if(StringUtils.isNotEmpty(url)&&closes.hitTest(p.x, p.y)){//关闭
			AudioManager.playEffect("box/music/boxclick.ogg");
			closeFlag=true;
			removeChild(applayer, true);
			bo.changeTouchStatus(true);
			url=null;
		}else if(StringUtils.isNotEmpty(url)&&downloads.hitTest(p.x, p.y)){//下载
			AudioManager.playEffect("box/music/boxclick.ogg");
			//打开google play，如果未安装google play则打开网页版
			closeFlag=true;
			removeChild(applayer, true);
			bo.changeTouchStatus(true);
			bo.launchAndroidMarket();
		}
		return super.wyTouchesBegan(event);
	}
	
	/**
	 * A move of more than 10*scale_x, for example 16 px at scale 1.6, turns the gesture into a
	 * drag.
	 */
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());  
		if(Math.abs(p.x - touchx)>10*scale_x){
			isMoving = true;
		}
		return super.wyTouchesMoved(event);
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Only a plain tap on an enabled list selects an app; a touch-up right after closing the
		// panel just resets the flag below.
		if(this.slayer.isEnabled()&&!isMoving&&!closeFlag){
			WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());  
			//logo compentent
			if(p.x>65*scale_x&&p.x<490*scale_x&&spritelist!=null&&spritelist.size()>0){
				for (int i=0;i<spritelist.size();i++) {
					AppSprite listsprite = spritelist.get(i);
					if (listsprite.hitTest(p.x, p.y)){
						AudioManager.playEffect("box/music/boxclick.ogg");
						// The entry for this app itself leaves the box for the loading screen
						// rather than launching.
						if(IoBo.PACKAGE_NAME.equals(listsprite.appKey)){
							//直接回去的时候同时去掉广告
							removeAD();
							
							AudioManager.stopBackgroundMusic();
							if(this.notneedLoadingFlag){
								LoadingBo.goLoadingLayer();
							}else{
								LoadingBo.goLoadingLayer(); 
							}
							break;
						}else if(listsprite.isInstalled){
							listsprite.launchApp();
							break;
						}else{
							bo.showAppInfo(listsprite);
							break;
						}
					}
				}
			}
		}else if(closeFlag){
			closeFlag = false;
		}
		return super.wyTouchesEnded(event);
	}
	
	@Override
	public void jDraw() {
		
	}
	@Override
	public void jOnEnter() {
		// Android views can only be added on the UI thread, so the banner setup is posted there.
		final Activity act =(Activity)Director.getInstance().getContext();
		
		int show_admob = SharedPreBo.getValueInt(act, "show_admob_"+DataBaseBo.getLanguage());
		if(show_admob==0){
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					//显示广告
					Activity act =(Activity)Director.getInstance().getContext();
					
					FrameLayout.LayoutParams mAdViewLayoutParams =
						  new FrameLayout.LayoutParams( 
							  FrameLayout.LayoutParams.WRAP_CONTENT, 
							  FrameLayout.LayoutParams.WRAP_CONTENT); 
					 //在父布局左下角添加广告view
					 mAdViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT; 
					 // 80 design units up from the bottom, for example 80 px on a 480-high screen.
					 mAdViewLayoutParams.bottomMargin = (int)(80*scale_y);
					 // No left offset on windows narrower than 800; otherwise 100*scale_x, for
					 // example 160 px at 1280 wide.
					 if(screen_w<800){
						 mAdViewLayoutParams.leftMargin =  (int)(0*scale_x);
					 }else{
						 mAdViewLayoutParams.leftMargin =  (int)(100*scale_x);
					 }
					 googleAD = new AdView(act, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				     act.addContentView(googleAD, mAdViewLayoutParams);
				     AdRequest request = new AdRequest();

				     googleAD.loadAd(request);
					     
				}
			});
		}
	}
	@Override
	public void jOnExit() {
		
	}
	@Override
	public void jOnEnterTransitionDidFinish() {
		
	}
	
	
	/**
	 * Uses the same preference check as jOnEnter, so it acts only when a banner may have been
	 * added. The null checks cover a banner runnable that has not run yet and a wiAD that was
	 * never assigned.
	 */
	public void removeAD(){
		final Activity act =(Activity)Director.getInstance().getContext();
		int show_admob = SharedPreBo.getValueInt(act, "show_admob_"+DataBaseBo.getLanguage());
		if(show_admob==0){
			act.runOnUiThread(new Runnable() {
	 			public void run() {
	 				if(googleAD!=null){
	 					((ViewGroup)googleAD.getParent()).removeView(googleAD);
	 				}
	 				if(wiAD!=null){
	 					((ViewGroup)wiAD.getParent()).removeView(wiAD);
	 				}
					
	 			}
	 		});
		}
	}
	 
}
