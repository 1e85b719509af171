/*
 * Shows a page of nearby place categories for a searched place and turns taps on them into keyword
 * searches. The root view is inflated once and reused. Only on a first visit does onViewCreated
 * read the arguments, build a NearbySearchHandler around a PoiSearchResponder that reports to
 * searchResponseListener, and build the views. initContentViews fills a NearbyDiamondPanel and
 * asks NearbySearchRequest for nearby data; nearbyCallback then either replaces the panel's
 * categories or shows a retry hint. Hot-word taps are logged and passed to the handler, and the
 * handler's search outcomes come back to searchResponseListener, which dismisses the progress
 * dialog and records history.
 */
package com.baidu.baiduauto.poi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.model.DiamondItem;
import com.baidu.baiduauto.poi.nearby.NearbyDiamondPanel;
import com.baidu.baiduauto.poi.request.NearbySearchRequest;
import com.baidu.baiduauto.route.AutoMorePoiPage;
import com.baidu.baiduauto.route.NearbySearchHandler;
import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchCallback;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchResponder;
import com.baidu.baidumaps.poi.newpoi.home.search.SearchParams2;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AutoSearchNearbyPage extends BasePage implements View.OnClickListener {

    private View rootView;
    private View contentView;
    private LinearLayout headerContainer;
    private LinearLayout moreContainer;
    private ProgressBar progressBar;
    private LinearLayout loadFailHint, bottomContainer;
    private TextView emptyHintText;
    private TextView searchBox;
    private NearbyDiamondPanel nearbyAdapter;
    /**
     * Taken from the "std_tag" argument and sent as poiTag in the hot-word, search-box and "more"
     * click logs; the panel also receives it.
     */
    private String stdTag;
    private NearbySearchHandler presenter;
    /**
     * Kept so that a retry from the fail hint sends the same nearby request again.
     */
    private Bundle pageArguments;

    /**
     * The tapped panel item carries its keyword as its view tag, so the tag has to be a String.
     * The click is logged with the tag and text, the search goes through the presenter, and a
     * known keyword is then logged a second time under its own fixed key.
     */
    private View.OnClickListener hotWordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String keyword = (String) view.getTag();
            Map<String, String> logParams = new HashMap<>();
            logParams.put("poiTag", stdTag);
            logParams.put("text", keyword);
            JSONObject jsonObject = new JSONObject(logParams);

            ControlLogStatistics.getInstance().addLogWithArgs("NearbySearchPoiPage.hotWordClick", jsonObject);

            presenter.onSearchClick(keyword, view, false);

            logHotWordClick(keyword);
        }
    };

    /**
     * The inflated view is kept across visits to the page. When it is reused, it is detached from
     * its old parent first, because an Android view can have only one parent and adding it again
     * would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.auto_search_nearby_page, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        if (rootView == null) {
            goBack();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a return to the page, the presenter, arguments and views from the first visit are
        // kept. The presenter must exist before initViews runs, because the search box title comes
        // from it, and stdTag must be read before the panel is given it.
        if (!isNavigateBack()) {
            pageArguments = getArguments();

            PoiSearchResponder response = new PoiSearchResponder(searchResponseListener);
            presenter = new NearbySearchHandler(response);
            presenter.applyArguments(pageArguments);

            stdTag = pageArguments.getString("std_tag");

            initViews();
        }

        // This runs on every visit, returns included, so each visit puts a fresh SearchParams2
        // into the shared HomeRouter.store.
        HomeRouter.store = new SearchParams2();
        ControlLogStatistics.getInstance().addLog("NearbySearchPoiPage.show");
    }

    private void initViews() {
        initSearchBox();
        initContentViews();
        rootView.findViewById(R.id.auto_home_launcher_button_layout).setVisibility(View.GONE);
    }

    private void initContentViews() {
        headerContainer = (LinearLayout) rootView.findViewById(R.id.header_container);
        moreContainer = (LinearLayout) rootView.findViewById(R.id.more_container);

        rootView.findViewById(R.id.more_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToMorePoi();
            }
        });

        nearbyAdapter = new NearbyDiamondPanel(headerContainer, moreContainer);
        nearbyAdapter.setItemClickListener(hotWordClickListener);
        nearbyAdapter.setTag(stdTag);
        // The panel is refreshed with what it holds now, before the nearby request below can
        // deliver categories for it.
        nearbyAdapter.refresh();

        loadFailHint = (LinearLayout) rootView.findViewById(R.id.load_fail_hint);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_cycle_normal);
        emptyHintText = (TextView) rootView.findViewById(R.id.empty_hint_text);
        loadFailHint.setOnClickListener(this);

        // The request is sent only after progressBar and loadFailHint are looked up, because
        // nearbyCallback uses both when it answers.
        NearbySearchRequest.getInstance().requestNearbyData(pageArguments, nearbyCallback);
    }

    private SearchCallback nearbyCallback = new SearchCallback() {
        /**
         * The nearby request calls this when it fails: the hint offers to load again.
         */
        @Override
        public void onRequestStart() {
            // The spinner is swapped for the hint. Tapping the hint reaches onClick, which swaps
            // them back and sends the request again.
            progressBar.setVisibility(View.GONE);
            loadFailHint.setVisibility(View.VISIBLE);
        }

        /**
         * The kinds of place found near the searched place take the place of the fixed categories.
         */
        @Override
        public void onResult(int what, ArrayList poiItems, ArrayList<DiamondItem> diamondList) {
            progressBar.setVisibility(View.GONE);
            // A null category list leaves the panel as it was, and the spinner is hidden either
            // way.
            if (diamondList != null) {
                nearbyAdapter.setDiamondData(diamondList);
            }
        }
    };

    private void initSearchBox() {
        searchBox = (TextView) rootView.findViewById(R.id.text_searchbox_search);
        // The title text comes from the presenter, so this call depends on onViewCreated having
        // built it first.
        searchBox.setText(presenter.buildTitle());
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        searchBox.setOnClickListener(this);
    }

    /**
     * Maps each listed category keyword to its own click key. Any keyword that is not listed
     * returns at default without logging anything.
     */
    private void logHotWordClick(String keyword) {
        String key = "";
        switch (keyword) {
            case "加油站":
                key = "map_lite_poisagas_click";
                break;
            case "停车场":
                key = "map_lite_poisaparklot_click";
                break;
            case "银行":
                key = "map_lite_poisabank_click";
                break;
            case "卫生间":
                key = "map_lite_poisatoilet_click";
                break;
            case "美食":
                key = "map_lite_poisacate_click";
                break;
            case "景点":
                key = "map_lite_poisascenic_click";
                break;
            case "充电站":
                key = "map_lite_poisacharge_click";
                break;
            case "服务区":
                key = "map_lite_poisaservice_click";
                break;
            case "汽车维修":
                key = "map_lite_poisamaintain_click";
                break;
            case "洗车":
                key = "map_lite_poisacarwash_click";
                break;
            case "酒店":
                key = "map_lite_poisahotel_click";
                break;
            case "酒吧":
                key = "map_lite_poisabar_click";
                break;
            case "星级酒店":
                key = "map_lite_poisastarredhotel_click";
                break;
            case "快捷酒店":
                key = "map_lite_poisabudgethotel_click";
                break;
            case "公寓酒店":
                key = "map_lite_poisaappartmenthotel_click";
                break;
            case "火锅":
                key = "map_lite_poisahotpot_click";
                break;
            case "小吃快餐":
                key = "map_lite_poisafastfood_click";
                break;
            case "名胜古迹":
                key = "map_lite_poisafamousbuilding_click";
                break;
            case "公园":
                key = "map_lite_poisapark_click";
                break;
            default:
                return;

        }
        ControlLogStatistics.getInstance().addLog(key);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.btn_back:
                    // If getTask returns null, the page stays where it is, but the back click is
                    // still logged.
                    if (getTask() != null) {
                        getTask().goBack();
                    }
                    ControlLogStatistics.getInstance().addLog("map_lite_poisaback_click");
                    break;
                case R.id.load_fail_hint:
                    // This is the retry path. It shows the spinner, hides the hint and resends the
                    // same request with the stored arguments.
                    progressBar.setVisibility(View.VISIBLE);
                    loadFailHint.setVisibility(View.GONE);
                    NearbySearchRequest.getInstance().requestNearbyData(pageArguments, nearbyCallback);
                    break;
                case R.id.text_searchbox_search:
                    Map<String, String> logParams = new HashMap<>();
                    logParams.put("poiTag", stdTag);
                    JSONObject jsonObject = new JSONObject(logParams);

                    ControlLogStatistics.getInstance().addLogWithArgs("NearbySearchPoiPage.searchClick", jsonObject);

                    // The search box does not search here. It logs the tag and lets the presenter
                    // open its nearby page.
                    presenter.openNearbyPage();
                    break;
            }
        }
    }

    /**
     * Returns the task manager's container activity, which navigateToMorePoi uses as the host when
     * it pushes the next page.
     */
    public Activity getContainerActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    @Override
    public String getPageLogTag() {
        return "SearchNearbyPG";
    }

    @Override
    public boolean onBackPressed() {
        // Routes the back key through goBack and returns true.
        goBack();
        return true;
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    /**
     * Receives the outcome of searches that the presenter starts through PoiSearchResponder.
     * Statuses 0 to 11, every error code and onResultReady all dismiss the progress dialog.
     * History is saved under presenter.keyword only for status 4 and on onResultReady.
     */
    private PoiSearchCallback searchResponseListener = new PoiSearchCallback() {
        @Override
        public void onStatusChanged(int specialType) {
            switch (specialType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    MProgressDialog.dismiss();
                    break;
                // Status 4 also stores the resolver's city list result on the presenter, with an
                // unchecked cast to CityListResult.
                case 4:
                    MProgressDialog.dismiss();
                    FavoriteHistoryRecorder.getInstance().saveHistory(presenter.keyword, "", "");
                    CityListResult cityListResult = (CityListResult) SearchResolver.getInstance().querySearchResult(2, 1);
                    presenter.cityListResult = cityListResult;
                    break;

                case 11:
                    MProgressDialog.dismiss();
                    // Reads a result id from the resolver, loads the cached message for it and
                    // converts it as POI detail info. If the cache item or its message is missing,
                    // nothing else happens.
                    String resultId = (String)SearchResolver.getInstance().querySearchResult(6, 0);
                    ResultCache.Item content = ResultCache.getInstance().get(resultId);
                    if (content != null) {
                        Inf inf = (Inf)content.messageLite;
                        if (inf != null) {
                            PoiPBConverter.convertPoiDetailInfo(0, inf);
                            return;
                        }
                    }
                    break;
            }
        }

        @Override
        public void onErrorCode(int errorCode) {
            MProgressDialog.dismiss();
            // Only codes 11, 19 and 20 get handling beyond the dismissal: code 11 shows a toast,
            // and 19 and 20 are passed to the presenter.
            switch (errorCode) {
                case 11:
                    MToast.show(AppContext.getContext(), "未搜索到结果");
                    break;
                case 19:
                    presenter.handleSearchError(19);
                    break;
                case 20:
                    presenter.handleSearchError(20);
                    break;
            }
        }

        @Override
        public void onResultReady() {
            MProgressDialog.dismiss();
            FavoriteHistoryRecorder.getInstance().saveHistory(presenter.keyword, "", "");
        }
    };

    private void navigateToMorePoi() {
        // Adds "wherefrom" to the bundle that getArguments returns, then passes that same bundle
        // to the more-POI page.
        Bundle bundle = getArguments();
        bundle.putString("wherefrom", "NearbySearchPoiPage");

        Map<String, String> logParams = new HashMap<>();
        logParams.put("poiTag", stdTag);
        // The "more" button is logged under the same hot-word event, with a fixed text value, and
        // then again under its own key.
        logParams.put("text", "更多");
        JSONObject jsonObject = new JSONObject(logParams);

        ControlLogStatistics.getInstance().addLogWithArgs("NearbySearchPoiPage.hotWordClick", jsonObject);
        ControlLogStatistics.getInstance().addLog("map_lite_poisamore_click");

        TaskManagerFactory.getTaskManager().navigateTo(getContainerActivity(), AutoMorePoiPage.class.getName(),
                bundle);
    }

    /**
     * This is how NearbySearchRequest reports back to the page. The page's implementation treats
     * onRequestStart as the failure signal and reads only diamondList from onResult.
     */
    public interface SearchCallback {
        void onRequestStart();

        void onResult(int what, ArrayList poiItems, ArrayList<DiamondItem> diamondList);
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }
}
