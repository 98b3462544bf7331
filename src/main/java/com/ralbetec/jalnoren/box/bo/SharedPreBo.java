/*
 * Stores the box's ints and longs in the private preferences file named box. Every call opens that
 * file again, and each write is committed synchronously before the method returns. Missing keys
 * read as 0, and NetBo's check times rely on that.
 */
package com.ralbetec.jalnoren.box.bo;

import android.content.Context;
import android.content.SharedPreferences;

//SharedPreferences读写，文件名 box
public class SharedPreBo {
	public static final String PREFS_NAME = "box";
	
	//没有值时返回0 (show_admob_xx为0时显示广告)
	public static int getValueInt(Context c, String key){
		return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}
	
	public static void setValueInt(Context c, String key, int v){
		SharedPreferences.Editor editor = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(key, v);
		editor.commit();
	}
	
	//没有值时返回0
	public static long getValueLong(Context c, String key){
		return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0);
	}
	
	public static void setValueLong(Context c, String key, long v){
		SharedPreferences.Editor editor = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(key, v);
		editor.commit();
	}
}
