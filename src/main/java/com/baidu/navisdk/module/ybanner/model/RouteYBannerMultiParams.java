/*
 * Mutable holder of what a multi-banner list needs: the parent container, the banners to list, and
 * the click callback.
 */
package com.baidu.navisdk.module.ybanner.model;

import android.view.ViewGroup;

import com.baidu.navisdk.module.ybanner.control.YBannerManager;

import java.util.ArrayList;

/**
 * 多条黄条列表的参数：放在哪里、哪些黄条、点击回调。
 */
public class RouteYBannerMultiParams {
    private ViewGroup parentView;
    /**
     * Starts out empty, so readers can iterate it without a null check.
     */
    private ArrayList<RouteCarYBannerModel> bannerModels = new ArrayList<>();
    private YBannerManager.BannerCallback bannerCallback;

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ArrayList<RouteCarYBannerModel> getBannerModels() {
        return bannerModels;
    }

    public void setBannerModels(ArrayList<RouteCarYBannerModel> bannerModels) {
        // Passing null stores a fresh empty list instead, so getBannerModels never returns null.
        this.bannerModels = bannerModels != null ? bannerModels : new ArrayList<RouteCarYBannerModel>();
    }

    public YBannerManager.BannerCallback getBannerCallback() {
        return bannerCallback;
    }

    public void setBannerCallback(YBannerManager.BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }
}
