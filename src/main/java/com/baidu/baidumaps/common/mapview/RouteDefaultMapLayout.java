/*
 * Each ActionType carries the id of its view in the inflated layout, and every action method looks
 * the view up through actionView, so a type whose view is absent is ignored rather than failing.
 * The state lives in the views themselves (enabled, alpha, selected, visibility), and reset
 * rewrites it for all types. The UGC entry points lead into showUgcDetail and
 * dismissUgcPopupWindow, which, like isUgcEventShowing and the back and result handlers, are empty
 * or return false here, so subclasses decide that behaviour.
 */
package com.baidu.baidumaps.common.mapview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;

/**
 * Map layer of the route pages: the simple map controls plus the route actions (tool box and its
 * tools, route sort, charging stations, clearing a nearby search, the long-distance actions), each
 * named by an ActionType. The UGC detail methods do nothing here; AutoRouteMapLayout adds them.
 */
public class RouteDefaultMapLayout extends SimpleMapLayout {

    /**
     * INVALID carries id 0, which actionView treats as no view, so passing it to any method has no
     * effect.
     */
    public enum ActionType {
        INVALID(0),
        ACTION_TOOL_BOX(R.id.car_tool_box),
        ACTION_TOOL_MSG(R.id.yellow_banner_red_msg),
        ACTION_TOOL_REPORT(R.id.car_tool_report),
        ACTION_TOOL_ROAD_CONDITION(R.id.car_road_condition),
        ACTION_TOOL_SETTING(R.id.car_tool_setting),
        ACTION_ROUTE_SORT(R.id.route_sort_btn),
        ACTION_CHARGING_STATION(R.id.route_charging_station),
        ACTION_CLEAN_NEARBY_SEARCH(R.id.route_nearby_search_result_clean),
        ACTION_LONG_DIS_CITIES(R.id.route_longdis_cities),
        ACTION_LONG_DIS_ROADS(R.id.route_longdis_roads),
        ACTION_LONG_DIS_SERVICE_AREA(R.id.route_longdis_service_area),
        ACTION_LONG_DIS_WEATHER(R.id.route_longdis_weather);

        final int viewId;

        ActionType(int viewId) {
            this.viewId = viewId;
        }
    }

    /**
     * Alpha of a disabled action; setActionEnabled switches between it and 1, and reset restores
     * 1.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    private RouteLocationMapAction routeLocationMapAction;
    private boolean carNaviLocate = false;

    public RouteDefaultMapLayout(Context context) {
        super(context);
    }

    public RouteDefaultMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteDefaultMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        super.initViews(context, attrs, defStyle);
        // Inflating with this as root adds the route views as children of this layout, which is
        // where actionView's findViewById searches.
        LayoutInflater.from(context).inflate(R.layout.route_default_map_layout, this);
        routeLocationMapAction = new RouteLocationMapAction(this);
    }

    /**
     * Null for a null type, for INVALID and for an id not found under this layout; every caller
     * checks for null and then does nothing.
     */
    private View actionView(ActionType type) {
        if (type == null || type.viewId == 0) {
            return null;
        }
        return findViewById(type.viewId);
    }

    public void setActionClickListener(ActionType type, View.OnClickListener listener) {
        View view = actionView(type);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setToolClickListener(ActionType type, View.OnClickListener listener) {
        setActionClickListener(type, listener);
    }

    public void setActionEnabled(ActionType type, boolean enabled) {
        View view = actionView(type);
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : DISABLED_ALPHA);
        }
    }

    public void setActionVisible(ActionType type, boolean visible) {
        View view = actionView(type);
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden action gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A highlighted action shows as selected.
     */
    public void setActionHighlight(ActionType type, Activity activity, boolean highlight) {
        View view = actionView(type);
        if (view != null) {
            view.setSelected(highlight);
        }
    }

    /**
     * Redraws the action with its current state.
     */
    public void updateActionState(ActionType type, Activity activity) {
        View view = actionView(type);
        if (view != null) {
            view.refreshDrawableState();
            view.invalidate();
        }
    }

    /**
     * Whether the action is shown and enabled.
     */
    public boolean hasAction(ActionType type) {
        View view = actionView(type);
        // A missing view counts as no action, and so does a disabled one that is still drawn.
        return view != null && view.getVisibility() == View.VISIBLE && view.isEnabled();
    }

    /**
     * The lowest control of the right column, the tool box.
     */
    public View getBottomIcon() {
        return findViewById(R.id.car_tool_container);
    }

    public RouteLocationMapAction getRouteLocationMapAction() {
        return routeLocationMapAction;
    }

    /**
     * Only stored here; nothing in this class reads the flag.
     */
    public void setCarNaviLocateAction(boolean carNaviLocate) {
        this.carNaviLocate = carNaviLocate;
    }

    public boolean isCarNaviLocateAction() {
        return carNaviLocate;
    }

    /**
     * Back to the first state: every action shown, enabled and not highlighted, the long-distance
     * actions hidden, the map buttons visible.
     */
    public void reset() {
        // INVALID and any type whose view is missing are skipped by actionView; the long-distance
        // actions are made visible here too, but their container is hidden below, so they stay off
        // screen.
        for (ActionType type : ActionType.values()) {
            View view = actionView(type);
            if (view != null) {
                view.setEnabled(true);
                view.setAlpha(1f);
                view.setSelected(false);
                view.setVisibility(View.VISIBLE);
            }
        }
        View longDis = findViewById(R.id.route_longdis_container);
        if (longDis != null) {
            longDis.setVisibility(View.GONE);
        }
        resetMapButtons();
    }

    /**
     * Both UGC show methods pass straight to showUgcDetail, which is empty here, so nothing
     * appears unless a subclass overrides it.
     */
    public void showUgcPanel(String eventId, boolean checked, Bundle bundle, MapJamReportListener listener) {
        showUgcDetail(eventId, checked, bundle, listener);
    }

    public void showUgcDetailView(String eventId, boolean checked, Bundle bundle, MapJamReportListener listener) {
        showUgcDetail(eventId, checked, bundle, listener);
    }

    public boolean isUgcDetailShown() {
        return isUgcEventShowing();
    }

    /**
     * A detail opened by the user stays; none is pinned here.
     */
    public boolean isUgcDetailPinned() {
        return false;
    }

    /**
     * Ends in dismissUgcPopupWindow, which is empty here like the other UGC hooks.
     */
    public void hideUgcDetail() {
        dismissUgcPopupWindow();
    }

    public void dismissUgcPopupWindow() {
    }

    public void showUgcEvent(String eventId, boolean checked) {
    }

    public void showUgcDetail(String eventId, boolean checked, Bundle bundle, MapJamReportListener statusListener) {
    }

    public boolean isUgcEventShowing() {
        return false;
    }

    /**
     * False leaves the back press to the caller; this layout consumes none.
     */
    public boolean handleBackPress() {
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void closeUgcPage() {
    }
}
