/*
 * One banner on a route: its tip plus an optional action icon and action text.
 */
package com.baidu.navisdk.module.ybanner.model;

/**
 * 某条路线上的一条黄条：提示内容，以及可选的操作（图标与操作文字）。
 */
public class RouteCarYBannerModel {
    public final BannerTipData tip;
    public int actionIconId;
    public String actionText = "";

    public RouteCarYBannerModel(BannerTipData tip) {
        this.tip = tip;
    }
}
