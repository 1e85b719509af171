/*
 * Holds route result view state that several views share: base-map mode, the center root view's
 * width and height, the page display type, and whether the nearby search filter and its
 * clear-results button are shown. The fields are set and read through plain accessors with no
 * validation. getPageType returns NORMAL when no type is set, and reset restores only page type
 * and base-map mode.
 */
package com.baidu.navisdk.module.routeresult.view;

import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

/**
 * 用来记录RouteResult相关的View状态
 * 因VIew状态在各个view中需要共享因此统一至此类
 */
public class RouteViewState implements com.baidu.baidunavis.map.MapViewEventListener {

    /**
     * 是否处于底图模式
     */
    private boolean inBaseMapMode;
    /**
     * 中间块的高
     */
    private int centerRootViewHeight;
    /**
     * 中间块的宽
     */
    private int centerRootViewWidth;
    /**
     * 路线规划页面展示方式
     * see com.baidu.navisdk.module.routeresult.view.support.page.PageType
     */
    private PageType pageType;

    /**
     * 算路页面或者路线页面的搜索面板是否展示
     */
    private boolean nearbySearchFilterViewShow = false;

    /**
     * 算路页面或者路线页面中沿途搜索结果的清除按钮是否展示
     */
    private boolean cleanNearbySearchResultButtonShow = false;

    /**
     * Returns NORMAL when setPageType was never called or was given null, so callers never receive
     * null.
     */
    public PageType getPageType() {
        if (pageType == null) {
            return PageType.NORMAL;
        }
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public boolean isNearbySearchFilterViewShow() {
        return nearbySearchFilterViewShow;
    }

    public void setNearbySearchFilterViewShow(boolean nearbySearchFilterViewShow) {
        this.nearbySearchFilterViewShow = nearbySearchFilterViewShow;
    }

    public boolean isCleanNearbySearchResultButtonShow() {
        return cleanNearbySearchResultButtonShow;
    }

    public void setCleanNearbySearchResultButtonShow(boolean cleanNearbySearchResultButtonShow) {
        this.cleanNearbySearchResultButtonShow = cleanNearbySearchResultButtonShow;
    }

    public boolean isInBaseMapMode() {
        return inBaseMapMode;
    }

    public void setInBaseMapMode(boolean inBaseMapMode) {
        this.inBaseMapMode = inBaseMapMode;
    }

    public int getCenterRootViewHeight() {
        return centerRootViewHeight;
    }

    /**
     * Stored exactly as given, with no range check, so zero or negative sizes are kept.
     */
    public void setCenterRootViewHeight(int centerRootViewHeight) {
        this.centerRootViewHeight = centerRootViewHeight;
    }

    public int getCenterRootViewWidth() {
        return centerRootViewWidth;
    }

    public void setCenterRootViewWidth(int centerRootViewWidth) {
        this.centerRootViewWidth = centerRootViewWidth;
    }

    /**
     * 重置页面展示方式和底图模式至初始状态
     */
    public void reset() {
        // The center sizes and both nearby-search flags keep their current values.
        pageType = PageType.NORMAL;
        inBaseMapMode = false;
    }
}
