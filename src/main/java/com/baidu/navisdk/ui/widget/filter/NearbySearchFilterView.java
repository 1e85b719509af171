/*
 * Builds a horizontal row of buttons in code from a fixed table of categories and their kinds.
 * updateCategory rebuilds the row as an "all" option for the category followed by one button per
 * kind; for a brand keyword it first finds the category that lists that brand. Each click records
 * the choice in FilterSelectionManager and then reports a one-entry map to the listener.
 */
package com.baidu.navisdk.ui.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.navisdk.ui.widget.nearbysearch.FilterSelectionManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filter bar of a nearby search along the route: the category searched and its kinds to
 * narrow it to. Choosing one tells the listener under the key "category".
 */
public class NearbySearchFilterView {
    /** Kinds offered per category; the category itself means "all". */
    private static final HashMap<String, String[]> KINDS = new HashMap<String, String[]>();

    static {
        KINDS.put("加油站", new String[]{"中国石化", "中国石油", "壳牌"});
        KINDS.put("充电站", new String[]{"国家电网", "特来电", "星星充电"});
        KINDS.put("停车场", new String[]{"地下停车场", "路边停车"});
    }

    private final Context context;
    private final FilterSelectListener listener;
    private final boolean night;
    private final LinearLayout mainView;
    private String category;

    public NearbySearchFilterView(Context context, String category, int style,
                                  FilterSelectListener listener, boolean multiple, boolean night) {
        this.context = context;
        this.listener = listener;
        this.night = night;
        mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.HORIZONTAL);
        updateCategory(category);
    }

    public View getMainView() {
        return mainView;
    }

    public void updateCategory(String category) {
        this.category = category;
        mainView.removeAllViews();
        // The colour depends only on the night flag fixed at construction, so moving between day
        // and night needs a new view.
        mainView.setBackgroundColor(night ? Color.rgb(0x1E, 0x22, 0x2B) : Color.rgb(0x2A, 0x2F, 0x3A));
        // Example: "充电站" is a key, so the row is 全部 followed by 国家电网, 特来电 and 星星充电.
        String[] kinds = KINDS.get(category);
        String all = category;
        // Example: "壳牌" is not a key but is listed under 加油站, so all becomes 加油站 and the row
        // offers 全部 plus the three kinds of that category.
        if (kinds == null) {
            // A brand: the options are its category's, "all" being the category.
            for (java.util.Map.Entry<String, String[]> e : KINDS.entrySet()) {
                // A keyword found in no kind list leaves kinds null, so the row holds only the all
                // button, whose value is the keyword itself.
                if (java.util.Arrays.asList(e.getValue()).contains(category)) {
                    all = e.getKey();
                    kinds = e.getValue();
                }
            }
        }
        // The all button's value is the category, or the brand's category, so choosing it sends
        // that category name.
        addOption(all, "全部");
        if (kinds != null) {
            for (String k : kinds) {
                addOption(k, k);
            }
        }
    }

    public String getCategory() {
        return category;
    }

    private void addOption(final String value, String label) {
        Button b = new Button(context);
        b.setText(label);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is keyed by the category field, which holds the keyword passed in,
                // so for a brand the key is the brand and not its category.
                FilterSelectionManager.INSTANCE.select(category, value);
                if (listener != null) {
                    // A fresh map on each click with the single key "category" holding one value;
                    // the choice is still recorded above even when no listener is set.
                    HashMap<String, ArrayList<String>> data = new HashMap<String, ArrayList<String>>();
                    ArrayList<String> values = new ArrayList<String>();
                    values.add(value);
                    data.put("category", values);
                    listener.onFilterSelected(data);
                }
            }
        });
        mainView.addView(b);
    }
}
