/*
 * Holds two shared bitmap caches, each limited to 8 MiB of pixel bytes. Both are built on first
 * access through the lazy holder class, and clearAll empties both.
 */
package com.baidu.mapframework.util.cache;

import android.graphics.Bitmap;

public class BitmapCacheManager {
    /**
     * 8 * 1024 * 1024 = 8388608 bytes, measured against each bitmap's row bytes times height.
     */
    private static final int MAX_CACHE_SIZE = 8 * 1024 * 1024;

    /**
     * Loaded, and both caches created, only when a getter or clearAll first touches it.
     */
    private static class CacheHolder {
        public static final MemoryCache<String, Bitmap> MEMORY_CACHE = new BitmapCache<String>(
                MAX_CACHE_SIZE);
        public static final MemoryCache<String, Bitmap> COM_CACHE = new BitmapCache<String>(
                MAX_CACHE_SIZE);
    }

    public static MemoryCache<String, Bitmap> getMemoryCache() {
        return CacheHolder.MEMORY_CACHE;
    }

    public static MemoryCache<String, Bitmap> getComCache() {
        return CacheHolder.COM_CACHE;
    }

    public static void clearAll() {
    	BitmapCache<String> bitmapCache = (BitmapCache<String>)CacheHolder.MEMORY_CACHE;
    	bitmapCache.clear();
    	
    	 bitmapCache = (BitmapCache<String>)CacheHolder.COM_CACHE;
    	bitmapCache.clear();
    }
}
