/*
 * Callbacks the banner code makes into its host page: querying page state, refreshing the page,
 * scrolling the panel, planning the route again, checking vehicle limits, and handling the end
 * button.
 */
package com.baidu.navisdk.module.ybanner.listener.view;

import com.baidu.entity.pb.Cars;

/**
 * 黄条对页面的要求：页面状态、刷新、面板滚到顶、重新算路、限行判断与结束按钮。
 */
public interface YBannerViewListener {
    boolean isBaseMapMode();

    void onBannerUpdate();

    void scrollPanelToTop();

    void onRequestRoutePlan();

    boolean checkVehicleLimitAtTopTwo();

    /**
     * Reports the banner's new state to the page as a boolean.
     */
    void onBannerStateChanged(boolean state);

    void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);
}
