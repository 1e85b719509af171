/*
 * Runs the city, road, service-area and weather buttons of the car route result page, and the
 * dialog that asks the user to refresh the route. A click hides the search filter and checks
 * whether the start point has drifted. It then deselects, waits for data under a 10-second
 * timeout, or runs the matching handle method. Handle methods read the shared LongDistanceState,
 * toggle the pass type on LongDistanceController and post tip or clear requests to the page as
 * ModuleViewBinder entries. Controller callbacks re-run the same handle methods once data arrives,
 * and release detaches the callback and drops pending timeouts.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidunavis.model.NaviInfo;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LocationDomainController;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceController;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ApiTypeConstants.ModuleApiTypes;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.NaviModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.widgit.RouteResultButton;
import com.baidu.navisdk.module.weather.WeatherRequester;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.util.location.NaviLocationManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.version.StatisticsManager;

/**
 * 汽车-路线结果页长途出行模块 <br>
 */
public class LongDistanceModule extends BaseSubModule {
    private static final String TAG = LongDistanceModule.class.getSimpleName();
    /**
     * 长途出行View
     */
    private ViewGroup containerView;
    private NaviInfo longDistanceInfo;
    /**
     * 布局信息 的参数持有类
     */
    private NaviModuleParams longDistanceHolder;

    /** 途经城市图标按钮 */
    private RouteResultButton cityButton;
    /** 高速道路图标按钮 */
    private RouteResultButton roadButton;
    /** 服务区图标按钮 */
    private RouteResultButton serviceButton;
    /** 天气按钮 */
    private RouteResultButton weatherButton;
    /** 城市按钮点击事件 */
    private View.OnClickListener cityClickListener;
    /** 道路按钮点击事件 */
    private View.OnClickListener roadClickListener;
    /** 服务区按钮点击事件 */
    private View.OnClickListener serviceClickListener;
    /** 天气按钮点击事件 */
    private View.OnClickListener weatherClickListener;
    /** 出行轨迹的回调 */
    private LongDistanceController.ControllerCallback routeCallback = new LongDistanceController.ControllerCallback() {

        // Runs when the controller delivers route data for a button press. Pending timeout
        // messages are dropped first, so the 10-second load timeout cannot fire after the data has
        // arrived. The binder with REFRESH_OFFLINE_DOWNLOAD is posted on every arrival. The layout is redrawn only
        // when canRefreshLayout allows it.
        @Override
        public void onRoutePlanArrived(int type) {
            timeoutHandler.removeCallbacksAndMessages(null);
            boolean hasRefresh = LongDistanceState.getInstance().canRefreshLayout();
            NavLogUtils.logDebug(LongDistanceState.TAG, "mLongDisCallback type is " + type + "," + hasRefresh);

            if (viewContext != null) {
                viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.REFRESH_OFFLINE_DOWNLOAD));
            }

            // Type values use the same numbering as selectedAction (1 city, 2 road, 3 service, 4
            // weather). updateSelectedAction toggles, so a type equal to the current selection
            // clears the highlight instead of setting it.
            if (hasRefresh) { // 返回的路线是当前点击状态，才进行界面刷新
                if (type == 1) {
                    handleCityAction();
                } else if (type == 3) {
                    handleServiceAction();
                } else if (type == 2) {
                    handleRoadAction();
                } else if (type == 4) {
                    handleWeatherAction();
                }

                // 设置被选中按钮状态
                updateSelectedAction(type);
            }
        }

        @Override
        public void onFirstPieceArrived() {
            // When the first piece of route data arrives, any tip already on screen is removed
            // before new results can post their own.
            clearRouteTips();
        }
    };

    /**
     * Filled from the SUB_LONG_DISTANCE_REFRESH module params on each showRefreshDialog call. If
     * that lookup is not a ViewModuleParams, the holder from the previous call stays in use.
     */
    private ViewModuleParams refreshHolder;

    /** 刷新长途出行路线提示Dialog 的布局 */
    private View refreshView;
    /** 刷新长途出行路线提示Dialog 的布局容器 */
    private ViewGroup refreshContainer;

    /**
     * Built once, on the first dialog show. It captures refreshDialogListener and the container at
     * that moment, and only the dialog type is updated on later shows.
     */
    private RefreshDialogParams refreshParams;

    /**
     * Created lazily with the page activity; later shows reuse it and only swap in the params.
     */
    private LongDistanceRefreshDialog refreshDialog;

    private BaseView.OnOutClickListener refreshDialogListener;

    /**
     * Handles the load timeout posted by showLoadingAndWaitTimeout as message 2; other message
     * codes are ignored. Because it runs on the main looper, it can touch the progress dialog and
     * toasts directly.
     */
    private Handler timeoutHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
            case 2:
                // While waitingForRoute is set, the first timeout only reports failure and clears
                // the flag. A later timeout for a button press, with the flag already false,
                // escalates to the refresh dialog of type 2.
                if (LongDistanceState.getInstance().waitingForRoute) {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "onMessage --> 第一次超时，没有收到二片返回消息！！！");
                    }
                    LongDistanceState.getInstance().waitingForRoute = false;
                    MToast.show("信息获取失败，请重试");
                    MProgressDialog.dismiss();
                    LongDistanceState.getInstance().refreshPending = false;
                    timeoutHandler.removeCallbacksAndMessages(null);
                } else {// 对出行要素发起第二次请求无返回，失败
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "onMessage --> 第二次超时，没有收到二片返回消息，弹出刷新对话框！！！");
                    }
                    // Remaining messages are dropped before the dialog is shown, so a stale
                    // timeout cannot open it a second time.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    showRefreshDialog(2);
                    LongDistanceState.getInstance().refreshPending = false;
                    MProgressDialog.dismiss();
                }
                break;
            }
        }

    };
    /**
     * Passed to the loading dialog. Its body is empty, so cancelling the loading dialog leaves the
     * pending timeout message in place.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
        };
    };

    /** 当前选中项 0：没有选中 1：城市 2：道路 3：服务区 4：天气 */
    private int selectedAction = 0;

    /**
     * 汽车-路线结果页 构造方法
     *
     * @param viewContext
     *            页面内容
     */
    public LongDistanceModule(RouteResultPage viewContext) {
        super(viewContext);
    }

    /**
     * Picks up the long-distance container and NaviInfo from the SUB_LONG_DISTANCE_BUTTON params.
     * If those params are of another type, the fields keep their previous values.
     */
    @Override
    public void enterSubModuleWith(SubModule subModule, Object arg) {
        super.enterSubModuleWith(subModule, arg);
        if (getModuleParams(SubModule.SUB_LONG_DISTANCE_BUTTON) instanceof NaviModuleParams) {
            longDistanceHolder = (NaviModuleParams) getModuleParams(SubModule.SUB_LONG_DISTANCE_BUTTON);
        }
        if (longDistanceHolder != null) {
            containerView = longDistanceHolder.containerView;
            longDistanceInfo = longDistanceHolder.navi;
        }
    }

    /**
     * Looks the four buttons up inside containerView and wires their listeners. It depends on
     * enterSubModuleWith having set containerView first; a null container would make findViewById
     * throw.
     */
    @Override
    public void exitSubModule(SubModule exitTo) {
        super.exitSubModule(exitTo);

        cityButton = (RouteResultButton) containerView.findViewById(R.id.btn_approach_city);
        roadButton = (RouteResultButton) containerView.findViewById(R.id.btn_approach_road);
        serviceButton = (RouteResultButton) containerView.findViewById(R.id.btn_approach_service);
        weatherButton = (RouteResultButton) containerView.findViewById(R.id.btn_approach_weather);

        initClickListeners();
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState state) {
    }

    /**
     * Weather reuses the city check, because forecasts are fetched per city along the route. It
     * either shows cached weather tips or first fetches the forecast for the city stored in the
     * weather bundle.
     */
    private void handleWeatherAction() {
        clearRouteTips();
        boolean hashairData = LongDistanceState.getInstance().hasCity();
        if (!hashairData) {
            resetLongDistance();
            MToast.show(viewContext.getContext(), "沿途没有大中型城市");
            return;
        }

        LongDistanceState.getInstance().passSelected = true;
        // 保存用户选中的途经点
        LongDistanceController.getInstance().togglePassType(4, viewContext.getContext());

        // If weatherPending is false, the data is already held, so the tips are sent at once.
        // Otherwise a request is made, and the tips are sent only from its callback.
        if (!LongDistanceState.getInstance().weatherPending) {
            sendRouteTips(4);
        } else {
            // 天气数据未获取时，执行获取操作
            Bundle bundle = LongDistanceState.getInstance().getWeatherBundle();
            if (bundle != null) {// 重新获取天气信息
                String cityId = bundle.getString("cityId");
                String cityEta = bundle.getString("cityEta");
                // With an empty cityId no request is made, and the button keeps whatever state the
                // caller gave it.
                if (!TextUtils.isEmpty(cityId)) {
                    WeatherRequester.getInstance().requestWeather(cityId, cityEta, new WeatherRequester.WeatherCallback() {
                        @Override
                        public void onWeatherResult(WeatherRequester.WeatherData weatherData) {
                            // A null result is ignored silently; there is no toast and no button
                            // reset.
                            if (weatherData != null) {
                                if (weatherData.errorCode == 0) {
                                    LongDistanceState.getInstance().setWeatherData(weatherData);
                                    boolean hasWeatherData = LongDistanceState.getInstance().hasWeatherResult();
                                    // A successful reply with no usable forecast still counts as a
                                    // failure for the UI. resetButtons clears only the button
                                    // visuals; selectedAction keeps the value the click handler
                                    // set.
                                    if (!hasWeatherData) {
                                        ToastUtil.showToastRes(viewContext.getContext(),
                                                R.string.nsdk_route_result_long_distance_weather_no_result_toast);
                                        resetButtons();
                                        return;
                                    }
                                    LongDistanceState.getInstance().weatherPending = false;
                                    // The layer is redrawn only after weatherPending is cleared,
                                    // so the controller sees the new data.
                                    LongDistanceController.getInstance().showLongDistanceLayer(viewContext.getContext(), null);
                                    sendRouteTips(4);
                                } else {
                                    ToastUtil.showToastRes(viewContext.getContext(),
                                            R.string.nsdk_route_result_long_distance_weather_error_toast);
                                    resetButtons();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * City selection shows no tip: it only marks the pass as selected and toggles pass type 1 on
     * the controller. With no cities, all long-distance state is reset instead.
     */
    private void handleCityAction() {
        clearRouteTips();
        boolean hasServiceData = LongDistanceState.getInstance().hasCity();
        if (!hasServiceData) {
            resetLongDistance();
            MToast.show(viewContext.getContext(), "沿途没有大中型城市");
            return;
        }

        LongDistanceState.getInstance().passSelected = true;
        // 保存用户选中的途经点
        LongDistanceController.getInstance().togglePassType(1, viewContext.getContext());
    }

    /**
     * Service tips are sent before the pass type is toggled. With no service areas, the
     * nearby-search view is requested instead.
     */
    private void handleServiceAction() {
        clearRouteTips();
        boolean hasServiceData = LongDistanceState.getInstance().hasService();
        // 有服务区信息，则展示路线结果
        if (hasServiceData) {
            sendRouteTips(3);

            LongDistanceState.getInstance().passSelected = true;
            // 保存用户选中的途经点
            LongDistanceController.getInstance().togglePassType(3, viewContext.getContext());
        } else {
            resetLongDistance();
            showNoServiceArea();
        }
    }

    /**
     * Road follows the same order as service: tips first, then passSelected and togglePassType(2).
     * With no highway, everything is reset and a toast is shown.
     */
    private void handleRoadAction() {
        clearRouteTips();
        boolean hasService = LongDistanceState.getInstance().hasHighway();
        if (!hasService) {
            resetLongDistance();
            MToast.show(viewContext.getContext(), "沿途没有高速");
            return;
        }
        sendRouteTips(2);
        LongDistanceState.getInstance().passSelected = true;
        // 保存用户选中的途经点
        LongDistanceController.getInstance().togglePassType(2, viewContext.getContext());
    }

    /**
     * 刷新路线
     */
    public void showRefreshDialog(int type) {
        // Type 1 is used when the start point has drifted and type 2 after a second load timeout.
        // The dialog picks its message text from this type. Nothing is shown if no
        // ViewModuleParams has ever been found.
        if (getModuleParams(SubModule.SUB_LONG_DISTANCE_REFRESH) instanceof ViewModuleParams) {
            refreshHolder = (ViewModuleParams) getModuleParams(SubModule.SUB_LONG_DISTANCE_REFRESH);
        }
        if (refreshHolder != null) {
            refreshView = refreshHolder.view;
            refreshContainer = refreshHolder.containerView;
            if (refreshParams == null) {
                refreshParams = new RefreshDialogParams();
                refreshParams.setOutClickListener(refreshDialogListener);
                refreshParams.setContainerView(refreshContainer);
            }
            refreshParams.setDialogType(type);
            if (refreshDialog == null) {
                refreshDialog = new LongDistanceRefreshDialog(viewContext.getActivity(), refreshParams);
            } else {
                refreshDialog.setParams(refreshParams);
            }
            refreshDialog.show(false);
        }
    }

    public void dismissRefreshDialog() {
        if (refreshDialog != null) {
            refreshDialog.hide(false);
        }
    }

    /**
     * 初始化响应方法
     */
    private void initClickListeners() {
        // 添加途经事件回调监听，用于获取途经点详细信息
        LongDistanceController.getInstance().setCallback(routeCallback);

        // 刷新Dialog消息回调
        refreshDialogListener = new BaseView.OnOutClickListener() {
            @Override
            public void onOutClick(BaseView baseView, int what, Object... args) {
                // Both buttons close the dialog. Only refresh goes on to ask the page for a new
                // route plan, using entry 24.
                switch (what) {
                case LongDistanceRefreshDialog.ACTION_REFRESH:
                    dismissRefreshDialog();
                    if (viewContext != null) {
                        viewContext.requestRouteByEntry(24);
                    }
                    break;
                case LongDistanceRefreshDialog.ACTION_CANCEL:
                    dismissRefreshDialog();
                    break;
                default:
                    break;
                }
            }
        };

        // All four button listeners share one pattern: hide the search filter, log a statistics
        // event, then stop if the start point needs a refresh. After that, a second press on the
        // selected button deselects it. If data is missing, a loading wait starts. Otherwise the
        // handle method runs and the button is marked.
        cityClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "mCityClickListener --> click pass city btn!!!");
                }
                setSearchFilterHidden(true);
                // 统计
                StatisticsManager.getInstance().onEvent("2.f.2");

                if (checkStartNodeShift()) { // 检测起点变化，需要刷新路线时不处理本次点击
                    return;
                }

                // The state is reset and selectedServiceType is zeroed, so a late controller
                // callback for this button is not treated as a live request.
                if (isActionSelected(1)) {
                    // 城市被选中，则取消
                    clearRouteTips();
                    resetLongDistance();
                    LongDistanceState.getInstance().selectedServiceType = 0;
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_CITIES" + " close");
                } else if (!LongDistanceState.getInstance().isDataReady()) {
                    showLoadingAndWaitTimeout(1);
                    resetLongDistance();
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_CITIES" + " not ready");
                } else {
                    handleCityAction();

                    // 设置被选中按钮状态
                    updateSelectedAction(1);
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_CITIES" + " select");
                }

            }

        };

        roadClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "mRoadClickListener --> click pass road btn!!!");
                }
                setSearchFilterHidden(true);
                // 统计
                StatisticsManager.getInstance().onEvent("2.f.3");


                if (checkStartNodeShift()) { // 检测起点变化，需要刷新路线时不处理本次点击
                    return;
                }

                if (isActionSelected(2)) {
                    // 高速被选中，则取消
                    resetLongDistance();
                    clearRouteTips();
                    LongDistanceState.getInstance().selectedServiceType = 0;
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_ROADS" + " close");
                } else if (!LongDistanceState.getInstance().isDataReady()) {
                    showLoadingAndWaitTimeout(2);
                    resetLongDistance();
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_ROADS" + " notready");
                } else {
                    handleRoadAction();

                    // 设置被选中状态
                    updateSelectedAction((2));
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_ROADS" + " select");
                }
            }
        };

        serviceClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "mServiceClickListener --> click pass service btn!!!");
                }
                setSearchFilterHidden(true);
                // 统计
                StatisticsManager.getInstance().onEvent("2.f.4");


                if (checkStartNodeShift()) { // 检测起点变化，需要刷新路线时不处理本次点击
                    return;
                }

                if (isActionSelected(3)) {
                    // 服务区被选中，则取消
                    resetLongDistance();
                    clearRouteTips();
                    LongDistanceState.getInstance().selectedServiceType = 0;
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_SERVICE" + " close");
                } else if (!LongDistanceState.getInstance().isDataReady()) {
                    showLoadingAndWaitTimeout(3);
                    resetLongDistance();
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_SERVICE" + " noready");
                } else if (LongDistanceState.getInstance().hasService()) {
                    handleServiceAction();
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_SERVICE" + " select");
                    // 设置被选中状态
                    updateSelectedAction(3);
                } else {
                    clearRouteTips();
                    resetLongDistance();
                    showNoServiceArea();
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_SERVICE" + " 0 service");
                }
            }
        };

        this.weatherClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "mWeatherClickListener --> click pass weather btn!!!");
                }
                setSearchFilterHidden(true);
                // 统计
                StatisticsManager.getInstance().onEvent("2.f.7.1");


                if (checkStartNodeShift()) { // 检测起点变化，需要刷新路线时不处理本次点击
                    return;
                }

                if (isActionSelected(4)) {
                    // 天气被选中，则取消
                    clearRouteTips();
                    resetLongDistance();
                    LongDistanceState.getInstance().selectedServiceType = 0;
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_WEATHER" + " close");
                } else if (!LongDistanceState.getInstance().isDataReady()) {
                    // Here the reset runs before the loading dialog, the reverse of the other
                    // three listeners. Both orders leave the same state: a new timeout,
                    // selectedServiceType set to 4, and no selected button.
                    resetLongDistance();
                    showLoadingAndWaitTimeout(4);
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_WEATHER" + " not ready");
                } else {// 三片数据是否返回
                    handleWeatherAction();

                    // 设置被选中状态
                    updateSelectedAction(4);
                    NavLogUtils.logDebug(LongDistanceState.TAG, "ACTION_WEATHER" + " select");
                }
            }
        };

        // Buttons missing from the layout keep no listener, and the other buttons still work.
        if (weatherButton != null) {
            weatherButton.setOnClickListener(weatherClickListener);
        }
        if (cityButton != null) {
            cityButton.setOnClickListener(cityClickListener);
        }
        if (roadButton != null) {
            roadButton.setOnClickListener(roadClickListener);
        }
        if (serviceButton != null) {
            serviceButton.setOnClickListener(serviceClickListener);
        }

    }

    /**
     * Returns true only when the refresh dialog was shown, and the click is then dropped. Only
     * start nodes whose getFrom() is 3 are checked, against the current location. A negative shift
     * skips the check entirely.
     */
    private boolean checkStartNodeShift() {
        boolean needRefresh = false;
        RoutePlanNode startNode = viewContext.getStartNode();
        if (startNode == null) {
            NavLogUtils.logDebug(TAG, "checkStartNodeShift: startNode --> " + startNode);
            return needRefresh;
        }
        if (startNode.getFrom() != 3) {
            NavLogUtils.logDebug(TAG, "checkStartNodeShift: --> not MyLoc (" + startNode.getFrom() + ")");
            return needRefresh;
        }

        LocationData locData = NaviLocationManager.getInstance().getCurrentLocation();

        int spaceShift = BNRoutePlaner.getInstance().calcStartNodeShift(locData, true);
        NavLogUtils.logDebug(TAG, "checkStartNodeShift: spaceShift --> " + spaceShift);
        if (spaceShift < 0) {
            return needRefresh;
        } else if (spaceShift >= 3000) { // 距离相差超过3000，显示对话框
            showRefreshDialog(1);
            return true;
        } else {
            long timeShift = SystemClock.elapsedRealtime() - LongDistanceState.getInstance().lastStartNodeTime;
            NavLogUtils.logDebug(TAG, "checkStartNodeShift: timeShift(s) --> " + (float) timeShift / 1000f);
            // The limit is 3,600,000 ms. Example: if 4,000,000 ms have passed since
            // lastStartNodeTime, the dialog is shown even though the distance shift is small.
            if (timeShift >= 1 * 60 * 60 * 1000) { // 与上次更新时间超过1小时，显示对话框
                showRefreshDialog(1);
                return true;
            }
        }
        return false;
    }

    /**
     * 播报三片提示
     */
    private void sendRouteTips(int actionType) {
        // Only types 2, 3 and 4 have tip text. City (1) and none (0) end with an empty string,
        // which clears any tip on screen.
        String routeTips = "";
        switch (actionType) {
        case 4:
            routeTips = LongDistanceState.getInstance().getWeatherTips();
            break;
        case 3:
            routeTips = LongDistanceState.getInstance().getServiceTips();
            break;
        case 2:
            routeTips = LongDistanceState.getInstance().getRoadTips();
            break;
        default:
            break;
        }

        if (TextUtils.isEmpty(routeTips)) {
            clearRouteTips();
        } else {
            reportPassTips(actionType, routeTips);
        }

    }

    /**
     * 播报和展示 tip
     *
     * @param passType
     *            途经点类型
     * @param routeTips
     *            提示文本
     */
    private void reportPassTips(int passType, String routeTips) {
        // Type -1 or empty text is ignored. Otherwise the route edit view is hidden even when
        // showRouteTips is off and nothing gets posted.
        if (passType == -1 || TextUtils.isEmpty(routeTips)) {
            return;
        }
        if (viewContext != null) {
            viewContext.setRouteEditVisible(false);
        }
        // The old tip is cleared before the new one is posted, so only one tip is shown at a time.
        // Each type sends its own statistics value and its own action code to postRouteTips.
        if (LongDistanceState.getInstance().showRouteTips) {
            clearRouteTips();
            if (passType == 2) {
                if (!TextUtils.isEmpty(routeTips)) {
                    // 统计
                    StatisticsManager.getInstance().onEvent("2.f.5", "3", null, null);
                    postRouteTips(17, routeTips);
                }
            } else if (passType == 3) {
                if (!TextUtils.isEmpty(routeTips)) {
                    // 统计
                    StatisticsManager.getInstance().onEvent("2.f.5", "2", null, null);
                    postRouteTips(12, routeTips);
                }
            } else if (passType == 4) {
                if (!TextUtils.isEmpty(routeTips)) {
                    // 统计
                    StatisticsManager.getInstance().onEvent("2.f.5", "1", null, null);
                    postRouteTips(11, routeTips);
                }
            }
        }
    }

    private void postRouteTips(int action, String tips) {
        // The action code and text are wrapped together in an ApiParam and posted as one page API
        // request.
        ApiParam apiParam = new ApiParam(Integer.valueOf(action), tips);
        if (viewContext != null) {
            viewContext.addApi(new ModuleViewBinder(131076, apiParam));
        }
    }

    private void clearRouteTips() {
        if (viewContext != null) {
            // A request with no parameter; the page side does the actual removal.
            viewContext.addApi(new ModuleViewBinder(131077));
        }
    }

    /**
     * Clears selection on both sides, module and shared state. That covers the pass index and
     * step, passSelected in both LongDistanceState and LocationDomainController, the button
     * visuals and the controller's pass items. selectedServiceType is left to the callers.
     */
    public void resetLongDistance() {
        LongDistanceState.getInstance().currentPassIndex = 0;
        selectedAction = 0;
        LongDistanceState.getInstance().passSelected = false;
        LocationDomainController.getInstance().passSelected = false;
        resetButtons();
        LongDistanceController.getInstance().clearPassItems();
        LongDistanceState.getInstance().passStep = 0;
    }

    /**
     * 更新被选中按钮状态 0：没有选中 1：城市 2：道路 3：服务区 4：天气
     *
     * @param action
     *            0：没有选中 1：城市 2：道路 3：服务区 4：天气
     */
    public void updateSelectedAction(int action) {

        // Example: with city selected (1), calling with 1 clears to 0, and calling with 3 resets
        // all buttons and marks only the service button. State 2 marks the chosen button, and
        // resetButtons puts every button back to state 1.
        if (action == selectedAction) {
            // 点击项与上次选中项一致，则重置按钮状态
            resetButtons();
            selectedAction = 0;
        } else {
            resetButtons();
            selectedAction = action;
            switch (action) {
            case 1:
                if (cityButton != null) {
                    cityButton.setState(2);
                }
                break;
            case 2:
                if (roadButton != null) {
                    roadButton.setState(2);
                }
                break;
            case 3:
                if (serviceButton != null) {
                    serviceButton.setState(2);
                }
                break;
            case 4:
                if (weatherButton != null) {
                    weatherButton.setState(2);
                }
                break;
            default:
                break;
            }
        }
    }

    private void resetButtons() {
        if (cityButton != null) {
            cityButton.setState(1);
        }
        if (roadButton != null) {
            roadButton.setState(1);
        }
        if (serviceButton != null) {
            serviceButton.setState(1);
        }
        if (weatherButton != null) {
            weatherButton.setState(1);
        }
    }

    /**
     * 通知页面是否隐藏搜索筛选视图
     */
    private void setSearchFilterHidden(boolean isHideSearchFilterView) {
        if (viewContext != null) {
            // Sent as page API type 4, carrying a Boolean, so the page shows or hides its filter
            // view.
            viewContext.addApi(new ModuleViewBinder(4, new ApiParam(Boolean.valueOf(isHideSearchFilterView))));
        }
    }

    /**
     * 描述:判断某个途经点是否被选中
     *
     * @param type
     *            途经点类型
     * @return
     */
    private boolean isActionSelected(int type) {
        return type == selectedAction;
    }

    /**
     * 描述：加载提示，并等待超时设置
     *
     * @param type
     */
    private void showLoadingAndWaitTimeout(int type) {
        // cancelTimeout also sets refreshPending, so the shared state records an outstanding load
        // until a timeout clears it.
        cancelTimeout();
        LongDistanceState.getInstance().selectedServiceType = type;
        MProgressDialog.show((FragmentActivity) viewContext.getActivity(), null, "加载中", cancelListener);
        // Only one timeout can be pending, because cancelTimeout just removed any earlier one. The
        // onRoutePlanArrived callback removes it when data arrives within 10 seconds.
        Message msg = timeoutHandler.obtainMessage(2);
        timeoutHandler.sendMessageDelayed(msg, 10 * 1000);
    }

    public void cancelTimeout() {
        // refreshPending is set here, and the timeout handler clears it when the wait ends without
        // data.
        LongDistanceState.getInstance().refreshPending = true;
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void showNoServiceArea() {
        MToast.show(viewContext.getContext(), "沿途没有服务区，试试其他分类");
        // Besides the toast, the page is asked to show its nearby search, offering other
        // categories instead.
        viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.SHOW_NEARBY_SEARCH));
    }

    /**
     * The container and every button are toggled one by one; null views are skipped.
     */
    public void setViewVisible(boolean isVisible) {
        if (containerView != null) {
            containerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (cityButton != null) {
            cityButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (roadButton != null) {
            roadButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (serviceButton != null) {
            serviceButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (weatherButton != null) {
            weatherButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }

    public void deselectAction() {
        // Does nothing when no button is selected, so calling it repeatedly is harmless.
        if (isActionSelected(1) || isActionSelected(2)
                || isActionSelected(3) || isActionSelected(4)) {
            NavLogUtils.logDebug(TAG, "deselectLongDistanceAction --> ");
            resetLongDistance();
            clearRouteTips();
            LongDistanceState.getInstance().selectedServiceType = 0;
            resetButtons();
        }
    }

    public void release() {
        // Detaching the callback stops controller results from reaching this module after it is
        // released. Removing messages stops a late timeout from showing toasts or the dialog.
        LongDistanceController.getInstance().clearPassState();
        LongDistanceController.getInstance().setCallback(null);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public void selectRoute(int position) {
        // Only indices 0 to 2 that differ from the current route are accepted. Example: moving
        // from route 0 to 1 with a pass selected redraws the layer for route 1 and re-sends the
        // tips for the current button. Moving to 1 again does nothing.
        if (position >= 0 && position < 3 && position != LongDistanceState.getInstance().selectedRouteIndex) {
            LongDistanceState.getInstance().selectedRouteIndex = position;
            if (LongDistanceState.getInstance().passSelected) {// 用户已点击某项，移动时选择方案，重新设置图层
                LongDistanceController.getInstance().onRouteSelected(viewContext.getContext(), position);
                sendRouteTips(selectedAction);
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
    }
}
