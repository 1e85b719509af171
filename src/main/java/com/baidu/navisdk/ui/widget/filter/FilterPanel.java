package com.baidu.navisdk.ui.widget.filter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filter panel of a nearby search during guidance: the same filter bar as on the route
 * result, for the category and the screen orientation, in the day or night style.
 */
public class FilterPanel {
    private final Context context;
    private final OnFilterSelectedListener listener;
    private NearbySearchFilterView view;
    private int orientation;
    private boolean enabled = true;
    private boolean day = true;

    public FilterPanel(Context context, String category, int orientation,
                       OnFilterSelectedListener listener, boolean multiple) {
        this.context = context;
        this.listener = listener;
        this.orientation = orientation;
        build(category);
    }

    private void build(String category) {
        view = new NearbySearchFilterView(context, category, orientation, new FilterSelectListener() {
            @Override
            public void onFilterSelected(HashMap<String, ArrayList<String>> data) {
                if (enabled && listener != null) {
                    listener.onFilterSelected(data);
                }
            }
        }, false, !day);
    }

    public void update(String category, int orientation) {
        this.orientation = orientation;
        view.updateCategory(category);
    }

    public View getView() {
        return view.getMainView();
    }

    public void updateStyle() {
        build(view.getCategory());
    }

    /** Takes the day or night style; true when it changed the panel. */
    public boolean applyDayMode(boolean isDay) {
        if (day == isDay) {
            return false;
        }
        day = isDay;
        updateStyle();
        return true;
    }

    public void setFilterEnabled(boolean enabled) {
        this.enabled = enabled;
        View v = getView();
        if (v != null) {
            v.setEnabled(enabled);
        }
    }
}
