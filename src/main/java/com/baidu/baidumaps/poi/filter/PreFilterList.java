/*
 * Parses a JSON array of filter options into an ordered list of string maps, kept in one lazily
 * created shared instance. Each call to parse starts with reset, so the list, both indices and the
 * loaded flag only ever describe the latest input. A JSON error clears the partly filled list
 * again. Callers read entries through getItem, or through getItems, which returns the list field
 * itself.
 */
package com.baidu.baidumaps.poi.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreFilterList  {

    public static final String KEY_NAME = "name";
    public static final String KEY_NAME_SEL = "name_sel";
    public static final String KEY_VALUE = "value";
    public static final String KEY_KEY = "key";
    public static final String KEY_DEFAULT = "default";

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile PreFilterList instance;

    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    /**
     * Never assigned by parse; it stays -1 until set from outside, and reset puts it back to -1.
     */
    public int selectedIndex = -1;
    /**
     * Holds the index of the last element that has a default key; defaults at 1 and 3 leave 3, and
     * no default leaves -1.
     */
    public int defaultIndex = -1;
    public boolean loaded;

    public static PreFilterList getInstance() {
        if(instance == null){
            synchronized (PreFilterList.class){
                if (instance == null) {
                    instance = new PreFilterList();
                }
            }
        }
        return instance;
    }

    public void parse(String jsonData){
        reset();
        // Null or empty input leaves the cleared state, with loaded still false.
        if(!TextUtils.isEmpty(jsonData)) {
            JSONArray root;
            try {
                root = new JSONArray(jsonData);
                for(int i = 0; i < root.length(); i++){
                    JSONObject jsonItem = root.getJSONObject(i);
                    HashMap<String, String> item = new HashMap<String, String>();
                    // optString still gives a value for a missing key, so every map holds all four
                    // keys.
                    item.put(KEY_NAME, jsonItem.optString(KEY_NAME));
                    item.put(KEY_KEY, jsonItem.optString(KEY_KEY));
                    item.put(KEY_VALUE, jsonItem.optString(KEY_VALUE));
                    item.put(KEY_NAME_SEL, jsonItem.optString(KEY_NAME_SEL));
                    // has() only tests that the key is present, so "default": false still marks
                    // the item.
                    if(jsonItem.has(KEY_DEFAULT)) defaultIndex = i;
                    items.add(item);
                }

                loaded = true;
            } catch (JSONException e) {
                // Drops the items added before the bad element, so a failed parse leaves nothing
                // half loaded.
                reset();
                e.printStackTrace();
            }
        }
    }

    public HashMap<String, String> getItem(int position) {

        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return items.get(position);
    }

    public ArrayList<HashMap<String, String>> getItems() {
        return items;
    }

    public void reset() {
        loaded = false;
        selectedIndex = -1;
        defaultIndex = -1;
        items.clear();
    }
}
