/*
 * Carries one search request's inputs to performSearch; cityCode -1 means use the current city,
 * and isAreaSearch wins over isBoundSearch.
 */
package com.baidu.baiduauto.poi;

import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.HashMap;

public class SearchParams2 {

    public String keyword;
    public boolean isAreaSearch;
    public boolean isBoundSearch;
    public int cityCode = -1; // 检索城市，默认无
    public int mapLevel = 12; // 地图等级，默认12级
    public int pageIndex;
    public MapBound mapBound;
    public HashMap<String, Object> extParams;
}
