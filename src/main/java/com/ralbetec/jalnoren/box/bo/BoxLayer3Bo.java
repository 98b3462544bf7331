/*
 * Builds and updates BoxLayer3's app-box screen: the background, drifting clouds, animated smoke,
 * the signpost with category, share and about signs, the pointing hand, per-category counts of
 * apps that are not installed, the scrollable app list, and the info panel for one app. Each
 * method stores what it creates in fields of the given layer, and later calls read those fields
 * back. So addGuidepost must run before showNotInstallIcon, addGoImage before addHandNotification,
 * and addGoImage, addGuidepost and addAppList before changeTouchStatus. App rows come from
 * DataBaseBo for the current language; installed state comes from AppSprite.checkInstalled.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer3;
import com.ralbetec.jalnoren.box.vo.AppSprite;
import com.ralbetec.jalnoren.box.vo.CountLabel;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.List;

/**
 * BoxLayer3的界面逻辑。坐标按800x480设计，乘scale_x/scale_y。
 * 在BoxLayer3的字段初始化里创建，那时layer.spritelist还是null，构造方法里不能用layer的字段。
 */
public class BoxLayer3Bo implements BoxConst {
	
	/**
	 * The layer whose fields receive the sprites, labels, scroll layer, panel and url set by these
	 * methods.
	 */
	BoxLayer3 layer;
	
	//应用列表的左右边界 (设计坐标)
	static final float LIST_LEFT = 65;
	/**
	 * Together with LIST_LEFT this gives a list 425 design units wide; each icon sits at the
	 * centre of its own slot.
	 */
	static final float LIST_RIGHT = 490;
	//应用图标的y和最大间距
	static final float LIST_Y = 130;
	/**
	 * The widest slot allowed: 425 / 4 = 106.25, so up to four apps get 105 each, while five apps
	 * shrink to 85 each.
	 */
	static final float LIST_STEP = 105;
	
	//hand的位置，reShowHand每次从这里开始
	float handX, handY;
	
	public BoxLayer3Bo(BoxLayer3 layer){
		this.layer = layer;
	}
	
	/**
	 * Loads a PNG and returns an auto-released sprite already scaled to the screen, so callers
	 * only have to set its position.
	 */
	static Sprite makeSprite(String path){
		Texture2D tex = Texture2D.makePNG(path).autoRelease();
		Sprite sprite = Sprite.make(tex).autoRelease();
		sprite.setScale(scale_x, scale_y);
		return sprite;
	}
	
	//背景
	public void addBackGround(){
		Sprite bg = makeSprite("box/box_bg.png");
		bg.setPosition(screen_w / 2, screen_h / 2);
		layer.addChild(bg);
	}
	
	//云从左飘到右，一直重复
	void addCloud(String path, float y, float duration){
		Sprite cloud = makeSprite(path);
		// w is the width as drawn after scaling; moving from x = -w/2 to screen_w + w/2 keeps the
		// cloud fully off screen at both ends, so the jump back at each repeat is not seen.
		float w = cloud.getWidth() * scale_x;
		cloud.setPosition(-w / 2, y * scale_y);
		layer.addChild(cloud);
		MoveTo move = (MoveTo) MoveTo.make(duration, -w / 2, y * scale_y, screen_w + w / 2, y * scale_y).autoRelease();
		// RepeatForever restarts the MoveTo from its start point, so each pass across the screen
		// takes the whole duration, e.g. 40 s for cloud1.
		RepeatForever repeat = (RepeatForever) RepeatForever.make(move).autoRelease();
		cloud.runAction(repeat);
	}
	
	/**
	 * Each cloud has its own height and duration so the three do not move together; a larger
	 * duration means a slower drift.
	 */
	public void addCloud1(){
		addCloud("box/cloud1.png", 440, 40);
	}
	
	public void addCloud2(){
		addCloud("box/cloud2.png", 400, 30);
	}
	
	public void addCloud3(){
		addCloud("box/cloud3.png", 455, 50);
	}
	
	//进入本游戏的图片
	public void addGoImage(){
		layer.goSelfSprite = makeSprite("box/go_self.png");
		layer.goSelfSprite.setPosition(270 * scale_x, 320 * scale_y);
		layer.addChild(layer.goSelfSprite);
	}
	
	//图片上冒的烟，三帧循环
	public void addBoxSmoke(){
		Texture2D smoke1 = Texture2D.makePNG("box/smoke1.png").autoRelease();
		Texture2D smoke2 = Texture2D.makePNG("box/smoke2.png").autoRelease();
		Texture2D smoke3 = Texture2D.makePNG("box/smoke3.png").autoRelease();
		Sprite smoke = Sprite.make(smoke1).autoRelease();
		smoke.setScale(scale_x, scale_y);
		smoke.setPosition(330 * scale_x, 420 * scale_y);
		layer.addChild(smoke);
		// Each frame shows for 0.3 s, so one three-frame smoke cycle takes 0.9 s, and
		// RepeatForever loops it.
		Animation anim = (Animation) new Animation(0, 0.3f, smoke1, smoke2, smoke3).autoRelease();
		Animate animate = (Animate) Animate.make(anim).autoRelease();
		RepeatForever repeat = (RepeatForever) RepeatForever.make(animate).autoRelease();
		smoke.runAction(repeat);
	}
	
	//路标：分类开关、分享、关于，还有提示的手
	public void addGuidepost(){
		Sprite post = makeSprite("box/guidepost.png");
		post.setPosition(650 * scale_x, 230 * scale_y);
		layer.addChild(post);
		
		layer.games = makeSprite("box/sign_games.png");
		layer.games.setPosition(650 * scale_x, 340 * scale_y);
		layer.addChild(layer.games);
		
		layer.knows = makeSprite("box/sign_knows.png");
		layer.knows.setPosition(650 * scale_x, 280 * scale_y);
		layer.addChild(layer.knows);
		
		layer.musics = makeSprite("box/sign_musics.png");
		layer.musics.setPosition(650 * scale_x, 220 * scale_y);
		layer.addChild(layer.musics);
		
		layer.other = makeSprite("box/sign_other.png");
		layer.other.setPosition(650 * scale_x, 160 * scale_y);
		layer.addChild(layer.other);
		
		layer.share = makeSprite("box/sign_share.png");
		layer.share.setPosition(560 * scale_x, 445 * scale_y);
		layer.addChild(layer.share);
		
		layer.abouts = makeSprite("box/sign_about.png");
		layer.abouts.setPosition(700 * scale_x, 445 * scale_y);
		layer.addChild(layer.abouts);
		
		// The hand gets no position here; it stays at the engine's default position until
		// addHandNotification places it.
		layer.hands = makeSprite("box/hand.png");
		layer.addChild(layer.hands);
	}
	
	//各分类开关上显示未安装的应用数；第一次创建label，以后只改值
	public void showNotInstallIcon(){
		// The four labels are always created together, so testing gamesLabel alone shows whether
		// all of them exist; later calls only change values and add no new children.
		if(layer.gamesLabel == null){
			layer.gamesLabel = addCountLabel(layer.games);
			layer.knowsLabel = addCountLabel(layer.knows);
			layer.musicsLabel = addCountLabel(layer.musics);
			layer.otherLabel = addCountLabel(layer.other);
		}
		// Each count queries the database again and asks the package manager about every app of
		// that category, so one call makes four queries.
		layer.gamesLabel.changeValue(countNotInstalled(GAME));
		layer.knowsLabel.changeValue(countNotInstalled(KNOW));
		layer.musicsLabel.changeValue(countNotInstalled(MUSIC));
		layer.otherLabel.changeValue(countNotInstalled(OTHER));
	}
	
	//label放在开关的右上角
	CountLabel addCountLabel(Sprite sw){
		CountLabel label = new CountLabel();
		label.setScale(scale_x, scale_y);
		// The label is placed 60 design units right of and 22 above the sign's centre.
		label.setPosition(sw.getPositionX() + 60 * scale_x, sw.getPositionY() + 22 * scale_y);
		layer.addChild(label);
		return label;
	}
	
	/**
	 * Counts the rows of that type in the current language whose package the package manager
	 * cannot find; an empty list gives 0.
	 */
	int countNotInstalled(int type){
		List<String[]> apps = new DataBaseBo().getAppList(type, DataBaseBo.getLanguage());
		int count = 0;
		for(String[] app : apps){
			if(!AppSprite.checkInstalled(app[0])){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * 显示某分类的应用 (当前语言)，排在x 65..490之间
	 * @return 未安装的应用数
	 */
	public int addAppList(int type){
		// The scroll layer is created once and reused; switching category only empties it.
		if(layer.slayer == null){
			layer.slayer = new ScrollableLayer();
			layer.addChild(layer.slayer);
		}
		// Clearing both keeps spritelist matching the sprites inside slayer.
		layer.slayer.removeAllChildren(true);
		layer.spritelist.clear();
		
		List<String[]> apps = new DataBaseBo().getAppList(type, DataBaseBo.getLanguage());
		// With no apps, both slayer and spritelist stay empty, and NetBo.refreshList then falls
		// back to this app's own category.
		if(apps.isEmpty()){
			return 0;
		}
		//应用多时缩小间距，都放得下
		float step = Math.min(LIST_STEP, (LIST_RIGHT - LIST_LEFT) / apps.size());
		// All icons in the list share this one texture.
		Texture2D icon = Texture2D.makePNG("box/app_icon.png").autoRelease();
		int count = 0;
		for(int i = 0; i < apps.size(); i++){
			String[] app = apps.get(i);
			AppSprite sprite = new AppSprite(icon, app[0], app[1], type);
			sprite.autoRelease();
			sprite.setScale(scale_x, scale_y);
			sprite.setPosition((LIST_LEFT + step * (i + 0.5f)) * scale_x, LIST_Y * scale_y);
			layer.slayer.addChild(sprite);
			layer.spritelist.add(sprite);
			// isInstalled was set in the AppSprite constructor, so this count is made the same way
			// as countNotInstalled for the same type.
			if(!sprite.isInstalled){
				count++;
			}
		}
		return count;
	}
	
	//手指向进入游戏的图片
	public void addHandNotification(float dt){
		handX = layer.goSelfSprite.getPositionX() + 100 * scale_x;
		handY = layer.goSelfSprite.getPositionY() - 60 * scale_y;
		reShowHand(dt);
	}
	
	//手上下动一次；每2s由TargetSelector调用，先停掉上一次的动作
	public void reShowHand(float dt){
		// Stopping the earlier actions and resetting the position first keeps an unfinished bounce
		// from leaving the hand offset, which would make it drift further on each call.
		layer.hands.stopAllActions();
		layer.hands.setPosition(handX, handY);
		MoveBy up = (MoveBy) MoveBy.make(0.5f, 0, 15 * scale_y).autoRelease();
		// The hand moves up 15 units in 0.5 s and back down by the reverse move, one second in
		// all, and ends where it started.
		Sequence seq = Sequence.make(up, (MoveBy) up.reverse().autoRelease());
		layer.hands.runAction(seq);
	}
	
	//开关和应用列表能否点击
	public void changeTouchStatus(boolean enabled){
		layer.goSelfSprite.setEnabled(enabled);
		layer.abouts.setEnabled(enabled);
		layer.other.setEnabled(enabled);
		layer.knows.setEnabled(enabled);
		layer.share.setEnabled(enabled);
		layer.games.setEnabled(enabled);
		layer.musics.setEnabled(enabled);
		layer.slayer.setEnabled(enabled);
	}
	
	//未安装应用的信息层：名字、关闭、下载
	public void showAppInfo(AppSprite app){
		// All parts of the panel go into one new layer, which layer.applayer keeps a reference to.
		Layer applayer = new Layer();
		
		Sprite bg = makeSprite("box/info_bg.png");
		bg.setPosition(400 * scale_x, 220 * scale_y);
		applayer.addChild(bg);
		
		// The font size of 28 is in design units, and the label is then scaled like the sprites.
		Label name = Label.make(app.name, 28);
		name.setScale(scale_x, scale_y);
		name.setPosition(400 * scale_x, 280 * scale_y);
		applayer.addChild(name);
		
		layer.closes = makeSprite("box/btn_close.png");
		layer.closes.setPosition(290 * scale_x, 140 * scale_y);
		applayer.addChild(layer.closes);
		
		layer.downloads = makeSprite("box/btn_download.png");
		layer.downloads.setPosition(490 * scale_x, 140 * scale_y);
		applayer.addChild(layer.downloads);
		
		// The store link is built from the package name and stored in layer.url for
		// launchAndroidMarket; NetBo.refreshList also treats a non-empty url as a sign that the
		// panel is open.
		layer.url = "market://details?id=" + app.appKey;
		layer.applayer = applayer;
		layer.addChild(applayer);
		// With the signs, the go image and the list disabled, only the panel's buttons are left to
		// react to touches.
		changeTouchStatus(false);
	}
	
	//打开google play，如果未安装google play则打开网页版
	public void launchAndroidMarket(){
		Activity act = (Activity) Director.getInstance().getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(layer.url));
		// If no app handles the market scheme, the package name is read back from the id query
		// parameter and a web store address is built from it instead.
		if(intent.resolveActivity(act.getPackageManager()) == null){
			String appKey = Uri.parse(layer.url).getQueryParameter("id");
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appKey));
		}
		// A failed startActivity is only logged, so a tap on download does not end the app.
		try {
			act.startActivity(intent);
		} catch (Exception e) {
			Log.e("BoxLayer3Bo", "launchAndroidMarket", e);
		}
		//和关闭一样清掉url
		layer.url = null;
	}
}
