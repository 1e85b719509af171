/*
 * Owns the future-departure-time panel on the route result page: it builds the panel's params from
 * the module's view params, shows and hides the panel, and reacts to the picker's buttons. The
 * hide, dismiss, destroy and orientation calls do nothing until showPanel has created the panel.
 * Confirming with a first type of 0 sends a plain route request. Any other type validates the
 * picked time, stores it in the shared route-plan-time holder and settings, and requests a
 * future-trip route. Voice is turned off while the panel is shown and back on when hidePanel runs.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.futuretrip;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.ModuleData;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.RoutePlanTimeHolder;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;

import java.util.Date;

/**
 * 功能：未来出发时间面板
 */
public class FutureTripSubModule extends BaseSubModule {
    private static final String TAG = FutureTripSubModule.class.getSimpleName();
    // 弹出选用选择时间面板
    private FutureTripParams panelParams;
    /**
     * Created on the first showPanel and reused afterwards; null means the panel has never been
     * shown.
     */
    private FutureTripPanel panel;

    public FutureTripSubModule(RouteResultPage routeResultContext) {
        super(routeResultContext);
    }

    public void setupPanel() {
        // The module params must be ViewModuleParams; their root, container and mask views are
        // copied into fresh panel params on every call.
        ViewModuleParams vmParams = (ViewModuleParams) getModuleParams(SubModule.SUB_FUTURE_TRIP);

        panelParams = new FutureTripParams();
        panelParams.setDayAndNightStyle(false);
        panelParams.setRootView(vmParams.rootView);
        panelParams.setContainerView(vmParams.containerView);
        panelParams.setMaskView(vmParams.view);
        panelParams.setListener(new BNRRDateTimePickerView.OnPickerListener() {
            @Override
            public void onCancel(String timeInfo, Date date, int... type) {
                hidePanel();
            }

            @Override
            public void onConfirm(String timeInfo, Date date, int... type) {
                // type must hold at least one value. A first value of 0 takes the plain request
                // with entry 4 and skips the time check; any other value goes through the
                // future-time path below.
                if(type[0] == 0){
                    viewContext.requestRouteByEntry(4);
                    hidePanel();
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "onClickConfirmBtn normal cal");
                    }
                } else {
                    if (NavLogUtils.debugEnabled && viewContext != null && viewContext.getActivity() != null) {
                        ToastUtil.showToast(viewContext.getActivity(), timeInfo);
                    }
                    String curDateString = (String) DateFormat.format("yyyy年MM月dd日 HH:mm", System.currentTimeMillis());
                    boolean isPastTime = false;
                    // Both strings use the same zero-padded layout, so comparing them as text
                    // orders them by time. A picked minute earlier than the current one counts as
                    // past, while the current minute itself (compareTo of 0) is accepted.
                    if (timeInfo.compareTo(curDateString) < 0) {
                        isPastTime = true;
                    }
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "onClickConfirmBtn isPastTime:" + isPastTime);
                    }
                    if (isPastTime) {
                        // A past time only shows a toast and leaves the panel open, so another
                        // time can be chosen.
                        ToastUtil.showToastRes(viewContext.getActivity(), R.string.nsdk_route_result_future_trip_time_invalid);
                    } else {
                        // record
                        com.baidu.navisdk.version.StatisticsManager.getInstance().onEvent("3.u.d.2",null,null, null);
                        RoutePlanTime planTime = new RoutePlanTime();
                        // Fixed offsets follow the layout yyyy年MM月dd日 HH:mm: year 0–4, month 5–7,
                        // day 8–10, hour 12–14, minute 15–17. For a time part of 09:05, the hour
                        // slice is "09", giving 9, and the minute slice is "05", giving 5. A
                        // shorter or differently laid-out string throws.
                        int year = Integer.parseInt(timeInfo.substring(0, 4));
                        int month = Integer.parseInt(timeInfo.substring(5, 7));
                        int day = Integer.parseInt(timeInfo.substring(8, 10));
                        int hour = Integer.parseInt(timeInfo.substring(12, 14));
                        int minute = Integer.parseInt(timeInfo.substring(15, 17));

                        planTime.setYear(year).setMonth(month).setDay(day).setHour(hour).setMinute(minute).setValid(true);
                        // The parsed time goes to the shared holder and the raw string to
                        // settings, both before the route request is issued.
                        RoutePlanTimeHolder.getInstance().setRoutePlanTime(planTime);
                        BNSettingManager.setFutureTripInfo(timeInfo);

                        Bundle b = new Bundle();
                        // The cal_flag extra marks this as a future-trip calculation for the
                        // request sent with code 43.
                        b.putString("cal_flag", "future_trip");
                        ModuleViewBinder op1 = new ModuleViewBinder(5, new ApiParam(PageScrollStatus.BOTTOM, true));
                        ModuleViewBinder op2 = new ModuleViewBinder(131091, true);
                        // Both binders are registered before the route request is sent.
                        viewContext.addApi(op1);
                        viewContext.addApi(op2);
                        viewContext.requestRouteWithBundle(43, b);
                        viewContext.setRoutePlanTime(planTime.clone());
                        hidePanel();
                    }
                }
            }
        });
        // The cancel, dismiss and hide callbacks hide the mask view and the show callback reveals
        // it, which keeps the mask in step with the panel.
        panelParams.setCancelListener(new BaseView.OnCancelListener() {
            @Override
            public void onCancel(BaseView view) {
                setPanelVisible(false);
            }
        });
        panelParams.setDismissListener(new BaseView.OnDismissListener() {
            @Override
            public void onDismiss(BaseView view) {
                setPanelVisible(false);
            }
        });
        panelParams.setHideListener(new BaseView.OnHideListener() {
            @Override
            public void onHide(BaseView view) {
                setPanelVisible(false);
            }
        });
        panelParams.setShowListener(new BaseView.OnShowListener() {
            @Override
            public void onShow(BaseView view) {
                setPanelVisible(true);
            }
        });
        // Tapping the mask hides the panel, the same path the picker's Cancel takes.
        if(panelParams.getMaskView() != null){
            panelParams.getMaskView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePanel();
                }
            });
        }
    }

    /**
     * Does nothing when the params or the mask view are absent, for example before setupPanel has
     * run.
     */
    private void setPanelVisible(boolean visible){
        if(panelParams != null && panelParams.getMaskView() != null){
            panelParams.getMaskView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageStateChanged(PageType type, PageState state) {

    }

    @Override
    public ModuleData getModuleData() {
        return null;
    }

    public void showPanel() {
        // Params are rebuilt on every call, which also re-registers the mask click listener; the
        // panel itself is constructed only on the first call.
        setupPanel();
        if (panel == null) {
            panel = new FutureTripPanel(viewContext.getActivity(), panelParams);
        }
        // Must be set before show, because the panel reads it when its show animation ends.
        boolean selUserSettingTime = viewContext.getPageType() == PageType.FUTURE_TRAVEL;
        panel.setSelUserSettingTime(selUserSettingTime);
        panel.show(true);
        // Voice output is switched off and any speech in progress is stopped while the picker is
        // open; hidePanel switches voice back on.
        BdussHelper.setVoiceEnabled(false);
        VoiceManager2.getInstance().stopTts();
    }

    public boolean isPanelShowing() {
        return panel != null && panel.isShown();
    }

    @Override
    public boolean isVisible() {
        // An open panel is closed here and true is returned; otherwise the base visibility result
        // applies.
        if(panel != null && panel.isShown()) {
            hidePanel();
            return true;
        }
        return super.isVisible();
    }

    public void hidePanel() {
        // Voice is re-enabled only when a panel exists, which matches showPanel: it always creates
        // the panel before disabling voice.
        if (panel != null) {
            panel.hide(true);
            BdussHelper.setVoiceEnabled(true);
        }
    }

    public void dismissPanel() {
        if (panel != null) {
            panel.dismiss(true);
        }
    }

    public void destroyPanel() {
        if (panel != null) {
            panel.onDestroy();
        }
    }

    /**
     * Only forwards the params and orientation to the panel's orientation handler; before the
     * first showPanel nothing happens.
     */
    public void setPanelParams(FutureTripParams params, int orientation) {
        if (panel != null) {
            panel.onOrientationChanged(params, orientation);
        }
    }
}
