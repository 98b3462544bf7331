/*
 * Runs the SQL for the two tables defined by BBABTestDBHelper: counters per (key, value, target)
 * in tb_targetcnt and timestamped post rows in tb_posttime. Every method takes an open
 * SQLiteDatabase, binds key, value and target as parameters, and closes the database in finally.
 * Callers therefore need a fresh handle for each call. Writes wrap their single statement in a
 * transaction. Reads return false or 0 when the query finds no row or fails, since exceptions are
 * only logged.
 */
package com.jalnoren.plugin.babyabtest.dbctl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnoren.utils.LogUtil;

/**
 * ABTest的数据库操作.
 */
public class BBABTestDBCtl {
    private static BBABTestDBCtl instance;

    private BBABTestDBCtl() {

    }

    /**
     * Created on the first call; the instance holds no state, so all data lives in the passed
     * database.
     */
    public static BBABTestDBCtl getInstance() {
        if (instance == null) {
            instance = new BBABTestDBCtl();
        }
        return instance;
    }

    /**
     * 记录计数的插入.
     *
     * @param db      数据库连接.
     * @param key     当前的ABTEST值.
     * @param value   当前的ABTEST值的分支值.
     * @param target  需要计数的因子.
     */
    public void insertTargetCnt(SQLiteDatabase db, String key, String value, String target) {
        // The table has UNIQUE(key, value, target), so inserting an existing triple throws; it is
        // logged, the transaction is not marked successful, and the row is unchanged. New rows
        // start with cnt 0.
        String sql = "INSERT INTO " + BBABTestDBHelper.ABTEST_TARGETCNT_TABLE + "(key,value,target) VALUES(?,?,?);";
        try {
            db.beginTransaction();
            db.execSQL(sql, new Object[]{key, value, target});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            // endTransaction must run before close; after close the handle cannot be reused by the
            // caller.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 判断记录是否存在.
     *
     * @param db     数据库连接.
     * @param key    当前的ABTEST值.
     * @param value  当前的ABTEST值的分支值.
     * @param target 需要计数的因子.
     */
    public boolean isTargetDataExist(SQLiteDatabase db, String key, String value, String target) {
        // True when at least one matching row exists; an error also yields false.
        boolean flag = false;
        String sql = "SELECT COUNT(*) FROM " + BBABTestDBHelper.ABTEST_TARGETCNT_TABLE + " WHERE key=? and value=? and target=?;";
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{key, value, target});
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) != 0) {
                    flag = true;

                }
            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            db.close();
        }
        return flag;
    }

    /**
     * 记录时间的插入.
     *
     * @param db     数据库连接.
     * @param key    当前的ABTEST值.
     * @param value  当前的ABTEST值的分支值.
     * @param target 需要计数的因子.
     */
    public void insertPostTime(SQLiteDatabase db, String key, String value, String target) {
        // posttime takes SQLite's CURRENT_TIMESTAMP (UTC). No unique constraint applies, so each
        // call adds a row.
        String sql = "INSERT INTO " + BBABTestDBHelper.ABTEST_POSTTIME_TABLE + "(key,value,target) VALUES(?,?,?);";
        try {
            db.beginTransaction();
            db.execSQL(sql, new Object[]{key, value, target});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 记录计数的递增,addCnt=0.代表 重置为0,否则为递增.
     *
     * @param db      数据库连接.
     * @param key     当前的ABTEST值.
     * @param value   当前的ABTEST值的分支值.
     * @param target  需要计数的因子.
     * @param addCnt  递增的数量.
     */
    public void updateTargetCnt(SQLiteDatabase db, String key, String value, String target, int addCnt) {
        try {
            String sql = "";
            // addCnt 0 resets the counter; any other value is concatenated into the SQL. Example:
            // cnt 5 with addCnt 3 gives 8, and addCnt -2 produces "cnt+-2", which subtracts. If no
            // row matches, nothing is inserted.
            if (addCnt == 0) {
                sql = "UPDATE " + BBABTestDBHelper.ABTEST_TARGETCNT_TABLE + " SET cnt=0" + " WHERE key=?" + " " +
                        " and value=?" + " and target=?;";
            } else {
                sql = "UPDATE " + BBABTestDBHelper.ABTEST_TARGETCNT_TABLE + " SET cnt=cnt+" + addCnt + " WHERE key=?" + " " +
                        " and value=?" + " and target=?;";
            }
            LogUtil.e(sql);
            db.beginTransaction();
            db.execSQL(sql, new Object[]{key, value, target});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }


    /**
     * 记录计数的查询.
     *
     * @param db      数据库连接.
     * @param key     当前的ABTEST值.
     * @param value   当前的ABTEST值的分支值.
     * @param target  需要计数的因子.
     */
    public int getTargetCnt(SQLiteDatabase db, String key, String value, String target) {
        // Returns 0 both for a missing row and on error, so 0 alone does not show whether a row
        // exists.
        int cnt = 0;
        String sql = "SELECT cnt FROM " + BBABTestDBHelper.ABTEST_TARGETCNT_TABLE + " WHERE key=?" + " " +
                " and value=?" + " and target=?;";
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{key, value, target});
            if (cursor.moveToNext()) {
                cnt = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            db.close();
        }
        return cnt;
    }

    /**
     * 判断当天的提交是否到了3次.超过3次，NG
     *
     * @param db      数据库连接.
     * @param key     当前的ABTEST值.
     * @param value   当前的ABTEST值的分支值.
     * @param target  需要计数的因子.
     */
    public boolean isMaxPostCnt(SQLiteDatabase db, String key, String value, String target) {
        // Returns true when fewer than 3 posts exist in the last rolling 24 hours. Example: 2 rows
        // gives true, 3 gives false. Errors also give false. DATETIME('now') is UTC, like the
        // stored CURRENT_TIMESTAMP, so the text comparison lines up.
        boolean flag = false;
        int cnt = 0;
        try {
            String sql = "SELECT COUNT(*) FROM " + BBABTestDBHelper.ABTEST_POSTTIME_TABLE + " WHERE key=?" + " " +
                    "and value=?" + " and target=? and posttime>DATETIME('now','-1 day');";
            Cursor cursor = db.rawQuery(sql, new String[]{key, value, target});
            if (cursor.moveToNext()) {
                cnt = cursor.getInt(0);
                if (cnt < 3) {
                    flag = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            db.close();
        }
        return flag;
    }

    /**
     * 判断当天的提交到现在过了1个小时.过了，OK
     *
     * @param db      数据库连接.
     * @param key     当前的ABTEST值.
     * @param value   当前的ABTEST值的分支值.
     * @param target  需要计数的因子.
     */
    public boolean isPostOneHourAgo(SQLiteDatabase db, String key, String value, String target) {
        // True only when no post row for the triple falls within the last hour; an error gives
        // false.
        boolean flag = false;
        int cnt = 0;
        try {
            String sql = "SELECT COUNT(*) FROM " + BBABTestDBHelper.ABTEST_POSTTIME_TABLE + " WHERE key=?" + " and value=?" +
                    " and target=? and posttime>DATETIME('now', '-1 hour');";
            Cursor cursor = db.rawQuery(sql, new String[]{key, value, target});
            if (cursor.moveToNext()) {
                cnt = cursor.getInt(0);
                if (cnt == 0) {
                    flag = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            db.close();
        }
        return flag;
    }

    /**
     * 删除记录.
     *
     * @param db      数据库连接.
     * @param key     当前的ABTEST值.
     * @param value   当前的ABTEST值的分支值.
     * @param target  需要计数的因子.
     */
    public void delteTarget(SQLiteDatabase db, String key, String value, String target) {
        // Removes only the counter row; the triple's rows in tb_posttime are kept.
        String sql = "DELETE FROM " + BBABTestDBHelper.ABTEST_TARGETCNT_TABLE + " WHERE key=? AND value=? AND target=?";

        try {
            db.beginTransaction();
            db.execSQL(sql, new Object[]{key, value, target});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            db.endTransaction();
            db.close();
        }

    }
}
