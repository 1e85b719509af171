/*
 * Connects the light-navigation zoom buttons to the map zoom controller and keeps their clickable
 * state in step with the map's zoom level. The constructors look up the panel, buttons and icons
 * under the root view and register this object as the click listener. onClick zooms only when the
 * flag for that button, set through setZoomEnabled, allows it. updateZoomButtons turns the current
 * level into those flags, and showZoomPanel and hideZoomPanel toggle the whole panel.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.control.MapZoomController;
import com.baidu.navisdk.module.lightnav.view.LightNaviBaseController;
import com.baidu.navisdk.common.NavLogUtils;

/**
 * 封装轻导航地图放大缩小按钮功能的controller
 */
public class ZoomButtonPanel extends LightNaviBaseController implements
                                                                View.OnClickListener {
    private View zoomPanel = null;
    private View zoomInButton = null;
    private View zoomOutButton = null;
    private ImageView zoomInIcon = null;
    private ImageView zoomOutIcon = null;
    private boolean zoomInEnabled = true;
    private boolean zoomOutEnabled = true;
    public ZoomButtonPanel(Context context, ViewGroup rootView) {
        super(context, rootView);
        initViews();
    }
    public ZoomButtonPanel(Context context, View rootView) {
        super(context, rootView);
        initViews();
    }
    /**
     * Expects the root view to hold views with all five ids; the buttons are used here and the
     * icons in setZoomEnabled without null checks.
     */
    public void initViews() {

        zoomPanel = rootView.findViewById(R.id.nav_zoom_panel);
        zoomInButton = rootView.findViewById(R.id.btn_zoom_in);
        zoomInIcon = (ImageView) rootView.findViewById(R.id.iv_zoom_in);
        zoomOutButton = rootView.findViewById(R.id.btn_zoom_out);
        zoomOutIcon = (ImageView) rootView.findViewById(R.id.iv_zoom_out);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }
    public void zoomIn() {

        // Sets the map's drag status to true before each zoom, as zoomOut does too.
        BNMapController.getInstance().setDragMapStatus(true);
        MapZoomController.getInstance().zoomIn();
    }
    public void zoomOut() {

        BNMapController.getInstance().setDragMapStatus(true);
        MapZoomController.getInstance().zoomOut();
    }
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // A click on a button whose flag is false is ignored, even though the listener stays
        // registered.
        if (id == R.id.btn_zoom_in && zoomInEnabled) {
            zoomIn();
        } else if (id == R.id.btn_zoom_out && zoomOutEnabled) {
            zoomOut();
        }
    }
    public void showZoomPanel() {

        if (zoomPanel != null) {
            zoomPanel.setVisibility(View.VISIBLE);
        }
        if (zoomInButton != null) {
            // Asks the button's parent to recompute its transparent region now that the panel is
            // visible.
            zoomInButton.getParent().requestTransparentRegion(zoomInButton);
        }
    }
    public void hideZoomPanel() {

        if (zoomPanel != null) {
            zoomPanel.setVisibility(View.GONE);
        }
    }
    /**
     * 根据地图层级更新放大缩小按钮的可点击状态
     */
    public void updateZoomButtons() {

        int level = BNMapController.getInstance().getZoomLevel();
        NavLogUtils.debug("Map", "updateZoomButton. level = " + level);
        // Example: level 2 or 3 enables only zoom in, level 20 or more enables only zoom out, and
        // level 12 enables both.
        if (level <= 3) {
            setZoomEnabled(true, false);
        } else if (level >= 20) {
            setZoomEnabled(false, true);
        } else {
            setZoomEnabled(true, true);
        }
    }
    /**
     * 设置放大缩小按钮是否可点击
     *
     * @param enableZoomIn  是否可点击放大按钮
     * @param enableZoomOut 是否可点击缩小按钮
     */
    public void setZoomEnabled(boolean enableZoomIn, boolean enableZoomOut) {

        // The flags are kept so that onClick can check them later.
        zoomInEnabled = enableZoomIn;
        zoomOutEnabled = enableZoomOut;
        // Only the icons' enabled state changes. The buttons keep their click listeners, so clicks
        // still reach onClick, which checks the stored flags.
        zoomInIcon.setEnabled(enableZoomIn);
        zoomOutIcon.setEnabled(enableZoomOut);
    }
}
