/*
 * Hosts the route result tab panel by inflating a layout that holds a multi-route tab bar, a
 * single-route tab bar and a bottom button bar. inflateViews must run before updateTabs, which
 * checks the route count, shows exactly one of the two tab bars and then refreshes the bottom bar
 * from the page type and the route planning state. The listener setters and setCurrentIndex do
 * nothing while the child bars are absent.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

public class RouteResultTabView extends RelativeLayout {
    private BNRRMultiTabsBar multiTabsBar;
    private BNRRSingleTabBar singleTabBar;
    private BNRRBottomBar bottomBar;
    private static final String TAG = "RouteResultTabView";
    /**
     * Set once inflateViews has built the children, so the layout is never inflated a second time
     * into this view.
     */
    private volatile boolean inflated;

    public RouteResultTabView(Context context) {
        super(context);
    }

    public RouteResultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteResultTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the panel into this view and runs each bar's setup; later calls do nothing, so the
     * existing children stay in place.
     */
    public void inflateViews() {
        if (!inflated) {
            LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layout_route_result_tabs_panel, this);
            multiTabsBar = (BNRRMultiTabsBar) findViewById(R.id.tabs_ourter);
            multiTabsBar.init();
            singleTabBar = (BNRRSingleTabBar) findViewById(R.id.single_tab_ourter);
            singleTabBar.findViews();
            bottomBar = (BNRRBottomBar) findViewById(R.id.bottom_bar);
            bottomBar.init();
            inflated = true;
        }
    }


    /**
     * Returns false and changes no view when the model is null or its tab count is outside 1 to 3;
     * the bars are used without null checks, so inflateViews must have run first.
     */
    public boolean updateTabs(PageType pageType, PageState pageState, RouteTabModel routeTabModel, int index) {
        boolean ret = true;
        NavLogUtils.logDebug(TAG, "update ,pageType:" + pageType);
        if (routeTabModel == null) {
            NavLogUtils.logDebug(TAG, "update ,参数错误");
            ret = false;
        } else {
            int tabCount = routeTabModel.getTabCount();
            if (tabCount <= 0) {
                NavLogUtils.logDebug(TAG, "update ,参数错误");
                ret = false;
            } else if (tabCount > 3) {// 容错代码，最多支持3条路线
                NavLogUtils.logDebug(TAG, "update ,参数错误");
                ret = false;
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "update --> mMultiTabsBar = "
                            + multiTabsBar + ", mSingleTabBar = " + singleTabBar
                            + ", mBNRRBottomBar = " + bottomBar);
                }

                // Two or three routes use the multi-tab bar and one route uses the single bar; the
                // other bar is hidden so only one shows.
                boolean isShowMultiTabBar = tabCount > 1;
                if (isShowMultiTabBar) {
                    multiTabsBar.updateRouteTabs(routeTabModel);
                    // A negative index means none was given: the native guidance layer's selected
                    // route is used, and if that is also negative the first tab is chosen; e.g.
                    // index -1 with a native result of -1 ends as 0.
                    if (index < 0) {
                        index = JNIGuidanceControl.getInstance()
                                .getSelectRouteIdx();
                    }
                    if (index < 0) {
                        index = 0;
                    }
                    multiTabsBar.setCurrentIndex(index);
                    singleTabBar.setVisibility(View.GONE);
                    multiTabsBar.setVisibility(View.VISIBLE);
                } else {
                    singleTabBar.updateTabInfo(routeTabModel);
                    singleTabBar.setVisibility(View.VISIBLE);
                    multiTabsBar.setVisibility(View.GONE);
                }

                // The bottom bar is refreshed for every accepted model, whichever tab bar is
                // shown.
                bottomBar.updateVisibility(pageType, BNRoutePlaner.getInstance().isOfflineRoute(),
                        RouteResultUtils.hasRoutePlanMode());
            }

        }
        return ret;
    }

    /**
     * Does nothing before inflation, so a listener passed then is not kept.
     */
    public void setBarBtnClickListener(BNRRBottomBar.BottomBarClickListener onClickListener) {
        if (bottomBar != null) {
            bottomBar.setBtnClickListener(onClickListener);
        }
    }

    public void setTabClickListener(BNRRMultiTabsBar.OnTabClickListener selectListener) {
        if (multiTabsBar != null) {
            multiTabsBar.setTabClickListener(selectListener);
        }
    }

    /**
     * Applies only while the multi-tab bar is shown; with a single route the index is ignored.
     */
    public void setCurrentIndex(int mCurIndex) {
        if (multiTabsBar != null && multiTabsBar.getVisibility() == VISIBLE) {
            multiTabsBar.setCurrentIndex(mCurIndex);
        }
    }

    public boolean isBottomBarVisible() {
        // Before inflation this is false.
        return bottomBar != null && bottomBar.getVisibility() == VISIBLE;
    }
}
