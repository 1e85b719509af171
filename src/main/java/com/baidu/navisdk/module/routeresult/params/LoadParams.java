/*
 * Plain data carrier for the inputs of a route-calculation page entry, filled and read directly
 * through public fields. Most values come in pairs: a containsX flag that tells whether the caller
 * supplied the value, and the value itself. This lets a default such as false or 0 be told apart
 * from an explicit one. containsBackFromVoice has no paired value field, so that flag alone
 * carries the answer.
 */
package com.baidu.navisdk.module.routeresult.params;

/**
 * 算路传入参数
 */
public class LoadParams {


    // 页面入口
    public boolean containsEntry;
    /**
     * Defaults hold until a caller overwrites them; check containsEntry and containsPrefer to know
     * whether the entry of 4 and the prefer of 0 were actually supplied.
     */
    public int entry = 4;
    public boolean containsPrefer;
    public int prefer = 0;

    // 算路参数来源
    public boolean containsExtSrc;
    /**
     * Null unless set, and meaningful only when containsExtSrc is true.
     */
    public String extSrc;

    // 是否从语音页面返回（back_page_orientation 为 2）
    public boolean containsBackFromVoice;

    // 是否从专业导航页面返回
    public boolean containsBackFromProNav;
    public boolean backFromProNav;

    // 是否从轻导航页面返回
    public boolean containsBackFromLightNav;
    public boolean backFromLightNav;

    // 是否从模拟导航页面返回
    public boolean containsBackFromFakeNav;
    public boolean backFromFakeNav;

    // 是否从选点页面返回
    public boolean containsBackFromSelectPoint;
    public boolean backFromSelectPoint;
    /**
     * The favorite-page and other-page returns follow the same flag-and-value pairing as the page
     * returns above.
     */
    public boolean containsBackFromFavoritePage;
    public boolean backFromFavoritePage;
    public boolean containsBackFromOther;
    public boolean backFromOther;

    // 是否需要刷新
    public boolean containsNeedRefresh;
    public boolean needRefresh;

    // 是否有更新
    public boolean containsHasUpdate;
    public boolean hasUpdate;

    // 是否已经有了算路结果
    public boolean containsHasRouteResult;
    public boolean hasRouteResult;

    // 是否是语音发起的算路
    public boolean containsFromVoice;
    public boolean fromVoice;

    // 是否是从导航结果页返回的
    public boolean containsBackFromNavResult;
    public boolean backFromNavResult;
    /**
     * arriveDest and routeIndex have no contains flag; routeIndex starts at -1, so a caller that
     * never sets it leaves -1 for readers to detect.
     */
    public boolean arriveDest;

    public int routeIndex = -1;

    // POI是否来自百度地图
    public boolean containsPoiFromBaiduMap;
    public boolean poiFromBaiduMap;
    /**
     * extraFlag has no contains flag and is the only value field that toString leaves out.
     */
    public boolean extraFlag;

    /**
     * Each location field (city name, city id, x, y and name) has its own presence flag, so a
     * partial location can be passed, for example a name without coordinates.
     */
    public boolean containsCityName;
    public String cityName;
    public boolean containsCityId;
    public int cityId;
    public boolean containsPointX;
    public double pointX;
    public boolean containsPointY;
    public double pointY;
    public boolean containsName;
    public String name;

    /**
     * Renders the fields for logging; boolean fields get an "is" prefix in the labels.
     */
    @Override
    public String toString() {
        return "LoadParams{" +
                "isContainsEntry=" + containsEntry +
                ", entry=" + entry +
                ", isContainsPrefer=" + containsPrefer +
                ", prefer=" + prefer +
                ", isContainsExtSrc=" + containsExtSrc +
                ", extSrc='" + extSrc + '\'' +
                ", isContainsBackFromProNav=" + containsBackFromProNav +
                ", isBackFromProNav=" + backFromProNav +
                ", isContainsBackFromLightNav=" + containsBackFromLightNav +
                ", isBackFromLightNav=" + backFromLightNav +
                ", isContainsBackFromFakeNav=" + containsBackFromFakeNav +
                ", isBackFromFakeNav=" + backFromFakeNav +
                ", isContainsBackFromSelectPoint=" + containsBackFromSelectPoint +
                ", isBackFromSelectPoint=" + backFromSelectPoint +
                ", isContainsBackFromFavoritePage=" + containsBackFromFavoritePage +
                ", isBackFromFavoritePage=" + backFromFavoritePage +
                ", isContainsBackFromOther=" + containsBackFromOther +
                ", isBackFromOther=" + backFromOther +
                ", isContainsNeedRefresh=" + containsNeedRefresh +
                ", isNeedRefresh=" + needRefresh +
                ", isContainsHasUpdate=" + containsHasUpdate +
                ", isHasUpdate=" + hasUpdate +
                ", isContainsHasRouteResult=" + containsHasRouteResult +
                ", isHasRouteResult=" + hasRouteResult +
                ", isContainsFromVoice=" + containsFromVoice +
                ", isFromVoice=" + fromVoice +
                ", isContainsBackFromNavResult=" + containsBackFromNavResult +
                ", isBackFromNavResult=" + backFromNavResult +
                ", isArriveDest=" + arriveDest +
                ", routeIndex=" + routeIndex +
                ", isContainsPoiFromBaiduMap=" + containsPoiFromBaiduMap +
                ", isPoiFromBaiduMap=" + poiFromBaiduMap +
                ", isContainsCityName=" + containsCityName +
                ", cityName=" + cityName +
                ", isContainsCityId=" + containsCityId +
                ", cityId=" + cityId +
                ", isContainsPointX=" + containsPointX +
                ", pointX=" + pointX +
                ", isContainsPointY=" + containsPointY +
                ", pointY=" + pointY +
                ", isContainsName=" + containsName +
                ", name=" + name +
                '}';
    }
}
