/*
 * Returns the fixed value route_search; nothing in the class changes the field.
 */
package com.baidu.baidumaps.ugc.category;

/**
 * 统计里的检索类别
 */
public class CategoryProvider {

    private static String category = "route_search";

    private CategoryProvider() {
    }

    public static String getCategory() {
        return category;
    }
}
