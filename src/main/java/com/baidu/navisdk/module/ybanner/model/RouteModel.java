package com.baidu.navisdk.module.ybanner.model;

import android.util.SparseArray;

import com.baidu.entity.pb.Cars;

import java.util.ArrayList;

/**
 * 算路结果页的黄条数据：每条路线的黄条，以及当前展示的那条（getRouteData）。
 * 算路结果里的黄条列表按路线解析；本结果格式不带黄条内容，各路线的列表为空，
 * 页面自己的提示（网络、离线、未找到）由 YBannerManager.showTip 加上。
 */
public class RouteModel {
    private final SparseArray<ArrayList<RouteCarYBannerModel>> routeBanners = new SparseArray<>();
    private YBannerModel current;
    private boolean poiFromMap;
    /** Type of the banner whose route detail is asked for (set when a route bubble is clicked). */
    private int detailType;

    public synchronized void parseBannerData(Cars cars, boolean poiFromMap) {
        this.poiFromMap = poiFromMap;
        routeBanners.clear();
        current = null;
        int count = cars != null && cars.hasContent() ? cars.getContent().getRoutesCount() : 0;
        for (int i = 0; i < count; i++) {
            routeBanners.put(i, new ArrayList<RouteCarYBannerModel>());
        }
    }

    /** A new result is coming: every banner goes. */
    public synchronized void reset() {
        routeBanners.clear();
        current = null;
    }

    /** Back from navigation: the banners stay, the one shown is dropped. */
    public synchronized void refreshBannerData() {
        current = null;
    }

    public synchronized ArrayList<RouteCarYBannerModel> getRouteBanners(int routeIndex) {
        ArrayList<RouteCarYBannerModel> list = routeBanners.get(routeIndex);
        return list != null ? list : new ArrayList<RouteCarYBannerModel>();
    }

    public synchronized void setCurrent(YBannerModel banner) {
        current = banner;
    }

    /** The banner shown now, or null. */
    public synchronized YBannerModel getRouteData() {
        return current;
    }

    public synchronized void setDetailType(int type) {
        detailType = type;
    }

    public boolean isPoiFromMap() {
        return poiFromMap;
    }
}
