/*
 * A layout that hosts a vertical list of route options. It reads the route count, labels, times,
 * distances and detail texts from RoutePreferenceUtil, turns them into RouteCarTabBean rows, and
 * hands them to a RouteCarAdapter. Calls go in this order: init (context and starting index), then
 * initView once the layout's children exist, then refresh or updateRouteTabs to fill the rows.
 * setCurrentIndex, setTabClickListener and notifyAdapterChanged all act on the adapter that
 * initView creates. updateRouteTabs also sends the route count as text through AutoNotifyManager's
 * sender.
 */
package com.baidu.baiduauto.route.car;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.mapframework.autonotify.AutoNotifyManager;
import com.baidu.mapframework.common.util.StringFormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RouteCarTabBarLand extends RelativeLayout {
    private static final String TAG = "RouteCarTabBarLand";
    private Context context;
    private RecyclerView recyclerView;
    private int currentIndex;
    private RouteCarAdapter adapter;
    /**
     * Set to true by initView, which is where the list and the adapter are created.
     */
    public boolean initialized = false;

    public RouteCarTabBarLand(Context context) {
        super(context);
    }

    public RouteCarTabBarLand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteCarTabBarLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void init(Context context, int currentIndex) {
        this.context = context;
        this.currentIndex = currentIndex;
    }

    /**
     * Clears the stored context and removes the click listener from the adapter. The adapter keeps
     * the context it was built with.
     */
    public void release() {
        context = null;
        this.setTabClickListener(null);
    }

    public void setTabClickListener(RouteCarAdapter.OnTabClickListener listener) {
        if (adapter != null) {
            adapter.setOnTabClickListener(listener);
        }
    }

    /**
     * An index at or above the current route count is logged and ignored; for example, index 3
     * with three routes. initView must have run, because the adapter is used directly.
     */
    public void setCurrentIndex(int currentIndex) {
        if (currentIndex < RoutePreferenceUtil.getRouteCount()) {
            this.currentIndex = currentIndex;
            adapter.setSelectedIndex(this.currentIndex);
        } else {
            NavLogger.log(TAG, "setCurrentIndex error, index bigger than count! currentIndex=" + currentIndex);
        }
    }

    public void initView() {
        initialized = true;
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview_routetab);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // Uses the context stored by init, so init must run before initView.
        adapter = new RouteCarAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        updateRouteTabs();
    }

    public void updateRouteTabs() {
        int routeCount = RoutePreferenceUtil.getRouteCount();
        // The route count is sent as a string, for example "3", before the rows are rebuilt.
        AutoNotifyManager.getInstance().getSender().send(routeCount + "");
        buildTabBeans(routeCount);
    }

    /** The bar's background follows the day or night style. */
    public void updateBackground() {
        setBackgroundColor(DayNightModeManager.getInstance().getDayStyle()
                ? 0xFF2A2F3A : 0xFF1E222B);
    }

    /** The rows are drawn again so their text takes the colours of the style. */
    public void updateTextColor() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getRoutesCounts() {
        return RoutePreferenceUtil.getRouteCount();
    }

    /**
     * Builds one bean per index from 0 to count-1. There is room for three labels. When a label is
     * missing, a fixed name is used, and only indexes 0 to 2 have one.
     */
    private void buildTabBeans(int count) {
        List<RouteCarTabBean> routeBeans = new ArrayList<RouteCarTabBean>();
        String[] labels = new String[3];
        int labelCount = RoutePreferenceUtil.getRouteCount();
        for (int i = 0; i < labelCount; i++) {
            if (!TextUtils.isEmpty(RoutePreferenceUtil.getRouteLabel(i))) {
                labels[i] = RoutePreferenceUtil.getRouteLabel(i);
            }
        }
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                RouteCarTabBean routeTab = new RouteCarTabBean();
                if (labels == null) {
                    return;
                }
                if (!TextUtils.isEmpty(labels[i])) {
                    routeTab.setPlan(labels[i]);
                } else {
                    switch (i) {
                        case 0:
                            routeTab.setPlan("方案一");
                            break;
                        case 1:
                            routeTab.setPlan("方案二");
                            break;
                        case 2:
                            routeTab.setPlan("方案三");
                            break;
                        default:
                            break;
                    }
                }

                // The route data is fetched again for each index, and the time and distance are
                // formatted through StringFormatUtils.
                String time = StringFormatUtils.carFormatTimeString(RoutePreferenceUtil.getRouteTime(RoutePreferenceUtil.getRouteData(), i));
                routeTab.setTime(time);

                String distance = StringFormatUtils.formatDistanceString(RoutePreferenceUtil.getRouteDistance(RoutePreferenceUtil.getRouteData(), i));
                routeTab.setDistance(distance);

                String routeDesc = RoutePreferenceUtil.getRouteDesc(i);
                routeTab.setRouteDesc(routeDesc);

                // 路口信息
                Spanned crossCoastText = Html.fromHtml(getCrossText(i));
                routeTab.setCrossInfo(crossCoastText);

                // 红绿灯信息
                Spanned lightCountText = Html.fromHtml(this.getLightText(i));
                routeTab.setLightInfo(lightCountText);

                // 出租车费用
                Spanned taxiCost = Html.fromHtml(this.getTaxiText(i));
                routeTab.setTaxiInfo(taxiCost);

                // 拥堵信息
                Spanned jamMeter = Html.fromHtml(this.getJamText(i));
                routeTab.setJamInfo(jamMeter);
                routeBeans.add(routeTab);
            }
        }
        // Replaces the adapter's whole list. With a count of 0 the list is empty and no rows are
        // drawn.
        adapter.setRouteBeans(routeBeans);
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Always returns empty text, so the taxi detail is hidden for every route.
     */
    private String getTaxiText(int index) {
        return "";
    }

    /**
     * Builds HTML for the congested length and colours the number with the selected text colour.
     * Above 1000 m the length is shown in kilometres with two decimals, so 2350 gives 2.35. At
     * 1000 or below it stays in metres, so 800 gives 800. Zero or less gives an empty string,
     * which hides the row.
     */
    private String getJamText(int index) {
        String retVal = "";
        int takeMeter;
        takeMeter = RoutePreferenceUtil.getCongestionDistance(index);
        if (takeMeter > 0) {
            if (takeMeter > 1000) {
                DecimalFormat df = new DecimalFormat("#.00");
                retVal += "拥堵";
                retVal += StringFormatUtils.formatTextToHtml(getTabTextColor(true), "" + df.format(takeMeter / 1000.0));
                retVal += "公里";
            } else {
                retVal += "拥堵";
                retVal += StringFormatUtils.formatTextToHtml(getTabTextColor(true), "" + takeMeter);
                retVal += "米";
            }
        }
        return retVal;
    }

    /**
     * The parameter is passed on as a route index.
     */
    private String getLightText(int lightCount) {
        return RoutePreferenceUtil.getLightInfo(lightCount);
    }

    /**
     * The parameter is passed on as a route index.
     */
    private String getCrossText(int crossCount) {
        return RoutePreferenceUtil.getCrossInfo(crossCount);
    }

    /**
     * Returns the resource colour as a #RRGGBB string with the alpha byte masked off; for example,
     * 0xFF3385FF gives #3385FF. If resolving the resource throws, a fixed colour for the current
     * day or night style is used instead.
     */
    private String getTabTextColor(boolean light) {
        int colorValue;
        String colorCode;
        try {
            if (light) {
                colorValue = getResources().getColor(R.color.auto_route_car_item_text_color_selected);
            } else {
                colorValue = getResources().getColor(R.color.auto_route_car_item_text_color_normal);
            }
            colorCode = String.format("#%06X", 0xFFFFFF & colorValue);
        } catch (Exception e) {
            if (DayNightModeManager.getInstance().getDayStyle()) {
                if (light) {
                    colorCode = "#3385ff";
                } else {
                    colorCode = "#33333";
                }
            } else {
                if (light) {
                    colorCode = "#3079e5";
                } else {
                    colorCode = "#a8b2c7";
                }
            }
        }
        return colorCode;
    }
}
