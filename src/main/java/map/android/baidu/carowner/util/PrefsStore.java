/*
 * Wraps the private SharedPreferences file "carowner" behind a singleton that is created on first
 * use. One Editor is created in the constructor and reused by every put and remove. Each one
 * stages its change and writes it out at once, through asynchronous apply on API 9 and above or
 * blocking commit below that. Getters return fixed defaults for absent keys (false, 0, 0.0f, 0L,
 * "" and an empty set), so only contains tells a stored zero or empty string from a missing key.
 */
package map.android.baidu.carowner.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import map.android.baidu.carowner.CarOwnerApp;

/**
 * Description:封装SharedPreferences
 */
public class PrefsStore {
    private static final String PREFS_NAME = "carowner";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private void commitChanges() {
        // apply returns before the disk write finishes, but later reads through prefs already see
        // the new value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Suppresses the lint warning about an uncommitted edit, because the editor is committed in
     * each put rather than here.
     */
    @SuppressLint("CommitPrefEdits")
    private PrefsStore() {
        // Requires CarOwnerApp to already have a context when getInstance is first called.
        prefs = CarOwnerApp.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commitChanges();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        commitChanges();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        commitChanges();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        commitChanges();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        commitChanges();
    }

    public void putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        commitChanges();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0.0f);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public Set<String> getStringSet(String key) {
        // A new empty set is created on each miss.
        return prefs.getStringSet(key, new HashSet<String>());
    }

    public void remove(String key) {
        editor.remove(key);
        commitChanges();
    }

    /**
     * The holder defers construction until getInstance is first called, and class initialisation
     * runs that construction once.
     */
    private static class InstanceHolder {
        private static PrefsStore INSTANCE = new PrefsStore();
    }
}
