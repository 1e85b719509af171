/*
 * Stores road data as a blob per grid id in the vdrRD table of the database that VdrManager opens.
 * The constructor creates the table once, through the getInstance singleton. save inserts a row,
 * load reads the blob for a grid id, and deleteExpired removes rows that are too old or whose
 * length differs from the configured value.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

public class VdrDataStore {
    private static VdrDataStore instance = null;
    private static Object sLock = new Object();

    /**
     * The handle is taken once, when the singleton is built. Every method checks it for null,
     * because VdrManager.getDatabase returns null if the file could not be opened.
     */
    private final SQLiteDatabase database = VdrManager.getInstance().getDatabase();

    private VdrDataStore() {
        if (this.database != null && this.database.isOpen()) {
            try {
                String sql = "CREATE TABLE IF NOT EXISTS vdrRD(grid VARCHAR(100) PRIMARY KEY, timestamp LONG, data BLOB, length LONG)";
                this.database.execSQL(sql);
            } catch (Exception ignored) {

            }

        }
    }

    public static VdrDataStore getInstance() {
        synchronized (sLock) {
            if (instance == null) {
                instance = new VdrDataStore();
            }
        }

        return instance;
    }

    /**
     * grid is the primary key, so a second save for an id already stored makes insert fail and
     * return -1. The older row is kept, with its original timestamp.
     */
    public void save(GridInfo grid, byte[] data) {
        if (this.database != null) {
            ContentValues values = new ContentValues();
            values.put("timestamp", System.currentTimeMillis());
            values.put("data", data);
            values.put("length", grid.getLength());
            values.put("grid", grid.getGridId());
            long i = this.database.insert("vdrRD", null, values);
            if (i > 0L) {

            }

        }
    }

    /**
     * Returns the data column of the first matching row, or null if there is no database, no row,
     * or any error.
     */
    public byte[] load(GridInfo grid) {
        byte[] result = null;
        if (this.database != null) {
            Cursor mCursor = null;
            try {
                String sql = "SELECT * FROM vdrRD WHERE grid = ?;";
                mCursor = this.database.rawQuery(sql, new String[]{grid.getGridId()});
                if (mCursor != null && mCursor.moveToFirst()) {
                    result = mCursor.getBlob(mCursor.getColumnIndex("data"));
                }

            } catch (Throwable ignored) {

            } finally {
                if (mCursor != null) {
                    try {
                        mCursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        return result;
    }

    /**
     * Rows go when their length is not the configured vg value or when they are older than 43200 *
     * 60 * 1000 = 2,592,000,000 ms, which is 30 days.
     */
    public void deleteExpired() {
        if (this.database != null) {
            try {
                String sql = String.format(Locale.US, "DELETE FROM vdrRD WHERE length NOT IN (%d) OR timestamp+%d < %d;", VdrConfig.getInstance().vg, 43200 * 60L * 1000, System.currentTimeMillis());
                this.database.execSQL(sql);
            } catch (Throwable ignored) {

            }

        }
    }

}
