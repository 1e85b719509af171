/*
 * Displays the POI currently held by PoiSearchManager as a map overlay. The panel layout is filled
 * with the POI's name and address, drawn into a Drawable, and added as a MapManager item at the
 * POI's converted point, with the map recentred there. Two click rectangles are attached to that
 * item, and a tap reported with effect type MODE_VIA opens a confirmation dialog that adds the POI
 * as a via point through RouteGuideHelper. hide() clears the current POI, the map items and the
 * tap listener, so a later refresh with no POI hides again.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.module.nearbysearch.util.PoiNameUtil;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.nearbysearch.logic.data.PoiSearchManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.util.DrawableUtils;
import com.baidu.navisdk.ui.widget.BaseBoardView;
import com.baidu.navisdk.ui.widget.CommonDialog;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.drawable.ViewDrawableUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.nplatform.comapi.map.MapManager;
import com.baidu.nplatform.comapi.map.MapOverlayItem;

/**
 * 诱导Panel视图
 */
public class PoiPanelView extends BaseBoardView {

    public static final int PANEL_PADDING = 20;
    public static final int PANEL_OFFSET = 58;

    private static final int MODE_NONE = 0;
    private static final int MODE_VIA = 1;

    private View layoutRoot = null;
    private View panel = null;
    private TextView nameText = null;
    private TextView addrText = null;
    private View mainText = null;
    private View setToViaView = null;

    private ImageView pointIcon = null;

    private CommonDialog dialog = null;

    /**
     * The panel is filled and placed on the map during construction; with no current POI, the
     * constructor ends by hiding it.
     */
    public PoiPanelView(Context context, ViewGroup parent,
            SubViewEventListener listener) {
        super(context, parent, listener);
        this.initViews();
        this.refresh();
    }

    /**
     * The stub is inflated only while layoutRoot is null. A ViewStub removes itself when inflated,
     * so a second lookup of it would return null. The child views are looked up on parent
     * after inflation.
     */
    private void initViews() {
        if (parent != null) {
            if (layoutRoot == null) {
                ViewStub viewStub = (ViewStub) parent.findViewById(R.id.bnav_rg_pp_layout_stub);
                layoutRoot = viewStub.inflate();
            }
            panel = parent.findViewById(R.id.bnav_rg_pp_panel);
            nameText = (TextView) parent.findViewById(R.id.bnav_rg_pp_name);
            addrText = (TextView) parent.findViewById(R.id.bnav_rg_pp_addr);

            setToViaView = parent.findViewById(R.id.bnav_rg_pp_set_to_via);
            mainText = parent.findViewById(R.id.bnav_rg_pp_main_text);

            pointIcon = (ImageView)parent.findViewById(R.id.bnav_rg_pp_point);
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        onRestoreState((Bundle) null);
    }

    /**
     * 状态恢复
     * 
     * @param savedState
     */
    @Override
    public void onRestoreState(Bundle savedState) {
        // poi
        PoiInfo poiInfo = PoiSearchManager.getInstance().getCurrentPoi();
        // A missing POI, an empty name or any missing view routes to hide(), which also clears the
        // current POI and the map items.
        if (poiInfo == null || poiInfo.name.length() <= 0 || nameText == null
                || addrText == null || layoutRoot == null || panel == null) {
            // 如果异常直接关闭panel
            hide();
        } else {
            // 清除地图上的其他item
            MapManager.getInstance().clearItems();

            // 1. 先定位到这个点的位置
            Bundle mBundle = CoordUtils.getMcFromLatLng(
                    poiInfo.viewPoint.getLongitudeE6() / 100000.0,
                    poiInfo.viewPoint.getLatitudeE6() / 100000.0);
            // The view point integers are divided by 100000.0 before conversion, so 11639750
            // becomes 116.3975. The resulting MCx and MCy serve as both the overlay anchor and the
            // new map centre. If the conversion or the map status is missing, pointMc stays null
            // and the map status is passed on unmodified.
            GeoPoint pointMc = null;
            MapStatus2 mapstatus = BNMapController.getInstance().getMapStatus();
            if (mBundle != null && mapstatus != null) {
                pointMc = new GeoPoint(mBundle.getInt("MCx"), mBundle.getInt("MCy"));
                mapstatus.level = -1;
                mapstatus.centerX = pointMc.getLongitudeE6();
                mapstatus.centerY = pointMc.getLatitudeE6();
            }
            BNMapController.getInstance().setMapStatus(mapstatus, MapAnimation.AnimationType.eAnimationAll);

            // 2. 刷新信息
            nameText.setText(poiInfo.name);
            addrText.setText(poiInfo.address);

            if (pointIcon != null) {
                if (RouteGuideSettings.getInstance().panelPointVisible) {
                    pointIcon.setVisibility(View.VISIBLE);
                } else {
                    pointIcon.setVisibility(View.INVISIBLE);
                }
            }
            // 3. 在地图上加1个全景可视的item
            Drawable drawable = ViewDrawableUtils.getDrawableFromView(layoutRoot);
            // The drawable is a snapshot of layoutRoot taken after the texts and point icon are
            // set. Later changes to those views only appear after another refresh.
            MapOverlayItem overlayItem = MapManager.getInstance().createItem(
                    pointMc, drawable);
            // Both rects come from measured sizes, with 0 for a missing view. With a main text 300
            // px wide and 100 px high, a via view 120 px wide and 40dp at 80 px, the panel rect
            // gets l 0, r 300, t 180, b 80. The via rect gets l 300 and r 420.
            overlayItem.addClickRect(buildPanelPadding());
            overlayItem.addClickRect(buildViaPadding());
            MapManager.getInstance().addItem(overlayItem);
            MapManager.getInstance().show();
            MapManager.getInstance().refresh();

            // 4. 设置TapListener
            MapManager.getInstance().setTapListener(new MapManager.OnTapListener() {

                @Override
                public boolean onTapPoint(GeoPoint mc) {
                    return false;
                }

                @Override
                public boolean onTapItem(int type) {
                    return false;
                }

                @Override
                public boolean onTapAt(int type, int effectType, GeoPoint mc) {
                    // Only effect type MODE_VIA reacts; all three callbacks return false.
                    switch (effectType) {
                        case MODE_VIA:
                            showConfirmDialog();
                            break;

                        default:
                            break;
                    }
                    return false;
                }

            });
        }
    }

    /**
     * 获取主区整个区域的宽度
     * 
     * @return
     */
    private int getMainTextWidth() {
        // Measured sizes are 0 until the view has been measured, so the click rects depend on
        // layout having run before refresh.
        return (mainText == null) ? 0 : mainText.getMeasuredWidth();
    }

    /**
     * 获取主区整个区域的高度
     * 
     * @return
     */
    private int getMainTextHeight() {
        return (mainText == null) ? 0 : mainText.getMeasuredHeight();
    }

    /**
     * 获取途经点区域的宽度
     * 
     * @return
     */
    private int getViaWidth() {
        return (setToViaView == null) ? 0 : setToViaView.getMeasuredWidth();
    }

    /**
     * 获取途经点区域的高度
     * 
     * @return
     */
    private int getViaHeight() {
        return (setToViaView == null) ? 0 : setToViaView.getMeasuredHeight();
    }

    /**
     * 创建dot的Padding
     * 
     * @return
     */
    private Bundle buildPanelPadding() {
        Bundle mBundle = new Bundle();
        // 距离左边距离
        mBundle.putInt("l", 0);
        // 距离右边距离
        mBundle.putInt("r", getMainTextWidth());
        // 距离上面的距离
        mBundle.putInt("t",
                getMainTextHeight() + ScreenUtils2.getInstance().dip2px(40));
        // 距离下面的距离
        mBundle.putInt("b", ScreenUtils2.getInstance().dip2px(40));
        return mBundle;
    }

    /**
     * 创建途经点的Padding
     * 
     * @return
     */
    private Bundle buildViaPadding() {
        Bundle mBundle = new Bundle();
        // 距离左边距离
        mBundle.putInt("l", getMainTextWidth());
        // 距离右边距离
        mBundle.putInt("r", getMainTextWidth() + getViaWidth());
        // 距离上面的距离
        mBundle.putInt("t", getViaHeight() + ScreenUtils2.getInstance().dip2px(40));
        // 距离下面的距离
        mBundle.putInt("b", ScreenUtils2.getInstance().dip2px(40));
        return mBundle;
    }

    @Override
    public boolean show() {
        return super.show();
    }

    @Override
    public void hide() {
        super.hide();
        // Clearing the current POI makes a later refresh find none and hide again instead of
        // redrawing the old panel. Removing the tap listener stops taps from opening the dialog.
        PoiSearchManager.getInstance().setCurrentPoi((PoiInfo) null);
        MapManager.getInstance().clearItems();
        MapManager.getInstance().hide();
        MapManager.getInstance().setTapListener((MapManager.OnTapListener) null);
    }

    /**
     * 展示确认框
     */
    public void showConfirmDialog() {
        if (context == null) {
            return;
        }
        // Any earlier dialog is dismissed first, so only one is referenced. Building the dialog
        // casts context to Activity, and any exception while building or showing falls into the
        // empty catch.
        dismissDialog();
        try {
            dialog = new CommonDialog((Activity) context)
                    .setTitleText(DrawableUtils.getString(R.string.nsdk_string_rg_nav_title_tip))
                    .setMessageText(DrawableUtils.getString(R.string.nsdk_string_rg_pp_set_via_tips))
                    .setSecondButtonText(DrawableUtils.getString(R.string.nsdk_string_rg_exit_check)).setSecondButtonDefaultColor()
                    .setSecondListener(new CommonDialog.CommonDialogListener() {

                        @Override
                        public void onClick() {
                            // Confirm records entry type 1. If the brand display is shown, it
                            // resets that state (selection -1, POI click rects cleared, layer 4
                            // updated and hidden) and logs an event. It then adds the selected
                            // item as a via point, named after the current POI or an empty string
                            // if none.
                            BNRoutePlaner.getInstance().setEntryType(1);
                            if (NearbySearchBrandManager.getInstance().isBrandShown()) {
                                NearbySearchBrandManager.getInstance().setBrandShown(false);
                                NearbySearchBrandManager.getInstance().setSelectedIndex(-1);
                                PoiNameUtil.clearPoiClickRects();
                                BNMapController.getInstance().updateLayer(4);
                                BNMapController.getInstance().showLayer(4, false);
                                StatisticsManager.getInstance().onEvent(
                                        AppContextHolder.getInstance().getContext(),
                                        "410310",
                                        "410310");
                            }
                            RouteGuideHelper.getInstance().addViaPoint(
                                PoiSearchManager.getInstance().getSelectedItem(),
                                    PoiSearchManager.getInstance().getCurrentPoi() != null ? PoiSearchManager.getInstance()
                                            .getCurrentPoi().name : "");
                        }
                    }).setFirstButtonText(DrawableUtils.getString(R.string.nsdk_string_rg_nav_dialog_cancel))
                    .setFirstListener(new CommonDialog.CommonDialogListener() {

                        @Override
                        public void onClick() {

                        }
                    });
            // The dialog is shown and handed to RouteGuideSettings only while the Activity is not
            // finishing.
            if (!dialog.isShowing() && context != null && !((Activity) context).isFinishing()) {
                dialog.show();
                RouteGuideSettings.getInstance().setDialog(dialog);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 移除dialog
     */
    public void dismissDialog() {
        // When the Activity is finishing, nothing is done and the reference is kept; otherwise the
        // dialog is closed if showing and the reference dropped.
        if (dialog != null && context != null && !((Activity) context).isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
