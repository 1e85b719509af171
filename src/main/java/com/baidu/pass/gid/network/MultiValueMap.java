/*
 * Maps each key to a list of distinct values kept in insertion order. Observable2 uses it to hold
 * the observers of each event.
 */
package com.baidu.pass.gid.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiValueMap<K, V> {

    private HashMap<K, ArrayList<V>> map;   //多值映射map

    public MultiValueMap() {
        this(16);   // 默认16
    }

    public MultiValueMap(int capacity) {
        this.map = new HashMap<K, ArrayList<V>>(capacity < 8 ? 8 : capacity);   //多值映射map
    }

    /**
     * Returns the live list, or null for a key that was never put or has since been removed.
     */
    public ArrayList<V> get(K key) {
        return map.get(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean containsKey(K k) {
        return map.containsKey(k);
    }

    public void put(K key, V value) {
        ArrayList<V> ls = map.get(key);
        if (ls == null) {
            ls = new ArrayList<V>();
            map.put(key, ls);
        }
        // A value equal to one already in the list is skipped, so adding the same value twice
        // leaves a single entry.
        if (!ls.contains(value)) {
            ls.add(value);
        }
    }

    public ArrayList<V> remove(K key) {
        return map.remove(key);
    }

    public void removeValue(V val) {
        for (Map.Entry<K, ArrayList<V>> entry : map.entrySet()) {
            ArrayList<V> ls = entry.getValue();
            int i = 0;
            // i advances only on a miss, because a removal shifts the next element into index i.
            while (i < ls.size()) {
                V item = ls.get(i);
                if (item == val || item != null && item.equals(val)) {
                    entry.getValue().remove(val);
                } else {
                    i++;
                }
            }
        }
    }

}
