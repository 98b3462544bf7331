/*
 * A list icon that carries its app's package, name and category, checks when created whether that
 * package is installed, and draws the name below itself. isInstalled is fixed at creation, so an
 * app installed later shows as installed only after the list is rebuilt.
 */
package com.ralbetec.jalnoren.box.vo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

//应用列表里的一个应用：图标和名字
public class AppSprite extends Sprite {
	//包名
	public String appKey;
	public String name;
	//BoxConst STORY..OTHER
	public int type;
	//手机上是否已安装
	public boolean isInstalled;
	
	public AppSprite(Texture2D icon, String appKey, String name, int type) {
		super(icon);
		this.appKey = appKey;
		this.name = name;
		this.type = type;
		this.isInstalled = checkInstalled(appKey);
		//图标下面显示名字
		Label nameLabel = Label.make(name, 12);
		// The label's position is in the sprite's own space: centred horizontally and 12 units
		// below the bottom edge.
		nameLabel.setPosition(getWidth() / 2, -12);
		addChild(nameLabel);
	}
	
	//PackageManager里有这个包即已安装
	public static boolean checkInstalled(String appKey){
		Context context = Director.getInstance().getContext();
		try {
			context.getPackageManager().getPackageInfo(appKey, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	//启动应用，没有启动入口时什么都不做
	public void launchApp(){
		Context context = Director.getInstance().getContext();
		// getLaunchIntentForPackage returns null for a package with no launcher activity,
		// including one that is not installed.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(appKey);
		if(intent != null){
			context.startActivity(intent);
		}
	}
}
