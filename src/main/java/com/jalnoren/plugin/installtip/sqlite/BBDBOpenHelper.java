/*
 * Opens the installtip SQLite database at version 1 and creates its single installtip table.
 * onCreate checks sqlite_master first and issues the create statement only when the table is
 * absent. onUpgrade drops the table and reruns onCreate, so every stored row is lost when the
 * version rises. tableIsExist runs a parameterised count query and treats any failure as the table
 * being absent.
 */
package com.jalnoren.plugin.installtip.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnoren.utils.IOUtil;

public class BBDBOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1; // 数据库版本

    private static final String DATABASE_NAME = "installtip.db"; // 数据库名称

    public BBDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        String tablename = "installtip";
        // The existence check lets onUpgrade call this method again after dropping the table. It
        // also keeps the create statement from failing when the table is already present.
        boolean existtable = tableIsExist(tablename, db);

        if (!existtable) {
            // Each row stores one app's key, name, APK path and source type; tiptime is a
            // two-character text column that defaults to '0'.
            String installtip = "create table installtip(id integer primary key autoincrement," +
                    "appkey varchar(50)," +
                    "appname varchar(50)," +
                    "apkdir varchar(100)," +
                    "sourcetype varchar(50)," +
                    "tiptime varchar(2) not null default ('0'))";
            createTable(installtip, db);
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            //这里做注意，数据库升级的时候，原有表中的数据也会丢失
            dropTable("installtip", db);
            onCreate(db);
        }

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * 执行建表SQL语句
     */
    public void createTable(String sql, SQLiteDatabase db) {
        db.execSQL(sql);
    }


    /**
     * 删除tableName表
     */
    public void dropTable(String tableName, SQLiteDatabase db) {
        String sql = "drop table if exists " + tableName;
        db.execSQL(sql);
    }


    /**
     * 判断某张表是否存在
     *
     * @param tableName 表名
     */
    public boolean tableIsExist(String tableName, SQLiteDatabase db) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            // The count query returns one row. For example, a count of 1 for 'installtip' makes
            // the result true, while an exception skips to the finally block and leaves it false.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            IOUtil.close(cursor);
        }

        return result;
    }
}
