/*
 * Shows and closes a UGC event detail page as a fragment in the container activity's ugc_event
 * slot, and tells UgcManager when a detail opens and closes. showUgcDetailView builds the page and
 * copies out its page and source arguments. dismissUgcPopupWindow removes it, and is reached from
 * destroy, from the page's own dismiss callback and from a route deviation event. While the page
 * exists, back presses and activity results are forwarded to it.
 */
package com.baidu.mapframework.common.mapview.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.ugc.manager.UgcManager;
import com.baidu.baidunavis.ui.MapUgcDetailsPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.module.ugc.UgcOperationState;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 类描述: ugc事件详情
 */
public class UgcDetailsAction implements MapUgcDetailsPage.UgcDetailsPageListener,Stateful, BMEventBus.OnEvent {
    private static final String TAG = "UgcDetailsAction";
    private MapUgcDetailsPage detailPage;
    /**
     * Set on a successful show request and cleared on dismiss, so onDetailClose is only sent after
     * an open was reported.
     */
    private boolean detailRequested = false;
    private int source = 0;
    /**
     * -1 means no page argument was given; when present, isRouteUgcSource uses it in place of
     * source.
     */
    private int page = -1;

    @Override
    public void onStateCreate() {

    }


    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
        dismissUgcPopupWindow();
    }


    /**
     * On failure only a thank-you toast appears. On success, UgcManager is told first, then a new
     * page replaces whatever sits in ugc_event. A null args gets a fresh Bundle, and the event id
     * is added when non-empty. Nothing is shown if the container activity is missing or finishing.
     * source is reset to 0 so a missing argument does not inherit the last value.
     */
    public void showUgcDetailView(String eventId, boolean success, Bundle args,MapJamReportListener listener) {
        source = 0;
        if (success) {
            detailRequested = true;
            UgcManager.getInstance().onDetailOpen();
            FragmentActivity fa = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
            if(fa != null && !fa.isFinishing()){
            FragmentManager fragmentManager = fa.getSupportFragmentManager();
            FragmentTransaction t = fragmentManager.beginTransaction();
            detailPage = new MapUgcDetailsPage();
            detailPage.setUgcDetailViewStatusListener(listener);
            detailPage.setUgcDetailsPageListener(this);
            if (args == null) {
                args = new Bundle();
            }
            if (!TextUtils.isEmpty(eventId)) {
                args.putString("key.navi.ugc.eventid", eventId);
            }
            if (args.containsKey("page")) {
                page = args.getInt("page", 0);
            }
            if (args.containsKey("source")) {
                source = args.getInt("source", 0);
            }
            detailPage.setArguments(args);
            t.replace(R.id.ugc_event, detailPage);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state.
            t.commitAllowingStateLoss();
            ControlLogStatistics.getInstance().addLog("BaseMapPG.ugcMapClick");
            }
        } else {
            detailRequested = false;
            MToast.show(AppContext.getContext(),"感谢您的反馈，我们将尽快处理");
        }
    }

    /**
     * The fragment is removed only while it is visible and the activity is not finishing, and the
     * transaction is skipped if the manager is destroyed. The UgcManager close notice depends only
     * on detailRequested, so it is sent even when no visible page was removed.
     */
    public void dismissUgcPopupWindow() {

        FragmentActivity fa = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
        if (detailPage != null && detailPage.isVisible() && !fa.isFinishing()) {

            FragmentManager manager = fa.getSupportFragmentManager();
            if (!manager.isDestroyed()) {
                FragmentTransaction t = manager.beginTransaction();
                t.remove(detailPage);
                t.commitAllowingStateLoss();
            }
            detailPage = null;
        }
        if (detailRequested) {
            detailRequested = false;
            UgcManager.getInstance().onDetailClose();
        }
    }

    public boolean isUgcEventShowing() {
        return detailPage != null && detailPage.isVisible();
    }

    /**
     * Returns false when no page exists, so the caller handles back itself; otherwise the page
     * decides.
     */
    public boolean onBackPressed() {
        if (detailPage != null) {
            return detailPage.onBackPressed();
        }

        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (detailPage != null) {
            detailPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void dismissUgcPage() {
        dismissUgcPopupWindow();
    }

    /**
     * A page argument wins, and only page 3 counts. Without one, source 5, 6 or 7 counts. For
     * example, page -1 with source 6 gives true, and page 2 with source 6 gives false.
     */
    private boolean isRouteUgcSource(){
        boolean res = false;
        if (page != -1){
            if (page == 3){
                res = true;
            }else{
                res = false;
            }

        }else{
            if (source == 5 || source == 6 || source == 7) {
                res = true;
            }else{
                res = false;
            }
        }
        return res;
    }



    /**
     * Only route deviation events act. They close the detail when it is route-sourced and
     * UgcOperationState reports no operation in progress.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof RouteResultYawingEvent) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "偏航事件 RouteResultYawingEvent" +
                        " page: " + page +
                        ", source: " + source +
                        ", isUserOperating:" + UgcOperationState.isOperating());
            }
            if(isRouteUgcSource() && !UgcOperationState.isOperating()){
                dismissUgcPopupWindow();
            }
        }
    }
}
