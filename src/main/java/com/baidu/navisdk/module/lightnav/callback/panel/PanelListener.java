package com.baidu.navisdk.module.lightnav.callback.panel;

/**
 * Clicks of the light-nav map panel, handled by its controller.
 */
public interface PanelListener {

    void onRefresh();

    void onDismiss();

    void onSearch();

    void onRouteSort();

    void onOtherRouteClick();

    void updateRouteSortText();

    void onMapPanelShow();

    void onMapPanelCancel();
}
