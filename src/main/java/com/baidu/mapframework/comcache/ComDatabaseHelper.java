/*
 * Defines the SQLite file and schema that hold component records: one table with an autoincrement
 * key and non-null text columns for component id, version and uri. ComRecordStore opens a new
 * helper for each read or write and names the table and columns through the nested constants.
 */
package com.baidu.mapframework.comcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ComDatabaseHelper extends SQLiteOpenHelper {

    // 子类必须实现一个构造函数
    public ComDatabaseHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION); // 必须通过super调用父类的构造函数
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE "+ComTable.TABLE_NAME+" ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ComColumns.COL_COM_ID+" TEXT NOT NULL,"
                + ComColumns.COL_VERSION+" TEXT NOT NULL,"
                + ComColumns.COL_URI+" TEXT NOT NULL"
                + ")");
    }

    /**
     * Empty, so raising DB_VERSION leaves an existing table and its rows untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    private static final int DB_VERSION = 1;
    public static final String DB_NAME = "coms3.db";

    public interface ComTable{
        String TABLE_NAME = "components";
    }

    public interface ComColumns {
        String COL_COM_ID = "com_id";
        String COL_VERSION = "version";
        String COL_URI = "uri";
    }
}
