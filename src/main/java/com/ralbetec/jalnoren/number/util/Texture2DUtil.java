/*
 * Only forwards to Texture2D.makePNG and returns the texture without calling autoRelease on it.
 */
package com.ralbetec.jalnoren.number.util;

import com.wiyun.engine.opengl.Texture2D;

public class Texture2DUtil {

	/**
	 * 从assets加载png，纹理以同一路径登记在TextureManager中，Textures.unload*按这个路径释放
	 */
	public static Texture2D makePNG(String path) {
		return Texture2D.makePNG(path);
	}
}
