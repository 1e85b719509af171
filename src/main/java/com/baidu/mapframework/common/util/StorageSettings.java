/*
 * Keeps the list of storages and the current one in a single shared instance. Every public read
 * first makes sure a scan has run with the app's cached context. A scan lists phone storage first
 * and adds the external storage when it is mounted and permitted. It then picks the storage whose
 * root was saved as preferred, falling back to the last one in the list. setPreferredStorage
 * changes the current storage and saves its root for later scans.
 */
package com.baidu.mapframework.common.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.baidu.platform.comapi.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storages the app can use (the phone's own and, when mounted, the external one) and the one
 * the user picked for map data, which is remembered.
 */
public class StorageSettings {

    private static final String PREFS_NAME = "storage_settings";
    private static final String KEY_PREFERRED_ROOT = "preferred_root";

    private static final StorageSettings INSTANCE = new StorageSettings();

    private final List<StorageInformation> storages = new ArrayList<StorageInformation>();
    private StorageInformation currentStorage;
    /**
     * Null means unset, so the permission is asked of the system; a value set from outside
     * overrides that check.
     */
    private Boolean hasExternalStoragePermission;
    private boolean initialized;

    private StorageSettings() {
    }

    public static StorageSettings getInstance() {
        return INSTANCE;
    }

    /**
     * A scan that found no context leaves initialized false, so the next call tries again.
     */
    public synchronized void initialize(Context context) {
        if (!initialized) {
            reInitialize(context);
        }
    }

    /** Scans the storages again, e.g. after one was mounted or removed. */
    public synchronized void reInitialize(Context context) {
        if (context == null) {
            context = AppContext.getCachedContext();
        }
        if (context == null) {
            return;
        }
        // Marked only once a context exists; the list is rebuilt from scratch on every scan.
        initialized = true;
        storages.clear();
        storages.add(new StorageInformation(context.getFilesDir().getAbsolutePath(), "手机存储"));
        if (isExternalStorageEnabled() && isHasExternalStoragePermission(context)) {
            File external = Environment.getExternalStorageDirectory();
            if (external != null) {
                storages.add(new StorageInformation(external.getAbsolutePath(), "SD卡"));
            }
        }
        String preferred = prefs(context).getString(KEY_PREFERRED_ROOT, null);
        currentStorage = null;
        for (StorageInformation info : storages) {
            if (info.getRootPath().equals(preferred)) {
                currentStorage = info;
            }
        }
        // The fallback is the last entry: the SD card when it was added, otherwise phone storage.
        // E.g. a saved SD root while the card is unmounted gives phone storage, but the saved
        // value stays, so the card is picked again once it is mounted.
        if (currentStorage == null) {
            currentStorage = storages.get(storages.size() - 1);
        }
    }

    public synchronized List<StorageInformation> getAllStorages() {
        // With no cached context yet, this returns an empty list, and getCurrentStorage returns
        // null.
        initialize(null);
        // A copy, so callers cannot change the scanned list.
        return new ArrayList<StorageInformation>(storages);
    }

    public synchronized StorageInformation getCurrentStorage() {
        initialize(null);
        return currentStorage;
    }

    public synchronized void setPreferredStorage(Context context, StorageInformation storage) {
        if (storage == null) {
            return;
        }
        // The storage is not checked against the scanned list, and it is kept in memory even when
        // no context is there to save it.
        currentStorage = storage;
        if (context == null) {
            context = AppContext.getCachedContext();
        }
        if (context != null) {
            prefs(context).edit().putString(KEY_PREFERRED_ROOT, storage.getRootPath()).apply();
        }
    }

    public boolean isExternalStorageEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void setHasExternalStoragePermission(boolean has) {
        hasExternalStoragePermission = has;
    }

    public boolean isHasExternalStoragePermission() {
        return isHasExternalStoragePermission(AppContext.getCachedContext());
    }

    private boolean isHasExternalStoragePermission(Context context) {
        if (hasExternalStoragePermission != null) {
            return hasExternalStoragePermission;
        }
        // Before Android M the permission is granted at install, so this returns true; without a
        // context the permission is assumed as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
