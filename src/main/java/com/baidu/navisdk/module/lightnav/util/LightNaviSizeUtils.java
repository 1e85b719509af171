/*
 * Computes pixel sizes for the light navigation layout from dimension resources held by
 * ViewInflater. The top height depends on whether ModeChecker reports active mode. When it does
 * not, the top height is the top panel height, which is the full top height minus the status bar
 * height from ScreenUtils2. The left and right map offsets each add a side padding to the map
 * button width, so they cover the button column on that side.
 */
package com.baidu.navisdk.module.lightnav.util;

import android.content.Context;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.common.ModeChecker;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;

public class LightNaviSizeUtils {

    /**
     * 顶部高度，未激活时使用上方面板高度
     */
    public static int getTopHeightPx(Context context) {
        // In active mode the full height including the status bar is used. Otherwise, for example,
        // 100px minus a 24px status bar gives 76px.
        return ModeChecker.isActive()
                ? ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_light_navi_top_height_with_status)
                : getTopPanelHeightPx(context);
    }

    @Deprecated
    public static int getTopHeightWithStatusPx() {
        // Returns the same resource value that getTopHeightPx returns in active mode.
        int paddingHeight = ViewInflater.getResources().getDimensionPixelSize(
                R.dimen.nsdk_light_navi_top_height_with_status);
        return paddingHeight;
    }
    
    /**
     * 地图左侧偏移量
     */
    public static int getMapLeftOffsetPx() {
        int paddingLeft = ViewInflater.getResources().getDimensionPixelSize(
                R.dimen.nsdk_light_navi_map_left_padding);
        int width = ViewInflater.getResources().getDimensionPixelSize(
                R.dimen.nsdk_light_navi_map_btn_width);
        // Example: 12px of padding plus a 40px button gives a 52px offset.
        return paddingLeft + width;
    }
    
    /**
     * 地图右侧偏移量
     */
    public static int getMapRightOffsetPx() {
        int paddingRight = ViewInflater.getResources().getDimensionPixelSize(
                R.dimen.nsdk_light_navi_map_right_padding);
        int width = ViewInflater.getResources().getDimensionPixelSize(
                R.dimen.nsdk_light_navi_map_btn_width);
        return paddingRight + width;
    }
    
    /**
     * 底边边距
     */
    public static int getBottomMarginPx(boolean isSingle) {
        // The result comes only from the resource, so both values of isSingle give the same
        // margin.
        int marginBottom = ViewInflater.getResources().getDimensionPixelSize(
                R.dimen.nsdk_light_navi_map_bottom_margin);
        return marginBottom;
    }
    
    /**
     * 获取上方面板高度，需要减去状态栏，所以叫做上方面板，而不是顶部面板
     * 由于不包含状态栏，所以不能直接使用顶部面板高度
     */
    public static int getTopPanelHeightPx(Context context) {
        int marginTop = 0;
        // The context only decides whether a debug line is logged. The height is computed the same
        // way in both branches.
        if (null == context) {
            NavLogUtils.logDebug("LightNaviSizeUtils", "getTopPanelHeightPx, context null");
            marginTop = ViewInflater.getResources().getDimensionPixelSize(
                    R.dimen.nsdk_light_navi_top_height_with_status) - ScreenUtils2.getInstance().getStatusBarHeight();
        } else {
            marginTop = ViewInflater.getResources().getDimensionPixelSize(
                    R.dimen.nsdk_light_navi_top_height_with_status) - ScreenUtils2.getInstance().getStatusBarHeight();
        }
        return marginTop;
    }
}
