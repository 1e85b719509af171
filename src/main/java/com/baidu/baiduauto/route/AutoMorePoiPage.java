/*
 * Shows a list of quick-search keywords and turns a tap into a POI search, then sends the search
 * outcome to the matching next page. onCreateView inflates or reuses rootView, and onViewCreated
 * must run after it: it wraps searchCallback in a PoiSearchResponder, hands that to a new
 * NearbySearchHandler (the presenter) loaded with the page arguments, and only then binds the
 * list. A tap goes through quickSearchClickListener to presenter.onSearchClick. Search outcomes
 * arrive in searchCallback, which dismisses the progress dialog and, depending on the status, does
 * one of three things: it saves the keyword to history, opens BMCityListAlertPage with a city list
 * read from SearchResolver, or opens AutoPoiPage with a POI detail rebuilt from ResultCache.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchCallback;
import com.baidu.baidumaps.poi.newpoi.home.search.PoiSearchResponder;
import com.baidu.baidumaps.poi.newpoi.home.widget.BMCityListAlertPage;
import com.baidu.baidumaps.poi.newpoi.home.widget.CityListAdapter;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.util.ArrayList;

import org.json.JSONObject;

public class AutoMorePoiPage extends BaseMiddleGPSOffPage implements OnClickListener {

    private View rootView;
    private ListView listView;
    private MorePoiListAdapter adapter;
    private NearbySearchHandler presenter;

    private BMAlertDialog alertDialog = null;

    /**
     * Passed with every quick-search keyword to RouteSearchController.setKeyWord; nothing in this
     * class changes it from 1.
     */
    private int routeSearchType = 1;

    public int mCityId;

    /**
     * Handles taps on list items in a fixed order: the keyword is stored on RouteSearchController
     * first, then the presenter starts the search with the tapped view, and the tap is logged
     * last.
     */
    private OnClickListener quickSearchClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The item view must carry its keyword as a String tag; any other tag type makes this
            // cast throw ClassCastException, and a null tag passes a null keyword on.
            String searchKey = (String) v.getTag();
            RouteSearchController.getInstance().setKeyWord(searchKey, routeSearchType);
            Bundle bundle = new Bundle();
            bundle.putString("quick_search_key", searchKey);
            presenter.onSearchClick(searchKey, v, false);
            logQuickSearch(searchKey);
        }
    };

    /**
     * Receives search outcomes through the PoiSearchResponder built in onViewCreated, so it relies
     * on presenter already being set; every branch that finishes a search dismisses the shared
     * MProgressDialog.
     */
    private PoiSearchCallback searchCallback = new PoiSearchCallback() {
        @Override
        public void onResultReady() {
            MProgressDialog.dismiss();
            // A plain result counts as a finished search, so the presenter's current keyword is
            // recorded in history with the other two fields left empty.
            FavoriteHistoryRecorder.getInstance().saveHistory(presenter.keyword, "",
                    "");
        }

        @Override
        public void onStatusChanged(int specialType) {
            // Statuses 0 to 3 and 5 to 10 only close the progress dialog; any status not listed
            // falls to default and leaves the dialog as it is.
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
                case 4:
                    // more citys search status
                    MProgressDialog.dismiss();
                    FavoriteHistoryRecorder.getInstance().saveHistory(presenter.keyword,
                            "", "");
                    // The city list is fetched from SearchResolver and stored on the presenter
                    // before showCityList runs, because showCityList reads it from
                    // presenter.cityListResult rather than taking a parameter.
                    CityListResult result = (CityListResult) SearchResolver
                            .getInstance().querySearchResult(2, 1);
                    presenter.cityListResult = result;
                    showCityList();
                    break;
                case 11:
                    // poi detail status
                    MProgressDialog.dismiss();
                    // The result is looked up in two steps: SearchResolver gives a uuid, then
                    // ResultCache maps it to an item whose messageLite must be an Inf; a missing
                    // item or a null message ends here with no page shown.
                    String uuid = (String) SearchResolver.getInstance()
                            .querySearchResult(6, 0);

                    ResultCache.Item item = ResultCache.getInstance().get(uuid);

                    if (item != null) {
                        Inf inf = (Inf) item.messageLite;
                        if (inf != null) {
                            // The Inf message is converted to PoiDetailInfo, and showPoiDetail
                            // then drops it if it has no deep detail.
                            PoiDetailInfo poiDetailInfo = PoiPBConverter
                                    .convertPoiDetailInfo(0, inf);
                            showPoiDetail(poiDetailInfo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onErrorCode(int errCode) {
            MProgressDialog.dismiss();

            // Code 11 shows a no-result toast, codes 19 and 20 go back to the presenter, and any
            // other code only closes the progress dialog.
            switch (errCode) {
                case 11:
                    MToast.show(AppContext.getContext(), "未搜索到结果");
                    break;
                case 19:
                    presenter.handleSearchError(19);
                    break;
                case 20:
                    presenter.handleSearchError(20);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示多城市列表
     */
    private boolean showCityList() {
        // Returns true only when the presenter holds a city list with at least one city and the
        // city list page was opened; with a null presenter, a null result or an empty list nothing
        // is shown and false is returned.
        boolean result = false;
        if (presenter != null && presenter.cityListResult != null) {
            ArrayList<String> cityNameList = new ArrayList<>();
            CityListResult cityListResult = new CityListResult();
            cityListResult.new Citys();
            ArrayList<CityListResult.Citys> arrayCitys = presenter.cityListResult.getCitys();
            if (arrayCitys != null && !arrayCitys.isEmpty()) {
                // BMCityListAlertPage is configured through static setters, since navigateTo opens
                // it by class name with no argument bundle; the title, both click listeners and
                // the adapter therefore have to be set before the navigation below.
                CityListAdapter adpter = new CityListAdapter(presenter.buildCityItems(arrayCitys));
                // 设定默认数据
                BMCityListAlertPage.setTitle(presenter.keyword);
                // 设定城市列表点击事件
                BMCityListAlertPage.setOnTitleClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores the tap unless there is a view with a tag, a presenter and a
                        // non-empty keyword, which serves as the fallback query below.
                        if (v == null || presenter == null || TextUtils.isEmpty(presenter.keyword)
                                || v.getTag() == null) {
                            return;
                        }

                        ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.cellClick");

                        CityListResult.Citys city = (CityListResult.Citys) v.getTag();
                        // The query is the city's own searchquery when present, otherwise the
                        // presenter's keyword; city type 0 reruns a one-box search, while any
                        // other type forces a search in the city's mCode. For example, a type 1
                        // city with an empty searchquery calls forceSearch(keyword, mCode).
                        if (!TextUtils.isEmpty(city.searchquery)) {
                            if (city.type == 0) {
                                presenter.searchByOneSearch(city.searchquery, false);
                            } else {
                                presenter.forceSearch(city.searchquery, city.mCode);

                            }
                        } else {
                            if (city.type == 0) {
                                presenter.searchByOneSearch(presenter.keyword, false);
                            } else {
                                presenter.forceSearch(presenter.keyword, city.mCode);
                            }
                        }
                    }
                });

                // 关键字点击事件
                BMCityListAlertPage.setOnSubClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == null || v.getTag() == null) {
                            return;
                        }
                        ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.cellClick");

                        // Here the tag is a Pois entry, not a Citys entry; its searchpoi is
                        // preferred over its name, and the search is always forced into its
                        // citycode.
                        CityListResult.Pois city = (CityListResult.Pois) v.getTag();
                        if (!TextUtils.isEmpty(city.searchpoi)) {
                            presenter.forceSearch(city.searchpoi, city.citycode);
                        } else {
                            presenter.forceSearch(city.name, city.citycode);
                        }
                    }
                });
                // 设定adpter
                BMCityListAlertPage.setAdpter(adpter);
                TaskManagerFactory.getTaskManager().navigateTo(getActivity(), BMCityListAlertPage.class.getName());
                result = true;
            }
        }
        return result;
    }

    private void showPoiDetail(PoiDetailInfo poiDetailInfo) {
        // Without detail info or its deep detail no page is opened, so a status 11 result can end
        // with only the progress dialog closed.
        if (poiDetailInfo == null || poiDetailInfo.getDeepDetail() == null) {
            return;
        }
        Bundle args = new Bundle();

        // Name and uid go into the arguments only when non-empty, so AutoPoiPage receives no key
        // rather than an empty string.
        if (poiDetailInfo.name != null && !poiDetailInfo.name.equals("")) {
            args.putString("search_key", poiDetailInfo.name);
        }

        if (poiDetailInfo.uid != null && !poiDetailInfo.uid.equals("")) {
            args.putString("uid", poiDetailInfo.uid);
        }

        // These fixed values are the same for every detail opened from this page: status
        // detailhalf, a search box, and search type 6.
        args.putString("poidmpstatus", "detailhalf");
        args.putBoolean("search_box", true);
        args.putInt("search_type", 6);

        //带一个是来自周边搜的标记
        args.putBoolean("is_from_search_nearby", true);
        TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(), AutoPoiPage.class.getName(), args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The responder wraps searchCallback and the presenter receives it at construction, so
        // callbacks can only arrive after this point; arguments are applied before initViews binds
        // the list.
        PoiSearchResponder response = new PoiSearchResponder(searchCallback);
        presenter = new NearbySearchHandler(response);
        presenter.applyArguments(getArguments());
        initViews();
        ControlLogStatistics.getInstance().addLog("map_lite_ipmorepage_show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When navigating back to a kept view, it is detached from its previous parent first,
        // because Android lets a view have only one parent and adding it again would throw.
        if (rootView != null && isNavigateBack()) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = View.inflate(getActivity(), R.layout.auto_more_poi_page, null);
        }

        // If no view exists, the page leaves itself with goBack, and null is still returned.
        if (rootView == null) {
            goBack();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes the next onCreateView inflate a fresh layout instead of reusing
        // this one.
        rootView = null;
    }

    private void initViews() {
        setupListView();
    }

    private void setupListView() {
        // Needs rootView from onCreateView, so it only works from onViewCreated or later; item
        // taps reach quickSearchClickListener through the adapter rather than through a ListView
        // item listener.
        listView = (ListView) rootView.findViewById(R.id.more_poi_lv_items);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        adapter = new MorePoiListAdapter();
        listView.setAdapter(adapter);
        adapter.setItemClickListener(quickSearchClickListener);
    }

    private void logQuickSearch(String text) {
        // The tap is logged as JSON with the keyword and the presenter's pageTag; any exception
        // while building or sending it is dropped, so logging cannot break the search that has
        // already started.
        try {
            JSONObject data = new JSONObject();
            data.put("text", text);
            data.put("from", presenter.pageTag);
            ControlLogStatistics.getInstance().addLogWithArgs("NearbySearchPG.btnClick", data);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_back:
                    // Back goes through the page's task when one exists; with no task, the tap
                    // does nothing.
                    if (null != getTask())
                        getTask().goBack();
                    break;
            }
        }

    }

}
