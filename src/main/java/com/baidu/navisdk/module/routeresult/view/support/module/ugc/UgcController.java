/*
 * Opens and closes three UGC panels on the route result page: a road-condition report view, an
 * event detail view and an error report panel. Each view is built on first show from the container
 * and mask view in its module params, kept in a field, and cleared to null by its close callback
 * or by the close methods here. Detail panels open from bus events or from map taps, and their
 * listeners refresh the page, move the map focus and may leave overview mode once the detail is
 * destroyed. Activity results go to whichever view claims the request code. Page state changes,
 * voice playback and back handling close panels.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.bridge.impl.EventDetailsPanelImpl;
import com.baidu.navisdk.bridge.impl.ReportPanelImpl;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.ugc.report2.UgcFeedbackView;
import com.baidu.navisdk.module.ugc.report2.ReportPanel;
import com.baidu.navisdk.module.ugc.report2.UgcDetailView;
import com.baidu.navisdk.module.ugc.UgcOperationState;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.ugc.event.ShowUgcDetailEvent;
import com.baidu.navisdk.module.routeresult.params.voice.VoiceEvent;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.Locale;

/**
 * 算路结果页的UGC子模块。
 * <p>
 * - 负责道路上报、事件详情和错误上报面板的显示与关闭。
 */
public class UgcController extends BaseSubModule implements EventBus2.EventListener2 {
    /**
     * Log tag for the debug output in this class.
     */
    private static final String TAG = "BNRRUgcController";

    /**
     * Set from the page's activity in the constructor and used to build the report and detail
     * views and to show the feedback toast.
     */
    private Context context;

    /**
     * Each view field is null while its panel is not in use, so the matching show method builds a
     * new view next time.
     */
    private UgcFeedbackView reportView;//道路通行情况View
    private UgcDetailView detailView;//事件详情View
    private ReportPanel errorView;//错误上报view

    /**
     * 上一个处理request的是否是上报View
     */
    private boolean reportHandlingRequest = false;

    /**
     * 关闭UgcDetail时是否继续之前的模式
     */
    private boolean resumeDrivingOnDestroy = false;

    /**
     * Registers for ShowUgcDetailEvent and VoiceEvent, which are handled in onEvent. The
     * registration lasts until onDestroy removes it.
     */
    public UgcController(RouteResultPage viewContext) {
        super(viewContext);

        context = viewContext.getActivity();


        EventBus2.getInstance()
                .register(this, ShowUgcDetailEvent.class, VoiceEvent.class);
    }

    /**
     * 上报道路通行情况
     */
    public void showReportPanel() {

        // Without a network, only a toast is shown: no view is built and no statistics event is
        // sent.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastUtil.showToast(
                    AppContextHolder.getInstance().getContext(),
                    ViewInflater.getResources().getString(R.string.nsdk_network_not_available));
            return;
        }


        // An existing reportView is reused. Otherwise the mask and container come from the
        // SUB_UGC_REPORT params, and both stay null if those params are not ViewModuleParams.
        if (reportView == null) {
            BaseModuleParams moduleParams = getModuleParams(SubModule.SUB_UGC_REPORT);
            ViewGroup parentView = null;
            View maskView = null;

            if (moduleParams instanceof ViewModuleParams) {
                maskView = ((ViewModuleParams) moduleParams).view;
                parentView = moduleParams.containerView;
            }

            // The close callback destroys and nulls the view, so the next showReportPanel builds a
            // fresh one.
            reportView = new UgcFeedbackView(context, maskView, parentView, new ReportPanelImpl.ReportPanelListener() {
                @Override
                public void onClose() {
                    if (reportView != null) {
                        reportView.destroy();
                        reportView = null;
                    }
                }
            }, 1, 4);
        }

        reportView.show();

        // Recorded after every successful show, including reshows of an existing view.
        StatisticsManager.getInstance().onEvent("3.u", "6", null, null);
    }

    /**
     * Used by isVisible for back handling. It closes only a view that is showing and returns true
     * to say a panel was closed, while dismissReport closes whenever the view exists.
     */
    private boolean dismissReportPanel() {
        if (reportView != null && reportView.isShowing()) {
            reportView.close();
            reportView = null;
            return true;
        }

        return false;
    }

    /**
     * Combines this controller's own field with the static UgcDetailView.isShowing flag, so a
     * detail opened elsewhere does not count here.
     */
    public boolean isDetailShowing() {
        return detailView != null && UgcDetailView.isShowing;
    }

    public boolean isReportShowing() {
        return reportView != null && reportView.isVisible();
    }

    /**
     * dispatchRequestCode must run first because it sets reportHandlingRequest. When both views
     * claim a code, the report view gets the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (dispatchRequestCode(requestCode)) {
            if (reportHandlingRequest) {
                if (reportView != null) {
                    reportView.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                if (detailView != null) {
                    detailView.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public boolean dispatchRequestCode(int requestCode) {
        // Recomputed on every call, so a value from an earlier request never steers this one.
        reportHandlingRequest = reportView != null && reportView.isOwnRequestCode(requestCode);

        return (reportHandlingRequest || (detailView != null && detailView.isOwnRequestCode(requestCode)));
    }

    /**
     * 关闭上报面板
     */
    public void dismissReport() {
        if (reportView != null) {
            reportView.close();
            reportView = null;
        }
    }

    /**
     * 路况详情
     */
    public void showUgcDetailPanel(String eventId, Bundle bundle) {
        // A null bundle is replaced so the keys below can be written. The source defaults to 7
        // only when the caller gave none, and the page is always set to 3.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!bundle.containsKey("source")) {
            bundle.putInt("source", 7);
        }
        bundle.putInt("page", 3);
        // check is true here, so the panel always opens. When it is destroyed, the page is
        // refreshed through binder 2, the route edit is cleared and overview may be left.
        showDetailPanel(eventId, true, bundle, new MapJamReportListener() {

            @Override
            public void onDetailDestroyed(int page) {
                if (viewContext != null) {
                    // 调用刷新
                    viewContext.addApi(
                            new ModuleViewBinder(2),
                            new Api[0]);
                    viewContext.clearRouteEdit();
                }
                tryResumeDrivingMode();
            }

        });
    }

    /**
     * 地图进入ugc信息详情
     */
    public void showUgcDetailPanelByMap(String eventId, boolean isChecked, Bundle bundle, boolean isNaviMap) {
        // The source is chosen only if it is absent: 6 from the navigation map, 5 otherwise. With
        // isChecked false, showDetailPanel only shows a thank-you toast.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!bundle.containsKey("source")) {
            if (isNaviMap) { // 导航6
                bundle.putInt("source", 6);
            } else { // 算路5
                bundle.putInt("source", 5);
            }
        }
        bundle.putInt("page", 3);
        showDetailPanel(eventId, isChecked, bundle, new MapJamReportListener() {

            @Override
            public void onLoadDataDone(final int jamIndex, final int jamVersion,
                          final String eventId, final String routeMd5, final UgcBound bound, int viewHeight, int page) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(
                            TAG,
                            String.format(
                                    Locale.getDefault(),
                                    "showUgcDetailPanelByMap"
                                            + " onLoadDataDone jamIndex=%d, jamVersion=%d, eventId=%s, routeMd5=%s, bound=%s, viewHeight=%d, page=%d",
                                    jamIndex, jamVersion, eventId, routeMd5,
                                    bound == null ? "null" : bound.toString(), viewHeight, page
                            )
                    );
                }
                // Once the detail data loads, the map focuses on the event with the same jam
                // index, version, id and route hash that the panel received.
                if (BNMapController.getInstance().getMapController() != null) {
                    BNMapController.getInstance().getMapController()
                            .setUgcEventFocus(true, jamIndex, jamVersion, eventId, routeMd5);
                }
                // 根据Bound更改地图区域
                if (bound != null) {
                    // The inner frame is derived from the screen size, the top and bottom margins
                    // and the panel's reported height, and the event's bound is fitted into it
                    // with an animated view-all.
                    Rect innerFrame = new Rect(0, ScreenUtils2.getInstance().getHeightPixels()
                            - ScreenUtils2.getInstance().dip2px(RouteResultDimens.TOP_MARGIN),
                            ScreenUtils2.getInstance().getWidthPixels(),
                            ScreenUtils2.getInstance()
                                    .dip2px(RouteResultDimens.BOTTOM_MARGIN) + viewHeight);
                    Rect rect = new Rect((int) bound.left, (int) bound.top,
                            (int) bound.right, (int) bound.bottom);
                    BNMapController.getInstance().updateMapViewByBound(rect,
                            innerFrame, true, MapAnimation.AnimationType.eAnimationViewall, 300);
                }
            }

            @Override
            public void onDetailDestroyed(final int page) {
                if (viewContext != null) {
                    // 调用刷新
                    viewContext.addApi(
                            new ModuleViewBinder(2),
                            new Api[0]);
                    viewContext.clearRouteEdit();
                }
                // 清除地图上的事件标记
                if (BNMapController.getInstance().getMapController() != null) {
                    // After the detail is destroyed, the event focus is switched off with -1
                    // indexes and an empty id.
                    BNMapController.getInstance().getMapController().setUgcEventFocus(false, -1, -1, "", null);
                }
                tryResumeDrivingMode();
            }
        });
    }

    /**
     * maskColor keeps the detail mask's original background so onDismiss can restore it. This
     * maskView field is the detail panel's mask and is separate from the same-named locals in the
     * report and error methods.
     */
    private int maskColor;
    private View maskView;

    private void showDetailPanel(final String eventId, boolean check, Bundle data, final MapJamReportListener listener) {
        // An unchecked event only produces a thank-you toast; no view is created or changed.
        if (!check) {
            if (context != null) {
                ToastUtil.showToast(context, "感谢您的反馈，我们将尽快处理");
            }
        } else {
            // The view is built only once and reused while detailView is non-null; each call
            // gives it its own eventId, bundle and listener.
            if (detailView == null) {
                BaseModuleParams moduleParams = getModuleParams(SubModule.SUB_UGC_EVENT);
                ViewGroup parentView = null;

                if (moduleParams instanceof ViewModuleParams) {
                    maskView = ((ViewModuleParams) moduleParams).view;
                    parentView = moduleParams.containerView;
                }

                // The mask is passed as null here because this class handles it itself: it makes
                // the mask transparent below and restores it in onDismiss.
                detailView = new UgcDetailView(context, null, parentView, new EventDetailsPanelImpl.EventDetailsCallback() {
                    @Override
                    public void onDismiss() {
                        // Dismissal destroys and nulls the view, restores the saved color, removes
                        // the click listener and drops the mask reference, so the next build reads
                        // the params again.
                        if (detailView != null) {
                            detailView.destroy();
                            detailView = null;
                        }
                        if (maskView != null) {
                            maskView.setBackgroundColor(maskColor);
                            maskView.setOnClickListener(null);
                            maskView = null;
                        }
                    }

                    @Override
                    public Activity getActivity() {
                        return viewContext.getActivity();
                    }

                    @Override
                    public void onEventChanged(String eventId, int jamIndex, int jamVer, String routeMD5) {
                        // A change with an empty event id is ignored. Otherwise the page gets
                        // binder 131091, then recalculates with mode 44 and the new event.
                        if (!TextUtils.isEmpty(eventId)) {
                            if (viewContext != null) {
                                viewContext.addApi(new ModuleViewBinder(131091),
                                        new Api[0]);

                                viewContext.calcRoute(44, jamIndex, jamVer, eventId, routeMD5);
                            }
                        }
                    }

                    @Override
                    public void onJamChanged(int jamIndex, int jamVer, String routeMD5) {
                        // Same refresh as an event change, but recalculates with mode 45 and no
                        // event id.
                        if (viewContext != null) {
                            viewContext.addApi(new ModuleViewBinder(131091),
                                    new Api[0]);
                            viewContext.calcRoute(45, jamIndex, jamVer, null, routeMD5);
                        }
                    }
                });

                // Saves the current color if the background is a ColorDrawable and black
                // otherwise, so a non-color background comes back as black on dismiss.
                if (maskView != null) {
                    Drawable drawable = maskView.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        maskColor = ((ColorDrawable) drawable).getColor();
                    } else {
                        maskColor = ViewInflater.getResources().getColor(android.R.color.black);
                    }
                    maskView.setBackgroundColor(ViewInflater.getResources().getColor(android.R.color.transparent));
                }
            }
            // The listener and data are set on every call, even for a reused view, so only the
            // latest caller's callbacks receive load and destroy events.
            detailView.setMapListener(listener);
            detailView.setData(eventId, null, data);
            // Binder 1 is added only outside driving mode.
            if (viewContext != null && !viewContext.isDrivingMode()) {
                viewContext.addApi(new ModuleViewBinder(1),
                        new Api[0]);
            }

            // Any voice playback is stopped before the panel appears.
            VoiceManager2.getInstance().stopTts();

            if (detailView != null) {
                detailView.show();
            }
        }
    }


    /**
     * Hides without destroying; detailView stays set, so a later show reuses it.
     */
    public void pauseDetail() {
        if (detailView != null) {
            detailView.hide();
        }
    }


    /**
     * Leaves overview only if updateResumeFlag set the flag and overview is still shown. The flag
     * is always reset, so it applies to at most one destroy.
     */
    private void tryResumeDrivingMode() {
        if (resumeDrivingOnDestroy && viewContext != null && viewContext.isOverviewShown()) {
            NavLogUtils.logDebug(TAG, "ugc detail on destroy start tryToEnterDrivingMode");
            viewContext.clearOverview();
        }
        resumeDrivingOnDestroy = false;
    }

    /**
     * Static and reads only the static flag, so it needs no controller instance.
     */
    public static boolean isUgcActive() {
        return UgcDetailView.isShowing;
    }

    /**
     * Despite its name, this closes panels: first the detail, then the report, then the error
     * panel. It stops at the first one it closes, so one call closes at most one, and it returns
     * true if any was closed.
     */
    @Override
    public boolean isVisible() {
        boolean dialogPanel = dismissDetail();
        if (!dialogPanel) {
            dialogPanel = dismissReportPanel();
        }
        if (!dialogPanel) {
            dialogPanel = isErrorShowing();
        }

        return dialogPanel;
    }

    /**
     * Leaves detailView set; the field is cleared by the onDismiss callback or by closeDetail.
     */
    private boolean dismissDetail() {
        if (detailView != null && detailView.isShowing()) {
            detailView.close();
            return true;
        }

        return false;
    }


    /**
     * Unlike dismissDetail, this closes whether or not the panel is showing and always nulls the
     * field.
     */
    public void closeDetail() {
        if (detailView != null) {
            detailView.close();
            detailView = null;
        }
    }

    /**
     * Records whether the detail is open at this moment. tryResumeDrivingMode reads the flag when
     * the detail is destroyed.
     */
    public void updateResumeFlag() {
        if (detailView != null && isDetailShowing()) {
            resumeDrivingOnDestroy = true;
        } else {
            resumeDrivingOnDestroy = false;
        }
    }

    /**
     * Forwards a pause to whichever views exist, without closing them.
     */
    public void suspendPanels() {
        if (reportView != null) {
            reportView.onPause();
        }
        if (detailView != null) {
            detailView.onPause();
        }
    }


    public void showErrorPanel() {
        if (errorView == null) {
            BaseModuleParams moduleParams = getModuleParams(SubModule.SUB_UGC_REPORT_ERROR);
            ViewGroup parentView = null;
            View maskView = null;

            if (moduleParams instanceof ViewModuleParams) {
                maskView = ((ViewModuleParams) moduleParams).view;
                parentView = moduleParams.containerView;
            }

            // Takes the container before the mask, the reverse of the report view. The close
            // callback only nulls the field.
            errorView = new ReportPanel(viewContext.getActivity(), parentView, maskView, new ReportPanel.CloseListener() {
                @Override
                public void onClose() {
                    errorView = null;
                }
            });
        }
        if (errorView != null) {
            errorView.show();
        }
    }

    private boolean isErrorShowing() {
        // The last panel isVisible tries; it returns closeIfShowing's result for an existing
        // panel.
        return errorView != null && errorView.closeIfShowing();
    }

    public void hideErrorPanel() {
        if (errorView != null) {
            // Hides and drops the panel; the next showErrorPanel builds a new one.
            errorView.hide(false);
            errorView = null;
        }
    }


    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
        // On yawing, the detail closes unless UgcOperationState reports the user is operating.
        // Loading closes all three panels.
        switch (pageState) {
            case YAWING:
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "偏航事件 enterState YAWING isUserOperating:" + UgcOperationState.isOperating());
                }

                if (!UgcOperationState.isOperating()) {
                    closeDetail();
                }
                break;
            case LOADING:
                closeAllPanels();
                break;
            default:
                break;
        }
    }

    @Override
    public String getName() {
        // This module reports a null name.
        return null;
    }

    public void onDestroy() {
        ((EventBusImpl) EventBus2.getInstance()).unregister(this);
    }

    /**
     * event callbacks
     */
    @Override
    public void onEvent(Object event) {
        // A bus request opens the detail with the same defaults as showUgcDetailPanel, source 7
        // unless the bundle sets one. When voice playback starts, the detail closes unless the
        // user is operating it.
        if (event instanceof ShowUgcDetailEvent) {
            showUgcDetailPanel(((ShowUgcDetailEvent) event).eventId, ((ShowUgcDetailEvent) event).bundle);
        } else if (event instanceof VoiceEvent) {
            VoiceEvent voiceEvent = (VoiceEvent) event;
            // 开始播报
            // dismiss ugc details if needed
            if (voiceEvent.status == VoiceEvent.VoiceStatus.START &&
                    !UgcOperationState.isOperating()) {
                closeDetail();
            }
        }
    }

    /**
     * Closes detail, report and error panels in that order. Each step skips a null view, so any
     * mix of open panels is handled.
     */
    public void closeAllPanels() {
        closeDetail();
        dismissReport();
        hideErrorPanel();
    }
}
