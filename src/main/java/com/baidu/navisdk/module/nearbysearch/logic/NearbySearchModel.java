package com.baidu.navisdk.module.nearbysearch.logic;

/**
 * 本次导航中周边搜索的次数（从0起的序号，用于统计第几次搜索）。
 */
public class NearbySearchModel {
    private static final NearbySearchModel INSTANCE = new NearbySearchModel();

    public static NearbySearchModel getInstance() {
        return INSTANCE;
    }

    private int searchIndex = -1;

    private NearbySearchModel() {
    }

    /**
     * The number of the current search, 0 for the first.
     */
    public synchronized int getSearchIndex() {
        return Math.max(searchIndex, 0);
    }

    /**
     * A new search starts: it gets the next number.
     */
    public synchronized void onSearchStarted() {
        searchIndex++;
    }

    public synchronized void reset() {
        searchIndex = -1;
    }
}
