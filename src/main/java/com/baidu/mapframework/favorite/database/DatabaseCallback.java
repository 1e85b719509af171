/*
 * Single-method interface whose implementer receives an SQLiteDatabase in onDatabaseReady.
 */
package com.baidu.mapframework.favorite.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 收藏数据库打开后的操作
 */
public interface DatabaseCallback {

    void onDatabaseReady(SQLiteDatabase db);
}
