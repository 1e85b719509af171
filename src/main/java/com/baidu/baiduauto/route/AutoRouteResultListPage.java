/*
 * Shows a list of candidate places beside the map and turns the user's pick into a route search, a
 * posted route node or a place detail page. The FROM_PAGE argument picks the mode. Route search,
 * voice open API and driver connection entries list the RecommendPoi items held by the delegate's
 * route helper. Other entries list paged place search results, kept per page in poiResultArr and
 * flattened into poiItems. Lifecycle methods read the arguments, build the views and then schedule
 * looper tasks that fill the list and fit the map. List taps, map taps and voice results all end
 * in building a search node; shared filter and paging state lives in the RouteResultListDelegate's
 * state holder, and the static startPage fills the bundle, registers the result listener and
 * navigates here.
 */
package com.baidu.baiduauto.route;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.poi.PoiMapHelper;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.route.event.RouteNodeEvent;
import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.shake.VoicePanelLauncher;
import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.baidumaps.poi.base.PreFilterSearchEvent;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.poi.newpoi.home.navigation.SuggestionHistoryHelper;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RouteMapListener;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.helper.RouteState;
import com.baidu.baidumaps.route.recommend.RecommendPoi;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.util.voice.VoiceUtil;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.place.AutoPoiItem;
import com.baidu.mapframework.route.RouteNewNaviController;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.voice.sdk.VoiceRouteParams;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.pulltofresh.CustormFootLoadingLayout;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoRouteResultListPage extends BaseMiddlePage implements View.OnClickListener,BMEventBus.OnEvent{

    /**
     * FROM_PAGE values. ROUTE_SEARCH_PAGE, VOICE_OPENAPI and DRIVER_CONNECTION select the
     * recommended-place list; any other value, such as MAIN_PAGE or LIST_PAGE, selects the paged
     * place search list.
     */
    public static final int MAIN_PAGE = 1;

    public static final int ROUTE_SEARCH_PAGE = 2;

    /**
     * Also written as FROM_PAGE into the bundle that goBackViaClick hands to the route result
     * page.
     */
    public static final int LIST_PAGE = 3;

    public static final int DRIVER_CONNECTION = 4;

    public static final int VOICE_OPENAPI = 8;

    public static final String KEYWORD = "keyword";

    public static final String BACK_NO_SLELCT= "back_no_select";//后退不选择

    public static final String FROM_PAGE_TYPE = "from_page_type";

    public static final String FROM_PAGE = "from_page";//那个页面跳转过来的

    public static final String GO_ROUTE_SCENE = "go_route_scene";

    /**
     * Page size used both to count pages in updateFooter and to split a flat list position into a
     * page index and an offset within that page.
     */
    public static final int QUANTITY_PER_PAGE = 10;

    public static final String FROM_OPEN_CONTROL = "from_open_control";

    /**
     * Delegate owning the helpers this page drives: route helper and controller, list model,
     * navigator, filter state holder and widgets; created once in onCreate and kept across back
     * navigation.
     */
    private RouteResultListDelegate pageHelper;

    private String keyword;

    private int fromPage;

    private int fromPageType;
    /**
     * 删除按钮，点击后清空页面栈并回到地图首页
     */
    private LinearLayout deleteButton;
    /**
     * 标题
     */
    private TextView titleView;

    public ListView listView;

    private PoiListAdapter adapter;

    /**
     * 列表加载更多时显示的底部视图
     */
    private CustormFootLoadingLayout footLoadingLayout;

    private View rootView;

    /**
     * Applied to the screen width, not the height, when the map is fitted to the results; for
     * example a 1920 pixel wide screen gives 1920 * 0.63 = 1209.6, truncated to 1209.
     */
    private static final float LIST_HEIGHT_RATIO = 0.63f;

    /**
     * 输入点的类型： 0 起点 ； 1 目的地 ； 2 途经点
     */
    private int inputStartEnd;

    /**
     * 是否从语音openapi进入
     */
    private boolean fromVoiceApi = false;

    /**
     * 此页面输入的起点/终点类型，用于判断显示什么tts播报
     */
    private int startEndType;

    /**
     * 是否需要返回语音意图响应
     */
    private boolean returnVoiceIntent = false;

    /**
     * Which through point is being chosen, read from WHICH_THROUGH_SELECT (default 0) and passed
     * to every node builder.
     */
    private int throughSelectIndex;

    /**
     * 为true时返回时直接跳转到路线结果场景
     */
    private boolean goRouteScene = false;

    /**
     * 语音按钮
     */
    private VoiceImageView voiceImageView;
    /**
     * Flattened items of all pages loaded so far, in display order, so a list position maps back
     * to page position / 10 and offset position % 10.
     */
    public ArrayList<AutoPoiItem> poiItems = new ArrayList<AutoPoiItem>();
    private boolean flag = false;
    /**
     * Set by goBackAfterSelect when a voice entry completes a choice and reported as doSearch in
     * the RouteState events.
     */
    private boolean routeSearchDone = false;
    private int index = 0;

    /**
     * 记录每页poi列表pulltorefresh的时候的数据
     */
    public List<PoiResult> poiResultArr = new ArrayList<PoiResult>();

    /**
     * 是否来自开放控制
     */
    private boolean fromOpenControl;


    /**
     * Map POI taps. In the route modes the tapped uid is matched against the recommended places;
     * in the other modes only the first page of results is searched. A match builds a search node,
     * which is posted as a RouteNodeEvent when the page was opened from open control, otherwise a
     * route search starts.
     */
    private RouteMapListener mapListener = new RouteMapListener(new RouteMapListener.OnPoiClickListener() {

        @Override
        public void onPoiClick(String uid, String name, Point point) {
            if (fromPage == ROUTE_SEARCH_PAGE || fromPage == VOICE_OPENAPI || fromPage == DRIVER_CONNECTION) {
                for (int i=0;i<pageHelper.routeHelper.poiList.size();i++){
                    RecommendPoi model = pageHelper.routeHelper.poiList.get(i);
                    if (TextUtils.equals(model.uid,uid)){
                        CommonSearchNode node = pageHelper.routeController.createRoutePoiSearchNode(pageHelper.routeHelper, i,inputStartEnd,throughSelectIndex);


                        if (fromOpenControl) {
                            BMEventBus.getInstance().post(new RouteNodeEvent(node));
                            return ;
                        }
                        doRouteSearch();

                    }
                }
            } else {
                // Requires updateData to have added at least one page, which onCreate does in this
                // mode.
                PoiResult poiResult = poiResultArr.get(0);
                for (int i = 0; i < poiResult.getContentsList().size(); i++) {
                    PoiResult.Contents contents = poiResult.getContentsList().get(i);
                    if (TextUtils.equals(contents.getUid(), uid)) {
                        CommonSearchNode node = pageHelper.routeController.createPoiSearchNode(poiResult, i,inputStartEnd,throughSelectIndex);



                        if (fromOpenControl) {
                            BMEventBus.getInstance().post(new RouteNodeEvent(node));
                            return ;
                        }
                        doRouteSearch();

                    }
                }

            }
        }

    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readArguments runs before the back-navigation check so the mode fields are set even when
        // the page is restored from the stack.
        super.onCreate(savedInstanceState);
        readArguments();
        if (!isNavigateBack()) {
            // The delegate survives back navigation, so it is only created when missing.
            if (pageHelper == null) {
                pageHelper = new RouteResultListDelegate(this);
            }

            // Place search mode starts from empty lists, attaches the navigator and loads the
            // first page from the arguments; route modes only prepare the suggestion helper for
            // the node type being chosen.
            if (fromPage != ROUTE_SEARCH_PAGE&&fromPage!=VOICE_OPENAPI&&fromPage!=DRIVER_CONNECTION){
                poiItems.clear();
                poiResultArr.clear();
                pageHelper.poiNavigator.attach(this);
                updateData(getArguments());
            }else{
                pageHelper.suggestHelper.init(inputStartEnd);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When returning to this page the inflated view is reused so list, footer and map controls
        // keep their state.
        if (!isNavigateBack() || rootView == null) {
            rootView = inflater.inflate(R.layout.auto_routesearch_list_page, null);
        }
        return rootView;
    }

    @SuppressLint("NewApi")
    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            LogUtil.error("routedev","routelistpage arguements = "+bundle.toString());
            // The keyword read here is later replaced in initTitleBar by the end node keyword of
            // the current route search parameters.
            keyword = bundle.getString(KEYWORD, "");
            fromPageType = bundle.getInt(FROM_PAGE_TYPE, -1);
            fromPage = bundle.getInt(FROM_PAGE);
            if (fromPage == VOICE_OPENAPI) {
                fromVoiceApi = true;
            }
            goRouteScene = bundle.getBoolean(GO_ROUTE_SCENE, false);
            // inputStartEnd and startEndType read the same key with different defaults: when the
            // key is absent inputStartEnd becomes 1 and startEndType 0.
            inputStartEnd = bundle.getInt("input_start_end", 1);
            throughSelectIndex = bundle.getInt("WHICH_THROUGH_SELECT", 0);
            startEndType = bundle.getInt("input_start_end", 0);

            // Only a fresh entry may ask for a voice intent response; returning to the page clears
            // the request so it is not answered twice.
            if (!isNavigateBack()) {
                returnVoiceIntent = bundle.getBoolean("return_voice_intent_response", false);
            } else {
                returnVoiceIntent = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews always builds the list view, so in place search mode the null check below is
        // skipped and only the list helper binding runs.
        if (!isNavigateBack()) {
            initViews();

            if (fromPage != ROUTE_SEARCH_PAGE&&fromPage!=VOICE_OPENAPI&&fromPage!=DRIVER_CONNECTION){
                if (listView==null){
                    initListView();
                }
                pageHelper.listHelper.bindListView(listView);
            }
        }

        // Filling the list is deferred to the looper so it runs after the views above exist;
        // refreshPoiData relies on adapter, listView and titleView being set.
        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
            @Override
            public void run() {
                if (!isNavigateBack()) {
                    refreshPoiData();
                }
            }
        }, ScheduleConfig.forData());

        // Fits the map to the listed places, reserving the list width (screen width times
        // LIST_HEIGHT_RATIO) beside them.
        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
            @Override
            public void run() {
                if (fromPage==ROUTE_SEARCH_PAGE||fromPage==VOICE_OPENAPI||fromPage==DRIVER_CONNECTION){
                    pageHelper.routeController.showRoutePoiResult(pageHelper.routeHelper, (int) (ScreenUtils.getScreenWidth(getContext()) * LIST_HEIGHT_RATIO),
                            ScreenUtils.getScreenHeight(getContext()));
                    return;
                }
                pageHelper.routeController.showPoiResult(poiResultArr.get(0), (int) (ScreenUtils.getScreenWidth(getContext()) * LIST_HEIGHT_RATIO),
                        ScreenUtils.getScreenHeight(getContext()));
            }
        }, ScheduleConfig.forData());

        refreshSearchResult();
        ControlLogStatistics.getInstance().addLog("map_lite_sugresult_show");

        // fromOpenControl is read last, so map and list taps see it only after this method ends.
        Bundle bundle  = getArguments();
        if (bundle!=null){
            fromOpenControl = bundle.getBoolean(FROM_OPEN_CONTROL,false);
        }
    }

    /**
     * Only the route search and voice open API entries answer the voice session; driver connection
     * entries, like place search entries, refresh the new POI widget with poiItems.
     */
    private void refreshSearchResult() {
        if (fromPage == ROUTE_SEARCH_PAGE||fromPage==VOICE_OPENAPI){
            sendVoiceResponse();
        }else{
            pageHelper.newPoiWidget.setData(pageHelper.stateHolder, poiItems);
            pageHelper.newPoiWidget.refresh();
        }

    }

    @Override
    public boolean onBackPressed() {
        // clear_key_word asks the previous page to drop its search text; returning true consumes
        // the back key.
        Bundle bundle = new Bundle();
        bundle.putBoolean("clear_key_word", true);
        // In these two modes the list page's own stack record is removed (isBack true keeps the
        // car result record) before going back.
        if (fromPage==ROUTE_SEARCH_PAGE||fromPage==DRIVER_CONNECTION){
            removeHistoryRecords(true);
        }
        getTask().goBack(bundle);
        pageHelper.newPoiWidget.release();
        return true;
    }

    /**
     * Appends the model's current result as the next page, lets the navigator read the arguments,
     * then commits pending filter choices before restoring any filter indices carried in the
     * bundle, so bundle values win.
     */
    public void updateData(Bundle bundle) {
        poiResultArr.add(pageHelper.poiListModel.poiResult);
        pageHelper.poiNavigator.handleArguments(bundle);
        applyTmpFilterState();

        restoreFilterState(bundle);
    }

    /**
     * 将起点/终点发送给语音
     */
    private void sendVoiceResponse() {
        // Asks the voice session to keep listening and speak a prompt naming the node type,
        // attaching the listed places from infoToUpload so the answer can be matched by position.
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .needVoiceInput(true).success(true).ttsString(getVoiceTypeText())
                .uploadInfo(infoToUpload()).build();
        VoiceSessionManager.getInstance().handleIntentResponse(response);
    }

    /**
     * startEndType 0, 1 and 2 pick the label for start, destination and through point; any other
     * value leaves the label empty but the question suffix is still appended.
     */
    private String getVoiceTypeText() {
        String text = "";
        switch (startEndType) {
            case 0:
                text = "起点";
                break;
            case 1:
                text = "目的地";
                break;
            case 2:
                text = "途经点";
                break;
            default:
                break;
        }
        return text + "是第几个";
    }

    /**
     * For distance, sort and type the bundle value (defaulting to the current one) becomes current
     * and is copied to old, tmp2 and tmp. For the one- and two-level type and scope indices the
     * bundle value goes to old first and is copied down the same chain.
     */
    private void restoreFilterState(Bundle bundle) {
        pageHelper.stateHolder.curDistanceIndex =
                bundle.getInt("distance_index", pageHelper.stateHolder.curDistanceIndex);
        pageHelper.stateHolder.oldDistanceIndex = pageHelper.stateHolder.curDistanceIndex;
        pageHelper.stateHolder.tmpDistanceIndex2 = pageHelper.stateHolder.oldDistanceIndex;
        pageHelper.stateHolder.tmpDistanceIndex = pageHelper.stateHolder.tmpDistanceIndex2;
        // restore seq
        pageHelper.stateHolder.curSortIndex =
                bundle.getInt("sort_index", pageHelper.stateHolder.curSortIndex);
        pageHelper.stateHolder.oldSortIndex = pageHelper.stateHolder.curSortIndex;
        pageHelper.stateHolder.tmpSortIndex2 = pageHelper.stateHolder.oldSortIndex;
        pageHelper.stateHolder.tmpSortIndex = pageHelper.stateHolder.tmpSortIndex2;
        // restore type
        pageHelper.stateHolder.curTypeIndex =
                bundle.getInt("type_index", pageHelper.stateHolder.curTypeIndex);
        pageHelper.stateHolder.oldTypeIndex = pageHelper.stateHolder.curTypeIndex;
        pageHelper.stateHolder.tmpTypeIndex2 = pageHelper.stateHolder.oldTypeIndex;
        pageHelper.stateHolder.tmpTypeIndex = pageHelper.stateHolder.tmpTypeIndex2;

        pageHelper.stateHolder.oldTypeOneLevelIndex =
                bundle.getInt("type_one_level_index", pageHelper.stateHolder.curTypeOneLevelIndex);
        pageHelper.stateHolder.curTypeOneLevelIndex = pageHelper.stateHolder.oldTypeOneLevelIndex;
        pageHelper.stateHolder.tmpTypeOneLevelIndex2 = pageHelper.stateHolder.curTypeOneLevelIndex;
        pageHelper.stateHolder.tmpTypeOneLevelIndex = pageHelper.stateHolder.tmpTypeOneLevelIndex2;

        pageHelper.stateHolder.oldTypeTwoLevelIndex =
                bundle.getInt("type_two_level_index", pageHelper.stateHolder.curTypeTwoLevelIndex);
        pageHelper.stateHolder.curTypeTwoLevelIndex = pageHelper.stateHolder.oldTypeTwoLevelIndex;
        pageHelper.stateHolder.tmpTypeTwoLevelIndex2 = pageHelper.stateHolder.curTypeTwoLevelIndex;
        pageHelper.stateHolder.tmpTypeTwoLevelIndex = pageHelper.stateHolder.tmpTypeTwoLevelIndex2;

        pageHelper.stateHolder.oldScopeOneLevelIndex =
                bundle.getInt("scope_one_level_index", pageHelper.stateHolder.curScopeOneLevelIndex);
        pageHelper.stateHolder.curScopeOneLevelIndex = pageHelper.stateHolder.oldScopeOneLevelIndex;
        pageHelper.stateHolder.tmpScopeOneLevelIndex2 = pageHelper.stateHolder.curScopeOneLevelIndex;
        pageHelper.stateHolder.tmpScopeOneLevelIndex = pageHelper.stateHolder.tmpScopeOneLevelIndex2;

        pageHelper.stateHolder.oldScopeTwoLevelIndex =
                bundle.getInt("scope_two_level_index", pageHelper.stateHolder.curScopeTwoLevelIndex);
        pageHelper.stateHolder.curScopeTwoLevelIndex = pageHelper.stateHolder.oldScopeTwoLevelIndex;
        pageHelper.stateHolder.tmpScopeTwoLevelIndex2 = pageHelper.stateHolder.curScopeTwoLevelIndex;
        pageHelper.stateHolder.tmpScopeTwoLevelIndex = pageHelper.stateHolder.tmpScopeTwoLevelIndex2;

        // Removing the keys means a later call with the same bundle keeps the current values
        // instead of reapplying these.
        bundle.remove("distance_index");
        bundle.remove("sort_index");
        bundle.remove("type_index");
        bundle.remove("type_one_level_index");
        bundle.remove("type_two_level_index");
        bundle.remove("scope_one_level_index");
        bundle.remove("scope_two_level_index");
    }

    /**
     * Commits each pending choice: tmp2 is copied to tmp, then to current, then to old, so all
     * four copies agree afterwards.
     */
    private void applyTmpFilterState() {
        pageHelper.stateHolder.tmpDistanceIndex = pageHelper.stateHolder.tmpDistanceIndex2;
        pageHelper.stateHolder.curDistanceIndex = pageHelper.stateHolder.tmpDistanceIndex;
        pageHelper.stateHolder.oldDistanceIndex = pageHelper.stateHolder.curDistanceIndex;

        pageHelper.stateHolder.tmpSortIndex = pageHelper.stateHolder.tmpSortIndex2;
        pageHelper.stateHolder.curSortIndex = pageHelper.stateHolder.tmpSortIndex;
        pageHelper.stateHolder.oldSortIndex = pageHelper.stateHolder.curSortIndex;

        pageHelper.stateHolder.tmpTypeIndex = pageHelper.stateHolder.tmpTypeIndex2;
        pageHelper.stateHolder.curTypeIndex = pageHelper.stateHolder.tmpTypeIndex;
        pageHelper.stateHolder.oldTypeIndex = pageHelper.stateHolder.curTypeIndex;

        pageHelper.stateHolder.tmpTypeOneLevelIndex = pageHelper.stateHolder.tmpTypeOneLevelIndex2;
        pageHelper.stateHolder.curTypeOneLevelIndex = pageHelper.stateHolder.tmpTypeOneLevelIndex;
        pageHelper.stateHolder.oldTypeOneLevelIndex = pageHelper.stateHolder.curTypeOneLevelIndex;

        pageHelper.stateHolder.tmpTypeTwoLevelIndex = pageHelper.stateHolder.tmpTypeTwoLevelIndex2;
        pageHelper.stateHolder.curTypeTwoLevelIndex = pageHelper.stateHolder.tmpTypeTwoLevelIndex;
        pageHelper.stateHolder.oldTypeTwoLevelIndex = pageHelper.stateHolder.curTypeTwoLevelIndex;

        pageHelper.stateHolder.tmpScopeOneLevelIndex = pageHelper.stateHolder.tmpScopeOneLevelIndex2;
        pageHelper.stateHolder.curScopeOneLevelIndex = pageHelper.stateHolder.tmpScopeOneLevelIndex;
        pageHelper.stateHolder.oldScopeOneLevelIndex = pageHelper.stateHolder.curScopeOneLevelIndex;

        pageHelper.stateHolder.tmpScopeTwoLevelIndex = pageHelper.stateHolder.tmpScopeTwoLevelIndex2;
        pageHelper.stateHolder.curScopeTwoLevelIndex = pageHelper.stateHolder.tmpScopeTwoLevelIndex;
        pageHelper.stateHolder.oldScopeTwoLevelIndex = pageHelper.stateHolder.curScopeTwoLevelIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A voice open API entry that was not asked for an intent response reports its outcome as
        // a sticky RouteState, carrying whether a selection completed.
        if (fromVoiceApi && !returnVoiceIntent) {
            RouteState eventState = new RouteState();
            eventState.routeType = fromPage;
            eventState.doSearch = routeSearchDone;
            BMEventBus.getInstance().postSticky(eventState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes initMapControls and the map overlays: recenters without the list offset, clears
        // result overlays, releases the route helper and drops the map handler registered with
        // open control.
        PoiMapHelper.centerMapNoOffset();
        pageHelper.routeController.clearDynamicOverlay();
        RouteHelper.release();
        OpenControlManager.getInstance().resetMapHandler();

    }

    /**
     * Route modes show the recommended places directly. Place search mode recomputes the footer,
     * titles the page with the result's speech final word or else the end node keyword, then fills
     * poiItems only when it is still empty on the first page.
     */
    private void refreshPoiData() {
        if (fromPage==ROUTE_SEARCH_PAGE||fromPage==VOICE_OPENAPI||fromPage==DRIVER_CONNECTION){
            adapter.setData(pageHelper.routeHelper.poiList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            updateFooter();
            PoiResult poiResult = pageHelper.poiListModel.poiResult;
            if (poiResult.getSpeechFinalWord()!=null){
                titleView.setText(poiResult.getSpeechFinalWord());
            }else {
                CommonSearchParam commonSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
                if (commonSearchParam.mEndNode.keyword != null) {
                    titleView.setText(commonSearchParam.mEndNode.keyword);
                }
            }
            ArrayList<AutoPoiItem> tempList = pageHelper.mapHelper.buildPoiItems(poiResult);

            if(pageHelper.stateHolder.pageIndex == 0 && poiItems.size() == 0){
                poiItems.addAll(tempList);
            }

            // A plain build of at most one item falls back to the page-indexed build, which is
            // also only used to fill an empty poiItems.
            if (tempList.size() <= 1) {


                ArrayList<AutoPoiItem> data = pageHelper.mapHelper.buildPoiItems(poiResult, pageHelper.stateHolder.pageIndex, false);
                if (poiItems.size() == 0)
                    poiItems.addAll(data);
            }
            adapter.setData(poiItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Appends the current model page to poiItems; unlike refreshPoiData it keeps the adapter and
     * only notifies it. It reads totalPages, so updateFooter must have run first.
     */
    private void loadMorePois() {

        PoiResult poiResult = pageHelper.poiListModel.poiResult;
        ArrayList<AutoPoiItem> tempList = pageHelper.mapHelper.buildPoiItems(poiResult);

         // On the first page the plain build is appended; later pages rely on the fallback build
         // below.
         if(pageHelper.stateHolder.pageIndex == 0){
                poiItems.addAll(tempList);
            }


            // The fallback item list is built when the plain build gave at most one item (the last
            // page too), or when the result has only a single page and it is the first.
            if ((tempList.size() <= 1) || ( (pageHelper.stateHolder.pageIndex == 0) && pageHelper.poiListModel.totalPages == 1) ) {
                ArrayList<AutoPoiItem> data = pageHelper.mapHelper.buildPoiItems(poiResult, pageHelper.stateHolder.pageIndex, false);
                LogUtil.debug("loading1111", pageHelper.stateHolder.pageIndex + "");
                poiItems.addAll(data);
            }

        Log.i("res_res", pageHelper.stateHolder.pageIndex + "");
        adapter.setData(poiItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Order matters: updateFooter sets totalPages, which loadMorePois reads in its fallback
     * condition.
     */
    public void updateList() {
        updateMapViewport();
        updateFooter();
        loadMorePois();
    }

    private void updateMapViewport() {

        // The map is only refitted when the first page arrives; later pages leave the viewport as
        // it is.
        if (pageHelper.stateHolder.pageIndex == 0) {
            LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    if (fromPage == VOICE_OPENAPI) {
                        pageHelper.routeController.showRoutePoiResult(pageHelper.routeHelper,
                                (int) (ScreenUtils.getScreenWidth(getContext()) * LIST_HEIGHT_RATIO), ScreenUtils.getScreenHeight(getContext()));
                    } else {
                        pageHelper.routeController.showPoiResult(poiResultArr.get(0), (int) (ScreenUtils.getScreenWidth(getContext()) * LIST_HEIGHT_RATIO),
                                ScreenUtils.getScreenHeight(getContext()));
                    }
                }
            }, ScheduleConfig.forData());
        }

    }

    public void updateFooter() {
        // Ceiling division: a total of 23 gives 23 / 10 = 2 plus 1 for the remainder 3, so 3 pages
        // with indices 0 to 2.
        pageHelper.poiListModel.totalPages = pageHelper.poiNavigator.getTotalCount() / QUANTITY_PER_PAGE;
        if (pageHelper.poiNavigator.getTotalCount() % QUANTITY_PER_PAGE > 0) {
            pageHelper.poiListModel.totalPages += 1;
        }

        //设置加载更多的底部视图
        listView.removeFooterView(footLoadingLayout);
        listView.addFooterView(footLoadingLayout);
        // On the last page, such as index 2 of 3, there is nothing more to load, so the footer
        // goes; a total of 0 gives totalPages 0 and is handled below with a toast.
        if (pageHelper.stateHolder.pageIndex == pageHelper.poiListModel.totalPages - 1) {
            listView.removeFooterView(footLoadingLayout);
        }
        if (pageHelper.poiNavigator.getTotalCount() == 0) {
            listView.removeFooterView(footLoadingLayout);
            MToast.makeText(TaskManagerFactory.getTaskManager().getContext(), "很抱歉，搜索不到符合条件的结果", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Title bar first so titleView exists, list next so adapter and footer exist for the deferred
     * data task, then map controls and voice button.
     */
    private void initViews() {
        initTitleBar();

        initListView();

        initMapControls();

        initVoiceButton();

    }


    /**
     * The map controls are docked to the end edge at full height with the home launcher button
     * hidden; taps on map POIs go to mapListener, and the map handler is registered with open
     * control until onDestroy resets it.
     */
    private void initMapControls() {
        AutoMapControls autoMapControls = new AutoMapControls(getContext());
        autoMapControls.setCurMapViewListener(mapListener);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.route_poilist_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity= Gravity.END;
        autoMapControls.findViewById(R.id.auto_home_launcher_button_layout).setVisibility(View.GONE);
        frameLayout.addView(autoMapControls,params);
        OpenControlManager.getInstance().setMapHandler(autoMapControls.getMapHandler());
        PoiMapHelper.centerMapWithOrientationOffset();
    }

    /**
     * 初始化语音按钮
     */
    private void initVoiceButton() {
        // The click listener is attached only when voice is available, otherwise the button is
        // hidden.
        voiceImageView = (VoiceImageView) rootView.findViewById(R.id.iv_searchbox_search_voice);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_voice_panel);
        voiceImageView.setEnabled(true);
        voiceImageView.setAround(true);
        if(VoiceUtil.isVoiceAvailable(getActivity())){
            voiceImageView.setOnClickListener(this);
        }else{
            voiceImageView.setVisibility(View.GONE);
        }

        // The panel and the button's enabled state follow the wake-up setting, so with wake-up off
        // the button is disabled even when voice is available.
        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            frameLayout.setVisibility(View.VISIBLE);
            voiceImageView.setEnabled(true);
        } else {
            frameLayout.setVisibility(View.GONE);
            voiceImageView.setEnabled(false);
        }
    }

    private void initTitleBar() {
        rootView.findViewById(R.id.auto_route_back).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.auto_route_list_title);

        // The title shows the end node keyword of the shared route search parameters, overriding
        // the keyword from the arguments.
        CommonSearchParam commonSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
        keyword = commonSearchParam.mEndNode.keyword;
        titleView.setText(keyword);

        deleteButton = (LinearLayout) rootView.findViewById(R.id.auto_route_list_delete);
        deleteButton.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void initListView(){
        listView = (ListView) rootView.findViewById(R.id.route_poilist_lv);
        adapter= new PoiListAdapter(getContext(),pageHelper);
        listView.setOnItemClickListener(new ItemClickListener());

        // The footer is created once and reused, so updateFooter's remove and add act on the same
        // view.
        if (footLoadingLayout==null)
            footLoadingLayout= new CustormFootLoadingLayout(getContext(), R.layout.poi_list_refresh_footloading);
        // Only place search mode pages on scroll; the recommended list in route modes is complete.
        if (fromPage!=ROUTE_SEARCH_PAGE&&fromPage!=VOICE_OPENAPI&&fromPage!=DRIVER_CONNECTION){
            listView.setOnScrollListener(pageHelper.poiResultHelper);
        }

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same steps as onBackPressed.
            case R.id.auto_route_back:
                Bundle bundle = new Bundle();
                bundle.putBoolean("clear_key_word", true);
                if (fromPage==ROUTE_SEARCH_PAGE||fromPage==DRIVER_CONNECTION){
                    removeHistoryRecords(true);
                }
                getTask().goBack(bundle);

                pageHelper.newPoiWidget.release();
                break;
            case R.id.auto_route_list_delete:
                ControlLogStatistics.getInstance().addLog("map_lite_sugdelete_click");
                // Clears the whole page stack and opens the map frame page, leaving the route flow
                // entirely.
                TaskManagerFactory.getTaskManager().clear();
                TaskManagerFactory.getTaskManager().navigateTo(getContext(), MapFramePage.class.getName());
                break;

            case R.id.iv_searchbox_search_voice:
                {
                    ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.voiceButton");
                    // From Android M on, recording needs the runtime RECORD_AUDIO grant; without
                    // it a toast is shown and the grant is requested with request code 11 instead
                    // of opening the voice panel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(TaskManagerFactory.getTaskManager().getContainerActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
                            MToast.show(getActivity(),"无录音机权限");
                            TaskManagerFactory.getTaskManager().getContainerActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},11);
                        }else{
                            VoicePanelLauncher.show("from_route_search_input",false,"from_click");
                        }
                    }else{
                        VoicePanelLauncher.show("from_route_search_input",false,"from_click");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the start of the route search timing (closed in onResume), passes entry type and the
     * voice response flag, removes this page's and the car result page's stack records, then opens
     * the car result page.
     */
    public void doRouteSearch() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint(
                "Perf_MS_RouteSearchTime",
                "UserTrigger",
                SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addComment(
                "Perf_MS_RouteSearchTime",
                "StartFrom",
                "PoiList");
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiList");

        Bundle bundle = new Bundle();
        bundle.putBoolean("searchinput_isHasUpdate", true);
        // 传递导航入口类型
        putEntryType(bundle);

        bundle.putBoolean("return_voice_intent_response", returnVoiceIntent);

        removeRouteListHistory();

        TaskManagerFactory.getTaskManager().navigateTo(getContext(),AutoCarResultPage.class.getName(), bundle);
    }

    /**
     * 移除路线列表注入的历史记录
     *
     * @param isBack 为false时同时移除路线结果页的记录
     */
    private void removeHistoryRecords(boolean isBack) {
        // Removing the list page's record keeps it off the back stack; with isBack false the car
        // result record is dropped too so a fresh result page replaces it.
        HistoryRecord areaHistory =
                new HistoryRecord(MapsActivity.class.getName(), AutoRouteResultListPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(areaHistory);
        if (!isBack) {
            HistoryRecord nodeHistory = new HistoryRecord(MapsActivity.class.getName(), AutoCarResultPage.class.getName());
            TaskManagerFactory.getTaskManager().removeStackRecord(nodeHistory);
        }
    }


    private void removeRouteListHistory() {
        removeHistoryRecords(false);
    }

    /**
     * Entry type 7 also passes the car type; entry type 3 is sent as 4; every other entry type is
     * passed as read.
     */
    private void putEntryType(Bundle bundle) {
        int entry = NavSessionHolder.getInstance().getEntryType();
        LogUtil.error("routedev","entry1 = "+entry);
        if (entry == 7) {
            bundle.putInt("car_type", NavSessionHolder.getInstance().getCarType());
        } else if (entry == 3) {
            entry = 4;
        }
        LogUtil.error("routedev","entry2 = "+entry);
        bundle.putInt("entryType", entry);

    }

    /**
     * listView is only set once the view exists, so calls before that do nothing.
     */
    public void hideFooter() {
        if (listView != null) {
            listView.removeFooterView(footLoadingLayout);
        }
    }

    @Override
    public void onEvent(Object event) {
        // Only filter events are handled, but every received event is then removed from the sticky
        // store so it is not delivered again.
        if (event instanceof PreFilterSearchEvent) {
            onEventMainThread((PreFilterSearchEvent) event);
        }
        BMEventBus.getInstance().removeStickyEvent(event);
    }

    private void onEventMainThread(PreFilterSearchEvent ev) {
        pageHelper.poiResultHelper.onFilterSearch(ev);
    }


    /**
     * 选中列表中的一项
     *
     * @param position 列表中的位置（含头部视图）
     */
    public void onItemSelect(int position) {
        // position counts header views; subtracting them gives the data index, and header taps
        // (negative index) are ignored.
        int actualPosition = position - listView.getHeaderViewsCount();
        if (actualPosition >= 0) {
            // Only route search and driver connection use the recommended list here; voice open
            // API entries fall to the paged branch below.
            if (fromPage==ROUTE_SEARCH_PAGE||fromPage==DRIVER_CONNECTION){
                CommonSearchNode node = pageHelper.routeController.createRoutePoiSearchNode(pageHelper.routeHelper, actualPosition,inputStartEnd,throughSelectIndex);


                // From open control the chosen node is posted and the list record removed instead
                // of starting a route search.
                if (fromOpenControl) {
                    BMEventBus.getInstance().post(new RouteNodeEvent(node));
                    removeRouteListHistory();
                    return ;
                }

                doRouteSearch();
            }else{
                // For example actualPosition 23 gives page 2 and offset 3, read from
                // poiResultArr.get(2).
                final int qPage = actualPosition / QUANTITY_PER_PAGE;
                final int partPosition = actualPosition % QUANTITY_PER_PAGE;

                PoiResult poiResult = poiResultArr.get(qPage);
                openPoiDetail(poiResult, partPosition);
                PoiResult.Contents contents = poiResult.getContents(partPosition);
                Point ptGallery = CoordinateUtil.geoStringToPoint(contents.getGeo());
                Bundle bundle = new Bundle();
                bundle.putString("poi_name", contents.getName());
                bundle.putString("uid", contents.getUid());
                bundle.putInt("node_type", contents.getPoiType());
                bundle.putBoolean("from_map", false);
                bundle.putString("poidmpstatus", "panel");
                // The POI page gets the place's integer map coordinates decoded from its geo
                // string.
                bundle.putInt("poi_x", ptGallery.getIntX());
                bundle.putInt("poi_y", ptGallery.getIntY());
                HomeSearchHelper.navigateToPageWithTag(AutoPoiPage.class.getName(), contents.getUid(), bundle);
            }
        }
    }

    /**
     * Runs off the UI thread in the POI search module, scheduled against this page. Voice open API
     * entries save suggestion history from the recommended place; other entries build the place
     * node and record it in history.
     */
    private void openPoiDetail(final PoiResult poiResult,final int position){
        ConcurrentManager.executeTask(Module.POI_SEARCH_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                if (fromPage == VOICE_OPENAPI) {
                    CommonSearchNode node = pageHelper.routeController.createRoutePoiSearchNode(pageHelper.routeHelper, position,inputStartEnd, throughSelectIndex);
                    SuggestionHistoryHelper.saveSuggestionHistory(node.sugInfo, true);
                } else {

                    pageHelper.routeController.createPoiSearchNode(poiResult, position,inputStartEnd,throughSelectIndex);
                    recordPoiHistory(position, poiResult);
                }

            }
        }, ScheduleConfig.uiPage(AutoRouteResultListPage.class.getName()));
    }

    private void recordPoiHistory(int index, PoiResult poiResult) {
        String typeText = "";
        // Out-of-range indices skip saving, but the recorder is still disabled below.
        if (index >= 0 && poiResult.getContentsCount() > index) {
            PoiResult.Contents content = poiResult.getContents(index);
            // POI types 2 and 4 return here, before the recorder is disabled.
            if (content.getPoiType() == 2 || content.getPoiType() == 4) {
                return;
            } else if (content.getPoiType() == 1 || content.getPoiType() == 3
                    || content.getViewType() == 12
                    || content.getViewType() == 13) {
                // For types 1 and 3 or view types 12 and 13 the type text is appended without
                // parentheses: name A with type text (B) becomes A-B; empty type text adds
                // nothing.
                typeText = (content.getPoiTypeText() != null ? content.getPoiTypeText() : "");
                typeText = typeText.replace("(", "").replace(")", "");
                typeText = (!TextUtils.isEmpty(typeText) ? ("-" + typeText) : "");
            }
            // fromHtml drops any markup in the name, so the saved title is plain text.
            Spanned title = Html.fromHtml(content.getName() + typeText);
            String addressInMsg = null;
            if (poiResult.hasCurrentCity()){
                addressInMsg = poiResult.getCurrentCity().getName();
            }
            String address = content.getAddr();
            // The current city's name, when present, replaces the place's own address.
            address = !TextUtils.isEmpty(addressInMsg) ? addressInMsg : address;
            if (!TextUtils.isEmpty(title)) {
                FavoriteHistoryRecorder.getInstance().saveHistory(title.toString(), address, content.getUid());
            }
        }

        FavoriteHistoryRecorder.getInstance().disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends the timings begun in doRouteSearch and by the place search, recording that the
        // route search started from the list.
        PerformanceMonitorForMultiSteps.getInstance().addComment(
                "Perf_MS_RouteSearchTime",
                "StartFrom",
                "PoiListEndRouteSearch");
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiListEndRouteSearch");


        PerformanceMonitorForMultiSteps.getInstance().addLastPoint(
                "Perf_MS_RouteSearchTime",
                "ResultPageOnResumeEnd",
                SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logEnd("Perf_MS_RouteSearchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addLastPoint(
                "Perf_MS_PoiSearchTime",
                "ResultPageOnResumeEnd",
                SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logEnd("Perf_MS_PoiSearchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());

        // Registered for the visible period only; onPause unregisters.
        pageHelper.searchHelper.register(this);
    }

    /**
     * One uid and name object per recommended place in list order; an item whose put throws is
     * skipped, and an empty list gives an empty array.
     */
    private JSONArray buildPoiListJson() {
        JSONArray jsonAry = new JSONArray();
        for (RecommendPoi poiResult : pageHelper.routeHelper.poiList) {
            JSONObject json = new JSONObject();
            try {
                json.put("uid", poiResult.uid);
                json.put("name", poiResult.name);
                jsonAry.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonAry;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageHelper.searchHelper.unregister(this);
    }

    @Override
    public String infoToUpload() {
        try {
            // Route modes upload the page name, class and listed places; place search mode uses
            // the widget's info. An exception or a missing delegate or widget falls back to the
            // superclass value.
            if (fromPage == ROUTE_SEARCH_PAGE||fromPage==VOICE_OPENAPI||fromPage==DRIVER_CONNECTION) {
                JSONObject json = new JSONObject();
                json.put("pgname","AddressListPage");
                json.put("pgid", AutoRouteResultListPage.class.getName());
                json.put("list", buildPoiListJson());
                return json.toString();
            } else if (pageHelper != null && pageHelper.newPoiWidget != null) {
                return pageHelper.newPoiWidget.getUploadInfo();
            }
        } catch (Exception e) {
            // 出错时使用默认的上传信息
        }
        return super.infoToUpload();
    }

    @Override
    public void handleVoiceResult(VoiceResult voiceResult){

        if (fromPage==ROUTE_SEARCH_PAGE||fromPage==VOICE_OPENAPI||fromPage==DRIVER_CONNECTION){
            // A SELECT action picks a listed place by index: route search and driver connection
            // treat it like a list tap, and voice open API builds the node with startEndType and
            // leaves the page.
            if (VoiceRouteParams.SELECT.equals(voiceResult.action)){
                if (fromPage==ROUTE_SEARCH_PAGE||fromPage==DRIVER_CONNECTION){
                    onItemSelect(voiceResult.index);
                }else if (fromPage==VOICE_OPENAPI){
                    pageHelper.routeController.createRoutePoiSearchNode(pageHelper.routeHelper, voiceResult.index, startEndType,throughSelectIndex);
                    goBackAfterSelect();
                } else {
                    VoiceSessionManager.getInstance().abort();
                }
            } else if (!TextUtils.isEmpty(voiceResult.intent)) {
                // fill_text replaces the node being chosen with a fresh one named by the spoken
                // place and restarts route planning. For through points only the first through
                // node is replaced, so mThroughNodes must already hold one.
                if ("fill_text".equals(voiceResult.intent)){
                    CommonSearchParam getSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
                    switch (inputStartEnd){
                        case 0:
                            getSearchParam.mStartNode = CommonSearchNode.newInstance();
                            getSearchParam.mStartNode.keyword = voiceResult.poiName;
                            break;
                        case 1:
                            getSearchParam.mEndNode= CommonSearchNode.newInstance();
                            getSearchParam.mEndNode.keyword = voiceResult.poiName;
                            break;
                        case 2:
                            getSearchParam.mThroughNodes.set(0,CommonSearchNode.newInstance());
                            getSearchParam.mThroughNodes.get(0).keyword = voiceResult.poiName;
                            break;
                        default:
                            break;
                    }

                    RouteSearchController.getInstance().setRouteSearchParam(getSearchParam);
                    RouteNewNaviController.getInstance().gotoRoutePage(getContext(),fromPageType,true,null,"map-chuxing");

                }
            }

            // Route modes stop here; only place search mode hands the result to the new POI widget
            // with the current search key.
            return;
        }
        pageHelper.newPoiWidget.handleVoiceResult(voiceResult, pageHelper.poiListModel.searchKey);
        return;
    }

    private void goBackAfterSelect(){
        // Voice entries mark the search done and post a RouteState. When not navigating the page
        // goes back first; while navigating the latest record is removed from the stack after
        // posting.
        if (fromVoiceApi) {
            //来自于语音
            routeSearchDone = true;
            if (!NaviLauncher.getInstance().isNavigating()) {
                goBack();
                postRouteSearchEvent();
            } else {
                HistoryRecord record = getTask().getTaskManager().getLatestRecord();
                postRouteSearchEvent();
                getTask().getTaskManager().removeStackRecord(record);
            }
        } else {
            goBackViaClick();
        }
    }

    /**
     * 点击后退
     */
    public void goBackViaClick() {
        // The result page receives the chosen node type, LIST_PAGE as origin and whether to answer
        // the voice intent, plus the entry type.
        Bundle bundle = new Bundle();
        bundle.putBoolean("searchinput_isHasUpdate", true);
        bundle.putInt("input_start_end", startEndType);
        bundle.putInt(FROM_PAGE, AutoRouteResultListPage.LIST_PAGE);
        bundle.putBoolean("return_voice_intent_response", returnVoiceIntent);
        int type = RouteSession.getInstance().getRouteType();
        // 传递导航入口类型
        putEntryType(bundle);
        // With goRouteScene set, route types above 10 are treated as 0 and the route scene is
        // opened directly.
        if (goRouteScene) {
            if (type > 10) {
                type = 0;
            }
            String routeResultPage = RouteNewNaviController.getRouteTargetByType(type, true);

            TaskManagerFactory.getTaskManager().navigateToScene(getContext(), routeResultPage, bundle);
        } else {
            // Types below 10 go back to their result scene, passing the current scene name when
            // present; other types open the route page with isNeedPopLastPage and reset the voice
            // panel state.
            if (type < 10) {
                if (SceneManager.getInstance().getCurrentScene() != null) {
                    String fromScene = SceneManager.getInstance().getCurrentScene().getName();
                    if (!TextUtils.isEmpty(fromScene)) {
                        bundle.putString("from_scene", fromScene);
                    }
                }
                String routeResultPage = RouteNewNaviController.getRouteTargetByType(type, true);
                goBackToScene(routeResultPage, bundle);

                //语音触发路线搜索成功
                if(returnVoiceIntent && ("route_foot_result_scene".equals(routeResultPage) || "route_bike_result_scene".equals(routeResultPage))){
                    VoiceTtsPlayer.getInstance().playText("路线规划成功");
                }
            } else {
                bundle.putBoolean("isNeedPopLastPage", true);
                RouteNewNaviController.getInstance().gotoRoutePage(getContext(), type, true, bundle);
                //重置状态
                VoiceViewManager.getInstance().resetState();
            }
        }
    }

    /**
     * 路线规划完成，向外抛出消息
     */
    private void postRouteSearchEvent() {
        // The sticky RouteState carries the origin, whether a selection completed and the current
        // route search parameters.
        RouteState eventState = new RouteState();
        eventState.routeType = fromPage;
        eventState.doSearch = routeSearchDone;
        CommonSearchParam sp = RouteSearchController.getInstance().getRouteSearchParam();
        eventState.searchParam = sp;
        BMEventBus.getInstance().postSticky(eventState);
    }

    /**
     *
     * @param nodeType 选择结点类型 起点终点途经点
     * @param fromPage 从哪个界面来
     * @param fromPageType 路线类型
     * @param listener 路线规划完成以后的回调监听
     * @param isFromVoice 是否从语音api进入
     */
    public static void startPage(CommonSearchParam param, final int nodeType, int fromPage, int fromPageType,
                                 BMEventBus.OnEvent listener, Context context, boolean isFromVoice,int throughPrioIndex){

        // A null context returns before anything is registered or navigated.
        if (context==null)
            return;
        // For voice entries the shared route search parameters are left as they are; otherwise the
        // given parameters become current.
        if (!isFromVoice){
            RouteSearchController.getInstance().setRouteSearchParam(param);
        }


        Bundle bundle = new Bundle();
        // Start and destination pass their node's keyword; a through point passes an empty keyword
        // plus which through point; other node types pass no keyword.
        switch(nodeType){

            case 0:
                bundle.putString(AutoRouteResultListPage.KEYWORD, param.mStartNode.keyword);

                break;
            case 1:
                bundle.putString(AutoRouteResultListPage.KEYWORD, param.mEndNode.keyword);
                break;
            case 2:
                bundle.putString(AutoRouteResultListPage.KEYWORD, "");
                bundle.putInt("WHICH_THROUGH_SELECT", throughPrioIndex);
                break;
            default:
                break;
        }



        bundle.putInt("input_start_end", nodeType);

        bundle.putInt(AutoRouteResultListPage.FROM_PAGE, fromPage);
        bundle.putInt(AutoRouteResultListPage.FROM_PAGE_TYPE,fromPageType);

        bundle.putBoolean("return_voice_intent_response", isFromVoice);

        //注入路径规划结果回调
        BMEventBus.getInstance().regist(listener, Module.ROUTE_MODULE, RouteState.class);

        // If this list page is already on top it is popped first, so only one instance stays on
        // the stack.
        if (TaskManagerFactory.getTaskManager().getLatestRecord() != null
                && TextUtils.equals(TaskManagerFactory.getTaskManager().getLatestRecord().pageName,
                AutoRouteResultListPage.class.getName())) {
            // 如果上一个页面是路线结果列表页，需要将其先退栈
            TaskManagerFactory.getTaskManager().onGoBack();
        }

        TaskManagerFactory.getTaskManager().navigateTo(context,AutoRouteResultListPage.class.getName(), bundle);

    }

    /**
     * 列表项的点击事件
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In route modes position is used as given, without subtracting header views, and from
            // open control the node is posted instead of starting a route search.
            if (fromPage==ROUTE_SEARCH_PAGE||fromPage==VOICE_OPENAPI||fromPage==DRIVER_CONNECTION){
                CommonSearchNode node = pageHelper.routeController.createRoutePoiSearchNode(pageHelper.routeHelper, position, inputStartEnd,throughSelectIndex);


                if (fromOpenControl) {
                    BMEventBus.getInstance().post(new RouteNodeEvent(node));
                    removeRouteListHistory();
                    return ;
                }

                doRouteSearch();
            }else{
                // Same header and paging math as onItemSelect; the POI page additionally gets the
                // flat index as poi_index plus list and search box flags.
                int pp = position - listView.getHeaderViewsCount();
                if (pp>=0){
                    final int qPage = pp / QUANTITY_PER_PAGE;
                    final int partPosition = pp % QUANTITY_PER_PAGE;
                    PoiResult poiResult = poiResultArr.get(qPage);
                    openPoiDetail(poiResult, partPosition);
                    PoiResult.Contents contents = poiResult.getContents(partPosition);
                    Bundle bundle = new Bundle();
                    bundle.putString("poi_name", contents.getName());
                    bundle.putString("uid", contents.getUid());
                    bundle.putInt("node_type", contents.getPoiType());
                    bundle.putBoolean("from_map", false);
                    bundle.putString("poidmpstatus", "panel");
                    Point ptGallery = CoordinateUtil.geoStringToPoint(contents.getGeo());
                    bundle.putInt("poi_x", ptGallery.getIntX());
                    bundle.putInt("poi_y", ptGallery.getIntY());
                    bundle.putInt("search_type", 11);
                    bundle.putBoolean("is_poilist", true);
                    bundle.putBoolean("search_box", true);
                    bundle.putInt("poi_index", pp);
                    HomeSearchHelper.navigateToPageWithTag(AutoPoiPage.class.getName(),contents.getUid(),bundle);
                }
            }



        }
    }
}
