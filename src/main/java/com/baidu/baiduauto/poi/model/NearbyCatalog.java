/*
 * Supplies two fixed lists: eight nearby-category entries built from drawable resources with
 * Chinese labels, and twelve hot-word strings.
 */
package com.baidu.baiduauto.poi.model;

import com.baidu.BaiduMap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds process-wide static lists that are filled on first read and then shared by every caller.
 * The getters synchronize the fill on the class.
 */
public class NearbyCatalog {

    private static List<DiamondItem> categories = new ArrayList<>();

    private static List<String> hotWords = new ArrayList<>();

    /**
     * Loading categories also loads hot words when that list is still empty, so a later
     * getHotWords call finds it filled and returns at once.
     */
    public static synchronized List<DiamondItem> getCategories() {
        if (categories.size() == 0) {
            loadCategories();
            if (hotWords.size() == 0) {
                loadHotWords();
            }
        }
        return categories;
    }

    public static synchronized List<String> getHotWords() {
        if (hotWords.size() == 0) {
            loadHotWords();
        }
        return hotWords;
    }

    /**
     * Appends to the shared list without clearing it first, so only the getters' size checks keep
     * the entries from being added more than once.
     */
    public static void loadCategories() {
        categories.add(new DiamondItem(R.drawable.auto_nearby_jiayouzhan, "加油站"));
        categories.add(new DiamondItem(R.drawable.auto_nearby_chongdianzhan, "充电站"));
        categories.add(new DiamondItem(R.drawable.auto_nearby_tingchechang, "停车场"));
        categories.add(new DiamondItem(R.drawable.auto_nearby_fuwuqu, "服务区"));
        categories.add(new DiamondItem(R.drawable.auto_nearby_yinhang, "银行"));
        categories.add(new DiamondItem(R.drawable.auto_nearby_qicheweixiu, "汽车维修"));
        categories.add(new DiamondItem(R.drawable.auto_nearby_xiche, "洗车"));
        categories.add(new DiamondItem(R.drawable.auto_nearby_cesuo, "卫生间"));
    }

    /**
     * Appends only, in the same way as loadCategories; the order of the adds is the order callers
     * see.
     */
    public static void loadHotWords() {
        hotWords.add("酒店");
        hotWords.add("星级酒店");
        hotWords.add("快捷酒店");
        hotWords.add("公寓酒店");
        hotWords.add("美食");
        hotWords.add("火锅");
        hotWords.add("酒吧");
        hotWords.add("小吃快餐");
        hotWords.add("景点");
        hotWords.add("公园");
        hotWords.add("名胜古迹");
        hotWords.add("度假村");
    }
}
