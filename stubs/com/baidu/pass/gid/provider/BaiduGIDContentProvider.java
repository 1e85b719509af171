/*
 * Stand-in for the device-id SDK's provider of the processes that started the SDK: rows of
 * (_id, PROCESS_NAME) kept in memory.
 */
package com.baidu.pass.gid.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BaiduGIDContentProvider extends ContentProvider {

    private final List<String> processes = new ArrayList<String>();

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".gid.provider/process");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "PROCESS_NAME"});
        for (int i = 0; i < processes.size(); i++) {
            cursor.addRow(new Object[]{i + 1, processes.get(i)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = values == null ? null : values.getAsString("PROCESS_NAME");
        if (name != null && !processes.contains(name)) {
            processes.add(name);
        }
        return uri;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = processes.size();
        processes.clear();
        return n;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String name = values == null ? null : values.getAsString("PROCESS_NAME");
        return name != null && processes.contains(name) ? 1 : 0;
    }
}
