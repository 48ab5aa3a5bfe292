/*
 * Reads and writes the saved-account table through the shared connection from HQDBHelper. Rows are
 * inserted, updated and looked up by userName, deleted by either openId or userName, and checked
 * for isSw by openId. Rows are mapped to UserEntity by fixed column position, so the column order
 * in CREATE_USER_TABLE_SQL must stay as it is. Writes are synchronized on the DAO instance; reads
 * are not. close releases the connection and drops the singleton, after which getInstance and
 * getDb start over.
 */
package com.alsalin.sdk.account.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alsalin.sdk.account.database.entity.UserEntity;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public final class HQUserDao {

    private static volatile HQUserDao instance;

    /**
     * Double-checked locking. The volatile field makes the published instance visible to other
     * threads.
     */
    public static HQUserDao getInstance() {
        if (instance == null) {
            synchronized (HQUserDao.class) {
                if (instance == null) {
                    instance = new HQUserDao();
                }
            }
        }
        return instance;
    }

    private HQUserDao() {
    }

    /**
     * Fetches the connection on every call, so it reopens after close.
     */
    public SQLiteDatabase getDb() {
        return HQDBHelper.getDatabase();
    }

    public void close() {
        HQDBHelper.closeDatabase();
        if (instance != null) {
            instance = null;
        }
    }


    /**
     * 添加user对象
     */
    public void insertOrUpdateUser(LoginInfoEntity info) {
        if (info == null) {
            return;
        }
        UserEntity entity = new UserEntity();
        entity.setOpenId(info.getOpenid());
        entity.setUserName(info.getUsername());
        entity.setPassword(info.getPassword());
        entity.setExpires_in(info.getExpires_in());
        entity.setIsSw(1);
        entity.setUpdateTime(Utils.getTime());
        insertOrUpdateUser(entity);
    }

    /**
     * 添加user对象
     */
    public synchronized void insertOrUpdateUser(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        // A row without a userName is never stored, because userName is the key used to find it
        // again.
        if (TextUtils.isEmpty(userEntity.getUserName())) {
            return;
        }
        //取user所在数据条
        String[] selectionArgs = {userEntity.getUserName()};
        Cursor cursor = getDb().rawQuery(HQDBConstant.QUERY_USER_BY_USERNAME, selectionArgs);
        // A matching row is updated in place, keyed by userName. Otherwise a new row is inserted
        // and SQLite assigns its INTEGER PRIMARY KEY id.
        if (cursor != null && cursor.moveToNext()) {
            getDb().update(
                    //表的名字
                    HQDBConstant.USER_TABLE_NAME,
                    //这条数据所在的数组
                    createValues(userEntity), HQDBConstant.WHERE_USERNAME, selectionArgs);
        } else {
            getDb().insert(HQDBConstant.USER_TABLE_NAME, null, createValues(userEntity));
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Sets every column except id, so an update overwrites all stored fields of the matched row,
     * including update_time.
     */
    private ContentValues createValues(UserEntity userEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(HQDBConstant.KEY_OPEN_ID, userEntity.getOpenId());
        contentValues.put(HQDBConstant.KEY_USER_NAME, userEntity.getUserName());
        contentValues.put(HQDBConstant.KEY_PASSWORD, userEntity.getPassword());
        contentValues.put(HQDBConstant.KEY_EXPIRES_IN, userEntity.getExpires_in());
        contentValues.put(HQDBConstant.KEY_IS_SW, userEntity.getIsSw());
        contentValues.put(HQDBConstant.KEY_UPDATE_TIME, userEntity.getUpdateTime());
        return contentValues;
    }


    /**
     * Removes every row with this openId, so several user names that share one openId are all
     * deleted. Empty input is ignored.
     */
    public synchronized void delUserByOpenId(String openId) {
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        getDb().delete(HQDBConstant.USER_TABLE_NAME, HQDBConstant.KEY_OPEN_ID + HQDBConstant.EQUAL_QUESTION_MARK,
                new String[]{openId});
    }

    public synchronized void delUserByUserName(String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        getDb().delete(HQDBConstant.USER_TABLE_NAME, HQDBConstant.WHERE_USERNAME,
                new String[]{username});

    }


    //查询所有用户，列序: id, openId, userName, password, expires_in, isSw
    public List<UserEntity> getAllUsers() {
        // Rows come back newest update_time first. update_time itself is not copied into the
        // entity.
        List<UserEntity> choosedUsers = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(HQDBConstant.QUERY_USER_ALL_DATA, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                UserEntity user = new UserEntity();
                user.setOpenId(cursor.getString(1));
                user.setUserName(cursor.getString(2));
                user.setPassword(cursor.getString(3));
                user.setExpires_in(cursor.getLong(4));
                user.setIsSw(cursor.getInt(5));

                choosedUsers.add(user);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return choosedUsers;
    }

    /**
     * Returns an empty UserEntity, not null, when no row matches. It returns null only for an
     * empty or null username.
     */
    public UserEntity queryUserByUserName(String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        // 查询基本信息
        UserEntity user = new UserEntity();
        String[] selectionArgs = {username};
        Cursor cursor = getDb().rawQuery(HQDBConstant.QUERY_USER_BY_USERNAME, selectionArgs);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                user.setOpenId(cursor.getString(1));
                user.setUserName(cursor.getString(2));
                user.setPassword(cursor.getString(3));
                user.setExpires_in(cursor.getLong(4));
                user.setIsSw(cursor.getInt(5));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return user;
    }


    /**
     * Returns false for an empty openId or when no row has this openId.
     */
    public boolean checkSw(String openId) {
        if (TextUtils.isEmpty(openId)) {
            return false;
        }
        Cursor cursor = getDb().rawQuery(HQDBConstant.QUERY_IS_RW,
                new String[]{openId});
        if (cursor != null && cursor.getCount() > 0) {
            boolean result = false;
            // 结果取最后一行的isSw值
            while (cursor.moveToNext()) {
                int swState = cursor.getInt(0);
                if (swState == 1) {
                    result = true;
                } else {
                    result = false;
                }
            }
            cursor.close();
            return result;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

}
