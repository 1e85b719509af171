/*
 * Callback pair told when a value is added to or removed from a cache.
 */
package com.baidu.mapframework.util.listener;

public interface CacheListener<T> {

	void onAdd(T value);

	void onRemove(T value);
}
