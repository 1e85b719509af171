/*
 * Drives the destination input screen for route planning. Typed text goes to a TextWatcher, which
 * either lists local history or asks for online suggestions; a submitted keyword runs a POI search
 * whose outcome arrives through two callbacks. searchResponseCallback takes suggestion responses
 * and refreshes the list. searchErrorCallback takes POI search outcomes: on success it saves the
 * pending history entry, and by status code it opens the multi-city page, a map jump, an offline
 * dialog or the error view. Choosing a suggestion, home, company, a favorite or a map point ends
 * in openCarResultPage, which hands parameters to RouteSearchController. Views must exist before
 * any text is set.
 */
package com.baidu.baiduauto.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.base.ResultCallback;
import com.baidu.baiduauto.home.AutoHomePageContent;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.route.b.PoiItem;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.shake.VoicePanelLauncher;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.poi.newpoi.home.navigation.SuggestionHistoryHelper;
import com.baidu.baidumaps.poi.newpoi.home.search.ListItem;
import com.baidu.baidumaps.poi.newpoi.home.search.MapSearchState;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchCallback;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchHelper;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchResponder;
import com.baidu.baidumaps.poi.newpoi.home.widget.BMCityListAlertPage;
import com.baidu.baidumaps.poi.newpoi.home.widget.CityListAdapter;
import com.baidu.baidumaps.poi.newpoi.home.widget.PressAlphaListener;
import com.baidu.baidumaps.poisearch.PoiResultRecorder;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RouteInputTracker;
import com.baidu.baidumaps.route.result.RouteRequestManager2;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.ugc.category.CategoryProvider;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.SearchManager;
import com.baidu.mapframework.common.search.SearchResultCallback;
import com.baidu.mapframework.common.util.voice.VoiceUtil;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.scenefw.SceneManager;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.statistics.ActionStatistics;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoRouteSearchPage extends BaseMiddlePage implements View.OnClickListener {

    private static final String TAG = AutoRouteSearchPage.class.getName();
    /**
     * Shared timestamp for trace timing. The watcher, the suggestion request, the search
     * completion and the list update each log the time elapsed since the previous step and then
     * reset it. Because it is static, it is shared by every instance of the page.
     */
    public static long time;

    public static final String SEARCHINPUT_SUGCHILD = "searchinput_sugchild";
    public static final String SEARCHINPUT_ISHASUPDATE = "searchinput_isHasUpdate";
    public static final String NEED_LOCXY = "isNeedLocXY";
    public static final String THROUGH_HINT_INDEX = "TroughIndex";
    public static final String KEY_WORD = "keyword";
    public static final String IS_DO_SEARCH = "is_do_search";
    public static final String QUICK_SEARCH_KEY = "quick_search_key";

    private static final int DEFAULT_START_TYPE = 1;

    private SearchSessionHelper searchHelper = null;
    /**
     * Set to 1 only by openSelectPointPage, so that the next onResume reads the point chosen on
     * the map. onResume always resets it to -1, which means the point is applied on the first
     * resume after that page only.
     */
    private int resumeAction = -1;

    private View rootView = null;
    private TextView historySearchButton = null;
    private View confirmSepLine = null;


    private EditText searchEditText = null;

    private ProgressBar progressBar = null;
    private ImageButton backButton;

    private ImageView cleanButton = null;
    private View dividerLine;
    private LinearLayout errorLayout;


    private ListView sugListView = null;
    private LinearLayout rightLayout = null;
    private RelativeLayout suggestionContainer = null;

    /**
     * Suggestion mode that handleTextChangedEvent maps to the request's type: 0 stays 0, 1 becomes
     * 2, 2 becomes 4, and any other value sends 2.
     */
    private int sugType = 0;

    /**
     * Which route endpoint this input fills. applyArguments reads it from "input_start_end" with a
     * default of 1, and it is passed to every controller and helper call that builds suggestions
     * or result bundles.
     */
    private int inputType = DEFAULT_START_TYPE;
    private String keyword = "";
    /**
     * Waypoint index from the arguments. A value of 0 or more makes applyArguments register the
     * input as a waypoint with RouteSearchController instead of as a plain endpoint.
     */
    private int troughIndex = -1;
    /**
     * Latest suggestion response that handleSuccess took from RouteRequestManager2.
     * buildSuggestions reads it on every list refresh.
     */
    private SusvrResponse poiResponse;

    private List<PoiItem> suggestionList = new ArrayList<PoiItem>();

    private RouteSuggestionAdapter suggestionAdapter;

    private PoiSearchResponder searchModule;
    private MapBound mapBound;
    /**
     * True until the first list refresh reads the input. getInputText returns an empty query once
     * and clears the flag, so the first text change, including the one caused by restoring the
     * text, shows history rather than suggestions for that text.
     */
    private boolean firstSuggestionQuery = true;

    private MapSearchState searchParams = new MapSearchState();

    /**
     * History page count, shared across instances because it is static. Lists are built with
     * pageIndex * MAX_HISTORY_COUNT history rows; for example, after one "more" click pageIndex is
     * 2 and up to 10 rows are requested.
     */
    public static int pageIndex = 1;
    public static final int MAX_HISTORY_COUNT = 5;
    /**
     * One-shot ldata value that quickSearch sets. doSearch sends it in place of the store's ldata
     * and then empties it; cancelPendingRequests also empties it.
     */
    private String presetLdata;

    /**
     * Copy of the suggestion response, nulled on every text change. searchFromSuggestion therefore
     * derives the "sug" type only from a response that matches the text currently shown.
     */
    private SusvrResponse poiResponseSnapshot;

    private VoiceImageView voiceButton = null;
    /**
     * Title-only entry that searchKeyword creates for a pending search. saveLastHisInfo writes it
     * only after a result or a map jump. searchFromSuggestion nulls it because it saves its own
     * entry immediately.
     */
    private SuggestionHistoryInfo suggestionHistory;
    private boolean isDoSearch;
    private LooperTask loopTask;

    /**
     * Home and company route parameters from RouteHelper. A null value means that address is not
     * set: the button then shows the set-up icon and label, and a click opens the address page
     * instead of routing.
     */
    private HashMap<String, Object> homeParams;
    private HashMap<String, Object> companyParams;

    /**
     * Shared by the home and company buttons and told apart by view id. When an address is set,
     * its parameters go straight to the car result page; otherwise AutoCommonAddrSearchPage opens
     * with "home" or "company" as its "from" value.
     */
    private final View.OnClickListener homeCompanyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_container:
                    if (homeParams == null) {
                        ControlLogStatistics.getInstance().addLog("map_lite_iphomeset_click");
                        openCommonAddrPage("home");
                    } else {
                        applyHomeCompanyParams(homeParams);
                        ControlLogStatistics.getInstance().addLog("map_lite_ipbackhome_click");
                    }
                    break;
                case R.id.company_container:
                    if (companyParams == null) {
                        openCommonAddrPage("company");
                        ControlLogStatistics.getInstance().addLog("map_lite_ipcompanyset_click");
                    } else {
                        applyHomeCompanyParams(companyParams);
                        ControlLogStatistics.getInstance().addLog("map_lite_iptocompany_click");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passed to the car result page under SEARCHINPUT_ISHASUPDATE. The back button sets it to
     * false before leaving.
     */
    private boolean hasUpdate = true;

    // 搜索键或回车键触发搜索
    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (searchEditText != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
                        onSearchButtonClick();
                    }
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP
                    && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused input stays visible above the soft keyboard
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        searchHelper = new SearchSessionHelper();
        initSearchModule();
        AutoHomePageContent.pendingMapJump = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 性能点监控
        if (PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchPage", "StartFrom", PerformanceMonitorForMultiSteps.ParamStack.getBigBoxInput(PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput));
            PerformanceMonitorForMultiSteps.logComment("Perf_MS_PoiSearchPage", "StartFrom", "HomePage");
        }
        rootView = inflater.inflate(R.layout.auto_routesearch_page, container, false);
        // A tap on empty page space only dismisses the keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        //如果不是回退行为，按页面参数初始化状态
        if (!this.isNavigateBack()) {
            restoreSearchState();
        } else {
            // Backward arguments may start a quick search or open the car result page directly,
            // before the text is restored.
            handleBackwardArgs();
            restoreSearchText();
            // The remade view's restored text then lists the history as the first open does.
            firstSuggestionQuery = true;
        }
        ControlLogStatistics.getInstance().addLog("map_lite_ipinputpage_show");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Bundle backBundle = this.getBackwardArguments();
        // A returning page can ask for the input to be emptied. Clearing it goes through the
        // watcher, which shows the history and function panel again.
        if (backBundle != null && backBundle.containsKey("clear_key_word")
                && backBundle.getBoolean("clear_key_word")) {
            searchEditText.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from the map point page sets resumeAction to 1. The point it returns in
        // the backward arguments is then applied and routed.
        if (resumeAction == 1) {
            onMapPointBack();
        }
        resumeAction = -1;

        // Closes the timing run that onCreateView started and resets the flag, so later resumes
        // log nothing.
        if (PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_PoiSearchPage", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput = -1;
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_PoiSearchPage", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        }
        if (voiceButton != null) {
            voiceButton.setAround(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.hideSoftKeyboard();
    }

    private void initSearchModule() {
        initPositionInfo();
        searchModule = new PoiSearchResponder(searchErrorCallback);
    }

    /**
     * Every edit of the input comes here. The layout is switched between the empty state and the
     * typing state first; then either local suggestions or a network suggestion request follows.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            time = System.currentTimeMillis();
            LogUtil2.trace("timing_log", "text changed!");
            String keyword = s.toString().trim();
            // Adjusts panels, sizes and buttons before suggestions load. For empty text this
            // already refreshes the history list.
            updateLayoutForKeyword(keyword);
            voiceButton.setClickable(TextUtils.isEmpty(keyword));
            // Text that the helper accepts as a local entry, and the first query after opening,
            // both refresh the list from local data without a network request. Only other text
            // reaches the suggestion request.
            if (searchHelper.handleLocalSuggestion(getContext(), keyword)) {
                refreshSuggestions(pageIndex * MAX_HISTORY_COUNT);
            } else if (firstSuggestionQuery) {
                refreshSuggestions(pageIndex * MAX_HISTORY_COUNT);
            } else {
                //调用联想词接口
                handleTextChangedEvent(keyword);
            }
            // Any earlier suggestion response no longer matches the new text.
            poiResponseSnapshot = null;
        }
    }

    /**
     * Requests online suggestions for non-empty text when a network is available. When the helper
     * reports that the request started, the spinner replaces the clear button until handleSuccess
     * or a list update hides it.
     */
    protected void handleTextChangedEvent(String text) {
        if (getActivity() == null || !NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }

        //如果搜索词为空，不请求联想词
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Example: with the field at 2 the request is sent with type 4; with the field at 0, type
        // 0.
        int sugType = 2;
        switch (this.sugType) {
            case 0:
                sugType = 0;
                break;
            case 1:
                sugType = 2;
                break;
            case 2:
                sugType = 4;
                break;
            default:
                break;
        }
        LogUtil2.trace("timing_log", "send search = " + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        boolean isSusvrStart = searchHelper.requestSuggest(text, inputType, sugType, searchResponseCallback);
        if (isSusvrStart) {
            progressBar.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Plain list taps go to onSuggestionItemClick, which runs a POI search or a history action.
     * The adapter's own "go" callback routes directly instead.
     */
    private class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onSuggestionItemClick(position, id);
        }
    }

    /**
     * Receives the suggestion requests that handleTextChangedEvent sends through
     * searchHelper.requestSuggest.
     */
    private SearchResponse searchResponseCallback = new SearchResponse() {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The response's result type is converted to a key, and the parsed RouteResult for
            // that key is read from RouteResultManager.
            int resultType = SearchControl.typeToResultKey(result.getResultType());

            RouteResult response = RouteResultManager.getInstance().getResult(resultType);
            if (response.success) {
                LogUtil2.trace("timing_log", "search complete = " + (System.currentTimeMillis() - time));
                time = System.currentTimeMillis();
                handleSuccess(resultType);
            } else {
                MToast.show(AppContext.getCachedContext(), response.errorMessage);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            // Errors whose key is 13, the type that handleSuccess treats as the suggestion
            // response, are ignored without a toast. A null error only dismisses the progress
            // dialog.
            if (error == null || SearchControl.typeToResultKey(error.getResultType()) != 13) {
                if (error != null) {
                    String errMsg = SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode());
                    MToast.show(AppContext.getCachedContext(), errMsg);
                }
                MProgressDialog.dismiss();
            }
        }
    };
    /**
     * @param type 成功返回的结果类型
     */
    public void handleSuccess(int type){
        switch (type) {
            case 13:
                poiResponse = RouteRequestManager2.getInstance().susvrResponse;
                poiResponseSnapshot = poiResponse;
                if (poiResponse != null && poiResponse.getPoiArrayCount() > 0) {
                    refreshSuggestions(0);
                    LogUtil2.debug("sug_log","0执行了！！！！");
                }else {
                    progressBar.setVisibility(View.GONE);
                    cleanButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                MProgressDialog.dismiss();
                MToast.show(getContext(), "未搜索到结果");
                break;
        }
    }
    /**
     * Receives POI search outcomes from the searchModule built in initSearchModule. Every path
     * cancels both request listeners, which also clears presetLdata.
     */
    private PoiSearchCallback searchErrorCallback = new PoiSearchCallback() {

        @Override
        public void onResultReady() {
            saveLastHisInfo();
            cancelPendingRequests();
            backButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            historySearchButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            voiceButton.setEnabled(false);
        }

        @Override
        public void onErrorCode(int errorCode) {
            // Errors 19 and 20 go to the offline dialog, which for 20 first asks which city the
            // map shows. Error 11 shows the error view; any other code only cancels.
            cancelPendingRequests();
            switch (errorCode) {
                case 11:
                    showSearchErrorView();
                    break;
                case 19:
                    showNoOfflinePkgDialog(19);
                    break;
                case 20:
                    showNoOfflinePkgDialog(20);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStatusChanged(int typeOfMessage) {
            switch (typeOfMessage) {
                case 4: {
                    // 展示多城市选择页
                    CityListResult cityListResult = (CityListResult) SearchResolver.getInstance().querySearchResult(2, 1);
                    showCityListPage(cityListResult);
                    break;
                }
                case 5: {
                    // 处理cable_complete, 跳转底图
                    ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(4);
                    // Special result: the level and the X and Y coordinates are passed to the map
                    // page. Coordinates are parsed as doubles and truncated, so "12958170.7"
                    // becomes 12958170. A value that fails to parse skips the navigation, but the
                    // history entry is still saved.
                    SpecialResult specialResult = (SpecialResult) item.messageLite;
                    if (specialResult != null && specialResult.hasContent()) {
                        SpecialResult.Content resultContent = specialResult.getContent();
                        Bundle bundles = new Bundle();
                        bundles.putString("search_key", searchEditText.getText().toString());
                        bundles.putInt("level", resultContent.getLevel());
                        try {
                            bundles.putInt("ptx", (int) Double.parseDouble(resultContent.getX()));
                            bundles.putInt("pty", (int) Double.parseDouble(resultContent.getY()));
                            // Drops this page's stack record before the map frame page opens, so a
                            // back from the map does not return to this input page.
                            HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoRouteSearchPage.class.getName());
                            TaskManagerFactory.getTaskManager().removeStackRecord(record);
                            HomeSearchHelper.navigateTo(MapFramePage.class.getName(), bundles);
                        } catch (NumberFormatException e) {
                        }
                        saveLastHisInfo();
                        break;
                    }
                    break;
                }
                case 6: {
                    // 处理city_change_complete
                    CityInfo result = (CityInfo) SearchResolver.getInstance().querySearchResult(5, 1);
                    Bundle bundle = HomeSearchHelper.buildCityResultArgs(result, searchEditText.getText().toString());
                    HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoRouteSearchPage.class.getName());
                    TaskManagerFactory.getTaskManager().removeStackRecord(record);
                    HomeSearchHelper.navigateTo(MapFramePage.class.getName(), bundle);
                    saveLastHisInfo();
                    break;
                }
                case 10: {
                    //处理开启定位流程
                    Bundle bundles = new Bundle();
                    bundles.putBoolean("show_myloc_bar", true);
                    HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoRouteSearchPage.class.getName());
                    TaskManagerFactory.getTaskManager().removeStackRecord(record);
                    HomeSearchHelper.navigateTo(MapFramePage.class.getName(), bundles);
                    saveLastHisInfo();
                    break;
                }
                case 0:
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                case 9:
                case 11:
                    // Each of these status codes shows the error view in place of the suggestions.
                    showSearchErrorView();
                    break;
                default:
                    break;
            }
            // Runs after every status, including the navigating cases, so no request stays
            // pending.
            cancelPendingRequests();
        }
    };

    public void saveLastHisInfo() {
        // Called from onResultReady and from the map jump branches of onStatusChanged, so a typed
        // keyword reaches history only when its search produced results or moved the map.
        if (suggestionHistory != null) {
            // Saving runs on the POI search module thread, tied to this page's schedule. The entry
            // is taken and the field nulled before the task is queued.
            final SuggestionHistoryInfo pendingHistory = suggestionHistory;
            suggestionHistory = null;
            ConcurrentManager.executeTask(Module.POI_SEARCH_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    SuggestionHistoryHelper.saveSuggestionHistory(pendingHistory, true);
                }
            }, ScheduleConfig.uiPage(AutoRouteSearchPage.class.getName()));
        }
    }
    /**
     * 显示离线城市下载提示
     *
     * @param cityName 离线城市名称
     */
    private void showOfflineCityDialog(String cityName) {
        // Uses the current activity from HomeSearchHelper rather than this page's context, and
        // returns quietly when no activity is available.
        Activity context = HomeSearchHelper.getCurrentActivity();
        if (context == null) {
            return;
        }
        String msg = "尚未下载" + cityName + "离线地图，下载后即可离线搜索";
        SpannableString ss = new SpannableString(msg);
        // Colors only the city name. The fixed prefix is four characters long, so a two-character
        // name is colored from index 4 to 6.
        ss.setSpan(new ForegroundColorSpan(0xFF3385FF), 4, cityName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Any dialog that is still showing is dismissed first, so only one offline dialog is open
        // at a time.
        if (offlineCityDialog != null && offlineCityDialog.isShowing()) {
            offlineCityDialog.dismiss();
            offlineCityDialog = null;
        }
        offlineCityDialog = new BMAlertDialog.Builder(context)
                .setMessage(ss)
                .setNegativeButton("我知道了", null)
                .create();
        offlineCityDialog.show();
    }
    private BMAlertDialog offlineCityDialog;
    /**
     * 显示离线城市下载提示
     *
     * @param errorCode 错误类型码
     */
    public void showNoOfflinePkgDialog(int errorCode) {
        // Code 20 asks for the current city offline, using the bound saved by the last doSearch
        // and the current map level. If the reply names a known city, the dialog shows that name;
        // otherwise a toast shows the error text. Any other code shows the dialog at once with a
        // fixed city phrase.
        if (errorCode == 20) {
            CurrentCitySearchParams params = new CurrentCitySearchParams();
            params.setOfflineSearch(true);
            params.setMapBound(mapBound);
            params.setLevel((int) MapInfoProvider.getMapInfo().getMapLevel());

            int sendResult = SearchManager.getInstance().sendRequest(params, new SearchResultCallback() {
                @Override
                public void onSearchResult(AbstractSearchResult result) {
                    if (result.getResultType() == 4 && result instanceof JsonResult) {
                        String json = ((JsonResult) result).getResult();
                        CityInfo cityInfo = new CityInfo();
                        if (ResultHelper.parseStringToCityInfoResult(json, cityInfo)) {
                            String cityName = HomeSearchHelper.getCityName(cityInfo.mCityCode);
                            if (!TextUtils.isEmpty(cityName)) {
                                showOfflineCityDialog(cityName);
                                return;
                            }
                        }
                        MToast.show(SearchResolver.getInstance().getSearchErrorInfo(errorCode));
                    }
                }
            });
            // A send result of 0 means no request went out, so the error toast is shown right
            // away.
            if (sendResult == 0) {
                MToast.show(SearchResolver.getInstance().getSearchErrorInfo(errorCode));
            }
        } else {
            showOfflineCityDialog("目标城市");
        }
    }
    /**
     * 显示多城市选择页
     *
     * @param result 多城市检索结果
     */
    private void showCityListPage(CityListResult result) {
        // A null result opens nothing.
        if (result == null) {
            return;
        }
        // Type 1 lists cities only. Type 2 also puts correction queries above them, and is chosen
        // when the result carries suggested queries.
        int showType = 1;
        if (result.getSuggestQueries() != null && !result.getSuggestQueries().isEmpty()) {
            showType = 2;
        }
        ArrayList<CityListResult.Citys> cityList = result.getCitys();
        CityListAdapter adpter = new CityListAdapter(getList(result, cityList, showType));
        // The city list page is configured through static setters, all of them called before
        // navigating to it.
        BMCityListAlertPage.setTitle(searchEditText.getText().toString().trim());
        BMCityListAlertPage.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null && v.getTag() != null) {
                    ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.cellClick");
                    // A city row carries its CityListResult.Citys as the view tag; searchFromCity
                    // runs the search in that city.
                    searchFromCity((CityListResult.Citys) v.getTag());
                }
            }
        });

        BMCityListAlertPage.setOnSubClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null && v.getTag() != null) {
                    ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.cellClick");
                    CityListResult.Pois city = (CityListResult.Pois) v.getTag();
                    // A POI row searches its own query text, or its name when no query text is
                    // present, together with its city code and bid.
                    if (!TextUtils.isEmpty(city.searchpoi)) {
                        searchWithBid(city.searchpoi, city.citycode, city.bid);
                    } else {
                        searchWithBid(city.name, city.citycode, city.bid);
                    }
                }
            }
        });
        BMCityListAlertPage.setAdpter(adpter);
        if (showType == 2) {
            BMCityListAlertPage.setOnKeyContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        ListItem obj = (ListItem) v.getTag();
                        if (obj != null) {
                            ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.cellClick");
                            String value = obj.getName();
                            // Setting the text first lets the watcher make its layout changes;
                            // doSearch then hides the lists. The correction assist info, when
                            // present, travels with the search.
                            searchEditText.setText(value);
                            Map<String, Object> param = new HashMap<String, Object>();
                            // 若有纠错信息，则作为参数传出去
                            if (result.trafficCitysCache.hasCorrectionInfo() && result.trafficCitysCache.getCorrectionInfo().hasAssistInfo()) {
                                String assistInfo = result.trafficCitysCache.getCorrectionInfo().getAssistInfo();
                                param.put("correction_assist_info", assistInfo);
                            }
                            if (!TextUtils.isEmpty(value)) {
                                doSearch(value, param);
                            }
                        }
                    }
                }
            });
        }
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(), BMCityListAlertPage.class.getName());
    }
    /**
     * Uses the city's own query, or the typed text when the city has none. Type 0 runs a keyword
     * search in that city; any other type forces a bound search with no bid.
     */
    private void searchFromCity(CityListResult.Citys city) {
        String query;
        if (TextUtils.isEmpty(city.searchquery)) {
            query = searchEditText.getText().toString().trim();
        } else {
            query = city.searchquery;
        }
        if (city.type == 0) {
            searchCityKeyword(query, city.mCode);
        } else {
            searchWithBid(query, city.mCode, null);
        }
    }

    /**
     * The normalized, trimmed key must be 1 to 99 characters long; for example, an empty key or a
     * 100-character key sends nothing.
     */
    private void searchCityKeyword(String searchKey, int cityId) {
        //split#、&
        String strSearchKey = HomeSearchHelper.normalizeKeyword(searchKey).trim();
        if (strSearchKey.length() == 0 || strSearchKey.length() > 99) {
            return;
        }

        Map<String, Object> extParam = new HashMap<String, Object>();
        extParam.put("da_src", "cityResultPg.correctWdBt");
        extParam.put("da_act", "click");

        SearchControl.searchRequest(new OneSearchWrapper(strSearchKey, cityId, searchParams.centerPt, extParam), searchModule);
    }

    /**
     * Same length rule as searchCityKeyword. The bid goes into the extra parameters only when
     * present, and the search uses the bound, zoom level and center point captured at creation.
     */
    private void searchWithBid(String searchKey, int iCityID, String bid) {
        //split#、&
        String strSearchKey = HomeSearchHelper.normalizeKeyword(searchKey).trim();
        if (strSearchKey.length() == 0 || strSearchKey.length() > 99) {
            return;
        }
        Map<String, Object> extParam = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(bid)) {
            extParam.put("bid", bid);
        }
        extParam.put("da_src", "cityResultPg.correctWdBt");
        extParam.put("da_act", "click");

        SearchControl.searchRequest(new ForceSearchWrapper(strSearchKey, iCityID, 0, searchParams.mapBound, searchParams.zoomLevel,
                searchParams.centerPt, extParam), searchModule);
    }


    /**
     * 将数据转成页面绑定的数据
     *
     * @param result   多城市检索结果
     * @param list     城市列表
     * @param showType 展示模式
     * @return 列表项
     */
    public List<ListItem> getList(CityListResult result, ArrayList<CityListResult.Citys> list, int showType) {
        List<ListItem> getList = new ArrayList<ListItem>();

        switch (showType) {
            case 1:
                // 默认模式
                ListItem item = new ListItem("当前城市没有找到结果,试试其他城市吧:", 3);
                getList.add(item);
                for (CityListResult.Citys citys : list) {
                    if (!TextUtils.isEmpty(citys.viewName)) {
                        ListItem its = new ListItem(2, citys);
                        getList.add(its);
                    }
                }
                break;
            case 2:
                // 展示输入纠错和城市
                if (result != null && result.trafficCitysCache.getCorrectionInfo() != null
                        && result.trafficCitysCache.getCorrectionInfo().getCorrectionQuerysCount() > 0) {
                    getList.add(new ListItem("您是不是要找:", 3));

                    List<TrafficCitys.CorrectionInfo.CorrectionQuerys> suggest = result.trafficCitysCache.getCorrectionInfo().getCorrectionQuerysList();
                    for (int i = 0; i < suggest.size(); i++) {
                        getList.add(new ListItem(suggest.get(i).getQuery(), 1));
                    }
                }
                getList.add(new ListItem("当前城市没有找到结果,试试其他城市吧:", 3));
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    CityListResult.Citys city = list.get(i);
                    if (!TextUtils.isEmpty(city.viewName)) {
                        getList.add(new ListItem(2,
                                city));
                    }
                }
                break;
            default:
                break;
        }
        return getList;
    }


    /**
     * Cancels both the POI search module and the suggestion listener. Clearing the keyword here
     * drops any unused quick-search ldata.
     */
    private void cancelPendingRequests() {
        SearchControl.cancelRequest(this.searchModule);
        SearchControl.cancelRequest(this.searchResponseCallback);
        this.clearKeyword();
    }

    private void clearKeyword() {
        this.presetLdata = "";
    }

    /**
     * Hides the suggestion list and the function panel, shows the error layout, and brings back
     * the back and clear buttons that doSearch hid.
     */
    private void showSearchErrorView() {
        suggestionContainer.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);

        progressBar.setVisibility(View.GONE);

        errorLayout.setVisibility(View.VISIBLE);
        cleanButton.setVisibility(View.VISIBLE);

        backButton.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        String quickText = "";
        switch (v.getId()) {
            case R.id.routesearch_func_l1r1:
                quickText = "加油站";
                ControlLogStatistics.getInstance().addLog("map_lite_ipoilstation_click");
                break;
            case R.id.routesearch_func_l1r2:
                quickText = "停车场";
                ControlLogStatistics.getInstance().addLog("map_lite_ipparking_click");
                break;
            case R.id.routesearch_func_l1r3:
                quickText = "洗车";
                ControlLogStatistics.getInstance().addLog("map_lite_ipcarwash_click");
                break;
            case R.id.routesearch_func_l2r1:
                quickText = "汽车维修";
                ControlLogStatistics.getInstance().addLog("map_lite_ipcarmaintain_click");
                break;
            case R.id.routesearch_func_l2r2:
                quickText = "厕所";
                ControlLogStatistics.getInstance().addLog("map_lite_iptoilet_click");
                break;
            case R.id.routesearch_func_l2r3:
                openMorePoiPage();
                ControlLogStatistics.getInstance().addLog("map_lite_ipmorepage_click");
                return;
            case R.id.iv_searchbox_search_voice:
                ControlLogStatistics.getInstance().addLog("map_lite_searchxiaodu_click");
                // On Android M and later, recording permission is checked at runtime: without it a
                // toast appears and permission is requested with code 11 from the container
                // activity; with it the voice panel opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (TaskManagerFactory.getTaskManager().getContainerActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        MToast.show(getActivity(), "无录音机权限");
                        TaskManagerFactory.getTaskManager().getContainerActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 11);
                    } else {
                        VoicePanelLauncher.show("from_route_search_input", false, "from_click");
                    }
                } else {
                    VoicePanelLauncher.show("from_route_search_input", false, "from_click");
                }
                return;
            default:
                break;
        }
        //quick search
        quickSearch(quickText);
    }

    private void openMorePoiPage() {
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoMorePoiPage.class.getName());
    }

    private void onMapPointBack() {
        // The map point page returns the chosen point in the backward arguments; without them
        // nothing happens.
        if (getBackwardArguments() != null) {
            Bundle data = getBackwardArguments();
            RouteSearchController.getInstance()
                    .setMapPoint(data);
            openCarResultPage();
        }
    }

    /**
     * Every route start on this page ends here: the helper builds the input bundle, the current
     * scene name is added when there is one, and the controller fills in its missing parameters
     * before the car result page opens.
     */
    private void openCarResultPage() {
        LogUtil2.info("loading1111", "currentInputType:::" + inputType);
        Bundle bundle = searchHelper.buildInputBundle(inputType);
        //从场景来
        if (SceneManager.getInstance().getCurrentScene() != null) {
            String from = SceneManager.getInstance().getCurrentScene().getName();
            if (!TextUtils.isEmpty(from)) {
                bundle.putString("from_scene", from);
            }
        }
        bundle.putBoolean(SEARCHINPUT_ISHASUPDATE, hasUpdate);
        RouteSearchController.getInstance().setupMissingParamAndWriteSearchParam();

        // An older car result record is removed first, so the stack holds one car result page.
        removeCarResultRecord();

        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoCarResultPage.class.getName(), bundle);
    }

    private void removeCarResultRecord() {
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoCarResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);
    }

    private void openCommonAddrPage(String selecType) {
        Bundle bundle = new Bundle();
        bundle.putString("from", selecType);
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    /**
     * Stores home or company as the endpoint in the controller before the result page builds its
     * bundle.
     */
    private void applyHomeCompanyParams(HashMap<String, Object> data) {
        RouteSearchController.getInstance().setHomeCompanyParam(data);
        openCarResultPage();
    }

    /**
     * A hot-word search logs its timing start points, shows the word in the box, and attaches the
     * main page's recorded ldata, which doSearch sends once.
     */
    private void quickSearch(String quickText) {
        //开启记录
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_PoiSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "HotWord");
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchTime", "StartFrom", "HotWord");
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_PoiSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "HotWord");
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_PoiSearchTime", "StartFrom", "HotWord");

        setSearchText(searchEditText, quickText);
        presetLdata = PoiResultRecorder.getInstance().get("mainpg_word");

        searchKeyword(quickText, false);
    }

    /**
     * hisNum is the number of history rows handed to buildSuggestions. With online display
     * enabled, the list is rebuilt only after the online sync reports back; otherwise it is
     * rebuilt at once.
     */
    private void refreshSuggestions(final int hisNum) {
        LogUtil2.debug(TAG, ": updateSuggestionList online" + hisNum);
        if (OnlineSugUtils.isOnlineShowEnabled()) {
            LogUtil2.debug(TAG, ": updateSuggestionList ");
            searchHelper.getOnlineSync().syncOnline(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    LogUtil2.debug(TAG, "updateSuggestionList onValue: " + aBoolean);
                    updateSuggestionList(hisNum);
                }
            });
        }else{
            LogUtil2.debug(TAG, ": updateSuggestionList local");
            updateSuggestionList(hisNum);
        }
    }

    /**
     * Rebuilds the list from the current input, the last suggestion response and inputType. The
     * adapter is created once and reused, and an empty list shows the no-history text instead.
     */
    private void updateSuggestionList(int hisNum) {
        progressBar.setVisibility(View.GONE);
        cleanButton.setVisibility(View.VISIBLE);
        suggestionList.clear();
        // getInputText may clear firstSuggestionQuery here, so only the first rebuild uses an
        // empty query.
        suggestionList = searchHelper.buildSuggestions(getInputText(), poiResponse, inputType, hisNum);
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            cleanButton.setVisibility(View.GONE);
        }
        // 首次使用时创建适配器
        if (suggestionAdapter == null) {
            suggestionAdapter = new RouteSuggestionAdapter(getActivity(), new RouteSuggestionListener() {
                @Override
                public void onSuggestionSelected(int pos, int type, String text) {
                    handleSuggestionItemClick(pos, pos);
                    ControlLogStatistics.getInstance()
                            .addLog("map_lite_ipsugtogo_click");
                }

                @Override
                public void onChildSuggestionSelected(int pos, int index, int sugtype, String text, String des, String uid, SusvrResponse.PoiElement.SubPoi subPoi, String textLog) {
                    //子Sug
                    hideSoftKeyboard();
                    ControlLogStatistics.getInstance().addArg("pos", pos);
                    ControlLogStatistics.getInstance().addArg("group", index);
                    ControlLogStatistics.getInstance().addArg("type", sugtype);
                    ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.childSug");
                    // A child suggestion becomes a history entry with node type 4.
                    // handleSuggestionInfo then searches its title as a keyword.
                    SuggestionHistoryInfo info = new SuggestionHistoryInfo();
                    info.setTitle(text);
                    info.setAddword(des);
                    if (!TextUtils.isEmpty(uid)) {
                        info.setFbid(uid);
                    }
                    if (!TextUtils.isEmpty(subPoi.getUid())) {
                        info.setBid(subPoi.getUid());
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        info.setUid(subPoi.getUid());
                    }
                    info.setType(sugtype);
                    info.setSubNodeType(4);
                    handleSuggestionInfo(info, true);
                }

                @Override
                public void onContentClick(int pos, int type) {
                    Log.i("onContentClick","11111");
                    onSuggestionItemClick(pos, pos);
                }
            });
        }
        if (suggestionList.isEmpty()) {
            rootView.findViewById(R.id.routesearch_nohistext).setVisibility(View.VISIBLE);
        } else {
            //log
            if (TextUtils.isEmpty(getInputText())) {
                ControlLogStatistics.getInstance().addLog("map_lite_iphistorypage_show");
            } else {
                ControlLogStatistics.getInstance().addLog("map_lite_ipsugpage_show");
            }
            rootView.findViewById(R.id.routesearch_nohistext).setVisibility(View.GONE);
        }
        suggestionAdapter.setItems(suggestionList);
        sugListView.setAdapter(suggestionAdapter);
        sugListView.setVisibility(View.VISIBLE);
        suggestionAdapter.notifyDataSetChanged();
        LogUtil2.trace("timing_log", "update ListView = " + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
    }

    /**
     * Returns an empty string once, while firstSuggestionQuery is true, and clears the flag; later
     * calls return the box's text, or an empty string when the box or its text is missing.
     */
    private String getInputText() {
        String s;
        if (firstSuggestionQuery) {
            firstSuggestionQuery = false;
            s = "";
        } else {
            s = (searchEditText != null && searchEditText.getText() != null) ? searchEditText.getText().toString() : "";
        }
        return s;
    }

    /**
     * Routes a suggestion without a POI search. A local entry routes from the user's location; the
     * delete-history row clears history; any other row becomes a history entry given to the
     * controller as the endpoint. Invalid indexes, a missing adapter or a missing model do
     * nothing.
     */
    private void handleSuggestionItemClick(int position, long id) {
        if (suggestionList == null || suggestionList.size() == 0 || id >= suggestionList.size()) {
            return;
        }
        RouteInputTracker.onSuggestionClick();
        this.hideSoftKeyboard();
        if (suggestionAdapter == null) {
            return;
        }
        PoiItem sugModel = suggestionAdapter.getSugModel(position);
        if (sugModel == null) {
            return;
        }
        String title = sugModel.getTitle();
        // Titles and addresses may hold HTML markup; converting them to plain text turns
        // "<b>abc</b>" into "abc".
        title = Html.fromHtml(title).toString();
        String addr = sugModel.getAddress();
        addr = Html.fromHtml(addr).toString();
        //点击item时的统计接口
        if (sugModel.getType() == 1) {
            //点击Sug的具体条目
            ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.cell");
        }
        if (searchHelper.handleLocalSuggestion(getContext(), title)) {
            //点击Sug里出家，公司和地图上选点的item统计
            ActionStatistics.getInstance().putParam("cat", CategoryProvider.getCategory());
            ActionStatistics.getInstance().sendParams("home_my_click");
            RouteSearchController.getInstance().useMyLocation();
            openCarResultPage();
        } else {
            if (title.equals(getString(R.string.nav_text_delete_history))) {
                ControlLogStatistics.getInstance().addLog("map_lite_iphistoryclean_click");
                clearSearchHistory();
            } else {
                SuggestionHistoryInfo info = new SuggestionHistoryInfo();
                info.setSubtitle(addr);
                String addWord = sugModel.getAddWord();
                if (!TextUtils.isEmpty(addWord)) {
                    addWord = Html.fromHtml(addWord).toString().trim();
                    info.setAddword(addWord);
                }
                // A single uid fills the uid, bid and fbid fields of the entry.
                if (!TextUtils.isEmpty(sugModel.getUid())) {
                    info.setUid(sugModel.getUid());
                    info.setBid(sugModel.getUid());
                    info.setFbid(sugModel.getUid());
                }
                //poi item
                info.setTitle(title);
                info.setType(sugModel.getType());
                info.setPoint(sugModel.getPoint());
                info.setSubNodeType(sugModel.getNodeType());
                handleSuggestionInfo(info, false);
            }
        }
    }

    /**
     * Clears the local history, the online history when that is enabled, and the helper's copy,
     * then reloads with five history rows.
     */
    private void clearSearchHistory() {
        if (FavoriteHistory.getSearchHistoryInstance() != null) {
            FavoriteHistory.getSearchHistoryInstance().clearAllPoiHis();
        }
        if (OnlineSugUtils.isOnlineHistoryEnabled()) {
            searchHelper.getOnlineSync().clearOnline(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (!aBoolean) {
                        MToast.show("网络不畅，清空失败，请稍后重试");
                    }
                }
            });
        }
        searchHelper.clearHistory();
        sugListView.setVisibility(View.GONE);
        refreshSuggestions(5);

    }

    /**
     * Both branches log a route search timing start tagged as a suggestion. A child suggestion
     * searches its title; any other entry is set as the controller's suggestion and routed.
     */
    private void handleSuggestionInfo(SuggestionHistoryInfo info, boolean sugChild) {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "Sug");
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "Sug");
        if (sugChild) {
            searchKeyword(info.getTitle(), false);
        } else {
            RouteSearchController.getInstance().setSug(info, inputType);
            openCarResultPage();
        }
    }

    /**
     * @param routeSugModel 被点击的联想词模型
     * @param position      模型对应在ListView中的位置
     */
    private void searchFromSuggestion(PoiItem routeSugModel, int position) {
        // The model goes to history right away, so the pending title-only entry is dropped and
        // onResultReady will not add a second one.
        String searchKey = HomeSearchHelper.getRouteSugText(routeSugModel);
        SuggestionHistoryHelper.saveSugModelToHistory(routeSugModel);
        suggestionHistory = null;
        suggestionList.get(position);
        Map<String, Object> extParams = new HashMap<String, Object>();
        // History rows (type 1) and online suggestions (type 0) get different da_src suffixes.
        // "sl" is the length of the trimmed title, for example 3 for "abc".
        String s = routeSugModel.getType() == 0 ? ".sersug" : ".serhistory";

        extParams.put("da_src", HomeRouter.store.pageTag + s);
        extParams.put("sl", routeSugModel.getTitle().toString().trim().length());

        extParams.put("sug_input", routeSugModel.getTitle().toString().trim());
        extParams.put("sug", HomeSearchHelper.getRouteSugType(routeSugModel, poiResponseSnapshot));
        extParams.put("spos", position);
        extParams.put("sut", routeSugModel.getSuggestType());

        // 有uid，组装上其他两个uid
        if (!TextUtils.isEmpty(routeSugModel.getUid())) {
            extParams.put("bid", routeSugModel.getUid());
            extParams.put("fbid", routeSugModel.getUid());
        }

        String newSearchKey = HomeSearchHelper.normalizeKeyword(searchKey);
        //不能用newSearchKey更新显示，要显示原来的有#的键
        searchEditText.setText(searchKey);

        doSearch(newSearchKey, extParams);
    }

    //加载更多历史记录
    private void loadMoreHistory(int morePosition) {
        pageIndex += 1;
        List<PoiItem> historyList = SuggestionHistoryHelper.buildHistorySuggestions("", pageIndex * MAX_HISTORY_COUNT);
        if (pageIndex * MAX_HISTORY_COUNT >= historyList.size() && morePosition < suggestionList.size()) {
            suggestionList.remove(morePosition);
        }
        int fromIndexVal = (pageIndex - 1) * MAX_HISTORY_COUNT;
        if (fromIndexVal <= historyList.size() && morePosition < suggestionList.size()) {
            suggestionList.addAll(morePosition, historyList.subList(fromIndexVal, historyList.size()));
        }
        suggestionAdapter.setItems(suggestionList);
        suggestionAdapter.notifyDataSetChanged();
        ControlLogStatistics.getInstance().addLog("map_lite_morehistory_click");
    }

    /**
     * Logs timing start points and the click, then searches the trimmed input. Both the key
     * listener and the history search button call this.
     */
    private void onSearchButtonClick() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_PoiSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "SearchButton");
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchTime", "StartFrom", "PoiMultiSearch");
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_PoiSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "SearchButton");
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_PoiSearchTime", "StartFrom", "PoiMultiSearch");
        ControlLogStatistics.getInstance().addLog("map_lite_ipsearchbutton_click");
        PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:CLICK", System.currentTimeMillis());
        RouteInputTracker.onSearchButtonClick();
        searchFromInput();
    }

    /**
     * The keyword is saved to the controller before the search, so the result pages can read it.
     */
    private void searchFromInput() {
        this.hideSoftKeyboard();
        saveKeyword();
        searchKeyword(searchEditText.getText().toString().trim(), false);
    }

    /**
     * A null bundle leaves the defaults as they are. Missing keys give a trough index of -1, no
     * auto search and an input type of 1.
     */
    private void applyArguments(Bundle args) {
        if (args != null) {
            troughIndex = args.getInt(THROUGH_HINT_INDEX, -1);
            isDoSearch = args.getBoolean(IS_DO_SEARCH, false);
            keyword = args.getString(KEY_WORD);
            inputType = args.getInt("input_start_end", 1);
            if (troughIndex >= 0) {
                // 中途点的情况下
                RouteSearchController.getInstance().updateInputType(inputType, troughIndex);
            } else {
                RouteSearchController.getInstance().updateInputType(inputType);
            }

        }
    }

    /**
     * A quick-search key, when present, wins. Otherwise the "from" flags choose the endpoint: bit
     * 1 is home, bits 2 or 8 are company. For example, from=2 gives 2 & 0xa = 2 and routes to
     * company, while from=3 routes home. A missing key reads as 0 and falls through to the
     * favorites check.
     */
    private void handleBackwardArgs() {
        Bundle bundle = getBackwardArguments();
        if (bundle == null) {
            return;
        }
        if (!TextUtils.isEmpty(bundle.getString(QUICK_SEARCH_KEY, ""))) {
            String quickSearchKey = bundle.getString(QUICK_SEARCH_KEY, "");
            keyword = quickSearchKey;
            if (!TextUtils.isEmpty(quickSearchKey)) {
                quickSearch(quickSearchKey);
            }
        } else {
            int mHomeCompanyUpdateFlag = bundle.getInt("from");
            if ((mHomeCompanyUpdateFlag & 1) != 0) {
                homeParams = RouteHelper.getHomeParams();
                applyHomeCompanyParams(homeParams);
            } else if ((mHomeCompanyUpdateFlag & 0xa) != 0) {
                companyParams = RouteHelper.getCompanyParams();
                applyHomeCompanyParams(companyParams);
            } else if (bundle.containsKey("fav_page_action")
                    && "FavAction_select".equals(bundle.getString("fav_page_action"))) {
                //从收藏夹来的请求
                RouteSearchController.getInstance().setFavSlectPoint(bundle);
                openCarResultPage();
            }
        }
    }

    /**
     * The watcher added by initSearchBox reads views that later init steps look up, so no text may
     * be set until this method has returned.
     */
    private void initViews() {
        initSearchBox();
        initFuncButtons();
        initBackButton();
        initProgressBar();
        initClearButton();
        initSuggestionList();
        initHistoryButton();
        initVoiceButton();
    }
    private void initSearchBox() {
        searchEditText = (EditText) rootView.findViewById(R.id.edittext_searchbox_search_input);
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        searchEditText.setOnKeyListener(searchKeyListener);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) searchEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                searchEditText.requestFocus();
                imm.showSoftInput(searchEditText, 0);
            }
        });
    }
    private void initVoiceButton() {
        voiceButton = (VoiceImageView) rootView.findViewById(R.id.iv_searchbox_search_voice);
        // The voice button gets a click listener only when voice is available; otherwise it is
        // hidden. The wake-up setting separately shows the voice panel and enables the button, or
        // hides and disables them.
        FrameLayout flVoicePanel = (FrameLayout) rootView.findViewById(R.id.fl_voice_panel);
        voiceButton.setEnabled(true);
        voiceButton.setAround(true);
        if (VoiceUtil.isVoiceAvailable(getActivity())) {
            voiceButton.setOnClickListener(this);
        } else {
            voiceButton.setVisibility(View.GONE);
        }
        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            flVoicePanel.setVisibility(View.VISIBLE);
            voiceButton.setEnabled(true);
        } else {
            flVoicePanel.setVisibility(View.GONE);
            voiceButton.setEnabled(false);
        }
    }
    /**
     * The home and company parameters are read before the buttons are built, so their icons and
     * labels show whether each address is set.
     */
    private void initFuncButtons() {
        homeParams = RouteHelper.getHomeParams();
        companyParams = RouteHelper.getCompanyParams();
        initErrorLayout();
        initFuncContainer();
        initHomeButton();
        initCompanyButton();
        initSelectPointButton();
        initFavoriteButton();
    }
    private void initErrorLayout() {
        errorLayout = (LinearLayout) rootView.findViewById(R.id.auto_poi_search_err);

    }
    private void initFuncContainer() {
        ((ViewStub) rootView.findViewById(R.id.auto_routesearch_funccontainer)).setVisibility(View.VISIBLE);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.auto_routesearch_rightlayout);
        rightLayout.findViewById(R.id.routesearch_func_l1r1).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l1r2).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l1r3).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l2r1).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l2r2).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l2r3).setOnClickListener(this);
    }
    private void initHomeButton() {
        LinearLayout btn = (LinearLayout) rootView.findViewById(R.id.home_container);
        ImageView homeIcon = (ImageView) rootView.findViewById(R.id.home_route_icon);
        homeIcon.setImageResource(homeParams == null ? R.drawable.auto_route_no_home_icon_new : R.drawable.auto_route_home_icon_new);
        TextView homeText = (TextView) rootView.findViewById(R.id.route_home_text);
        homeText.setText(homeParams == null ? "设置家" : "回家");
        btn.setOnClickListener(homeCompanyClickListener);
        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.settingHomeShow");
        btn.setOnTouchListener(PressAlphaListener.createTranslucent());
    }

    private void initCompanyButton() {
        LinearLayout btn = (LinearLayout) rootView.findViewById(R.id.company_container);
        ImageView companyIcon = (ImageView) rootView.findViewById(R.id.company_route_icon);
        companyIcon.setImageResource(companyParams == null ? R.drawable.auto_route_no_company_icon_new : R.drawable.auto_route_company_icon_new);
        TextView companyText = (TextView) rootView.findViewById(R.id.route_company_text);
        companyText.setText(companyParams == null ? "设置公司" : "去公司");
        btn.setOnClickListener(homeCompanyClickListener);
        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.settingCompanyShow");
        btn.setOnTouchListener(PressAlphaListener.createTranslucent());
    }
    private void initBackButton() {
        backButton = (ImageButton) rootView.findViewById(R.id.iv_searchbox_search_back);
        dividerLine = rootView.findViewById(R.id.view_divide_line);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back bundle from the helper carries inputType back to the caller.
                    // hasUpdate is set to false first.
                    ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.back");
                    hideSoftKeyboard();
                    hasUpdate = false;
                    Bundle bundle = searchHelper.buildBackBundle(inputType);
                    getTask().goBack(bundle);
                }
            });
        }
    }
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active for the search box.
        if (searchEditText != null && imm.isActive(searchEditText)) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }
    private void initProgressBar() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_search_start);
        progressBar.setVisibility(View.GONE);
    }
    private void initClearButton() {
        cleanButton = (ImageView) rootView.findViewById(R.id.iv_searchbox_search_clean);
        cleanButton.setVisibility(View.GONE);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs the watcher, which restores the history list and the
                // function panel.
                setSearchText(searchEditText, "");
            }
        });
    }
    private void initSuggestionList() {
        suggestionContainer = (RelativeLayout) rootView.findViewById(R.id.routesearch_suglist_container);
        sugListView = (ListView) rootView.findViewById(R.id.listView_navsearch_hotkey);
        sugListView.setOnItemClickListener(new SuggestionItemClickListener());
        sugListView.setVisibility(View.GONE);
        sugListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still scrolls and receives item clicks; the touch only
                // dismisses the keyboard.
                hideSoftKeyboard();
                return false;
            }
        });
    }
    private void initHistoryButton() {
        // The search button is shown only while text is present, as updateLayoutForKeyword
        // decides; a click searches the current text.
        historySearchButton = (TextView) rootView.findViewById(R.id.tv_searchbox_history_search);
        historySearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchButtonClick();
            }
        });
        confirmSepLine = rootView.findViewById(R.id.confirm_sep_line);
    }
    private void initSelectPointButton() {
        LinearLayout mSelectPointButton = (LinearLayout) rootView.findViewById(R.id.mapselect_container);
        mSelectPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_ipselect_click");
                hideSoftKeyboard();
                openSelectPointPage();
            }
        });
        mSelectPointButton.setOnTouchListener(PressAlphaListener.createTranslucent());
    }
    private void openSelectPointPage() {
        if (getActivity() != null) {
            // Marks the next resume to read the chosen point from the backward arguments.
            resumeAction = 1;
            TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoSelectPointPage.class.getName(), new Bundle());
        }
    }
    private void initFavoriteButton() {
        LinearLayout mFavoriteButton = (LinearLayout) rootView.findViewById(R.id.favorite_container);
        mFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_ipcollection_click");
                openFavoritePage();
            }
        });
        mFavoriteButton.setOnTouchListener(PressAlphaListener.createTranslucent());
    }

    private void openFavoritePage() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            // The favorites page returns this same action, and handleBackwardArgs uses it to route
            // to the selected favorite.
            bundle.putString("fav_page_action", "FavAction_select");
            TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoFavoritePage.class.getName(), bundle);
        }
    }


    private void restoreSearchText() {
        refreshSearchText();
    }
    private void refreshSearchText() {
        applySearchText();
    }

    /**
     * Sets the hint and the stored keyword, or empties the box, and selects all of it so typing
     * replaces it.
     */
    private void applySearchText() {
        searchEditText.setHint("搜索终点");
        if (!TextUtils.isEmpty(keyword)) {
            setSearchText(searchEditText, keyword);
        } else {
            setSearchText(searchEditText, "");
        }
        searchEditText.selectAll();
    }

    /**
     * Setting the text runs the watcher synchronously. The visibility updates that follow come
     * after it, so they override whatever the watcher chose; for example, a spinner started by a
     * suggestion request is hidden again here. Non-empty text also takes focus and moves the
     * cursor to the end.
     */
    private void setSearchText(EditText textView, String text) {
        if (textView == null || text == null) return;

        if (!TextUtils.isEmpty(text)) {
            textView.requestFocus();
        }
        try {
            textView.setText(text);
            textView.setSelection(textView.getText().toString().length());
        } catch (Exception e) {
            // 忽略设置文本时的异常
        }
        if (cleanButton != null) {
            cleanButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        if (voiceButton != null) {
            voiceButton.setClickable(TextUtils.isEmpty(text));
            voiceButton.setEnabled(TextUtils.isEmpty(text));
            voiceButton.setVisibility(!TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 按页面参数恢复搜索状态，主要用于初始化
     */
    private void restoreSearchState() {
        if (searchEditText != null) {
            Bundle bundle = getArguments();
            searchHelper.restoreArgs(bundle);
            applyArguments(getArguments());
            applySearchText();
        }
    }

    private void initPositionInfo() {
        // 获取当前地图比例尺等状态
        try {
            searchParams = new MapSearchState();
            searchParams.mapBound = MapInfoProvider.getMapInfo().getMapBound();
            searchParams.zoomLevel = (int) MapInfoProvider.getMapInfo().getMapLevel();

            searchParams.centerPt = new Point(RouteHelper.getCurrentPoint());

            searchParams.locationPt = new Point(HomeRouter.store.locationX, HomeRouter.store.locationY);

            // cityId is 1 when the POI search entry is in use and 0 otherwise.
            searchParams.cityId = HomeRouter.store.usePoiSearchEntry ? 1 : 0;
        } catch (Exception e) {
            LogUtil2.info("initPosInfo_failed", e.toString());
        }
    }

    /**
     * A key that normalizes to empty text sends nothing and leaves the layout unchanged. Otherwise
     * the spinner starts, the search is logged with the "more results" or search-button source,
     * and a title-only history entry waits for a result.
     */
    private void searchKeyword(String keyword, boolean isMoreItemClick) {
        Map<String, Object> extParams = new HashMap<String, Object>();
        //原始的文字用来展示,split#,&

        String key = HomeSearchHelper.normalizeKeyword(keyword);
        if (!TextUtils.isEmpty(key)) {
            //开启搜索动画
            progressBar.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.GONE);

            extParams.put("da_src", isMoreItemClick ? HomeRouter.store.pageTag + ".sersug" : HomeRouter.store.pageTag + ".searchBt");
            //保存这次搜索记录，搜索成功后才写入历史
            suggestionHistory = SuggestionHistoryHelper.createTitleOnlyInfo(keyword);
            extParams.put("sug", 0);
            // "sl" is the length of the normalized key; for example, a key of "abc" sends 3.
            extParams.put("sl", key.length());
            extParams.put("sug_input", key);

            doSearch(key, extParams);
        }
    }

    /**
     * Adds the shared extra parameters and then the caller's parameters. The caller's values come
     * last, so they override route_traffic, sug or ldata.
     */
    private void doSearch(String keyword, Map<String, Object> params) {
        String s = HomeSearchHelper.replaceAmpersand(keyword);
        //放入extra参数
        Map<String, Object> extParams = new HashMap<String, Object>();
        extParams.put("route_traffic", 1);

        if (!extParams.containsKey("sug")) {
            extParams.put("sug", 0);
        }
        // A quick-search ldata is used once and then emptied; otherwise the store's ldata is sent
        // when it is present.
        if (!TextUtils.isEmpty(presetLdata)) {
            extParams.put("ldata", presetLdata);
            presetLdata = "";
        } else {
            if (!TextUtils.isEmpty(HomeRouter.store.ldata)) {
                extParams.put("ldata", HomeRouter.store.ldata);
            }
        }
        if (params != null) {
            extParams.putAll(params);
        }

        // While either POI search entry flag is set, nothing is sent and the map bound is not
        // stored; only the UI changes below take place.
        if (HomeRouter.store.usePoiSearchEntry || HomeRouter.store.poiSearchEntryActive) {
            LogUtil2.info("PoiSearchEntry", "PoiSearchEntry");
        } else {
            PoiSearchHelper.searchPoi(s, searchParams, extParams, searchModule);
            // Keeps the bound of this search for the offline city request in
            // showNoOfflinePkgDialog.
            mapBound = searchParams.mapBound;
        }

        // 隐藏返回按钮和联想列表
        backButton.setVisibility(View.GONE);
        // The back button and lists stay hidden until onResultReady or showSearchErrorView shows
        // them again.
        dividerLine.setVisibility(View.GONE);
        suggestionContainer.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Empty text leaves the controller's keyword for this input type unchanged.
     */
    public void saveKeyword() {
        String text = searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            RouteSearchController.getInstance().setKeyWord(text, inputType);
        }
    }

    /**
     * Runs a search or a history action for a tapped row. A local entry is searched as a keyword.
     * Types 0 and 1 search the suggestion, 2 clears history, 3 loads more history, 5 searches the
     * typed text as "more results", and other types do nothing.
     */
    private void onSuggestionItemClick(int position, long id) {
        if (suggestionList == null || suggestionList.size() == 0 || id >= suggestionList.size()) {
            return;
        }
        RouteInputTracker.onSuggestionClick();
        this.hideSoftKeyboard();
        if (suggestionAdapter == null) {
            return;
        }
        PoiItem sugModel = suggestionAdapter.getSugModel(position);
        if (sugModel == null) {
            return;
        }
        String title = sugModel.getTitle();
        title = Html.fromHtml(title).toString();
        String addr = sugModel.getAddress();
        Html.fromHtml(addr).toString();
        //点击Sug的具体条目
        if (sugModel.getType() == 1) {
            ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.cell");
        }
        if (searchHelper.handleLocalSuggestion(getContext(), title)) {
            //点击Sug里出家，公司和地图上选点的item统计
            ActionStatistics.getInstance().putParam("cat", CategoryProvider.getCategory());
            ActionStatistics.getInstance().sendParams("home_my_click");
            setSearchText(searchEditText, title);
            searchKeyword(title, false);
        } else {
            switch (sugModel.getType()) {
                case 0:
                case 1:
                    searchFromSuggestion(sugModel, position);
                    break;
                case 2:
                    // 清空历史记录项
                    ControlLogStatistics.getInstance().addLog("map_lite_iphistoryclean_click");
                    clearHistoryAndReload();
                    break;
                case 3:
                    loadMoreHistory(position);
                    break;
                case 5:
                    // 更多结果
                    searchKeyword(searchEditText.getText().toString().trim(), true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same as clearSearchHistory, except that the reload keeps the current page count of pageIndex
     * * MAX_HISTORY_COUNT rows.
     */
    private void clearHistoryAndReload() {
        if (FavoriteHistory.getSearchHistoryInstance() != null) {
            FavoriteHistory.getSearchHistoryInstance().clearAllPoiHis();
        }
        if (OnlineSugUtils.isOnlineHistoryEnabled()) {
            searchHelper.getOnlineSync().clearOnline(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (!aBoolean) {
                        MToast.show("网络不畅，清空失败，请稍后重试");
                    }
                }
            });
        }
        searchHelper.clearHistory();
        sugListView.setVisibility(View.GONE);
        refreshSuggestions(pageIndex * MAX_HISTORY_COUNT);
    }

    /**
     * Sizes are changed only when the panel state changes, because the visibility checks read the
     * right layout's state before the end of this method switches it. For example, the first typed
     * character widens the suggestions to full size and hides the panel; the second character
     * finds the panel already hidden and resizes nothing.
     */
    private void updateLayoutForKeyword(String keyword) {
        sugListView.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) suggestionContainer.getLayoutParams();

        if (TextUtils.isEmpty(keyword)) {
            // Empty text shows history again and hides the search button, giving the voice button
            // back its place.
            refreshSuggestions(pageIndex * MAX_HISTORY_COUNT);
            progressBar.setVisibility(View.GONE);

            historySearchButton.setVisibility(View.GONE);
            confirmSepLine.setVisibility(View.GONE);

            voiceButton.setVisibility(View.VISIBLE);
            voiceButton.setEnabled(true);

            if (rightLayout.getVisibility() == View.GONE) {
                layoutParams.width = getSuggestionWidth();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sugListView.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.auto_dimens_370dp);
                sugListView.setLayoutParams(params);
                suggestionContainer.setLayoutParams(layoutParams);
            }
        } else {
            if (rightLayout.getVisibility() == View.VISIBLE) {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sugListView.getLayoutParams();
                // While text is present, the list takes a fixed 470dp height in portrait and fills
                // its parent in landscape.
                if (BaiduMapApplication.getProxy().currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.height = (int) getResources().getDimension(R.dimen.auto_dimens_470dp);
                } else {
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                sugListView.setLayoutParams(params);
                suggestionContainer.setLayoutParams(layoutParams);
            }
            historySearchButton.setVisibility(View.VISIBLE);
            confirmSepLine.setVisibility(View.VISIBLE);

            voiceButton.setVisibility(View.GONE);
            voiceButton.setEnabled(false);
        }
        rightLayout.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        cleanButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);

        // Typing always restores the back button and the suggestion container and hides any
        // earlier error view.
        backButton.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);

        suggestionContainer.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private int getSuggestionWidth() {
        // The dimension is already in pixels, and the cast drops any fraction.
        float width_dimens = getResources().getDimension(R.dimen.auto_route_search_sug_width);
        return (int) width_dimens;
    }

    @Override
    public String infoToUpload() {
        JSONObject object = new JSONObject();
        try {
            object.put("pgname", "");
            object.put("pgid", AutoRouteSearchPage.class.getName());
        } catch (JSONException e) {
            // ignore
        }
        return object.toString();
    }

}
