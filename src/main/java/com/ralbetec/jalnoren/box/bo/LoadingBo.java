/*
 * Replaces the running scene with one that holds a new LoadingLayer, which loads the beach
 * resources and then opens the beach.
 */
package com.ralbetec.jalnoren.box.bo;

import com.ralbetec.jalnoren.box.LoadingLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public class LoadingBo {

	//从盒子进入游戏，先到加载界面
	public static void goLoadingLayer() {
		Scene scene = Scene.make();
		scene.addChild(new LoadingLayer());
		scene.autoRelease(true);
		Director.getInstance().replaceScene(scene);
	}
}
