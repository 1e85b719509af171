package com.baidu.mapframework.util.cache;

/**
 * A bounded in-memory cache of values by key.
 */
public interface MemoryCache<K, V> {

    V put(K key, V value);

    V remove(K key);

    V get(K key);

    int size();

    boolean containsKey(K key);
}
