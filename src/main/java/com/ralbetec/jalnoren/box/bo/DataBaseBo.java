/*
 * Reads and writes the apps table of the box database in the app's database directory, opening a
 * new connection for each call and closing it before returning. The constructor first makes sure
 * the file has been copied from assets. getLanguage is static and skips that copy, so it checks
 * that the file exists and returns "en" on any problem. getAppList supplies the box screen, and
 * replaceApps stores the server list for one language in a single transaction.
 */
package com.ralbetec.jalnoren.box.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.wiyun.engine.nodes.Director;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * box的数据库 (assets/box.db，由IoBo拷到手机上)
 * 表 apps: _id, appKey (包名), name, type (BoxConst STORY..OTHER), language
 */
public class DataBaseBo {
	
	public DataBaseBo(){
		//launchFlag启动时没有经过BoxLayer1，这里先拷贝 (已存在则不拷)
		IoBo.copyDBFile2Mobile();
	}
	
	//数据库文件
	static File getDBFile(){
		Context context = Director.getInstance().getContext();
		return context.getDatabasePath(IoBo.DB_NAME);
	}
	
	static SQLiteDatabase openDB(int flags){
		// NO_LOCALIZED_COLLATORS lets SQLite open the file even though it has no android_metadata
		// locale table.
		return SQLiteDatabase.openDatabase(getDBFile().getPath(), null, flags | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
	
	/**
	 * 数据的语言：数据库里有本机语言的应用时用本机语言，否则 "en"
	 * BoxConst初始化时就会调用，那时数据库可能还没拷贝，所以不能失败
	 */
	public static String getLanguage(){
		// Only the language part of the locale is used, e.g. "de" for a German locale in Germany,
		// and it must match the language column exactly.
		String lang = Locale.getDefault().getLanguage();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			File f = getDBFile();
			if(f.exists()){
				db = openDB(SQLiteDatabase.OPEN_READONLY);
				c = db.rawQuery("select count(*) from apps where language=?", new String[]{lang});
				// A count of 0, or any exception, falls through to "en"; the finally block closes
				// the cursor and the database on every path, including the early return.
				if(c.moveToFirst() && c.getInt(0) > 0){
					return lang;
				}
			}
		} catch (Exception e) {
			Log.w("DataBaseBo", "getLanguage: " + e);
		} finally {
			if(c != null) c.close();
			if(db != null) db.close();
		}
		return "en";
	}
	
	//应用的类型 (任何语言)，没有时返回0
	public int getAppType(String appKey){
		// Unlike getLanguage, this method lets an error opening the database reach the caller.
		SQLiteDatabase db = openDB(SQLiteDatabase.OPEN_READONLY);
		Cursor c = null;
		try {
			// No language filter is applied, so the first matching row of any language decides the
			// type.
			c = db.rawQuery("select type from apps where appKey=? limit 1", new String[]{appKey});
			if(c.moveToFirst()){
				return c.getInt(0);
			}
			return 0;
		} finally {
			if(c != null) c.close();
			db.close();
		}
	}
	
	//某类型某语言的应用，每行 {appKey, name}
	public List<String[]> getAppList(int type, String language){
		List<String[]> list = new ArrayList<String[]>();
		SQLiteDatabase db = openDB(SQLiteDatabase.OPEN_READONLY);
		Cursor c = null;
		try {
			c = db.rawQuery("select appKey, name from apps where type=? and language=? order by _id",
					new String[]{String.valueOf(type), language});
			while(c.moveToNext()){
				list.add(new String[]{c.getString(0), c.getString(1)});
			}
		} finally {
			if(c != null) c.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 用服务器的列表替换某语言的全部应用 (一个事务)
	 * rows: {appKey, name, type}
	 */
	public void replaceApps(String language, List<String[]> rows){
		SQLiteDatabase db = openDB(SQLiteDatabase.OPEN_READWRITE);
		try {
			db.beginTransaction();
			try {
				// The delete and the inserts share one transaction, so if any row fails (for
				// example, a non-numeric type throws NumberFormatException), endTransaction runs
				// without setTransactionSuccessful and the old rows for that language stay.
				db.delete("apps", "language=?", new String[]{language});
				for(String[] row : rows){
					ContentValues values = new ContentValues();
					values.put("appKey", row[0]);
					values.put("name", row[1]);
					values.put("type", Integer.parseInt(row[2]));
					values.put("language", language);
					//同一语言同一包名只留一行
					db.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			db.close();
		}
	}
}
