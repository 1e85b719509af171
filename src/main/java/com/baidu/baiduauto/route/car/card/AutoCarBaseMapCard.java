/*
 * Map card for the landscape car route result page. onCreate inflates the map layout and keeps its
 * AutoRouteMapLayout, which getMapLayout hands out. updateMapMargin gives that layout full width
 * and height with a fixed top margin.
 */
package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.widget.AutoRouteMapLayout;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.mapframework.scenefw.Card;

/**
 * 驾车底图Card
 */
public class AutoCarBaseMapCard extends Card {

    private AutoRouteMapLayout mapLayout = null;
    /**
     * Top margin in dp. It is converted to pixels in updateMapMargin, so the pixel gap grows with
     * screen density.
     */
    public static final int MAP_TOP_MARGIN = 130;

    public AutoCarBaseMapCard(Context context) {
        super(context);
    }

    public AutoCarBaseMapCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCarBaseMapCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.route_result_detail_map_layout_land);
        mapLayout = (AutoRouteMapLayout) findViewById(R.id.routr_result_map_layout);
    }

    public AutoRouteMapLayout getMapLayout() {
        return mapLayout;
    }

    /**
     * Replaces the layout params instead of changing them. This drops any other margins, and it is
     * skipped while onCreate has not yet found the map layout.
     */
    public void updateMapMargin() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, ScreenUtils2.dip2px(MAP_TOP_MARGIN), 0, 0);
        if (mapLayout != null) {
            mapLayout.setLayoutParams(lp);
        }
    }
}
