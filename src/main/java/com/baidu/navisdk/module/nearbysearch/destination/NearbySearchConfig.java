/*
 * Plain holder for one page's nearby-search setup: the scene value, the panel callback, the
 * category-panel builder and the brand filter settings. Nothing is derived or checked here, and
 * every reference is null until its setter runs.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;

/**
 * 一个页面里周边搜索的配置：所在场景（0 路线页，1 轻导航，2 导航）、结果回调、分类面板与品牌筛选的参数。
 */
public class NearbySearchConfig {
    /**
     * 0 for the route page, 1 for light navigation, 2 for navigation; it defaults to 0.
     */
    private int scene;
    private NearbySearchPanel panel;
    /**
     * Held by reference, so later changes to the builder are seen through this config.
     */
    private NearbySearchPanelBuilder panelBuilder;
    private FilterSettings filterSettings;

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public NearbySearchPanel getPanel() {
        return panel;
    }

    public void setPanel(NearbySearchPanel panel) {
        this.panel = panel;
    }

    public NearbySearchPanelBuilder getPanelBuilder() {
        return panelBuilder;
    }

    public void setPanelBuilder(NearbySearchPanelBuilder panelBuilder) {
        this.panelBuilder = panelBuilder;
    }

    public FilterSettings getFilterSettings() {
        return filterSettings;
    }

    public void setFilterSettings(FilterSettings filterSettings) {
        this.filterSettings = filterSettings;
    }
}
