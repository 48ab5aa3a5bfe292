/*
 * Manages one shared SQLite connection for the account database. getInstance lazily builds the
 * helper with the context from HQUtils, and getDatabase lazily opens one writable database from
 * that helper. closeDatabase closes the connection and drops both references, so the next
 * getDatabase call builds a fresh helper and reopens. All three methods are static synchronized,
 * so they never run at the same time.
 */
package com.alsalin.sdk.account.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alsalin.sdk.account.utils.HQUtils;

/**
 * SQLiteOpenHelper是SQLite的一个帮助类
 * 用来管理数据库的创建和版本的更新
 */
public final class HQDBHelper extends SQLiteOpenHelper {

    private static volatile HQDBHelper instance;

    private static volatile SQLiteDatabase db;


    public HQDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static synchronized HQDBHelper getInstance() {
        if (instance == null) {
            instance = new HQDBHelper(HQUtils.getContext(), HQDBConstant.DB_NAME, HQDBConstant.DB_VERSION);
        }
        return instance;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            db = getInstance().getWritableDatabase();
        }
        return db;
    }

    /**
     * Runs only when the database file has no schema yet. IF NOT EXISTS in the statement keeps it
     * harmless if the table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /**
         * execSQL
         * 执行SQL
         * 数据库目前还未有表格，需要创建表格
         */
        db.execSQL(HQDBConstant.CREATE_USER_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static synchronized void closeDatabase() {
        if (db != null) {
            db.close();
            db = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
