// Stand-in for the WiEngine class of this name: the loaded textures by asset path. Any thread.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextureManager {
	private static final TextureManager sInstance = new TextureManager();
	private final Map<String, Texture2D> mTextures = new ConcurrentHashMap<String, Texture2D>();

	public static TextureManager getInstance() {
		return sInstance;
	}

	public void removeTexture(String path) {
		mTextures.remove(path);
	}

	/** For tests: whether a texture is registered under this exact path. */
	public boolean hasTexture(String path) {
		return mTextures.containsKey(path);
	}

	public void removeAllTextures() {
		mTextures.clear();
	}

	/**
	 * load reads only the asset's width and height and keeps no pixels, unlike the WiEngine class,
	 * which uploads the image to OpenGL; an asset that cannot be read still gets a cached 0x0
	 * texture under its path.
	 */
	synchronized Texture2D load(String path) {
		Texture2D t = mTextures.get(path);
		if (t == null) {
			int[] size = readSize(path);
			t = new Texture2D(path, size[0], size[1]);
			mTextures.put(path, t);
		}
		return t;
	}

	// width and height of the asset: BitmapFactory bounds, else the PNG header (IHDR)
	private static int[] readSize(String path) {
		Context c = Director.getInstance().getContext();
		if (c == null) {
			System.out.println("[engine] no context to read texture " + path);
			return new int[2];
		}
		try {
			InputStream in = c.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, o);
			int w = o.outWidth, h = o.outHeight;
			if ((w <= 0 || h <= 0) && data.length >= 24 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
				w = readInt(data, 16);
				h = readInt(data, 20);
			}
			return new int[] { Math.max(w, 0), Math.max(h, 0) };
		} catch (IOException e) {
			System.out.println("[engine] texture missing " + path);
			return new int[2];
		}
	}

	private static int readInt(byte[] d, int i) {
		return ((d[i] & 0xff) << 24) | ((d[i + 1] & 0xff) << 16) | ((d[i + 2] & 0xff) << 8) | (d[i + 3] & 0xff);
	}
}
