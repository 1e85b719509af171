/*
 * SQLite helper that owns a single table of route nodes. Each row holds one node's order, name,
 * description, uid, source type, and integer longitude and latitude, with an autoincrement _id.
 */
package com.baidu.navisdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 导航数据库：保存算路结点（起点、途经点、终点）。
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "navi_route_nodes.db";

    /**
     * Raising this number makes the framework call onUpgrade, which deletes every stored node.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_ROUTE_NODE = "route_node";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps onCreate harmless when onUpgrade calls it after the drop.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ROUTE_NODE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "node_index INTEGER, "
                + "name TEXT, "
                + "description TEXT, "
                + "uid TEXT, "
                + "from_type INTEGER, "
                + "longitude INTEGER, "
                + "latitude INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades migrate nothing: the table is dropped and rebuilt empty, whatever the old and
        // new versions are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROUTE_NODE);
        onCreate(db);
    }
}
