package com.baidu.navisdk.ui.widget.filter;

import com.baidu.navisdk.ui.widget.nearbysearch.FilterSelectionManager;

/** Whether a filter is chosen for a nearby search category; the state is FilterSelectionManager's. */
public enum CategoryFilter {
    INSTANCE;

    public boolean isFilterSelected(String category) {
        return FilterSelectionManager.INSTANCE.isFilterSelected(category);
    }
}
