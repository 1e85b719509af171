package com.baidu.navisdk.ui.widget.nearbysearch;

import java.util.HashMap;

/** Which value of its filter was chosen for each nearby search category ("all" is none). */
public enum FilterSelectionManager {
    INSTANCE;

    private final HashMap<String, String> selected = new HashMap<String, String>();

    /** value equal to the category itself means all (no filter). */
    public synchronized void select(String category, String value) {
        if (category == null) {
            return;
        }
        if (value == null || value.equals(category)) {
            selected.remove(category);
        } else {
            selected.put(category, value);
        }
    }

    public synchronized boolean isFilterSelected(String category) {
        return category != null && selected.containsKey(category);
    }

    public synchronized String getSelected(String category) {
        return selected.get(category);
    }

    public synchronized void clear() {
        selected.clear();
    }
}
