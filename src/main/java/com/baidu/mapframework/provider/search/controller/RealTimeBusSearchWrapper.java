/*
 * Builds a RealTimeBusSearchParams from station uids, line uids, a city id and optional extras, or
 * adopts a ready-made one, and keeps it in searchParams. The keyword constructors end in the
 * two-argument one, which stores its inputs and builds at once. executeSearch always throws.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.routeplan.RealTimeBusSearchParams;

import java.util.List;
import java.util.Map;

public class RealTimeBusSearchWrapper extends SearchWrapper{

    private RealTimeBusParams keywordParams;
    private Map<String,Object> extParams;

    public RealTimeBusSearchWrapper(RealTimeBusParams keywordParams){
        this(keywordParams, null);
    }


    public RealTimeBusSearchWrapper(RealTimeBusSearchParams realTimeBusSearchParams) {
        // A null argument leaves searchParams unset, and this form stores no keyword parameters.
        if (realTimeBusSearchParams != null) {
            this.searchParams = realTimeBusSearchParams;
        }
    }
    public RealTimeBusSearchWrapper(RealTimeBusParams keywordParams, Map<String, Object> param){
        this.keywordParams = keywordParams;

        this.extParams = param;

        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // keywordParams must be non-null, since its fields are read here.
        RealTimeBusSearchParams realTimeBusSearchParams = new RealTimeBusSearchParams(keywordParams.stationUid,
                keywordParams.stationUids,
                keywordParams.lineUids,
                keywordParams.cityId);
        if(extParams != null && !extParams.isEmpty()){
            realTimeBusSearchParams.setExtParams(extParams);
        }
        searchParams = realTimeBusSearchParams;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    /**
     * Plain holder whose four public fields are passed, in this order, to the
     * RealTimeBusSearchParams constructor.
     */
    public static class RealTimeBusParams{
        public String  stationUid;
        public List<String> stationUids;
        public List<String> lineUids;
        public String  cityId;
    }
}
