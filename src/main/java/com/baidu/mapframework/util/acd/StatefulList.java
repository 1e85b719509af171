/*
 * Groups Stateful items so the host can create or destroy all of them with one call, in the order
 * they were added. A list can itself be added as an item of another list. add skips nulls and
 * duplicates.
 */
package com.baidu.mapframework.util.acd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateful parts of one host, created and destroyed together in the order they were added.
 */
public class StatefulList implements Stateful {

    private final List<Stateful> items = new ArrayList<Stateful>();

    public StatefulList add(Stateful item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        return this;
    }

    public StatefulList remove(Stateful item) {
        items.remove(item);
        return this;
    }

    public void create() {
        // Looping over a copy lets an item add or remove items during its callback without a
        // ConcurrentModificationException.
        for (Stateful item : new ArrayList<Stateful>(items)) {
            item.onStateCreate();
        }
    }

    public void destroy() {
        for (Stateful item : new ArrayList<Stateful>(items)) {
            item.onStateDestroy();
        }
    }

    @Override
    public void onStateCreate() {
        create();
    }

    @Override
    public void onStateDestroy() {
        destroy();
    }
}
