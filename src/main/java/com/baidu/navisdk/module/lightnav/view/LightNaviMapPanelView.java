/*
 * Inflates the map panel, finds its buttons, labels and containers, and turns clicks on the
 * refresh, other-route, search and preference buttons into PanelListener calls. Callers then drive
 * it through small update methods (route count, scale, speed, sort text and entrance, road
 * switches) and visibility methods for the whole panel, its content and the filter and loading
 * containers. A ZoomButtonPanel built on the same root view is refreshed on creation and on
 * resume, shown by showLayout and destroyed by destroy. onDestroyView drops the listener, after
 * which clicks are ignored.
 */
package com.baidu.navisdk.module.lightnav.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.lightnav.callback.panel.PanelListener;
import com.baidu.navisdk.module.lightnav.controller.ZoomButtonPanel;
import com.baidu.navisdk.module.lightnav.listener.PanelView;

/**
 * 轻导航地图面板：刷新、其他路线、周边搜索、路线偏好按钮，比例尺、车速，
 * 缩放按钮，以及周边搜索筛选条和加载中的容器。
 */
public class LightNaviMapPanelView implements View.OnClickListener {

    private final Context context;
    private PanelListener listener;
    private View rootView;
    private View contentView;
    private View topView;
    private View bottomView;
    private TextView refreshButton;
    private TextView otherRouteButton;
    private TextView searchButton;
    private TextView preferButton;
    private TextView routeCountView;
    private TextView scaleText;
    private View scaleBar;
    private TextView speedView;
    private ViewGroup filterLayout;
    private ViewGroup loadingLayout;
    private TextView maSwitchView;
    private TextView bridgeSwitchView;
    private ZoomButtonPanel zoomPanel;
    /**
     * The value last passed to updateRouteSortEntrance; it is only read back through
     * getRouteSortEntrance.
     */
    private int sortEntrance;

    public LightNaviMapPanelView(Context context, PanelListener listener) {
        this.context = context;
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_light_navi_map_panel, null, false);
        contentView = rootView.findViewById(R.id.light_navi_map_content);
        topView = rootView.findViewById(R.id.light_navi_map_top);
        bottomView = rootView.findViewById(R.id.light_navi_map_bottom);
        refreshButton = (TextView) rootView.findViewById(R.id.light_navi_map_refresh);
        otherRouteButton = (TextView) rootView.findViewById(R.id.light_navi_map_other_route);
        searchButton = (TextView) rootView.findViewById(R.id.light_navi_map_search);
        preferButton = (TextView) rootView.findViewById(R.id.light_navi_map_prefer);
        routeCountView = (TextView) rootView.findViewById(R.id.light_navi_map_route_count);
        scaleText = (TextView) rootView.findViewById(R.id.light_navi_map_scale_text);
        scaleBar = rootView.findViewById(R.id.light_navi_map_scale_bar);
        speedView = (TextView) rootView.findViewById(R.id.light_navi_map_speed);
        filterLayout = (ViewGroup) rootView.findViewById(R.id.light_navi_map_filter_layout);
        loadingLayout = (ViewGroup) rootView.findViewById(R.id.light_navi_map_loading_layout);
        maSwitchView = (TextView) rootView.findViewById(R.id.light_navi_map_ma_switch);
        bridgeSwitchView = (TextView) rootView.findViewById(R.id.light_navi_map_bridge_switch);
        // Only these four views get click listeners; the road switches and containers are handed
        // out through getters.
        refreshButton.setOnClickListener(this);
        otherRouteButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        preferButton.setOnClickListener(this);
        zoomPanel = new ZoomButtonPanel(context, rootView);
        // Called here and again in onResume, so the zoom buttons are refreshed on each resume.
        zoomPanel.updateZoomButtons();
    }

    @Override
    public void onClick(View v) {
        // Null after onDestroyView or destroy, so clicks then do nothing.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.light_navi_map_refresh) {
            listener.onRefresh();
        } else if (id == R.id.light_navi_map_other_route) {
            listener.onOtherRouteClick();
        } else if (id == R.id.light_navi_map_search) {
            listener.onSearch();
        } else if (id == R.id.light_navi_map_prefer) {
            listener.onRouteSort();
        }
    }

    public View getView() {
        return rootView;
    }

    public View getTopView() {
        return topView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public ViewGroup getFilterLayout() {
        return filterLayout;
    }

    public ViewGroup getLoadingLayout() {
        return loadingLayout;
    }

    public View getMaSwitchView() {
        return maSwitchView;
    }

    public View getBridgeSwitchView() {
        return bridgeSwitchView;
    }

    /** Shows the main/auxiliary road switch with the given label. */
    public void showMaSwitch(int textRes) {
        // textRes is a string resource id, as TextView.setText(int) expects.
        maSwitchView.setText(textRes);
        maSwitchView.setVisibility(View.VISIBLE);
    }

    /** Shows the bridge switch with the given label. */
    public void showBridgeSwitch(int textRes) {
        bridgeSwitchView.setText(textRes);
        bridgeSwitchView.setVisibility(View.VISIBLE);
    }

    public void hideSwitches() {
        maSwitchView.setVisibility(View.GONE);
        bridgeSwitchView.setVisibility(View.GONE);
    }

    public void updateRouteCount(int count) {
        // Example: 3 shows "3条路线" and enables the other-route button; 1 or 0 empties and hides the
        // label and disables the button.
        routeCountView.setText(count > 1 ? count + "条路线" : "");
        routeCountView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        otherRouteButton.setEnabled(count > 1);
    }

    /**
     * @param len length of the scale bar in pixels
     */
    public void updateScale(String text, int len) {
        scaleText.setText(text);
        ViewGroup.LayoutParams lp = scaleBar.getLayoutParams();
        // A length of 0 or less still gives a one-pixel bar, so updateScale with len 0 shows a 1
        // px bar.
        lp.width = Math.max(1, len);
        scaleBar.setLayoutParams(lp);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showRefreshButton(boolean show) {
        refreshButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showPreferButton(boolean show) {
        preferButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Back to the plain panel once a nearby search ended: the buttons come back and loading
     * stops.
     */
    public void showNormalState() {
        // The filter layout is left as it is; onBackPressed is what closes it.
        setContentVisible(true);
        loadingLayout.setVisibility(View.GONE);
    }

    public boolean onBackPressed() {
        // The back press is consumed only when the filter bar was open; otherwise false lets the
        // caller handle it.
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void updateRouteSortText(String sort) {
        preferButton.setText(sort);
    }

    /**
     * 1: the simple-route preference is on, 2: any other preference.
     */
    public void updateRouteSortEntrance(int entrance) {
        sortEntrance = entrance;
        // Only entrance 1 marks the button selected.
        preferButton.setSelected(entrance == 1);
    }

    public int getRouteSortEntrance() {
        return sortEntrance;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void updateSpeed(int speed, boolean isOverSpeed) {
        speedView.setText(String.valueOf(speed));
        speedView.setSelected(isOverSpeed);
        // A speed of 0 or less hides the view; the text and over-speed state are set first either
        // way.
        speedView.setVisibility(speed > 0 ? View.VISIBLE : View.GONE);
    }

    public void onResume() {
        zoomPanel.updateZoomButtons();
    }

    public void onPause() {
    }

    public void onDestroyView() {
        listener = null;
    }

    /**
     * Unlike show, also calls showZoomPanel on the zoom panel.
     */
    public void showLayout() {
        rootView.setVisibility(View.VISIBLE);
        zoomPanel.showZoomPanel();
    }

    public void hideLayout() {
        // Hides the root view only; the zoom panel is not called.
        rootView.setVisibility(View.GONE);
    }

    public void destroy() {
        // Clears the listener as onDestroyView does, then destroys the zoom panel; the root view
        // and other fields stay set.
        onDestroyView();
        zoomPanel.destroy();
    }
}
