/*
 * Copies box.db from the APK assets into the app's database directory. If the file already exists
 * nothing is copied, so a newer asset file never replaces an existing database.
 */
package com.ralbetec.jalnoren.box.bo;

import android.content.Context;
import android.util.Log;

import com.wiyun.engine.nodes.Director;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

//文件操作
public class IoBo {
	//本应用的包名
	public static String PACKAGE_NAME = "com.ralbetec.jalnoren.number";
	//assets里和手机上的数据库文件名
	public static final String DB_NAME = "box.db";
	
	/**
	 * 第一次启动时把assets里的数据库拷到应用的数据库目录，已存在则不拷
	 */
	public static void copyDBFile2Mobile(){
		Context context = Director.getInstance().getContext();
		File dbFile = context.getDatabasePath(DB_NAME);
		if(dbFile.exists()){
			return;
		}
		// The databases directory may not exist before the app's first database is created, so it
		// is made first.
		dbFile.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int len;
			while((len = in.read(buffer)) > 0){
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.e("IoBo", "copy db failed", e);
		}
	}
}
