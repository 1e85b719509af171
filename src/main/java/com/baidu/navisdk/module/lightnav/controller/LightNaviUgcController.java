/*
 * Manages two UGC panels on the light-navigation root view: a general feedback panel and a
 * jam-report detail panel. Each is created on first use and set back to null when it is closed or
 * destroyed. showFeedback opens the feedback panel only when the network is available, and
 * submitReport either shows a thank-you toast or loads jam data into the detail panel. Activity
 * results take two calls in order: routeRequestCode first records in feedbackHandled which panel
 * owns the request code, then onActivityResult forwards the result to that panel.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidunavis.map.GuideManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.bridge.impl.EventDetailsPanelImpl.EventDetailsCallback;
import com.baidu.navisdk.bridge.impl.ReportPanelImpl.ReportPanelListener;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.module.lightnav.util.LightNaviSizeUtils;
import com.baidu.navisdk.module.lightnav.view.LightNaviBaseController;
import com.baidu.navisdk.module.ugc.report2.UgcDetailView;
import com.baidu.navisdk.module.ugc.report2.UgcFeedbackView;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;

/**
 * 轻导航UGC报错/拥堵上报控制器
 */
public class LightNaviUgcController extends LightNaviBaseController {

    protected static final String TAG = "LightNaviUGCController";
    /**
     * Written only by routeRequestCode and read by onActivityResult; true sends results to the
     * feedback panel, false sends them to the jam panel.
     */
    private boolean feedbackHandled = false;
    /**
     * 普通报错
     */
    private UgcFeedbackView ugcFeedbackView;
    /**
     * 拥堵上报
     */
    private UgcDetailView jamReportView;

    LightNaviUgcController(Context context, View rootView) {
        super(context, rootView);
    }

    /**
     * 显示报错View
     */
    public void showFeedback() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastUtil.showToast(AppContextHolder.getInstance().getContext(),
                    ViewInflater.getResources().getString(R.string.nsdk_network_not_available));
        } else {
            // An existing panel is reused; the close callback below nulls the field, so the next
            // call after a close builds a fresh panel.
            if (null == ugcFeedbackView) {
                ugcFeedbackView = new UgcFeedbackView(context, this.rootView, null,
                        new ReportPanelListener() {
                            @Override
                            public void onClose() {
                                // The field may already be null if dismissFeedback destroyed the
                                // panel first, so the check avoids closing twice.
                                if (ugcFeedbackView != null) {
                                    ugcFeedbackView.close();
                                    ugcFeedbackView = null;
                                }
                            }
                        }, 1, 3);
            }
            ugcFeedbackView.show();
            // 打点
            StatisticsManager.getInstance().onEvent("3.u", "3", null, null);
        }
    }

    /**
     * 关闭普通报错View
     *
     * @return true 关闭了UgcFeedbackView
     */
    public boolean dismissFeedback() {
        boolean ret = false;
        // Only a panel that is showing is destroyed; one that exists but is not showing is kept
        // and false is returned.
        if (null != ugcFeedbackView && ugcFeedbackView.isShowing()) {
            ugcFeedbackView.destroy();
            ugcFeedbackView = null;
            ret = true;
        }
        return ret;
    }

    /**
     * UgcFeedbackView是否展示
     */
    public boolean isFeedbackShowing() {
        // Checks isVisible, while dismissFeedback checks isShowing, so the two may disagree for
        // the same panel.
        return ugcFeedbackView != null && ugcFeedbackView.isVisible();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Depends on routeRequestCode having been called for this request code just before;
        // otherwise the flag from an earlier call decides the target.
        if (feedbackHandled) {
            if (ugcFeedbackView != null) {
                ugcFeedbackView.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (jamReportView != null) {
                jamReportView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Returns true when either panel claims the code. The feedback panel is asked first, so it
     * wins if both claim it. Example: a code neither claims sets the flag to false and returns
     * false, so a later onActivityResult would still go to an existing jam panel.
     */
    public boolean routeRequestCode(int requestCode) {
        if (ugcFeedbackView != null && ugcFeedbackView.isOwnRequestCode(requestCode)) {
            feedbackHandled = true;
            return feedbackHandled;
        }
        feedbackHandled = false;
        return jamReportView != null && jamReportView.isOwnRequestCode(requestCode);
    }

    /**
     * 导航过程中上报拥堵后，展示具体详情View
     */
    public void submitReport(String data, boolean hasSelect, Bundle jamInfo) {
        // Without a selection no panel is built; the user only gets a toast.
        if (!hasSelect) {
            if (context != null) {
                ToastUtil.showToast(context, "感谢您的反馈，我们将尽快处理");
            }
        } else {
            // The view is built once and kept; each call loads the new data and jamInfo before
            // showing it.
            if (jamReportView == null) {
                jamReportView = new UgcDetailView(context, rootView, null, new EventDetailsCallback() {
                    @Override
                    public void onDismiss() {
                        // Closing drops the instance, so the next submitReport builds a new panel
                        // and registers a new map listener.
                        if (jamReportView != null) {
                            jamReportView.close();
                            jamReportView = null;
                        }
                    }

                    public boolean isOverlayMode() {
                        return false;
                    }

                    public int getTopOffset() {
                        // The panel sits below the light-nav top area, plus the status bar when it
                        // is translucent. Example: a top height of 200px and a translucent 60px
                        // status bar give 260.
                        int offsetH = LightNaviSizeUtils.getTopHeightPx(context);
                        if (RouteGuideController.getInstance().isStatusBarTranslucent()) {
                            offsetH += ScreenUtils2.getInstance().getStatusBarHeight();
                        }
                        return offsetH;
                    }

                    @Override
                    public void onEventChanged(String eventId, int jamIndex, int jamVer, String routeMD5) {
                        GuideManager.getInstance().focusUgcEvent(eventId);
                    }

                    @Override
                    public void onJamChanged(int jamIndex, int jamVer, String routeMD5) {
                        GuideManager.getInstance().focusJam(jamIndex, jamVer);
                    }

                    @Override
                    public Activity getActivity() {
                        return GuideManager.getInstance().getActivity();
                    }
                });
                jamReportView.setMapListener(new MapJamReportListener() {

                    @Override
                    public void onLoadDataDone(int jamIndex, int jamVersion, String eventId, String routeMd5,
                                       UgcBound bound, int viewHeight, int page) {
                        // Focus is set on the map only while a map controller exists;
                        // onDetailDestroyed below clears it with -1 indexes and an empty event id.
                        if (BNMapController.getInstance().getMapController() != null) {
                            BNMapController.getInstance().getMapController().setJamEventFocus(true, jamIndex,
                                    jamVersion, eventId, routeMd5);
                        }
                    }

                    @Override
                    public void onDetailDestroyed(int page) {
                        if (BNMapController.getInstance().getMapController() != null) {
                            BNMapController.getInstance().getMapController().setJamEventFocus(false, -1, -1, "",
                                    null);
                        }
                    }
                });
            }
            if (jamReportView != null) {
                // Current route info is read from RouteGuideSettings on every call, so a reused
                // panel gets the latest route along with the new data.
                jamReportView.setData(data, jamInfo, RouteGuideSettings.getInstance().getRouteInfo());
                jamReportView.show();
            }
        }
    }

    /**
     * 关闭导航过程中显示的拥堵上报详情
     *
     * @return true 关闭了拥堵上报详情
     */
    public boolean dismissJamReport() {
        boolean ret = false;
        if (null != jamReportView && jamReportView.isShowing()) {
            // Only hides the panel and keeps the instance, unlike dismissFeedback, so a later
            // submitReport reuses it; destroyJamReport is what releases it.
            jamReportView.hide();
            ret = true;
        }
        return ret;
    }

    /**
     * 销毁导航过程中显示的拥堵上报详情
     */
    public void destroyJamReport() {
        // Safe to call when no panel exists; after it, submitReport will build a new one.
        if (null != jamReportView) {
            jamReportView.destroy();
            jamReportView = null;
        }
    }

    /**
     * Forwards the pause to each panel that currently exists; null panels are skipped.
     */
    public void pauseReports() {
        if (ugcFeedbackView != null) {
            ugcFeedbackView.onPause();
        }
        if (jamReportView != null) {
            jamReportView.onPause();
        }
    }
}
