package com.baidu.navisdk.ui.widget.filter;

import java.util.ArrayList;
import java.util.HashMap;

/** Told of the filters chosen on a filter panel: for each key, the values chosen. */
public interface OnFilterSelectedListener {
    void onFilterSelected(HashMap<String, ArrayList<String>> data);
}
