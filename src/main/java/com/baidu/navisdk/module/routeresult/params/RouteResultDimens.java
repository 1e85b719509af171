/*
 * Holds route-result page sizes as mutable static pixel fields, plus per-instance page flags and
 * state objects. The static sizes start from built-in defaults and are overwritten by loadDimens,
 * which reads dimension resources and passes them through ScreenUtils2 scaling. contentWidth is
 * derived from sidePanelWidth and padding and must be recomputed whenever either changes;
 * loadDimens and resetLayout both do this. Each instance owns a RouteResultState and a
 * RouteViewState created in the constructor, and resetLayout resets both along with the width. The
 * static pageExist flag is shared by all instances.
 */
package com.baidu.navisdk.module.routeresult.params;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.logic.RouteResultState;
import com.baidu.navisdk.module.routeresult.view.RouteViewState;

/**
 * 描述： 算路结果页的尺寸及页面状态
 *
 **/
public class RouteResultDimens {

    private static final String TAG = RouteResultDimens.class.getSimpleName();

    /**
     * 侧边栏宽度
     */
    public static int sidePanelWidth = ScreenUtils2.getInstance().scale(11) + 144;

    /**
     * Like sidePanelWidth, the default adds 121 to a scaled 11, whereas loadDimens scales 11 plus
     * the resource's pixel offset, so the two results can differ.
     */
    public static int bottomPanelHeight = ScreenUtils2.getInstance().scale(11) + 121;

    /**
     * These defaults apply until loadDimens runs; because the fields are static, the new values
     * reach every reader at once.
     */
    public static int padding = 6;

    public static int paddingSmall = 6;

    public static int itemHeight = 104;

    public static int itemWidth = 150;

    /**
     * loadDimens does not touch these final values, so they stay the same on every screen.
     */
    public static final int ITEM_SPACING = 44;

    /** Margins (dp) kept free above and below an event shown on the map. */
    public static final int TOP_MARGIN = 100;
    public static final int BOTTOM_MARGIN = 50;

    /**
     * 侧边栏宽度加内边距
     */
    public static int contentWidth = sidePanelWidth + padding;

    public static int buttonHeight = 56;

    public static int iconMargin = 13;

    public static int iconSize = 7;

    public static int textMargin = 53;

    public static int titleHeight = 50;

    /**
     * 算路页是否存在
     */
    private static boolean pageExist = false;

    /**
     * 退出时是否不改变地图模式
     */
    private boolean exitNotChangeMapMode;


    /**
     * 是否不进行算路
     */
    private boolean notCalcWhenOn;
    /**
     * 判断是否前往车牌设置界面
     */
    private boolean goToCarPlateSettingPage;

    /**
     * 是否已从路线详情跳转到详情页
     */
    private boolean jumpedToDetail;

    /**
     * 算路参数
     */
    private LoadParams loadParams;

    /**
     * Created once per instance in the constructor and never reassigned, so the getters return the
     * same objects for the life of the instance.
     */
    private RouteResultState routeResultLogic = null;
    private RouteViewState routeResultPanel = null;

    /**
     * Static, so the flag is process-wide and not tied to any one instance.
     */
    public static boolean getPageExist() {
        return pageExist;
    }

    public static void setPageExist(boolean pageExist) {
        RouteResultDimens.pageExist = pageExist;
    }

    public boolean getExitNotChangeMapMode() {
        return exitNotChangeMapMode;
    }

    public void setExitNotChangeMapMode(boolean exitNotChangeMapMode) {
        this.exitNotChangeMapMode = exitNotChangeMapMode;
    }

    public boolean getNotCalcWhenOn() {
        return notCalcWhenOn;
    }

    public void setNotCalcWhenOn(boolean notCalcWhenOn) {
        this.notCalcWhenOn = notCalcWhenOn;
    }


    public boolean getGoToCarPlateSettingPage() {
        return goToCarPlateSettingPage;
    }

    public void setGoToCarPlateSettingPage(boolean goToCarPlateSettingPage) {
        this.goToCarPlateSettingPage = goToCarPlateSettingPage;
    }

    public void setJumpedToDetail(boolean jumpedToDetail) {
        this.jumpedToDetail = jumpedToDetail;
    }



    public RouteResultState getRouteResultLogic() {
        return routeResultLogic;
    }

    public RouteViewState getRouteResultPanel() {
        return routeResultPanel;
    }

    public LoadParams getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(LoadParams loadParams) {
        this.loadParams = loadParams;
    }

    public RouteResultDimens() {
        routeResultLogic = new RouteResultState();
        routeResultPanel = new RouteViewState();
    }


    /**
     * 重置布局状态
     */
    public void resetLayout() {
        // With the default padding of 6, contentWidth becomes sidePanelWidth + 6; recomputing it
        // keeps it in step with the current values of both fields.
        contentWidth = sidePanelWidth + padding;
        if (routeResultLogic != null) {
            routeResultLogic.resetState();
        }
        if (routeResultPanel != null) {
            routeResultPanel.reset();
        }
    }

    /**
     * 初始化当前界面所有dimen尺寸
     */
    public static void loadDimens() {
        // Each value is the resource's pixel offset passed through the ScreenUtils2 scale; padding
        // and paddingSmall read the same resource, so they end up equal.
        sidePanelWidth = ScreenUtils2.getInstance().scale(11 + ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_144dp));
        bottomPanelHeight = ScreenUtils2.getInstance().scale(11 + ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_121dp));
        padding = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_6dp));
        paddingSmall = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_6dp));
        itemHeight = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_104dp));
        itemWidth = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_150dp));
        // contentWidth is rebuilt after sidePanelWidth and padding are updated, so it uses the new
        // values; computing it earlier would mix old and new values.
        contentWidth = sidePanelWidth + padding;
        buttonHeight = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_56dp));
        iconMargin = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_13dp));
        iconSize = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_7dp));
        textMargin = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_53dp));
        titleHeight = ScreenUtils2.getInstance().scale(ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_50dp));
    }

}
