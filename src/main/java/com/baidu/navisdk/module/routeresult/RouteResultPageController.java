package com.baidu.navisdk.module.routeresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapframework.scenefw.binding.Binder;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.ybanner.listener.RouteCarYBannerListener;
import com.baidu.navisdk.module.config.NaviModuleSwitch;
import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.interfaces.ScrollCallback;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicController;
import com.baidu.navisdk.module.routeresult.logic.base.RouteLogicBase;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerView;
import com.baidu.navisdk.module.routeresult.logic.request.LimitController;
import com.baidu.navisdk.module.routeresult.logic.page.host.ActivityRouteResultHost;
import com.baidu.navisdk.module.routeresult.logic.page.host.RouteResultHost;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.routeresult.logic.searchparam.SearchParamListener;
import com.baidu.navisdk.module.routeresult.params.LoadParams;
import com.baidu.navisdk.module.routeresult.params.RouteResultDimens;
import com.baidu.navisdk.module.routeresult.view.RouteResultController;
import com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload.OfflineDownloadCallback;
import com.baidu.navisdk.module.routeresult.view.support.module.voice.VoiceModuleImpl;
import com.baidu.navisdk.module.routeresult.view.support.module2.ModuleRegistry;
import com.baidu.navisdk.module.ugc.status.UgcStatusManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.ugc.VoiceResult2;

import java.util.List;

/**
 * Page controller for the route result screen. It owns the models, the data loader, the logic and
 * view controllers, the voice handler and the plate-limit query, and forwards page lifecycle and
 * events to them. It is shared through getInstance().
 */
public class RouteResultPageController implements RouteResultPage {

    private static final String TAG = "BNRouteResultPageController";

    /**
     * There is a single shared instance. onDestroy clears most fields, but routeResultModel,
     * dataLoader, binder, sceneCallback and searchCallback stay set, so they carry over into the
     * next onCreate.
     */
    private static RouteResultPageController instance = null;

    private RouteLogicBase logicController;

    private RouteResultHost dataLoader;

    private com.baidu.navisdk.module.routeresult.view.RouteResultPage routeView;

    private RouteResultController viewController;

    private RouteResultDimens routeResultModel;

    private LoadParams routeParams;

    private MapLayerView searchCallback = null;

    private RoutePlanModel routePlanModel;

    private Activity activity;

    private Binder binder;

    private SceneCallback sceneCallback;

    private RouteResultLogic routeLogic;

    private LimitController limitQueryController;

    private VoiceModuleImpl voiceController;

    private RouteResultPageController() {
        // private constructor
    }

    /**
     * Creates the shared instance on the first call and returns the same object after that.
     */
    public static RouteResultPageController getInstance() {
        if (instance == null) {
            synchronized (RouteResultPageController.class) {
                instance = new RouteResultPageController();
            }
        }
        return instance;
    }

    /**
     * 初始化方法
     * 
     * @param activity
     */
    @Deprecated
    public void init(Activity activity) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "init, activity=" + activity);
        }
        this.activity = activity;
    }

    /**
     * 创建数据加载控制器
     * 
     * @param activity
     */
    private void initLoader(Activity activity) {
        // The loader is built with routeResultModel, so initModels must run before this.
        dataLoader = new ActivityRouteResultHost(activity, routeResultModel);
    }

    /**
     * 页面创建
     * 
     * @param activity
     */
    @Override
    public void onCreate(Activity activity) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onCreate, activity=" + activity);
        }
        // Passing a null binder makes the two-argument overload create a fresh Binder.
        onCreate(activity, null);
    }

    /**
     * 页面创建
     * 
     * @param activity
     * @param binder Binder
     */
    @Override
    public void onCreate(Activity activity, Binder binder) {
        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "route_result_onCreate", System.currentTimeMillis());
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onCreate, activity=" + activity + ", binder=" + binder);
        }
        this.activity = activity;
        this.binder = binder;
        // After onCreate, binder is never null.
        if (this.binder == null) {
            this.binder = new Binder();
        }
        // The order matters. Models come first because the loader takes routeResultModel. The
        // loader comes before logic and view because both take dataLoader. Logic comes before view
        // because the view registers logicController as its calc listener. The limit query comes
        // last because its callback writes to routeView.
        ModuleRegistry.init();
        ScreenUtils2.getInstance().init(activity);
        initModels();
        initLoader(activity);
        initLogic();
        initView();
        initLimitQuery();
    }

    /**
     * Existing instances are kept, so they stay bound to the dataLoader they were built with.
     * onDestroy clears both, so the next onCreate rebuilds them against the new loader.
     */
    private void initLogic() {
        if (routeLogic == null) {
            routeLogic = new RouteResultLogic(dataLoader);
        }
        if (logicController == null) {
            logicController = new RouteResultLogicController();
            logicController.onCreate(dataLoader, routeResultModel);
        }
    }

    /**
     * 初始化限行请求
     */
    private void initLimitQuery() {
        // The controller is reused, but each call replaces its listener and sends a new
        // plate-count request. Callers are onCreate, and onLoadData while a route is loading.
        if (limitQueryController == null) {
            limitQueryController = new LimitController();
        }
        limitQueryController.setListener(new LimitController.CarPlateListener() {

            @Override
            public void onCarPlateResult(boolean success, List<LimitController.CarPlate> list) {

                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug("onLimitBtnClick",
                            "success:" + success + ",size:" + (list == null ? -1 : list.size()));
                }
                // The count is the list size on success, which is 0 for an empty list, and -1 on
                // failure or when no list comes back. A result that arrives after onDestroy finds
                // routeView null, so it is dropped and only logged.
                if (routeView != null) {
                    if (success && list != null) {
                        routeView.setCarPlateCount(list.size());
                    } else {
                        routeView.setCarPlateCount(-1);
                    }
                } else {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug("onLimitBtnClick", "attention!,may be memory leak");
                    }
                }
            }
        }).requestCarPlateCount();
    }

    /**
     * 创建界面控制器
     */
    private void initView() {
        // Listeners are attached only when routeView is first built. If logicController is null at
        // that point, the view gets no calc listener.
        if (routeView == null) {
            routeView = new com.baidu.navisdk.module.routeresult.view.RouteResultPage(dataLoader);
            if (logicController != null) {
                routeView.addCalcEventListener(logicController::dispatchMessage);
            }
            if (routeResultModel != null) {
                routeView.addMapViewListener(routeResultModel.getRouteResultPanel());
            }
        }
        // routeResultModel is used without a null check. onCreate ensures it exists by calling
        // initModels first.
        if (viewController == null) {
            viewController = new RouteResultController();
            viewController.bindPage(routeView, routeResultModel.getRouteResultPanel());
        }
    }

    /**
     * 初始化模型，创建实例
     * 
     */
    private void initModels() {
        // 创建页面数据model
        if (routeResultModel == null) {
            // The model is created only when absent and is not cleared by onDestroy, so one
            // instance outlives page recreation.
            routeResultModel = new RouteResultDimens();
        }
        // 创建RouteModel
        if (routePlanModel == null) {
            // The model is looked up by name and cast. onDestroy nulls it, so the next initModels
            // fetches it again.
            routePlanModel =
                    (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadData(Bundle bundle) {
        // Starts the trace under the same id that onCreate records to and onResume may clear.
        if (PerfSwitch.enabled) {
            PerfTrace.begin(6);
            PerfTrace.record(6, "route_result_onloaddata", System.currentTimeMillis());
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onLoadData, bundle=" + bundle);
        }
        // parseBundle returns without storing params when routeResultModel is null, so the models
        // must exist first.
        initModels();
        // 解析参数
        parseBundle(bundle);
        // The plate-count listener is re-registered and re-requested only while a route is
        // loading.
        if (routeLogic != null && routeLogic.isLoadingRoute()) {
            initLimitQuery();
        }
        if (logicController != null) {
            logicController.onLoadData(routeParams);
        }
    }

    /**
     * The bundle is only logged here. This passes the routeParams from the last parseBundle, which
     * are null before any parse and after onDestroy.
     */
    @Override
    public void doOnLoadData(Bundle bundle) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "doOnLoadData, bundle=" + bundle + ", mLogicController=" + logicController);
        }
        if (logicController != null) {
            logicController.doOnLoadData(routeParams);
        }
    }

    /**
     * 重新加载
     * 
     * @param bundle
     */
    @Override
    public void onReload(Bundle bundle) {
        // The params are re-parsed first, so onLoadDataFinished gets this bundle's values.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "onReload, bundle=" + bundle + ", mLogicController=" + logicController);
        }
        // 解析参数
        parseBundle(bundle);
        if (logicController != null) {
            logicController.onLoadDataFinished(routeParams);
        }
    }

    /**
     * 解析bundle中的参数
     * 
     * @param bundle
     */
    private void parseBundle(Bundle bundle) {
        // A fresh LoadParams always replaces the previous one, even for a null bundle. In that
        // case the empty params are not pushed to routeResultModel.
        routeParams = new LoadParams();
        if (bundle == null || routeResultModel == null) {
            return;
        }
        // Each containsX flag records that the key was present, so an absent key can be told apart
        // from a false or 0 value.
        if (bundle.containsKey("entryType")) {
            routeParams.containsEntry = true;
            routeParams.entry = bundle.getInt("entryType");
        }

        if (bundle.containsKey("src_open_api")) {
            routeParams.containsExtSrc = true;
            routeParams.extSrc = bundle.getString("src_open_api");
        }

        if (bundle.containsKey("searchinput_isHasUpdate")) {
            routeParams.containsHasUpdate = true;
            routeParams.hasUpdate = bundle.getBoolean("searchinput_isHasUpdate");
        }
        if (bundle.containsKey("back_from_nav")) {
            routeParams.containsBackFromProNav = true;
            routeParams.backFromProNav = bundle.getBoolean("back_from_nav");
        }
        if (bundle.containsKey("back_from_light_nav")) {
            routeParams.containsBackFromLightNav = true;
            routeParams.backFromLightNav = bundle.getBoolean("back_from_light_nav");
        }
        if (bundle.containsKey("back_from_fake_nav")) {
            routeParams.containsBackFromFakeNav = true;
            routeParams.backFromFakeNav = bundle.getBoolean("back_from_fake_nav");
        }
        if (bundle.containsKey("back_from_other")) {
            routeParams.containsBackFromOther = true;
            routeParams.backFromOther = bundle.getBoolean("back_from_other");
        }
        if (bundle.containsKey("need_refresh_route")) {
            routeParams.containsNeedRefresh = true;
            routeParams.needRefresh = bundle.getBoolean("need_refresh_route");
        }
        if (bundle.containsKey("from_select_point_page")) {
            routeParams.containsBackFromSelectPoint = true;
            routeParams.backFromSelectPoint = bundle.getBoolean("from_select_point_page");
        }
        if (bundle.containsKey("hasRouteResult")) {
            routeParams.containsHasRouteResult = true;
            routeParams.hasRouteResult = bundle.getBoolean("hasRouteResult");
        }
        if (bundle.containsKey("car_type")) {
            routeParams.containsPrefer = true;
            routeParams.prefer = bundle.getInt("car_type");
        }
        if (bundle.containsKey("is_from_favorite_page")) {
            routeParams.containsBackFromFavoritePage = true;
            routeParams.backFromFavoritePage = bundle
                    .getBoolean("is_from_favorite_page");
        }
        if (bundle.containsKey("return_voice_intent_response")) {
            routeParams.containsFromVoice = true;
            routeParams.fromVoice = bundle.getBoolean("return_voice_intent_response");
        }
        if (bundle.containsKey("back_from_nav_result")) {
            routeParams.containsBackFromNavResult = true;
            routeParams.backFromNavResult = bundle.getBoolean("back_from_nav_result");
        }
        // arriveDest and routeIndex have no presence flag. An absent key leaves the LoadParams
        // default.
        if (bundle.containsKey("arrive_dest")) {
            routeParams.arriveDest = bundle.getBoolean("arrive_dest");
        }
        if (bundle.containsKey("route_index")) {
            routeParams.routeIndex = bundle.getInt("route_index");
        }
        if (bundle.containsKey("is_poi_from_baidu_map")) {
            routeParams.containsPoiFromBaiduMap = true;
            routeParams.poiFromBaiduMap = bundle.getBoolean("is_poi_from_baidu_map");
        }
        // containsBackFromVoice depends on the value, not just on presence. It is true only when
        // the key exists and equals 2, and false otherwise.
        if(bundle.containsKey("back_page_orientation")){
            if(bundle.getInt("back_page_orientation") == 2){
                routeParams.containsBackFromVoice = true;
            }else{
                routeParams.containsBackFromVoice = false;
            }
        }else{
            routeParams.containsBackFromVoice = false;
        }
        
        if(bundle.containsKey("cityName")){
            routeParams.containsCityName = true;
            routeParams.cityName = bundle.getString("cityName");
        }
        if(bundle.containsKey("city_id")){
            routeParams.containsCityId = true;
            routeParams.cityId = bundle.getInt("city_id");
        }
        if(bundle.containsKey("ptx")){
            routeParams.containsPointX = true;
            routeParams.pointX = bundle.getDouble("ptx");
        }
        if(bundle.containsKey("pty")){
            routeParams.containsPointY = true;
            routeParams.pointY = bundle.getDouble("pty");
        }
        if(bundle.containsKey("address")){
            routeParams.containsName = true;
            routeParams.name = bundle.getString("address");
        }
        
        // This is reached only with a non-null bundle and model.
        routeResultModel.setLoadParams(routeParams);
    }

    /**
     * 页面就绪
     */
    @Override
    public void onReady() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onReady, mLogicController=" + logicController + ", mViewController=" + viewController);
        }
        // The static page-exist flag is set true in onReady and onShow and false in onHide and
        // onDestroy. isShowingMapPage reads it.
        RouteResultDimens.setPageExist(true);
        if (logicController != null) {
            logicController.onReady();
        }
        if (viewController != null) {
            viewController.onResume();
        }

    }

    /**
     * 页面显示
     */
    @Override
    public void onShow() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onShow, mLogicController=" + logicController + ", mViewController=" + viewController);
        }
        RouteResultDimens.setPageExist(true);
        if (logicController != null) {
            logicController.onResumeNavi();
        }
        if (viewController != null) {
            viewController.onPause();
        }
        
    }

    /**
     * 页面显示完成
     */
    @Override
    public void onShowComplete() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onShowComplete, mLogicController=" + logicController + ", mViewController=" + viewController);
        }
        if (logicController != null) {
            logicController.onPauseNavi();
        }
        if (viewController != null) {
            viewController.onStart();
        }
    }

    /**
     * resume
     */
    @Override
    public void onResume() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onResume, mLogicController=" + logicController + ", mViewController=" + viewController);
        }
        if (logicController != null) {
            logicController.onResume();
        }
        if (viewController != null) {
            viewController.onStop();
        }
        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "route_result_onResume_end", System.currentTimeMillis());
            // Once the success state has been recorded, the trace for this page is cleared here.
            if (PerfTrace.hasTimestamp("route_result_update_success_state_tmp")) {
                PerfTrace.clear(6);
            }
        }
    }

    /**
     * pause
     */
    @Override
    public void onPause() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onPause");
        }
        if (logicController != null) {
            logicController.onPause();
        }
        if (viewController != null) {
            viewController.onDestroy();
        }

    }

    /**
     * 页面隐藏
     */
    @Override
    public void onHide() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onHide");
        }
        RouteResultDimens.setPageExist(false);
        if (logicController != null) {
            logicController.onDestroyView();
        }
        if (viewController != null) {
            viewController.onHide();
        }
        // This is delivered only when NaviModuleSwitch is enabled.
        notifyUgcStatus(1);
    }

    /**
     * 页面隐藏完成
     */
    @Override
    public void onHideComplete() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onHideComplete");
        }
        if (viewController != null) {
            viewController.onDetach();
        }
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onDestroy");
        }
        // Components are released first and their references cleared afterwards. The late
        // plate-count callback relies on routeView being null after this.
        RouteResultDimens.setPageExist(false);
        if (routeResultModel != null) {
            routeResultModel.resetLayout();
        }
        if (logicController != null) {
            logicController.onDestroy();
        }
        if (viewController != null) {
            viewController.onSaveState();
        }
        if (routeView != null) {
            routeView.reset();
        }
        if (routeLogic != null) {
            routeLogic.release();
        }
        if (voiceController != null) {
            // registerEvent takes the module off the event bus.
            voiceController.registerEvent();
        }
        if( limitQueryController != null ) {
            limitQueryController.release();
        }
        limitQueryController = null;
        routePlanModel = null;
        viewController = null;
        logicController = null;
        routeView = null;
        routeLogic = null;
        activity = null;
        routeParams = null;
        voiceController = null;
    }

    /**
     * 处理back事件
     */
    @Override
    public boolean onBackPressed() {
        // Returns true when the view controller consumed back. Otherwise it sets the exit flag,
        // ends trajectory recording, and returns false so the host handles back. routeResultModel
        // must be non-null on that path.
        boolean result = true;
        if (viewController != null && viewController.onBackPressed()) {
            return result;
        }
        routeResultModel.setExitNotChangeMapMode(true);
        TrajectoryController.getInstance().endRecordCarNavi("back_pressed");
        return false;
    }

    /**
     * 滚动进度回调
     */
    @Override
    public void onScroll(int distance, int flags, int bottomDistance) {
        if (viewController != null) {
            viewController.onScrollProgress(distance, flags, bottomDistance);
        }
    }

    /**
     * 滚动位置回调
     */
    @Override
    public void onScroll(int height) {
        if (viewController != null) {
            viewController.onScrollPosition(height);
        }
    }

    @Override
    public void onScrollStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt) {
        if (viewController != null) {
            viewController.onScrollStatusChanged(oldSt, newSt);
        }
    }

    /**
     * 页面出现时回调
     */
    @Override
    public void onPageAppear() {
        if (viewController != null) {
            viewController.onPageAppear();
        }
    }

    /**
     * 页面消失时回调
     */
    @Override
    public void onPageDisappear() {
        if (viewController != null) {
            viewController.onPageDisappear();
        }
    }

    /**
     * activity result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (viewController != null) {
            viewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getVoiceInput() {
        // The handler is created on first use with whatever routeView and viewController exist at
        // that moment, and it keeps them until onDestroy releases it.
        if (voiceController == null) {
            voiceController = new VoiceModuleImpl(routeView, viewController);
        }
        return voiceController.getRouteInfoJson();
    }

    @Override
    public void onVoiceResult(String input) {
        if (voiceController == null) {
            voiceController = new VoiceModuleImpl(routeView, viewController);
        }
        voiceController.onVoiceResult(VoiceResult2.parse(input));
    }

    /**
     * This never returns null. It creates the model when missing.
     */
    public RouteResultDimens getRouteResultModel() {
        if (routeResultModel == null) {
            routeResultModel = new RouteResultDimens();
        }
        return routeResultModel;
    }

    /**
     * set callback for scene
     * 
     * @param sceneCallback
     */
    public void setSceneCallback(SceneCallback sceneCallback) {
        // The callback is pushed only to components that already exist. Components built later do
        // not get it from this method.
        this.sceneCallback = sceneCallback;
        if (logicController != null) {
            logicController.setSceneCallback(sceneCallback);
        }
        if (viewController != null) {
            viewController.setSceneCallback(sceneCallback);
        }
        if (routeView != null) {
            routeView.addPanelStateListener(sceneCallback);
        }
    }

    /**
     * set callback for offline data
     * 
     * @param mapOfflineDataCallback
     */
    public void setOfflineDataCallback(OfflineDownloadCallback mapOfflineDataCallback) {
        if (viewController != null) {
            viewController.setOfflineDataCallback(mapOfflineDataCallback);
        }
    }
    
    /**
     * 通知UGC模块页面状态
     * @param naviPageStatus
     */
    public void notifyUgcStatus(int naviPageStatus) {
        if (NaviModuleSwitch.getInstance().isEnabled()) {
            UgcStatusManager.getInstance().notifyPageStatus(naviPageStatus);
        }
    }

    @Override
    public View getContentView() {
        // The page views come from viewController under these mappings, and each is null until
        // viewController exists.
        return viewController != null ? viewController.getHeaderView() : null;
    }

    @Override
    public View getTopView() {
        return viewController != null ? viewController.getContentView() : null;
    }

    @Override
    public View getMapControlView() {
        return viewController != null ? viewController.getFooterView() : null;
    }

    @Override
    public View getBottomView() {
        return viewController != null ? viewController.getMaskView() : null;
    }

    /**
     * 添加搜索参数监听器
     * 
     * @param searchParamsChangeListener
     */
    @Override
    public void addSearchParamsListener(SearchParamListener searchParamsChangeListener) {
        // All search-holder operations are no-ops before the logic controller and its holder
        // exist. Getters return null and checks return false in that state.
        if (logicController == null || logicController.getSearchParamManager() == null) {
            return;
        }
        logicController.getSearchParamManager().addListener(searchParamsChangeListener);
    }

    /**
     * 删除搜索参数监听器
     * 
     * @param searchParamsChangeListener
     */
    @Override
    public void removeSearchParamsListener(SearchParamListener searchParamsChangeListener) {
        if (logicController == null || logicController.getSearchParamManager() == null) {
            return;
        }
        logicController.getSearchParamManager().removeListener(searchParamsChangeListener);
    }

    /**
     * 获取当前搜索参数
     * 
     * @return
     */
    @Override
    public RouteSearchParam2 getSearchParam() {
        if (logicController == null || logicController.getSearchParamManager() == null) {
            return null;
        }
        return logicController.getSearchParamManager().getSearchParam();
    }

    /**
     * 更新搜索参数
     * 
     * @param routeSearchParam
     */
    @Override
    public void setSearchParam(RouteSearchParam2 routeSearchParam) {
        if (logicController == null || logicController.getSearchParamManager() == null) {
            return;
        }
        logicController.getSearchParamManager().setSearchParam(routeSearchParam);
    }

    /**
     * 删除搜索参数
     */
    @Override
    public void removeSearchParam(RouteSearchParam2 routeSearchParam) {
        if (logicController == null || logicController.getSearchParamManager() == null) {
            return;
        }
        logicController.getSearchParamManager().removeSearchParam(routeSearchParam);
    }

    /**
     * 节点有效性验证
     * 
     * @param node
     * @return
     */
    @Override
    public boolean isNodeValid(RoutePlanNode node) {
        if (logicController == null || logicController.getSearchParamManager() == null) {
            return false;
        }

        return logicController.getSearchParamManager().isNodeValid(node);
    }

    /**
     * 判断是否有线路已经计算完成
     * 
     * @return
     */
    @Override
    public boolean isRouteLoaded() {
        if (logicController == null || logicController.getPageModel() == null) {
            return false;
        }
        return logicController.getPageModel().isHasResponse();
    }

    public boolean isRouteFinished() {
        if (logicController == null) {
            return false;
        }
        // This returns false when there is no logic controller.
        return logicController.showEnterNavAnim();
    }

    @Override
    public void setCallback(ScrollCallback callback) {
        if (viewController != null) {
            viewController.setScrollCallback(callback);
        }
    }

    @Override
    public int getPageHeight() {
        // Falls back to 160 when no view controller exists yet.
        int height = viewController != null ? viewController.getBottomHeight() : 160;
        return height;
    }

    @Override
    public boolean isCalculating() {
        // The model is built on demand so this call does not fail before onCreate. triggerPreCalc
        // does the same.
        if (routeResultModel == null) {
            initModels();
        }
        return routeResultModel.getRouteResultLogic().isCalculating();
    }

    @Override
    public boolean isRouteResultEmpty() {
        // Without a model the result counts as empty, and no model is created here.
        if (routeResultModel == null) {
            return true;
        }
        return routeResultModel.getNotCalcWhenOn();
    }

    /**
     * 预发起算路
     * @param triggerPreCalcRoute
     */
    @Override
    public void triggerPreCalc(boolean triggerPreCalcRoute) {
        if (routeResultModel == null) {
            initModels();
        }
        routeResultModel.getRouteResultLogic().setTriggerPreCalcRoute(triggerPreCalcRoute);
    }

    /**
     * 验证搜索参数
     * 
     * @param param
     * @return
     */
    @Override
    public boolean validateSearchParam(RouteSearchParam2 param) {
        if (logicController == null || logicController.getCalcRouteController() == null) {
            return false;
        }
        return logicController.getCalcRouteController().validateSearchParam(param);
    }

    /**
     * 显示加载进度条
     */
    @Override
    public void showLoadingView() {
        if (logicController == null || logicController.getDrivingController() == null) {
            return;
        }
        logicController.getDrivingController().startDrivingMode();
    }

    /**
     * 关闭加载进度条
     */
    @Override
    public void hideLoadingView() {
        if (logicController == null || logicController.getDrivingController() == null) {
            return;
        }
        logicController.getDrivingController().stopDrivingCar();
    }

    public void setSearchCallback(MapLayerView callback) {
        this.searchCallback = callback;
    }

    public MapLayerView getSearchCallback() {
        return searchCallback;
    }

    public boolean isLoadingRoute() {
        if (routeLogic != null) {
            return routeLogic.isLoadingRoute();
        }
        return false;
    }

    public void showTip(int tipType, String tip) {
        if (viewController != null) {
            viewController.showTip(tipType, tip);
        }

    }

    public void clearGlobalTip(int globalTipType) {
        if (viewController != null) {
            viewController.showGlobalTip(globalTipType);
        }
    }

    public int getRouteSelectedIndex() {
        if (routeView != null) {
            // This returns -1 when there is no view.
            return routeView.getSelectedRouteIndex();
        }
        return -1;
    }
    
    public boolean showCarYBanner(int titleResId, String errorHint, int fixSrcResId, String fixHint, RouteCarYBannerListener carYBannerListener) {
       if (viewController == null) {
           return false;
       }else {
           return viewController.showCarYBanner(titleResId, errorHint, fixSrcResId, fixHint, carYBannerListener);
       }
    }

    /**
     * 处理Message
     */ 
    @Override
    public void sendMessage(int type, int subtype, int value1, Object value2) {
        if (logicController != null) {
            logicController.dispatchMessage(type, subtype, value1, value2);
        }
    }

    @Override
    public boolean isShowingMapPage() {
        // This is false whenever the page-exist flag is unset, even if a view controller is
        // present.
        if (viewController == null || !RouteResultDimens.getPageExist()) {
            return false;
        }
        return viewController.getBottomCollapsed();
    }

    @Override
    public void onInputChanged(RouteSearchParam2 param) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onInputChanged, param:" + param.toString());
        }
        if (logicController != null) {
            logicController.onSearchParamUpdated(param);
        }
        // The trigger timestamp is written on every input change, after the logic controller has
        // been notified.
        validateSearchParam(param);
        // 写入触发算路时间戳
        TimeStamper.getInstance().record(Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void refreshView() {
        if (viewController != null) {
            viewController.closeRouteTip();
        }

    }

}
