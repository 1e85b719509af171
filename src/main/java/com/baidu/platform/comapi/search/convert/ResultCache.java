package com.baidu.platform.comapi.search.convert;

import com.google.protobuf.micro.MessageMicro;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The last search results by key (most often the message class name), the oldest dropped past
 * MAX_ITEMS.
 */
public class ResultCache {

    private static final int MAX_ITEMS = 32;
    private static final ResultCache INSTANCE = new ResultCache();

    /** One cached result: the answer message, or an entity made from it, and its type. */
    public static class Item {
        public int resultType;
        public int requestId;
        public MessageMicro messageLite;
        public Object entity;
    }

    private final Map<String, Item> items = new LinkedHashMap<String, Item>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Item> eldest) {
            return size() > MAX_ITEMS;
        }
    };

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    public synchronized Item get(String key) {
        return key == null ? null : items.get(key);
    }

    public synchronized void put(String key, Item item) {
        if (key != null && item != null) {
            items.put(key, item);
        }
    }

    public synchronized Item remove(String key) {
        return items.remove(key);
    }

    public synchronized void clear() {
        items.clear();
    }
}
