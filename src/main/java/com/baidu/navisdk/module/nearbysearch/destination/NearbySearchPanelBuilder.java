/*
 * Parameter holder for the nearby-search category panel, built on BaseParams. Its own fields hold
 * the source page, the panel and item layouts, the divider height, the panel margin and the
 * behaviour switches. Container, animation and outside-click settings are forwarded to BaseParams:
 * the outer container is stored as the root view and the panel container as the container view.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.params.BaseParams;

/**
 * 周边搜索分类面板的参数：来源页（0 路线页，1 轻导航，2 专业导航）、布局、外层/面板容器与行为开关。
 * 外层容器即 rootView，面板容器即 containerView。
 */
public class NearbySearchPanelBuilder extends BaseParams {
    private int source;
    /**
     * Layout ids are -1 until set.
     */
    private int layoutId = -1;
    private int itemLayoutId = -1;
    /**
     * dividerHeight and panelMargin default to 0.
     */
    private int dividerHeight;
    private int panelMargin;
    /**
     * dismissible defaults to true; every other switch defaults to false.
     */
    private boolean dismissible = true;
    private boolean draggable;
    private boolean showSelectButton;
    private boolean dayNightStyle;
    private boolean professionalNavi;
    private boolean fullScreen;

    public void setMode(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setOuterContainer(ViewGroup outer) {
        // Stored as BaseParams' root view.
        setRootView(outer);
    }

    public void setPanelContainer(ViewGroup panel) {
        // Stored as BaseParams' container view.
        setContainerView(panel);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutRes(int layoutId) {
        // Writes the same field as setLayoutId; the last call wins.
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setItemRes(int itemLayoutId) {
        // Same field as setItemLayoutId; the last call wins.
        this.itemLayoutId = itemLayoutId;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setPanelMargin(int margin) {
        this.panelMargin = margin;
    }

    public void setPanelOffset(int margin) {
        // Same field as setPanelMargin, so an offset and a margin cannot both be kept.
        this.panelMargin = margin;
    }

    public int getPanelMargin() {
        return panelMargin;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setAnimEnabled(boolean enabled) {
        // Forwards to BaseParams' inner-animation switch; no field here holds it.
        setUseInnerAnimation(enabled);
    }

    public boolean isShowSelectButton() {
        return showSelectButton;
    }

    public void setShowSelectButton(boolean show) {
        this.showSelectButton = show;
    }

    public boolean isDayNightStyle() {
        return dayNightStyle;
    }

    public void setDayNightStyle(boolean dayNightStyle) {
        this.dayNightStyle = dayNightStyle;
    }

    /**
     * The panel belongs to the full guidance screen.
     */
    public void setProfessionalNavi(boolean professionalNavi) {
        // Only stored here; the class does not change other settings from it.
        this.professionalNavi = professionalNavi;
    }

    public boolean isProfessionalNavi() {
        return professionalNavi;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setOnOutClickListener(BaseView.OnOutClickListener listener) {
        // Forwards to BaseParams' outside-click listener.
        setOutClickListener(listener);
    }
}
