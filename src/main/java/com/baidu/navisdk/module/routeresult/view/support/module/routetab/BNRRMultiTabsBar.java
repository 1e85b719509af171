/*
 * Shows up to three alternative routes as side-by-side tabs and keeps one of them highlighted.
 * init() must run after inflation: it binds the three tab layouts into the tabHolders array and
 * tags each with its index, 0 to 2. updateRouteTabs fills or hides each tab from a RouteTabModel.
 * Selection changes through setCurrentIndex, selectRouteFromMap or a tab tap; a tap marks the tab
 * selected and then reports it to the listener.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.module.lightnav.util.NaviTextFormatter;

import java.util.ArrayList;

/**
 * Des：路线结果页，可选路线TAB
 */
public class BNRRMultiTabsBar extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "BNRRMultiTabsBar";

    /**
     * If any of the first three routes has a distance at or above this value, traffic light counts
     * are hidden on every tab, not only on the long one.
     */
    private static final int LONG_DISTANCE_THRESHOLD = 100000;


    /**
     * Caches the five text views of one tab layout so updates avoid repeated findViewById calls.
     */
    private class TabHolder {
        LinearLayout container;
        TextView preferTv;//路线偏好
        TextView timeTv;//时间
        TextView distanceTv;//距离
        TextView trafficLightTv;//红绿灯
        TextView protectionMoneyTv;//保护费


        public TabHolder(LinearLayout convertView) {
            container = convertView;
            preferTv = (TextView) convertView.findViewById(R.id.prefer);
            timeTv = (TextView) convertView.findViewById(R.id.time);
            distanceTv = (TextView) convertView.findViewById(R.id.distance);
            trafficLightTv = (TextView) convertView.findViewById(R.id.traffic_light);
            protectionMoneyTv = (TextView) convertView.findViewById(R.id.protection_money);
        }
    }

    /**
     * Fixed at three slots; entries stay null until init() runs, and calling setCurrentIndex or
     * updateRouteTabs before that throws NullPointerException.
     */
    private TabHolder[] tabHolders = new TabHolder[3];

    private LinearLayout firstRouteLayout;
    private LinearLayout secondRouteLayout;
    private LinearLayout thirdRouteLayout;


    //构造函数
    public BNRRMultiTabsBar(Context context) {
        super(context);
    }

    public BNRRMultiTabsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRRMultiTabsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void init() {
        initViews();
    }

    /**
     * 初始化TabsBar bar
     */
    private void initViews() {
        // Lookup runs only while a layout field is still null, so repeated init() calls after a
        // successful one keep the existing holders and listeners.
        if (firstRouteLayout == null || secondRouteLayout == null || thirdRouteLayout == null) {
            //设置视图
            if (firstRouteLayout == null) {
                firstRouteLayout = (LinearLayout) findViewById(R.id.route_0);
            }
            if (secondRouteLayout == null) {
                secondRouteLayout = (LinearLayout) findViewById(R.id.route_1);
            }
            if (thirdRouteLayout == null) {
                thirdRouteLayout = (LinearLayout) findViewById(R.id.route_2);
            }

            TabHolder mFirstHolder = new TabHolder(firstRouteLayout);
            TabHolder mSecondHolder = new TabHolder(secondRouteLayout);
            TabHolder mThirdHolder = new TabHolder(thirdRouteLayout);

            tabHolders[0] = mFirstHolder;
            tabHolders[1] = mSecondHolder;
            tabHolders[2] = mThirdHolder;

            //设置监听器
            tabHolders[0].container.setOnClickListener(this);
            // Tags are boxed Integers that onClick unboxes back into the tab index.
            tabHolders[0].container.setTag(0);
            tabHolders[1].container.setOnClickListener(this);
            tabHolders[1].container.setTag(1);
            tabHolders[2].container.setOnClickListener(this);
            tabHolders[2].container.setTag(2);
        }
    }

    /**
     * 清除tabClickListener
     */
    public void clearTabClickListener() {
        setTabClickListener(null);
    }

    /**
     * 设置tab点击事件
     *
     * @param l 监听器
     */
    public void setTabClickListener(OnTabClickListener l) {
        tabClickListener = l;
    }

    /**
     * 地图上点击路线，同步导航过来
     *
     * @param idx 点击的路线位于本bar的索引
     */
    public void selectRouteFromMap(int idx) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onMapRouteClick index = " + idx);
        }
        // Only updates the highlight; unlike a tap, it does not call the tab listener, so a
        // selection made on the map is not echoed back.
        setCurrentIndex(idx);
    }

    /**
     * 设置当前选中的路线索引
     *
     * @param idx 索引
     */
    public void setCurrentIndex(int idx) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "setCurrentIndex index = " + idx);
        }
        currentIndex = idx;
        // Always walks all three tabs, selecting the one equal to idx and clearing the rest; an
        // idx outside 0 to 2, e.g. -1, leaves no tab selected.
        int count = 3;
        for (int i = 0; i < count; i++) {
            //获取元素
            TextView time = tabHolders[i].timeTv;
            TextView distance = tabHolders[i].distanceTv;
            TextView plan = tabHolders[i].preferTv;

            TextView protectionMoney = tabHolders[i].protectionMoneyTv;
            TextView trafficLight = tabHolders[i].trafficLightTv;

            LinearLayout container = tabHolders[i].container;

            boolean isSelected = false;

            //比较，设置选中
            if (i == idx) {
                isSelected = true;
            }
            // Selection is applied to each text view individually; the container's own selected
            // state is left untouched.
            plan.setSelected(isSelected);
            trafficLight.setSelected(isSelected);
            protectionMoney.setSelected(isSelected);
            time.setSelected(isSelected);
            distance.setSelected(isSelected);
        }
    }

    private OnTabClickListener tabClickListener;

    /**
     * 按钮点击回调接口
     */
    public interface OnTabClickListener {
        /**
         * 按钮点击
         *
         * @param idx 点击项索引
         */
        void onTabClick(View view, int idx);
    }

    private int currentIndex;

    /**
     * Selection changes only when a listener is registered, and it is applied before the callback
     * so the listener sees the new index already highlighted.
     */
    @Override
    public void onClick(View v) {
        int idx = (int) v.getTag();
        if (tabClickListener != null) {
            setCurrentIndex(idx);
            tabClickListener.onTabClick(v, idx);
        }
    }


    private void setTriangleVisible(boolean isSelected, ImageView trangle) {
        if (isSelected) {
            trangle.setVisibility(View.VISIBLE);
        } else {
            trangle.setVisibility(View.GONE);
        }
    }

    /********************* 路线数据模型 ************************/
    public void updateRouteTabs(RouteTabModel routeTabsModel) {
        // A null or empty model returns early and leaves the tabs showing their previous content.
        if (routeTabsModel == null || routeTabsModel.getTabInfos() == null || routeTabsModel
                .getTabInfos().size() <= 0) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "update ,参数错误");
            }
            return;
        }
        final ArrayList<RouteTabModel.RouteTabInfo> tabInfos = routeTabsModel.getTabInfos();
        final boolean hideTrafficLightIfLong = hasLongDistanceRoute
                (tabInfos);

        // Tabs past the end of the list, or holding a null entry, are hidden; e.g. two routes show
        // tabs 0 and 1 and hide tab 2.
        for (int i = 0; i < 3; i++) {
            RouteTabModel.RouteTabInfo item = null;
            if (tabInfos.size() > i) {
                item = tabInfos.get(i);
            }
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "update ,i:" + i + ", routeTabInfo:" + item);
            }
            if (item == null) {
                showTab(i, false);
            } else {
                showTab(i, true);
                TextView timeTv = tabHolders[i].timeTv;
                TextView distanceTv = tabHolders[i].distanceTv;
                TextView preferTv = tabHolders[i].preferTv;
                TextView protectionMoneyTv = tabHolders[i].protectionMoneyTv;
                TextView trafficLightTv = tabHolders[i].trafficLightTv;
                LinearLayout container = tabHolders[i].container;

                // nonNullText turns a null or empty value into an empty string, so setText never
                // receives null.
                timeTv.setText(nonNullText(NaviTextFormatter.formatTime(item.getTime())));
                distanceTv.setText(StringUtils.formatDistance(item.getDistance()));
                preferTv.setText(nonNullText(item.getPrefer()));

                // Cost and light count are written even when their views are hidden below, so the
                // text is already current if they become visible later.
                protectionMoneyTv.setText(String.valueOf(item.getCost()));
                trafficLightTv.setText(String.valueOf(item.getTrafficLightNum()));

                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "hideTrafficLightIfLong:" + hideTrafficLightIfLong +
                            ",light count:" + item.getTrafficLightNum()
                            + ",cost:" + item.getCost()
                            + ",distance:" + item.getDistance()
                            + ",prefer:" + item.getPrefer()
                            + ",time:" + item.getTime()
                    );
                }

                //红绿灯信息
                if (!hideTrafficLightIfLong && item.getTrafficLightNum() > 0) {
                    // Shown only when no route among the tabs is long and the count is positive; a
                    // count of zero or less, or any long route, hides it.
                    trafficLightTv.setVisibility(View.VISIBLE);
                } else {
                    trafficLightTv.setVisibility(View.GONE);
                }

                //过路费
                if (item.getCost() <= 0) {
                    // A cost of zero or less hides the toll view.
                    protectionMoneyTv.setVisibility(View.GONE);
                } else {
                    protectionMoneyTv.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Checks only the first three entries, the ones that get tabs, skips null entries, and returns
     * at the first match.
     */
    private boolean hasLongDistanceRoute(final ArrayList<RouteTabModel.RouteTabInfo>
                                                 tabInfos) {
        for (int i = 0; i < 3; i++) {
            if (tabInfos.size() > i) {
                RouteTabModel.RouteTabInfo info = tabInfos.get(i);
                if (info != null && info.getDistance() >= LONG_DISTANCE_THRESHOLD) {
                    return true;
                }
            }
        }
        return false;
    }

    private String nonNullText(String str) {
        String tmp = str;
        if (TextUtils.isEmpty(tmp)) {
            tmp = "";
        }
        return tmp;
    }

    /**
     * 是否显示指定的路线
     *
     * @param index      路线索引
     * @param isShowTabs 是否显示
     */
    private void showTab(int index, boolean isShowTabs) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "showTab index=" + index + "." +
                    "show=" + isShowTabs);
        }

        //可见性 0显示  8隐藏
        int visibility = isShowTabs ? 0 : 8;
        LinearLayout container = tabHolders[index].container;
        container.setVisibility(visibility);
    }
}
