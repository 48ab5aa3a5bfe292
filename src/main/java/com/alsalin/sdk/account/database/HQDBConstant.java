/*
 * Central constants for the local account database: column names, the database file name and
 * version, and the SQL strings used by HQDBHelper and HQUserDao. Every query string is built by
 * joining these names. Renaming a column constant therefore changes the table schema and all of
 * its queries together.
 */
package com.alsalin.sdk.account.database;

public interface HQDBConstant {


    String KEY_ID = "id";

    /**
     * 数据库中user表字段数据
     */
    String KEY_IS_SW = "isSw";
    String KEY_EXPIRES_IN = "expires_in";
    String KEY_PASSWORD = "password";
    String KEY_OPEN_ID = "openId";
    String KEY_USER_NAME = "userName";
    String KEY_UPDATE_TIME = "update_time";



    String EQUAL_QUESTION_MARK = "=?";


    /**
     * Passed to SQLiteOpenHelper. Raising it makes Android call HQDBHelper.onUpgrade on databases
     * created with an older version.
     */
    int DB_VERSION = 1;



    String DB_NAME = "hq_sdk_account.db";
    /**
     * CREATE TABLE IF NOT EXISTS xxx (column1 type,column2 type);
     * create
     * table  创建表
     * xxx  表名
     * column1  列
     * type 列的类型
     */


    //存储用户表(用户在此设备上的登瑩信息單独取表)
    String USER_TABLE_NAME = "hq_user";
    String CREATE_USER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + USER_TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_OPEN_ID + " VARCHAR(100), " + KEY_USER_NAME + "  VARCHAR(100), "
            + KEY_PASSWORD + "  VARCHAR(100), " + KEY_EXPIRES_IN + "  VARCHAR(100), " + KEY_IS_SW + "  INTEGER," + KEY_UPDATE_TIME + " TIMESTAMP NULL DEFAULT CURRENT_TIMESTAMP);";
    /**
     * 查询user表是否存在
     */
    String IS_TABLE_USER_EXISTED = "select count(*) as c from sqlite_master where type ='table' and name ='" + USER_TABLE_NAME + "' ";
    String QUERY_USER_ALL_DATA = "select * from " + USER_TABLE_NAME + " order by " + KEY_UPDATE_TIME + " DESC";
    String QUERY_USER_BY_USERNAME = "select * from " + USER_TABLE_NAME + " where " + KEY_USER_NAME + " = ? limit 1";
    /**
     * Returns every row, putting rows whose userName equals the argument first and the rest by id
     * descending. For example, ids 1, 2 and 3 with the match at id 1 come back as 1, 3, 2.
     */
    String QUERY_DATA_ORDER_FIRST = "select * from " + USER_TABLE_NAME + " order by case when " + KEY_USER_NAME + " = ? then 0 else 1 end," + KEY_ID + " desc";
    String WHERE_USERNAME = KEY_USER_NAME + EQUAL_QUESTION_MARK;
    String QUERY_IS_RW = "select distinct " + KEY_IS_SW + " from " + USER_TABLE_NAME + " where " + KEY_OPEN_ID
            + " = ?";
}
