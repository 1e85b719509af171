package com.baidu.navisdk.db;

import android.database.sqlite.SQLiteDatabase;

public class DbHelper {
    public SQLiteDatabase getWritableDatabase() {
        return null;
    }
}
