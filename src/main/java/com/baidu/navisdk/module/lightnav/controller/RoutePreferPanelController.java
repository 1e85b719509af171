/*
 * Wraps a lazily created RoutePreferPanel for light navigation and reacts to its callbacks. show
 * builds the panel on first use inside the two containers the caller supplied, hiding the
 * save-default and plate settings, and switches it to night mode when the day style is off. The
 * panel is reused until destroy drops it. When a preference is picked, the choice is tallied in
 * BNSettingManager, and if it changed, LightNavManager resets and recalculates the route.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferListener;
import com.baidu.navisdk.module.routepreference.RoutePreferPanel;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.version.StatisticsManager;

public class RoutePreferPanelController implements View.OnClickListener, RoutePreferListener {
    private static final String LOG_TAG = "LightNaviRoutePreferPanelController";
    private Context context;
    private RoutePreferPanel panel;
    private ViewGroup outerContainer;
    private ViewGroup innerContainer;

    public RoutePreferPanelController(Context context, ViewGroup outerContainer, ViewGroup innerContainer) {
        this.context = context;
        this.outerContainer = outerContainer;
        this.innerContainer = innerContainer;
    }

    public void show() {
        if (this.panel == null) {
            // The anonymous subclass hides the save-default and plate options and marks the panel
            // as opened from light navigation.
            this.panel = new RoutePreferPanel(this.context, null, this.outerContainer, this.innerContainer, this, 1, 4) {
                @Override
                public boolean needShowSaveDefault() {
                    return false;
                }

                @Override
                public boolean isFromLightNavi() {
                    return true;
                }

                @Override
                public boolean needShowPlateSetting() {
                    return false;
                }
            };
            if (!DrawableUtils.isDayStyle()) {
                this.panel.setNightMode(true);
            }
        }
        if (this.panel != null) {
            this.panel.show();
        }
    }

    private void dismissPanel() {
        if (this.panel != null) {
            this.panel.hide();
        }
    }

    public boolean isShowing() {
        return this.panel != null && this.panel.isShowing();
    }

    public void destroy() {
        if (this.panel != null) {
            this.panel.destroy();
            // Clearing the reference makes the next show create a new panel.
            this.panel = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemSelected(boolean isChange, int selectedPreferValue) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(LOG_TAG, "LightNaviRoutePreferPanel onClickItemAction isChange: " + isChange + ",selectedPreferValue: " + selectedPreferValue);
        }
        // Choices are tallied only when the preference changed, the route-sort guide has not been
        // shown, and bit 0 of the route-sort config is set.
        if (isChange && !BNSettingManager.hasShowRouteSortSettingGuide() && (BdussHelper.getRouteSortConfig() & 1) != 0) {
            // When bit 0 of the chosen value is clear, repeating a value increments the count, and
            // a new value starts again at 1. Choosing 4 twice gives value 4, count 2; then
            // choosing 8 gives value 8, count 1. Values with bit 0 set, such as 1 or 3, are saved
            // with count 0.
            if ((selectedPreferValue & 1) == 0) {
                if (BNSettingManager.getSelectedRouteSortValue() == selectedPreferValue) {
                    BNSettingManager.setSelectedRouteSortCount(BNSettingManager.getSelectedRouteSortCount() + 1);
                } else {
                    BNSettingManager.setSelectedRouteSortValue(selectedPreferValue);
                    BNSettingManager.setSelectedRouteSortCount(1);
                }
            } else {
                BNSettingManager.setSelectedRouteSortValue(selectedPreferValue);
                BNSettingManager.setSelectedRouteSortCount(0);
            }
        }
        // The panel is closed whether or not the preference changed; only a change triggers
        // recalculation.
        dismissPanel();
        if (isChange) {
            applyPreference();
        }
    }

    @Override
    public void onCancel() {
        dismissPanel();
    }

    @Override
    public void onDefaultPreferDismissed(boolean isChangeDefaultPrefer) {
    }

    @Override
    public void onDefaultPreferChanged(boolean isChange, int selectedDefaultPrefer) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(LOG_TAG, "LightNaviRoutePreferPanel onClickChangeDefaultPrefer isChange: " + isChange + ",selectedDefaultPrefer: " + selectedDefaultPrefer);
        }
        // A default-preference change always records the value with count 0, even when isChange is
        // false.
        BNSettingManager.setSelectedRouteSortValue(selectedDefaultPrefer);
        BNSettingManager.setSelectedRouteSortCount(0);
        dismissPanel();
        if (isChange) {
            applyPreference();
        }
    }

    @Override
    public void onDismiss() {
        dismissPanel();
    }

    // Recalculates the route with the new preference and records the statistics event.
    private void applyPreference() {
        // Old routes are cleared first and source 3 is set before calcRoute, so the recalculation
        // starts fresh with that source.
        LightNavManager.getInstance().resetRoutes();
        LightNavManager.getInstance().setCalcRouteSource(3);
        LightNavManager.getInstance().calcRoute();
        StatisticsManager.getInstance().onEvent("4.r", "1", null, null);
    }
}
