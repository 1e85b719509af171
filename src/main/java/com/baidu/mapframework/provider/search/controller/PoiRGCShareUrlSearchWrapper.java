/*
 * Wraps a shared location's point, name and address in a PoiRGCShareUrlSearchParams held in
 * searchParams, built right after the constructor stores the three values. executeSearch always
 * throws a RuntimeException.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.commontool.PoiRGCShareUrlSearchParams;

public class PoiRGCShareUrlSearchWrapper extends SearchWrapper {

    private String shareLocName;
    private Point shareLocation;
    private String shareLocAddress;

    public PoiRGCShareUrlSearchWrapper(Point shareLocation, String shareLocName,
                                       String shareLocAddress) {
        this.shareLocation = shareLocation;
        this.shareLocName = shareLocName;
        this.shareLocAddress = shareLocAddress;

        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // The params constructor takes the name first and then the point, the reverse of this
        // class's constructor, which takes the point first.
        PoiRGCShareUrlSearchParams params = new PoiRGCShareUrlSearchParams(shareLocName, shareLocation,
                shareLocAddress);

        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
