/*
 * The banner currently shown, wrapping its tip and exposing the tip's type.
 */
package com.baidu.navisdk.module.ybanner.model;

/**
 * 当前展示的黄条：它的提示与类型。
 */
public class YBannerModel {
    private final BannerTipData bannerInfo;

    public YBannerModel(BannerTipData bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public BannerTipData getBannerInfo() {
        return bannerInfo;
    }

    public int getType() {
        // Returns 0 when no tip is wrapped, so callers can read a type without a null check.
        return bannerInfo != null ? bannerInfo.getTipType() : 0;
    }
}
