package com.baidu.baidumaps.route.recommend;

import java.util.ArrayList;

/**
 * The answer of a route POI query: the POIs, the bound that shows them ("resBound"), the city they
 * are in and the header data (a DynamicHeaderMessage) shown over them.
 */
public class RecommendPoiList {
    public final ArrayList<RecommendPoi> pois = new ArrayList<RecommendPoi>();
    public String resBound = "";
    public int cityCode;
    public byte[] extData;
}
