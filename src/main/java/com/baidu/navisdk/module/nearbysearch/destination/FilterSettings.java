/*
 * Parameter holder for the nearby-search brand filter bar, built on BaseParams. Its own fields
 * hold the source page, the portrait and landscape layouts, the item layouts and the behaviour
 * switches. Container and animation settings are forwarded to BaseParams setters: the outer
 * container is stored as the root view, the inner one as the container view.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.params.BaseParams;

/**
 * 周边搜索品牌筛选条的参数：来源页、竖/横屏布局及品牌项布局、外层/内层容器与开关。
 * 外层容器即 rootView，内层容器即 containerView。
 */
public class FilterSettings extends BaseParams {
    private int source;
    /**
     * Each layout id is -1 until set, which is distinct from any resource id.
     */
    private int layoutId = -1;
    private int itemLayoutId = -1;
    private int landscapeLayoutId = -1;
    private int landscapeItemLayoutId = -1;
    /**
     * cancelable and brandEnabled both default to true; expanded defaults to false.
     */
    private boolean cancelable = true;
    private boolean brandEnabled = true;
    private boolean expanded;

    public void setMode(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setOuterContainer(ViewGroup outer) {
        // Stored as BaseParams' root view, so getRootView() returns it.
        setRootView(outer);
    }

    public void setInnerContainer(ViewGroup inner) {
        // Stored as BaseParams' container view.
        setContainerView(inner);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutRes(int layoutId) {
        // Writes the same field as setLayoutId, so whichever of the two is called last wins.
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setBrandItemRes(int itemLayoutId) {
        // Same field as setItemLayoutId; the last call wins.
        this.itemLayoutId = itemLayoutId;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public int getLandscapeLayoutId() {
        return landscapeLayoutId;
    }

    public void setLandscapeLayoutId(int landscapeLayoutId) {
        this.landscapeLayoutId = landscapeLayoutId;
    }

    public void setBrandItemLandRes(int landscapeItemLayoutId) {
        // The only setter for the landscape item layout; it stays -1 unless this is called.
        this.landscapeItemLayoutId = landscapeItemLayoutId;
    }

    public int getLandscapeItemLayoutId() {
        return landscapeItemLayoutId;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setBrandEnabled(boolean brandEnabled) {
        this.brandEnabled = brandEnabled;
    }

    public boolean isBrandEnabled() {
        return brandEnabled;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAnimEnabled(boolean enabled) {
        // Forwards to BaseParams' inner-animation switch; no field of this class holds it.
        setUseInnerAnimation(enabled);
    }

    public void setOnOutClickListener(BaseView.OnOutClickListener listener) {
        // Forwards to BaseParams' outside-click listener.
        setOutClickListener(listener);
    }
}
