/*
 * Value object for one nearby-search category: the display name, the search keyword, the icon
 * resource, the brands it can be filtered by and the currently chosen brand. The chosen brand is
 * the only field that can change after construction.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import java.util.ArrayList;

/**
 * 周边搜索的一个分类：显示名、检索用的分类关键字、图标，以及可筛选的品牌与当前选中的品牌。
 */
public class SearchInfo {
    private final String name;
    private final String category;
    private final int iconResId;
    private final ArrayList<String> brandNames;
    /**
     * Null until set; NearbySearchDataHelper sets it only to a brand in brandNames.
     */
    private String brandKeyword;

    public SearchInfo(String name, String category, int iconResId, ArrayList<String> brandNames) {
        this.name = name;
        this.category = category;
        this.iconResId = iconResId;
        // Never null: a null list becomes an empty one.
        this.brandNames = brandNames != null ? brandNames : new ArrayList<String>();
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ArrayList<String> getBrandNames() {
        // Returns the stored list itself, so changes made through it change this object.
        return brandNames;
    }

    public String getBrandKeyword() {
        return brandKeyword;
    }

    public void setBrandKeyword(String brandKeyword) {
        this.brandKeyword = brandKeyword;
    }
}
