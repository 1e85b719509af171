/*
 * Shared state of the guidance screen kept in one singleton: named panel flags, per-slot saved
 * bundles and covered rectangles, the masking view, the current dialog, mode switches and
 * nearby-search flags. The panel layer is given through attach; masking and new notifications use
 * it, and detaching with null tears down masking, the dialog and all panel flags. Most hide and
 * show methods only write a flag under a panel name, while a few forward to ControlPanelManager,
 * NotificationManager, EnlargeRoadMapModel or NearbySearchController. Orientation and widths come
 * from ViewInflater's resources, with fixed fallbacks when those are missing.
 */
package com.baidu.navisdk.ui.routeguide.event;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.OperableNotificationView;
import com.baidu.navisdk.ui.routeguide.model.EnlargeRoadMapModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 导航界面的公共状态：屏幕方向，周边搜索面板是否可用/是否被收起；
 * 以及诱导界面面板层上各面板（菜单、诱导面板、工具箱、放大图、辅助面板……）的显隐、
 * 遮罩、对话框、通知与各区域保存的状态。
 */
public class RouteGuideSettings {
    private static final RouteGuideSettings INSTANCE = new RouteGuideSettings();

    public static RouteGuideSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Nearby search starts enabled with its panel not hidden; re-enabling clears the hidden flag.
     */
    private boolean nearbySearchEnabled = true;
    private boolean nearbySearchPanelHidden;
    /**
     * Never null: it starts empty and setRouteInfo replaces null with a new empty bundle.
     */
    private Bundle routeInfo = new Bundle();

    /** The POI panel marks its point on the map. */
    public boolean panelPointVisible = true;

    /** Panels of the guidance screen and whether each is shown. */
    private final java.util.Map<String, Boolean> panels = new java.util.HashMap<>();
    /**
     * Saved state bundles, keyed by an int slot chosen by the caller.
     */
    private final SparseArray<Bundle> panelStates = new SparseArray<>();
    /**
     * Covered map areas per slot, stored as copies.
     */
    private final SparseArray<Rect> viewBounds = new SparseArray<>();
    private final AssistViewController assistViewController = new AssistViewController();
    /**
     * Panel layer set by attach; null while detached, when showMasking does nothing.
     */
    private ViewGroup container;
    private View maskingView;
    private Dialog dialog;
    private boolean simpleMode;
    private boolean messageCenterNotificationShowable = true;
    private boolean laneLineViewVisible;
    private boolean laneLineCollided;
    private int laneLineHeight;
    private int topPanelMode;
    private int scaleLevel;

    private RouteGuideSettings() {
    }

    /**
     * The panel layer of the guidance screen (null when guidance leaves).
     */
    public void attach(ViewGroup container) {
        // Detaching hides the masking, dismisses any dialog and forgets all panel flags, so every
        // panel reads as hidden afterwards.
        if (container == null) {
            hideMasking();
            dismissDialog();
            panels.clear();
        }
        this.container = container;
        // The masking view is always dropped, so the next showMasking builds a fresh one inside
        // the container now attached.
        maskingView = null;
    }

    private void setPanelVisible(String name, boolean visible) {
        panels.put(name, visible);
    }

    public boolean isPanelVisible(String name) {
        // A name never set, or cleared by detaching, reads as hidden.
        Boolean v = panels.get(name);
        return v != null && v;
    }

    /** The views of the ready stage: guide panel, toolbox and control panel come up. */
    public void initReadyViews() {
        // Guide panel and toolbox flags are set here, while the control panel goes through its own
        // manager so its listeners update.
        setPanelVisible("guidePanel", true);
        setPanelVisible("toolbox", true);
        ControlPanelManager.getInstance().showPanel();
    }

    public void releaseReadyViews() {
        hideMasking();
    }

    public void hideMenu() {
        setPanelVisible("menu", false);
    }

    public void setMenuVisible(boolean visible) {
        setPanelVisible("menu", visible);
    }

    public void hideMoreMenu() {
        setPanelVisible("moreMenu", false);
    }

    public void hideSettingsPanel() {
        setPanelVisible("settings", false);
    }

    public void hideQuickRoute() {
        setPanelVisible("quickRoute", false);
    }

    public void hideParkPanel() {
        setPanelVisible("park", false);
    }

    public void hideRoutePreview() {
        setPanelVisible("routePreview", false);
    }

    public void hideRouteDetail() {
        setPanelVisible("routeDetail", false);
    }

    public void hideNotifications() {
        NotificationManager.getInstance().hideAllNotifications();
    }

    public void setGuidePanelVisible(boolean visible) {
        setPanelVisible("guidePanel", visible);
    }

    public boolean isGuidePanelShowing() {
        return isPanelVisible("guidePanel");
    }

    public void hideVoicePanel() {
        setPanelVisible("voice", false);
    }

    public void hideWeatherPanel() {
        setPanelVisible("weather", false);
    }

    public void hideSearchResult() {
        // Hiding search results also marks the nearby search panel hidden.
        setPanelVisible("searchResult", false);
        hideNearbySearchPanel();
    }

    public void hideRecommendPanel() {
        setPanelVisible("recommend", false);
    }

    public void hideBottomBar() {
        setPanelVisible("bottomBar", false);
    }

    public void hideEnlargeRoad() {
        // The enlarged road map is tracked by its model rather than by a panel flag.
        EnlargeRoadMapModel.getInstance().setShowing(false);
    }

    /** Whether the enlarged road maps are to be shown at all (the navigation setting). */
    public boolean isShowEnlargeRoadMap() {
        return BNSettingManager.getPrefRealEnlargementNavi();
    }

    public void hideFloatView() {
        setPanelVisible("float", false);
    }

    public void hideDirectBoard() {
        setPanelVisible("directBoard", false);
    }

    public void hideHighwayPanel() {
        setPanelVisible("highway", false);
    }

    public void hideAssistPanel() {
        // Writes the flag inside the object returned by getAssistViewController, so callers
        // holding that object see the change.
        assistViewController.visible = false;
    }

    public AssistViewController getAssistViewController() {
        return assistViewController;
    }

    public void hideServiceArea() {
        setPanelVisible("serviceArea", false);
    }

    public void hideUgcPanel() {
        setPanelVisible("ugc", false);
    }

    public void closeBluetoothUsbGuide() {
        setPanelVisible("bluetoothUsbGuide", false);
    }

    public void setToolboxVisible(boolean visible) {
        setPanelVisible("toolbox", visible);
    }

    public void setTopPanelMode(int mode) {
        topPanelMode = mode;
    }

    public int getTopPanelMode() {
        return topPanelMode;
    }

    public void setScaleLevel(int level) {
        scaleLevel = level;
    }

    public int getScaleLevel() {
        return scaleLevel;
    }

    /** The control panel back to its first state. */
    public void resetControlPanel(Bundle params) {
        // The params are not read; resetting only shows the control panel again.
        ControlPanelManager.getInstance().showPanel();
    }

    /** After HUD: the main views of guidance come back. */
    public void restoreMainViews() {
        setGuidePanelVisible(true);
        setToolboxVisible(true);
        ControlPanelManager.getInstance().showPanel();
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public boolean isDialogShowing() {
        // False when no dialog has been set or the set one is no longer showing.
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        // The dialog is dismissed only if still showing, and forgotten in either case so
        // isDialogShowing returns false afterwards.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void switchToSimpleMode() {
        simpleMode = true;
    }

    public void switchToDefaultMode() {
        simpleMode = false;
    }

    public boolean isSimpleModeAvailable() {
        // Available only when switched to simple mode and the stored simple-guide setting is
        // non-zero; switchToDefaultMode alone turns it off.
        return simpleMode && BNSettingManager.getSimpleGuideMode() != 0;
    }

    /**
     * 1 on a highway with facilities ahead to show, else 0.
     */
    public int getScene() {
        return RouteGuideModel.getInstance().isSimpleBoardCanShow() ? 1 : 0;
    }

    /**
     * A later put for the same slot replaces the earlier bundle.
     */
    public void setPanelState(int slot, Bundle state) {
        panelStates.put(slot, state);
    }

    public Bundle getPanelState(int slot) {
        return panelStates.get(slot);
    }

    /** No guidance panel is shown over the HUD. */
    public boolean isPanelShowForbidden() {
        // Panels are forbidden exactly while RouteGuideHelper is in HUD mode, set by onHudStart
        // and cleared by onNaviReadyStart.
        return RouteGuideHelper.getInstance().isHudMode();
    }

    public int getMapMode() {
        return BNSettingManager.getMapMode();
    }

    /** Where a panel (by slot) covers the map; null when it covers nothing. */
    public void updateViewBound(int slot, Rect bound) {
        // A null bound removes the slot, so getViewBound then returns null.
        if (bound == null) {
            viewBounds.remove(slot);
        } else {
            // The rectangle is copied, so later edits by the caller do not move the stored bound.
            viewBounds.put(slot, new Rect(bound));
        }
    }

    public Rect getViewBound(int slot) {
        return viewBounds.get(slot);
    }

    public void showMasking() {
        // Without an attached container nothing is shown.
        if (container == null) {
            return;
        }
        // Built once per container: a half-transparent black view that is clickable, so touches
        // landing on it are consumed.
        if (maskingView == null) {
            maskingView = new View(container.getContext());
            maskingView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            maskingView.setClickable(true);
        }
        if (maskingView.getParent() == null) {
            // Added full size at index 0, below the container's other children, and only if not
            // already attached somewhere.
            container.addView(maskingView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        maskingView.setVisibility(View.VISIBLE);
    }

    public void hideMasking() {
        if (maskingView != null) {
            // GONE keeps the view attached, so the next showMasking only makes it visible again.
            maskingView.setVisibility(View.GONE);
        }
    }

    public void setMessageCenterNotificationShowable(boolean showable) {
        messageCenterNotificationShowable = showable;
    }

    public boolean isMessageCenterNotificationShowable() {
        return messageCenterNotificationShowable;
    }

    public void dismissMessageCenterNotification() {
        setPanelVisible("messageCenter", false);
    }

    public boolean isLaneLineViewVisible() {
        // Both the global LaneLineSettings switch and this object's flag must be on.
        return LaneLineSettings.enabled && laneLineViewVisible;
    }

    public boolean isLaneLineCollided() {
        return laneLineCollided;
    }

    public int getLaneLineHeight() {
        return laneLineHeight;
    }

    /** Width of the map beside the left panel in landscape (pixels). */
    public int getLandscapeMapWidth() {
        Resources res = ViewInflater.getResources();
        // Without resources the screen width is 0, and the result is clamped at 0; e.g. a
        // 1920-pixel screen with a 600-pixel panel leaves 1320.
        int screen = res != null ? res.getDisplayMetrics().widthPixels : 0;
        return Math.max(0, screen - getLeftPanelWidth());
    }

    public int getLandscapeLeftMargin() {
        return getLeftPanelWidth();
    }

    /**
     * A new operable notification on the guidance screen (shown by its show()).
     */
    public OperableNotificationView newNotification(int type) {
        // The context comes from the attached container, else from ViewInflater; the container
        // passed on may be null.
        Context context = container != null ? container.getContext() : ViewInflater.getContext();
        return new OperableNotificationView(context, container, type);
    }

    public void showCheckboxNotification() {
        NotificationManager.getInstance().showNotification("调试通知", false);
    }

    /** Inflates the guidance notification layout once, so its first show is quick. */
    public void preload(Context context) {
        if (context != null) {
            // The inflated view is not kept or attached.
            ViewInflater.inflate(context, R.layout.nsdk_layout_rg_mapmode_operable_notification, null);
        }
    }

    public static class AssistViewController {
        private boolean visible;

        public boolean isAssistViewVisibility() {
            return visible;
        }
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2) of the app's screen.
     */
    public int getOrientation() {
        Resources res = ViewInflater.getResources();
        // Without resources the orientation reads as landscape, so isPortrait and
        // isLeftMarginNeeded are false.
        if (res == null) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return res.getConfiguration().orientation;
    }

    public boolean isPortrait() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The current route for the event details: its md5 ("routeMD5") when known.
     */
    public Bundle getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(Bundle routeInfo) {
        this.routeInfo = routeInfo != null ? routeInfo : new Bundle();
    }

    /**
     * Panels keep a left margin only in portrait, where nothing sits at their left.
     */
    public boolean isLeftMarginNeeded() {
        return isPortrait();
    }

    public void setNearbySearchEnabled(boolean enabled) {
        this.nearbySearchEnabled = enabled;
        // Enabling also clears the hidden flag; disabling leaves it as it was.
        if (enabled) {
            nearbySearchPanelHidden = false;
        }
    }

    public boolean isNearbySearchEnabled() {
        return nearbySearchEnabled;
    }

    /**
     * Width of the left guide panel in landscape (pixels).
     */
    public int getLeftPanelWidth() {
        Resources res = ViewInflater.getResources();
        // 0 when resources are missing, which also makes getLandscapeLeftMargin 0.
        return res != null ? res.getDimensionPixelSize(R.dimen.nsdk_rg_left_panel_width) : 0;
    }

    /**
     * The nearby results of the guidance screen go away.
     */
    public void clearNearbySearchResult() {
        NearbySearchController.getInstance().clearSearchResult();
    }

    public void hideNearbySearchPanel() {
        // Set here and by hideSearchResult; cleared only by enabling nearby search.
        nearbySearchPanelHidden = true;
    }

    public boolean isNearbySearchPanelHidden() {
        return nearbySearchPanelHidden;
    }
}
