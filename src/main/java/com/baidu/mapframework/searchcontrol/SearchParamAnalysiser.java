/*
 * Prepares a search request's parameters for either the online or the offline search path.
 * packOfflineSearchParams marks the request's params as offline and writes an "offline_search"
 * statistics log for one-search, area and reverse-geocode params. It then copies the chosen
 * SearchType onto the request. packOnlineSearchParams makes sure one-search and area params carry
 * an "rp_filter" extra param, and stores the center of their bound, or the current map center for
 * other param types, in onlineLat and onlineLon. The searchType field is instance state that
 * carries over between calls on the same instance; the shown callers create a fresh instance for
 * each request.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线和离线参数处理类
 */
public class SearchParamAnalysiser {
    /**
     * 纬度
     */
    public int onlineLat;

    /**
     * 经度
     */
    public int onlineLon;

    /**
     * searchType
     */
    private SearchType searchType;

    /**
     * 处理ExtraParams
     *
     * @param paramMap 处理的Map参数
     */
    private void handleExtraParams(Map<String, String> paramMap) {
    }

    /**
     * 判断是否有过滤Key
     *
     * @param extParam extParam
     * @return 是否
     */
    private boolean hasNoFilterKeys(Map<String, String> extParam) {
        // Returns true when the map is null or holds none of the eight "pl_" filter keys; a single
        // one of them, such as "pl_sort_type", is enough to return false.
        return extParam == null || (
                !extParam.containsKey("pl_brand_id") &&
                        !extParam.containsKey("pl_sub_type") &&
                        !extParam.containsKey("pl_sort_type") &&
                        !extParam.containsKey("pl_sort_rule") &&
                        !extParam.containsKey("pl_wise_price_section") &&
                        !extParam.containsKey("pl_groupon_section") &&
                        !extParam.containsKey("pl_support_imax_section") &&
                        !extParam.containsKey("pl_movie_book_section")
        );
    }

    /**
     * 封装离线参数
     *
     * @param onlineRequest  在线请求对象
     * @param isOnline2Off   是否在线转离线
     */
    public void packOfflineSearchParams(SearchRequest onlineRequest, boolean isOnline2Off) {
        // A null request is ignored completely: nothing is logged and no searchType is written.
        if (onlineRequest != null) {
            // These defaults reach the log unchanged for reverse-geocode params, which log but
            // carry no word or page, so they log name "" and index 0.
            String word = "";
            int index = 0;
            boolean needAddLog = false;

            SearchParams searchParams = onlineRequest.getSearchParams();

            // With null params no branch runs and no log is written, but the request still
            // receives the field's current searchType.
            if (searchParams != null) {
                // Only the first matching type applies. Params of any other type are not marked
                // offline, and searchType keeps the field's current value, which is null on a fresh
                // instance.
                if (searchParams instanceof OneSearchParams) {
                    ((OneSearchParams) searchParams).setOfflineSearch(true);

                    word = ((OneSearchParams) searchParams).getWord();
                    index = ((OneSearchParams) searchParams).getPageNum();

                    needAddLog = true;

                    // The log type code is 0 for one-search, 1 for area search and 2 for reverse
                    // geocode.
                    ControlLogStatistics.getInstance().addArg("type", 0);
                    Map<String, String> paramMap = ((OneSearchParams) searchParams).getExtraParams();
                    // "sug" is logged only when its value parses as an int: "3" logs 3, while
                    // "abc" or a null value throws NumberFormatException, which is swallowed, so
                    // "sug" is left out and the rest of the log still goes ahead.
                    if (paramMap != null && (!paramMap.isEmpty()) && paramMap.containsKey("sug")) {
                        try {
                            ControlLogStatistics.getInstance().addArg("sug", Integer.valueOf(paramMap.get("sug")).intValue());
                        } catch (NumberFormatException e) {
                        }
                    }

                    // 设置searchType
                    searchType = SearchType.ONE_SEARCH;
                } else if (searchParams instanceof AreaSearchParams) {
                    ((AreaSearchParams) searchParams).setOfflineSearch(true);

                    word = ((AreaSearchParams) searchParams).getWord();
                    index = ((AreaSearchParams) searchParams).getPageNum();

                    needAddLog = true;

                    // Same handling as the one-search branch, but with type code 1; here an empty
                    // map is excluded by size() > 0 instead of isEmpty().
                    ControlLogStatistics.getInstance().addArg("type", 1);
                    Map<String, String> map = ((AreaSearchParams) searchParams).getExtraParams();
                    if (map != null && map.size() > 0
                            && map.containsKey("sug")) {
                        try {
                            ControlLogStatistics.getInstance().addArg("sug", Integer.valueOf(map.get("sug")).intValue());
                        } catch (NumberFormatException e) {
                        }
                    }
                    // 设置searchType
                    searchType = SearchType.AREA_SEARCH;
                } else if (searchParams instanceof SuggestionSearchParams) {
                    ((SuggestionSearchParams) searchParams).setOfflineSearch(true);

                    // 设置searchType
                    searchType = SearchType.SUGGESTION_SEARCH;
                } else if (searchParams instanceof ReverseGeoCodeSearchParams) {
                    ((ReverseGeoCodeSearchParams) searchParams).setOfflineSearch(true);
                    // Reverse geocode logs with the default word "" and index 0.
                    needAddLog = true;

                    ControlLogStatistics.getInstance().addArg("type", 2);
                    // 设置searchType
                    searchType = SearchType.REVERSE_GEOCODE_SEARCH;
                } else if (searchParams instanceof PoiDetailSearchParams) {
                    ((PoiDetailSearchParams) searchParams).setOfflineSearch(true);
                    // 设置searchType
                    searchType = SearchType.POI_DETAIL_SEARCH;
                } else if (searchParams instanceof CurrentCitySearchParams) {
                    ((CurrentCitySearchParams) searchParams).setOfflineSearch(true);
                    // 设置searchType
                    searchType = SearchType.CURRENT_CITY_SEARCH;
                }
            }

            // All arguments are added to the shared ControlLogStatistics instance before
            // addLog("offline_search") is called.
            if (needAddLog) {
                // 添加QT统计日志
                ControlLogStatistics.getInstance().addArg("index", index);
                ControlLogStatistics.getInstance().addArg("name", word);

                // offline is 1 when the request is being switched from online after an error (the
                // dispatcher passes true), and 0 for a request sent offline directly.
                if (isOnline2Off) {
                    ControlLogStatistics.getInstance().addArg("offline", 1);
                } else {
                    ControlLogStatistics.getInstance().addArg("offline", 0);
                }

                ControlLogStatistics.getInstance().addArg("city", GlobalConfig.getInstance().getLastLocationCityCode());
                ControlLogStatistics.getInstance().addLog("offline_search");
            }

            // Also runs when no branch matched, so the request gets whatever value the field held
            // before.
            onlineRequest.searchType = searchType;
        }
    }

    /**
     * 封装在线参数
     *
     * @param request 当前请求对象
     */
    public void packOnlineSearchParams(SearchRequest request) {
        // A null request or null params leaves the request and the coordinates unchanged.
        if (request != null) {
            SearchParams curSearchParams = request.getSearchParams();
            if (curSearchParams != null) {
                // Force-search params only pass their extras to handleExtraParams; they get no
                // "rp_filter" and do not update the coordinates.
                if (curSearchParams instanceof ForceSearchParams) {
                    Map<String, String> paramsMap = ((ForceSearchParams) curSearchParams).getExtraParams();
                    if (paramsMap != null) {
                        handleExtraParams(paramsMap);
                    }
                } else if (curSearchParams instanceof OneSearchParams) {
                    // An existing "rp_filter" value is kept; the default "simplified" is put into
                    // the map returned by getExtraParams only when the key is absent.
                    if (((OneSearchParams) curSearchParams).getExtraParams() != null) {
                        handleExtraParams(((OneSearchParams) curSearchParams).getExtraParams());
                        if (!((OneSearchParams) curSearchParams).getExtraParams().containsKey("rp_filter")) {
                            ((OneSearchParams) curSearchParams).getExtraParams().put("rp_filter", "simplified");
                        }
                    } else {
                        // Without extras, a new map holding only "rp_filter"="simplified" is set
                        // on the params.
                        Map<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put("rp_filter", "simplified");
                        ((OneSearchParams) curSearchParams).setExtraParams(paramsMap);
                    }

                    // When the bound is null, onlineLon and onlineLat keep their previous values,
                    // which are 0 on a fresh instance.
                    MapBound mapBound = ((OneSearchParams) curSearchParams).getMapBound();
                    if (mapBound != null) {
                        onlineLon = mapBound.getCenterPt().getIntX();
                        onlineLat = mapBound.getCenterPt().getIntY();
                    }
                } else if (curSearchParams instanceof AreaSearchParams) {
                    if (((AreaSearchParams) curSearchParams).getExtraParams() != null) {
                        handleExtraParams(((AreaSearchParams) curSearchParams).getExtraParams());
                        if (!((AreaSearchParams) curSearchParams).getExtraParams().containsKey("rp_filter")) {
                            ((AreaSearchParams) curSearchParams).getExtraParams().put("rp_filter", "simplified");
                        }
                    } else {
                        Map<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put("rp_filter", "simplified");
                        ((AreaSearchParams) curSearchParams).setExtraParams(paramsMap);
                    }

                    // Area params use getArBound instead of getMapBound, and otherwise follow the
                    // same rules as the one-search branch.
                    MapBound mapBound = ((AreaSearchParams) curSearchParams).getArBound();
                    if (mapBound != null) {
                        onlineLon = mapBound.getCenterPt().getIntX();
                        onlineLat = mapBound.getCenterPt().getIntY();
                    }
                } else {
                    // Every other param type falls back to the current map center, and the int
                    // cast drops the fraction, so a longitude of 12958.7 is stored as 12958.
                    GeoPoint geoPoint = MapInfoProvider.getMapInfo().getMapCenter();
                    if (geoPoint != null) {
                        onlineLon = (int) geoPoint.getLongitude();
                        onlineLat = (int) geoPoint.getLatitude();
                    }
                }
            }
        }
    }

}
