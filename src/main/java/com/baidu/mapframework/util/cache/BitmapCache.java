/*
 * Wraps an Android LruCache of bitmaps behind the MemoryCache interface. The untyped put, get and
 * remove cast their arguments and delegate to the typed bitmap methods. Capacity is counted in
 * bytes, not entries: the nested subclass weighs each bitmap by its pixel memory, so maxSize caps
 * the total bytes held, and LruCache evicts the least recently used entries once that cap is
 * passed.
 */
package com.baidu.mapframework.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache<K> implements MemoryCache {

	@Override
	public Object put(Object key, Object value) {
	    return putBitmap((K) key, (Bitmap) value);
    }

	@Override
    public Object remove(Object key) {
		return removeBitmap((K) key);
    }

	@Override
    public Object get(Object key) {
		return getBitmap((K) key);
    }

	private LruCache<K, Bitmap> cache;

	private int maxSize;

	public BitmapCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize must be greater than 0!");
		}
		this.maxSize = maxSize;
		cache = new BitmapLruCache<K>(maxSize);
	}

	/**
	 * A null key or bitmap is dropped without storing and returns null. Otherwise it returns the
	 * bitmap previously held under that key, if any.
	 */
	public Bitmap putBitmap(K k, Bitmap bitmap) {
		if (k != null && bitmap != null) {
			return cache.put(k, bitmap);
		}
		return null;
	}

	public Bitmap getBitmap(K k) {
		return cache.get(k);
	}

	@Override
	public int size() {
		return cache.size();
	}

	public Bitmap removeBitmap(K k) {
		return cache.remove(k);
	}

	@Override
	public synchronized boolean containsKey(Object k) {
		// Uses get rather than a pure lookup, so checking a key also marks it as recently used.
		return cache.get((K) k) != null ;
	}

	public synchronized void clear() {
		cache.evictAll();
	}

	private static class BitmapLruCache<K> extends LruCache<K, Bitmap> {

		public BitmapLruCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(K key, Bitmap bitmap) {
			return bitmapSize(key, bitmap);
		}

		protected int bitmapSize(K k, Bitmap bitmap) {

			int size;

			// Weight is row bytes times height, for example 400 row bytes and 50 rows weigh 20000
			// toward maxSize.
			size = bitmap.getRowBytes() * bitmap.getHeight();

			return size;
		}
	}
}
