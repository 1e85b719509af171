/*
 * bindPreFilters clears the row and the merged parameters, then parses the array. It adds one
 * padded TextView per item with a non-empty name and merges each item's params into one map, which
 * getExtParams returns. All word views go into the single horizontal LinearLayout created in the
 * constructor.
 */
package com.baidu.baidumaps.poi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 结果列表头部的一行联想筛选词。数据为 JSON 数组，每项 {"name": 显示的词, "params": 该词带的检索参数}；
 * getExtParams 给出这些词带的全部参数
 */
public class AutoPreFilterScrollWidget extends HorizontalScrollView {

    private final LinearLayout container;
    /**
     * Null until a bind parses; reset at the start of each bind and left null for empty input or
     * text that is not a JSON array.
     */
    private HashMap<String, Object> extParams;

    public AutoPreFilterScrollWidget(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
    }

    /**
     * @return whether at least one word was shown
     */
    public boolean bindPreFilters(String preData) {
        container.removeAllViews();
        extParams = null;
        if (TextUtils.isEmpty(preData)) {
            return false;
        }
        try {
            JSONArray items = new JSONArray(preData);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // 8 dp in pixels, so 24 px at density 3.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Non-object entries and entries without a name are skipped, and their params are
                // not merged.
                if (item == null || TextUtils.isEmpty(item.optString("name"))) {
                    continue;
                }
                TextView word = new TextView(getContext());
                word.setText(item.optString("name"));
                word.setPadding(padding, padding, padding, padding);
                container.addView(word);
                JSONObject itemParams = item.optJSONObject("params");
                if (itemParams != null) {
                    Iterator<String> keys = itemParams.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A key repeated across items keeps the last item's value: items with
                        // params {t:1} and then {t:2} leave t as 2.
                        params.put(key, itemParams.opt(key));
                    }
                }
            }
            extParams = params;
        } catch (JSONException e) {
            return false;
        }
        // An array whose items all lack names leaves an empty but non-null map and returns false.
        return container.getChildCount() > 0;
    }

    public HashMap<String, Object> getExtParams() {
        return extParams;
    }
}
