package com.baidu.navisdk.ui.widget.filter;

import java.util.ArrayList;
import java.util.HashMap;

/** Told of the filters chosen: for each filter key, the values chosen. */
public interface FilterSelectListener {
    void onFilterSelected(HashMap<String, ArrayList<String>> data);
}
