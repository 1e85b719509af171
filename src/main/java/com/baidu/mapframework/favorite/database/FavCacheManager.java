/*
 * Process-wide singleton that parks objects under increasing integer keys: putCache stores an
 * object and returns its key, and get returns the object and removes it, so each key is redeemed
 * at most once. Both methods synchronize on the instance, so keys stay unique across threads.
 */
package com.baidu.mapframework.favorite.database;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在进程内暂存交给 FavDataService 的数据：Intent 里只带整数键，服务凭键取回
 */
public class FavCacheManager {

    private final SparseArray<Object> cache = new SparseArray<Object>();
    /**
     * Starts at 1 and only grows, so a key is never reused; get on an unknown or already used key
     * gives null.
     */
    private int nextKey = 1;

    private FavCacheManager() {
    }

    public static FavCacheManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized int putCache(Object obj) {
        int key = nextKey++;
        cache.put(key, obj);
        return key;
    }

    public int putCids(ArrayList<String> cids) {
        return putCache(cids);
    }

    public int putNames(HashMap<String, ?> names) {
        return putCache(names);
    }

    /**
     * The entry is handed out once and then dropped.
     */
    public synchronized Object get(int key) {
        Object obj = cache.get(key);
        cache.remove(key);
        return obj;
    }

    private static class Holder {
        static final FavCacheManager INSTANCE = new FavCacheManager();
    }
}
