/*
 * SQLite helper over one table keyed by username, so saving an existing name replaces its password
 * instead of adding a row. Every method opens the database through the helper and closes it before
 * returning, so no connection stays open between calls.
 */
package com.zalbetro.sdk.juefengsdk.services.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalbetro.sdk.juefengsdk.services.bean.LoginHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机登录过的账号和密码，每次读写后关闭数据库
 */
public class LoginHistoryStore extends SQLiteOpenHelper {

    private static final String TABLE = "login_history";

    public LoginHistoryStore(Context context) {
        super(context, "jfsdk_login_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, which the CONFLICT_REPLACE insert below relies on to
        // overwrite an existing account.
        db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, userpwd TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<LoginHistoryBean> queryAll() {
        List<LoginHistoryBean> list = new ArrayList<>();
        // Ordered by rowid, so accounts come back oldest first; a replaced account gets a new
        // rowid and moves to the end.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"username", "userpwd"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            list.add(new LoginHistoryBean(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        close();
        return list;
    }

    public void insert(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("userpwd", password);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    /**
     * Deleting a name that is not stored changes nothing.
     */
    public void deleteHistory(String username) {
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
        close();
    }
}
