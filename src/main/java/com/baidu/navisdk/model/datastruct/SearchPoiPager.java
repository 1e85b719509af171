/*
 * Each getter returns a fixed default, null for objects and 0 for ints, and the class holds no
 * fields. Callers must therefore handle a null poi list, keyword, brand, category, query and
 * sub-key.
 */
package com.baidu.navisdk.model.datastruct;

import java.util.ArrayList;

public class SearchPoiPager {
    public CharSequence getBrand() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public int getEnType() {
        return 0;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getKeyword() {
        return null;
    }

    public ArrayList<PoiInfo> getPoiList() {
        return null;
    }

    public int getResult() {
        return 0;
    }

    public CharSequence getSearchQuery() {
        return null;
    }

    public int getSearchType() {
        return 0;
    }

    public int getStatus() {
        return 0;
    }

    public int getStatusCode() {
        return 0;
    }

    public CharSequence getSubKey() {
        return null;
    }
}
