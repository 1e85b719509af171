package com.baidu.navisdk.module.nearbysearch.logic.brand;

import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;

import java.util.ArrayList;

/**
 * 周边搜索当前状态：检索关键字（分类）与品牌、是否检索中、最近一次结果，以及最近点选的结果点的墨卡托坐标。
 * 关键字/品牌也作为"navi"偏好里记住的 分类 -> 品牌 的键与值。
 */
public class NearbySearchBrandManager {

    private static final NearbySearchBrandManager INSTANCE = new NearbySearchBrandManager();

    public static NearbySearchBrandManager getInstance() {
        return INSTANCE;
    }

    /**
     * True from the request until its reply is taken; a reply that finds it false was cancelled.
     */
    public volatile boolean isSearching;

    /**
     * The last result that had POIs, or null.
     */
    public SearchPoiPager pager;

    private String searchKey;
    private String searchSubKey;
    private boolean brandShown;
    private int selectedIndex = -1;
    private int mcX;
    private int mcY;

    private NearbySearchBrandManager() {
    }

    public synchronized void setSearchKey(String key, String subKey) {
        this.searchKey = key;
        this.searchSubKey = subKey;
    }

    /**
     * 分类关键字，如"加油站"
     */
    public String getSearchKey() {
        return searchKey;
    }

    /**
     * 品牌，如"中国石化"；不限品牌时为空
     */
    public String getSearchSubKey() {
        return searchSubKey;
    }

    public String getCacheKey() {
        return searchKey == null ? "" : searchKey;
    }

    public String getCacheValue() {
        return searchSubKey;
    }

    public boolean isBrandShown() {
        return brandShown;
    }

    public void setBrandShown(boolean shown) {
        this.brandShown = shown;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * The result layer is worth showing again while the last result still has POIs.
     */
    public boolean shouldShowLayer() {
        if (pager == null) {
            return false;
        }
        ArrayList<PoiInfo> list = pager.getPoiList();
        return list != null && !list.isEmpty();
    }

    public void setSearchPoint(int mcX, int mcY) {
        this.mcX = mcX;
        this.mcY = mcY;
    }

    public int getMcX() {
        return mcX;
    }

    public int getMcY() {
        return mcY;
    }

    public synchronized void reset() {
        isSearching = false;
        pager = null;
        brandShown = false;
        selectedIndex = -1;
    }
}
