/*
 * Keeps the latest search result for each result key in two slots, a ResultCache id and the result
 * object, and mirrors them into the process-wide ResultCache so readers can go from key to id to
 * cached item. putSearchResult fills both slots and the cache in one call, while
 * insertSearchResultByType writes one slot at a time. One shared instance guards these under its
 * own lock. It also keeps the last error code, request strings by request id and a list of POI
 * result pages.
 */
package com.baidu.mapframework.provider.search.model;

import android.util.SparseArray;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.provider.search.util.ErrNoUtil;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * 按结果键(SearchControl.typeToResultKey)存放最近一次的检索结果。
 * 每个键有两格：0 格是结果在 ResultCache 中的 id(字符串)，1 格是结果对象(消息或转换后的实体)；
 * 两格都有时，ResultCache 中该 id 对应的项随 1 格更新。
 */
public class SearchResolver {

    /**
     * Maps a key to a two-element array: index 0 holds the cache id and index 1 holds the object.
     */
    private final SparseArray<Object[]> results = new SparseArray<Object[]>();
    private final SparseArray<String> requestInfos = new SparseArray<String>();
    private final List<PoiResult> poiResultList = new ArrayList<PoiResult>();
    /**
     * Stays 0 until setSearchResultError is called.
     */
    private int searchResultError;

    private SearchResolver() {
    }

    public static SearchResolver getInstance() {
        // The holder class is initialized on the first call, so the instance is built once and
        // lazily, under the JVM's class-initialization locking.
        return Holder.INSTANCE;
    }

    /**
     * @param slot 0 取 ResultCache 中的 id，1 取结果对象
     */
    public synchronized Object querySearchResult(int key, int slot) {
        Object[] slots = results.get(key);
        // An unknown key, or a slot outside 0..1, gives null rather than an index error.
        if (slots == null || slot < 0 || slot > 1) {
            return null;
        }
        return slots[slot];
    }

    public synchronized void insertSearchResultByType(int key, Object obj, int slot) {
        // Out-of-range slots are dropped without notice, so the array never needs more than two
        // cells.
        if (slot < 0 || slot > 1) {
            return;
        }
        Object[] slots = results.get(key);
        if (slots == null) {
            slots = new Object[2];
            results.put(key, slots);
        }
        slots[slot] = obj;
        // The cache entry is written only once both slots are filled. For example, inserting "id"
        // into slot 0 and then a message into slot 1 for key 7 puts an item with resultType 7
        // under "id". Each later write to either slot rewrites that entry.
        if (slots[0] instanceof String && slots[1] != null) {
            ResultCache.Item item = new ResultCache.Item();
            item.resultType = key;
            if (slots[1] instanceof MessageMicro) {
                item.messageLite = (MessageMicro) slots[1];
            } else {
                item.entity = slots[1];
            }
            ResultCache.getInstance().put((String) slots[0], item);
        }
    }

    /**
     * 存入一次检索得到的结果：消息存入 ResultCache，实体(可为 null)放在 1 格
     */
    public synchronized void putSearchResult(int key, int resultType, MessageMicro message, Object entity) {
        // For example, a message of class a.B with key 3 gives the id "a.B_3", and no message
        // gives "search_result_3".
        String id = message != null ? message.getClass().getCanonicalName() + "_" + key : "search_result_" + key;
        ResultCache.Item item = new ResultCache.Item();
        item.resultType = resultType;
        item.messageLite = message;
        item.entity = entity;
        ResultCache.getInstance().put(id, item);
        if (message != null) {
            // 地图覆盖物按消息类名取该类最近的结果
            ResultCache.getInstance().put(message.getClass().getCanonicalName(), item);
        }
        // Slot 1 prefers the entity, so querySearchResult(key, 1) returns the message only when no
        // entity was given.
        results.put(key, new Object[]{id, entity != null ? entity : message});
    }

    public synchronized ResultCache.Item querySearchResultCache(int key) {
        Object id = querySearchResult(key, 0);
        if (!(id instanceof String)) {
            return null;
        }
        return ResultCache.getInstance().get((String) id);
    }

    public synchronized MessageMicro queryMessageLiteResult(int key) {
        ResultCache.Item item = querySearchResultCache(key);
        // The cache is tried first. This falls back to slot 1 when the item is missing or holds
        // only an entity.
        if (item != null && item.messageLite != null) {
            return item.messageLite;
        }
        Object obj = querySearchResult(key, 1);
        return obj instanceof MessageMicro ? (MessageMicro) obj : null;
    }

    public synchronized void clearSearchResultCache(int key) {
        // Only the local slots are dropped, so items already in ResultCache stay there.
        results.remove(key);
    }

    public String getSearchErrorInfo(int errorCode) {
        return ErrNoUtil.getErrInfo(errorCode);
    }

    public synchronized int getSearchResultError() {
        return searchResultError;
    }

    public synchronized void setSearchResultError(int errorCode) {
        searchResultError = errorCode;
    }

    public synchronized void putRequestInfo(int requestId, String info) {
        requestInfos.put(requestId, info);
    }

    public synchronized String getRequestInfo(int requestId) {
        String info = requestInfos.get(requestId);
        // An unknown request id gives "" instead of null.
        return info == null ? "" : info;
    }

    /**
     * 已加载的各页 POI 结果，每页一个
     */
    public List<PoiResult> getPoiResultList() {
        // Returns the list field itself, without the lock that guards the other state.
        return poiResultList;
    }

    private static class Holder {
        static final SearchResolver INSTANCE = new SearchResolver();
    }
}
