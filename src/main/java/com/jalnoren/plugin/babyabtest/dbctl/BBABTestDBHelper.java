/*
 * Creates and versions the SQLite file that holds tb_targetcnt (one counter per unique key, value
 * and target) and tb_posttime (one timestamped row per post). onCreate checks sqlite_master before
 * each CREATE, so onUpgrade can reuse it after dropping the tables. Any version increase drops
 * both tables and rebuilds them, losing all stored counts and post times.
 */
package com.jalnoren.plugin.babyabtest.dbctl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnoren.utils.LogUtil;

/**
 * ABTest建库操作.
 */
public class BBABTestDBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number triggers onUpgrade on existing installs, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "r.db";
    /**
     * BBABTestDBCtl uses these names, but the CREATE statements spell them out literally, so a
     * rename must be made in both places.
     */
    public static final String ABTEST_TARGETCNT_TABLE = "tb_targetcnt";
    public static final String ABTEST_POSTTIME_TABLE = "tb_posttime";


    public BBABTestDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!isTableExist(BBABTestDBHelper.ABTEST_TARGETCNT_TABLE, db)) {
            String sql = "CREATE TABLE tb_targetcnt(id INTEGER PRIMARY KEY AUTOINCREMENT,key VARCHAR(50) NOT NULL,value VARCHAR(50) NOT NULL" +
                    ",target VARCHAR(50) NOT NULL,cnt INTEGER DEFAULT 0,UNIQUE(key, value, target))";
            LogUtil.e("创建数据库" + sql);
            db.execSQL(sql);
        }
        if (!isTableExist(BBABTestDBHelper.ABTEST_POSTTIME_TABLE, db)) {
            String sql = "CREATE TABLE tb_posttime(id INTEGER PRIMARY KEY AUTOINCREMENT,key VARCHAR(50) NOT NULL" +
                    ",value VARCHAR(50) NOT NULL,target VARCHAR(50) NOT NULL,posttime TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP)";
            LogUtil.e("创建数据库" + sql);
            db.execSQL(sql);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            dropTable(ABTEST_POSTTIME_TABLE, db);
            dropTable(ABTEST_TARGETCNT_TABLE, db);
            onCreate(db);
        }
    }

    /**
     * Returns false when db is null or the query fails, and onCreate then attempts the CREATE.
     */
    private boolean isTableExist(String tableName, SQLiteDatabase db) {
        boolean result = false;
        if (db != null) {
            try {
                String sql = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + tableName + "'";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return result;
    }

    /**
     * Does nothing for a null db; IF EXISTS lets it run on a table that was never created.
     */
    public void dropTable(String tableName, SQLiteDatabase db) {
        if (db != null) {
            String sql = "DROP TABLE IF EXISTS " + tableName;
            db.execSQL(sql);
        }
    }
}
