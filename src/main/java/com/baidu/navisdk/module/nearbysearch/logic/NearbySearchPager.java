/*
 * Wraps one along-route search reply as a SearchPoiPager: the constructor fixes keyword, brand,
 * POI list, result and status, and every getter reads them back unchanged.
 * NearbySearchManager.doSearch builds it with result 0, status 0 and a list on success, or with
 * result 1, a null list and STATUS_NO_RESULT or STATUS_NO_ROUTE.
 */
package com.baidu.navisdk.module.nearbysearch.logic;

import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;

import java.util.ArrayList;

/**
 * 沿路周边搜索的一页结果。searchType 为 6（沿路检索）；result 0 成功，否则 status 给出原因：
 * 11 无结果，其余为失败。
 */
public class NearbySearchPager extends SearchPoiPager {
    public static final int SEARCH_TYPE_ROUTE = 6;
    /**
     * NearbySearchManager.deliver tells this status apart from other failures and calls updateItem
     * for it, where any other failure gets removeItem.
     */
    public static final int STATUS_NO_RESULT = 11;
    /**
     * Set when no route point could be collected, so no engine search runs; deliver treats it as a
     * failure.
     */
    public static final int STATUS_NO_ROUTE = 2;

    private final String keyword;
    private final String brand;
    /**
     * Null on both failure paths, so callers check getResult before reading it.
     */
    private final ArrayList<PoiInfo> poiList;
    private final int result;
    private final int status;

    public NearbySearchPager(String keyword, String brand, ArrayList<PoiInfo> poiList, int result, int status) {
        this.keyword = keyword;
        this.brand = brand;
        this.poiList = poiList;
        this.result = result;
        this.status = status;
    }

    @Override
    public CharSequence getBrand() {
        return brand;
    }

    @Override
    public String getCategory() {
        return keyword;
    }

    @Override
    public int getEnType() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        // Success always reads 0 whatever status holds; a reply with result 1 and status 11 reads
        // 11.
        return result == 0 ? 0 : status;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public ArrayList<PoiInfo> getPoiList() {
        return poiList;
    }

    @Override
    public int getResult() {
        return result;
    }

    @Override
    public CharSequence getSearchQuery() {
        return keyword;
    }

    @Override
    public int getSearchType() {
        return SEARCH_TYPE_ROUTE;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getStatusCode() {
        return status;
    }

    @Override
    public CharSequence getSubKey() {
        return brand;
    }
}
