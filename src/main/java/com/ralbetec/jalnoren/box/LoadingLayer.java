/*
 * Shows a magenta loading label. Once the layer enters its scene, it loads the beach textures and
 * sounds on a new thread and then replaces the scene with one that holds a BeachLayer. The label
 * is passed to Textures.loadBeach during loading.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.number.common.Sound;
import com.ralbetec.jalnoren.number.common.Textures;
import com.ralbetec.jalnoren.number.layer.BeachLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYColor3B;

//加载界面，加载海滩的资源后进入海滩
public class LoadingLayer extends BoxCommonLayer implements INodeVirtualMethods {
	Label loading;

	public LoadingLayer() {
		loading = (Label) Label.make("loading...", 30 * scale_x).autoRelease(true);
		loading.setColor(WYColor3B.make(255, 0, 255));
		loading.setScale(0.8f * scale_x, 0.8f * scale_y);
		loading.setPosition(screen_w / 2, screen_h / 2);
		addChild(loading);
		// Registering this object makes the engine call the j* methods below; without it jOnEnter
		// would never run and loading would never start.
		setJavaVirtualMethods(this);
	}

	public void jDraw() {}

	//进入场景后在线程中加载海滩的资源
	public void jOnEnter() {
		new Thread() {
			public void run() {
				Textures.loadBeach(loading);
				Sound.loadBeach();
				Scene scene = Scene.make();
				scene.addChild(new BeachLayer());
				scene.autoRelease(true);
				Director.getInstance().replaceScene(scene);
			}
		}.start();
	}

	public void jOnExit() {}

	public void jOnEnterTransitionDidFinish() {}
}
