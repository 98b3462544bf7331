/*
 * Builds the beach scene layer. The constructor hands each sprite, menu and button setup step to a
 * BeachLayerbo helper, sets two shared CommonData menu flags, starts the beach music and turns on
 * touch. Touches go to the helper with y flipped, so the origin is at the bottom. When the engine
 * enters the layer, a banner AdView is added on the Android UI thread if the stored show_admob
 * value for the current language is 0. Under the same check, jOnExit and removeAD detach googleAD
 * and wiAD and clear both fields.
 */
package com.ralbetec.jalnoren.number.layer;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.SharedPreBo;
import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.bo.BeachLayerbo;
import com.ralbetec.jalnoren.number.common.CommonData;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.sound.AudioManager;

/**
 * 海滩
 */
public class BeachLayer extends BaseLayer implements INodeVirtualMethods {

	/**
	 * Assigned on the UI thread in jOnEnter. It is null until then, and null again after jOnExit
	 * or removeAD detaches it.
	 */
	public AdView googleAD;
	public com.wiyun.ad.AdView wiAD;
	/**
	 * Field initializers run before the constructor body, so bo already exists when the
	 * constructor calls it.
	 */
	BeachLayerbo bo=new BeachLayerbo(this);
	
	public  BeachLayer(){
		//添加背景
		bo.addBg();
		
		//添加鱼
		bo.addFishes();
		//添加水桶
		bo.addBucket();
		//添加熊猫
		bo.addPanda();
		//添加展示小数字
		bo.addShowNum();
		//添加菜单
		bo.addMenu();
		//添加脸
		bo.addFace();
		//将菜单可点击状态设为true
		CommonData.isMenuDownTouchable = true;
		CommonData.isMenuUpTouchable=true;
		//添加背景音乐
		AudioManager.playBackgroundMusic(R.raw.beach_bgmusic);
		//开启触屏
		setTouchEnabled(true);
		//添加返回按钮
		bo.addReturnButton();
		//设置背景透明
		setNoDraw(true);
		//注册Java虚方法回调
		setJavaVirtualMethods(this);
	}
	/**
	 * Android measures y from the top, so subtracting it from the layer height gives a
	 * bottom-origin y: a touch at y=100 on an 800-high layer reaches the helper as 700.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		//点击检测
		bo.touchTest(event.getX(),getHeight()-event.getY());
		return super.wyTouchesBegan(event);
	}

	 //android  layer 支持
	 public void jDraw() {}

	 //android  layer 支持
	 public void jOnEnter() {
	     // The Director's context is the hosting Activity. The ad setting is stored per language
	     // under "show_admob_" plus DataBaseBo.getLanguage().
	     Activity act = (Activity) Director.getInstance().getContext();
	     int show_admob = SharedPreBo.getValueInt(act, "show_admob_" + DataBaseBo.getLanguage());
	     // Only a stored value of 0 adds the banner; any other value skips it entirely.
	     if (show_admob == 0) {
	    	 // Android views may only be changed on the UI thread, so the banner is built and
	    	 // attached inside runOnUiThread.
	    	 act.runOnUiThread(new Runnable() {
	         	@Override
	             public void run() {
		             	 Activity act = (Activity) Director.getInstance().getContext();
		                 FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		                 lp.gravity = Gravity.TOP | Gravity.LEFT;
		                 // A 155-unit left margin, scaled by SCALE_X for the screen, shifts the
		                 // top-left banner to the right.
		                 lp.leftMargin = (int) (155 * SCALE_X);
		                 googleAD = new AdView(act, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		                 act.addContentView(googleAD, lp);
		                 googleAD.loadAd(new AdRequest());
	             	
	             }
	     	 
	     	});
	     }
	 }

	 //android  layer 支持
	 public void jOnExit() {
	     Activity act = (Activity) Director.getInstance().getContext();
	     int show_admob = SharedPreBo.getValueInt(act, "show_admob_" + DataBaseBo.getLanguage());
	     // Uses the same check as jOnEnter, so removal runs only when a banner could have been
	     // added.
	     if (show_admob == 0) {
	    	 act.runOnUiThread(new Runnable() {
	         	@Override
	             public void run() {
	                 	// The null checks make repeated removal (jOnExit after removeAD) do
	                 	// nothing. Clearing the field after removeView keeps that true.
	                 	if (googleAD != null) {
	                 		ViewGroup vg = (ViewGroup) googleAD.getParent();
	                         vg.removeView(googleAD);
	                         googleAD = null;
	                     }
	                 if (wiAD != null) {
	                		 ViewGroup vg = (ViewGroup) wiAD.getParent();
	                         vg.removeView(wiAD);
	                         wiAD = null;
	                     }
	             }
	     	});
	     }
	 }

	 //android  layer 支持
	 public void jOnEnterTransitionDidFinish() {
	 }
	//移除googleAD和WiyunAD
	 public void removeAD(){
	    	  // Performs the same removal as jOnExit and can be called whenever the ads must go.
	    	  Activity act = (Activity) Director.getInstance().getContext();
	    	  int show_admob = SharedPreBo.getValueInt(act, "show_admob_" + DataBaseBo.getLanguage());
	    	  if (show_admob == 0) {
		    	  act.runOnUiThread(new Runnable() {
		          	@Override
		              public void run() {
		          		if (googleAD != null) {
		          			ViewGroup vg = (ViewGroup) googleAD.getParent();
		                      vg.removeView(googleAD);
		                      googleAD = null;
		                  }
			          	if (wiAD != null) {
			         		 ViewGroup vg = (ViewGroup) wiAD.getParent();
			                  vg.removeView(wiAD);
			                  wiAD = null;
			              }
		              }
		     	});
	    	  }
	  }
}
