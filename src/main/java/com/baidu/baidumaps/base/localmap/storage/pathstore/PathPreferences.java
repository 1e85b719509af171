/*
 * Keeps three values in a private shared preferences file: a random positive persist id created
 * once, a locate index that nextLocateIndex raises by one per call, and the time the fallback
 * default item was written. Writes use apply, so they show in reads at once and reach disk
 * asynchronously.
 */
package com.baidu.baidumaps.base.localmap.storage.pathstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.baidumaps.base.localmap.storage.constants.StorageConstants;
import com.baidu.baidumaps.base.localmap.storage.h.Logger;
import com.baidu.platform.comapi.AppContext;

import java.util.Random;

public class PathPreferences {

    private SharedPreferences prefs;

    public PathPreferences() {
        Context ctx = AppContext.getContext();
        // The file name reuses PREF_PERSIST_KEY, which is also the key of the id stored inside it.
        prefs = ctx.getSharedPreferences(StorageConstants.PREF_PERSIST_KEY, Context.MODE_PRIVATE);
    }

    public void setLocateTime(long time) {
        prefs.edit().putLong(StorageConstants.PREF_LOCATE_TIME_KEY, time).apply();
    }

    public long getLocateTime() {
        return prefs.getLong(StorageConstants.PREF_LOCATE_TIME_KEY, -1L);
    }

    public int getPersistId() {
        return prefs.getInt(StorageConstants.PREF_PERSIST_KEY, -1);
    }

    public void ensurePersistId() {
        int id = getPersistId();
        // The id reads -1 when absent. nextInt(Integer.MAX_VALUE - 1) yields 0 to MAX_VALUE - 2,
        // and adding 1 shifts that to 1 to MAX_VALUE - 1, so a stored id is never negative.
        if (id < 0) {
            // 1 ~ Integer.MAX_VALUE - 1
            id = (new Random().nextInt(Integer.MAX_VALUE - 1)) + 1;
            prefs.edit().putInt(StorageConstants.PREF_PERSIST_KEY, id).apply();
            Logger.getInstance().log("AutoMapID: " + id);
        }
    }

    public int getLocateIndex() {
        return prefs.getInt(StorageConstants.PREF_LOCATE_KEY, 0);
    }

    public void setLocateIndex(int index) {
        prefs.edit().putInt(StorageConstants.PREF_LOCATE_KEY, index).apply();
    }

    /**
     * With the default of 0, the first call stores and returns 1; a stored 3 becomes 4.
     */
    public int nextLocateIndex() {
        int index = getLocateIndex() + 1;
        setLocateIndex(index);
        Logger.getInstance().log("DefaultLocalAndPlus: " + index);
        return index;
    }

}
