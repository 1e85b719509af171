/*
 * Drives nearby search on the route result page through two UI parts, a category panel and a
 * filter bar, and rebuilds each one from its sub-module params every time it is shown. showPanel
 * and showFilter create fresh settings and presenters, and pass them the shared searchCallback;
 * requestNearbySearch also passes it to its SearchRequest2. That callback shows a progress dialog
 * on close and dismisses it on open. It also records statistics events, shows toasts for results,
 * reopens the filter and posts ModuleViewBinder apis to the page. The visibility of panelView and
 * its click listener always change together in setPanelViewVisible, so tapping the shown overlay
 * closes the panel.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.R;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.destination.FilterSettings;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchPanelBuilder;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchDataHelper;
import com.baidu.navisdk.module.nearbysearch.destination.SearchRequest2;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.navisdk.module.nearbysearch.presenter.FilterPresenter;
import com.baidu.navisdk.module.nearbysearch.presenter.NearbySearchPanelController;
import com.baidu.navisdk.module.nearbysearch.util.NearbySearchStatUtil;
import com.baidu.navisdk.module.pagejump.PageNavigator;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.widget.nearbysearch.FilterSelectionManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;

/**
 * 路线结果页周边搜索模块
 */
public class NearbySearchController extends BaseSubModule {

    private static final String TAG = "BNRRNearbySearchController";
    /**
     * Replaced on every showFilter call and null until the first one, so hideFilter does nothing
     * before then.
     */
    private FilterPresenter filterPresenter;
    private FilterSettings filterSettings;

    /**
     * Replaced on every showPanel call and null until the first one, so hidePanel does nothing
     * before then.
     */
    private NearbySearchPanelController panelPresenter;
    private NearbySearchPanelBuilder panelSettings;
    /**
     * View taken from the panel module params; it carries panelClickListener only while it is
     * visible.
     */
    private View panelView;
    private View.OnClickListener panelClickListener;

    public NearbySearchController(RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {

    }


    /**
     * Reads rootView and containerView from the filter module params and builds a collapsed,
     * animated, mode-0 filter. Each call discards the previous presenter.
     */
    private void initFilterModule() {
        BaseModuleParams filterModuleParams = getModuleParams(SubModule.SUB_NEARBY_SEARCH_FILTER);

        filterSettings = new FilterSettings();
        filterSettings.setRootView(filterModuleParams.rootView);
        filterSettings.setContainerView(filterModuleParams.containerView);
        filterSettings.setExpanded(false);
        filterSettings.setMode(0);
        filterSettings.setAnimEnabled(true);
        filterSettings.setLayoutId(R.layout.nsdk_layout_nearby_search_filter_in_route_result_view);
        filterSettings.setItemLayoutId(R.layout.nsdk_layout_route_search_filter_brand_in_route_result_recycler_item);
        filterSettings.setExpanded(false);

        filterSettings.setOnOutClickListener(new BaseView.OnOutClickListener() {
            @Override
            public void onOutClick(BaseView view, int name, Object... args) {
                // Only event 3, a brand click, is handled; other event codes are ignored.
                switch (name) {
                    // 点击品牌，上报统计
                    case 3:
                        // args[0] is read as the main category and args[1] as the brand; a
                        // non-String value leaves that one null.
                        if (args != null && args.length > 2) {
                            String main = null;
                            String brand = null;
                            if (args[0] instanceof String) {
                                main = (String) args[0];
                            }
                            if (args[1] instanceof String) {
                                brand = (String) args[1];
                            }
                            // Looks up the brand stored under the main category key, or "" if none
                            // is stored.
                            String takeBrand = PreferenceUtil
                                    .getInstance(viewContext.getContext()).getString(main, "");
                            // Example: if "X" is stored and brand "X" is clicked, the event gets
                            // label "2"; a different brand or no stored value gives "1".
                            if (takeBrand.equals(brand)) {
                                StatisticsManager.getInstance().onEvent("2.a.6", NearbySearchStatUtil.getBrandIndex(brand), "2", null);
                            } else {
                                StatisticsManager.getInstance().onEvent("2.a.6", NearbySearchStatUtil.getBrandIndex(brand), "1", null);
                            }
                        }
                        break;
                }
            }
        });

        // Hands searchCallback to the presenter so filter-driven searches report through the same
        // callback as panel searches.
        filterPresenter = new FilterPresenter(viewContext.getActivity(), filterSettings, searchCallback);
    }

    private void initPanelModule() {
        // The cast requires the panel params to be a ViewModuleParams, otherwise it throws
        // ClassCastException.
        ViewModuleParams panelModuleParams = (ViewModuleParams) getModuleParams(SubModule.SUB_NEARBY_SEARCH_PANEL);

        // The listener must exist before it is attached to panelView on the next lines.
        initPanelClickListener();
        panelView = panelModuleParams.view;
        panelView.setOnClickListener(panelClickListener);

        panelSettings = new NearbySearchPanelBuilder();
        panelSettings.setDraggable(false);
        panelSettings.setMode(0);
        panelSettings.setRootView(panelModuleParams.rootView);
        panelSettings.setContainerView(panelModuleParams.containerView);
        panelSettings.setAnimEnabled(true);
        // The margin is the 10dp dimension resource, scaled for the current screen.
        panelSettings.setPanelMargin(ScreenUtils2.getInstance().scale(DrawableUtils.getDimensionPixelSize(R.dimen.navi_dimens_10dp)));

        panelSettings.setLayoutId(R.layout.nsdk_light_navi_nearby_search_panel);
        panelSettings.setItemLayoutId(R.layout.nsdk_layout_cr_nearby_search_view_item_for_light_navi);

        panelSettings.setOnOutClickListener(new BaseView.OnOutClickListener() {

            @Override
            public void onOutClick(BaseView view, int name, Object... args) {
                // Event 1 is a category click and only records a statistic; event 2 closes the
                // panel and opens the nearby search page.
                switch (name) {
                    // 点击分类，上报统计
                    case 1:
                        // The category key must be the first argument and must be a String,
                        // otherwise nothing is recorded.
                        if (args != null && args.length >= 1 && args[0] instanceof String) {
                            String key = (String) args[0];
                            String category = NearbySearchStatUtil.getCategoryStatIndex(key);
                            StatisticsManager.getInstance().onEvent("2.a.1", category, "" + NearbySearchStatUtil.getStatSource(), "1");
                        }
                        break;
                    // 关闭面板并打开周边搜索页
                    case 2:
                        hidePanel();
                        if (viewContext != null) {
                            viewContext.addApi(new ModuleViewBinder(8),
                                    new Api[0]);
                        }

                        Bundle bundle = new Bundle();
                        // TroughIndex is one past the current via-node count, so with 2 via nodes
                        // it is 3.
                        bundle.putInt("TroughIndex", ViaNodeManager.INSTANCE.getViaNodes().size() + 1);
                        PageNavigator.getInstance().jumpTo(5, bundle);

                        break;
                }
            }
        });

        panelPresenter = new NearbySearchPanelController(viewContext.getActivity(), panelSettings, searchCallback);
    }

    /**
     * Creates a new listener on every call; initPanelModule calls it before attaching it to
     * panelView.
     */
    public void initPanelClickListener() {
        panelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hidePanel hides the view only when panelPresenter exists, so the next call hides
                // it in any case.
                hidePanel();
                setPanelViewVisible(false);
            }
        };
    }

    private void setPanelViewVisible(boolean show) {
        if (panelView != null) {
            panelView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Clearing the listener when hidden stops a gone view from keeping a live click
            // handler.
            panelView.setOnClickListener(show ? panelClickListener : null);

        }
    }

    public void showPanel() {
        // initPanelModule always assigns panelPresenter, so the check below passes once it
        // returns.
        initPanelModule();
        if (panelPresenter != null) {
            setPanelViewVisible(true);
            panelPresenter.show();
        }
    }

    public void hidePanel() {
        if (panelPresenter != null) {
            setPanelViewVisible(false);
            panelPresenter.hide();
        }
    }

    public void showFilter() {
        // Rebuilds the filter and then posts a binder carrying whether the presenter reports
        // itself as showing after show().
        initFilterModule();
        if (filterPresenter != null) {
            filterPresenter.show();
            if (viewContext != null) {
                viewContext.addApi(new ModuleViewBinder(131080,
                                new ApiParam(Boolean.valueOf(filterPresenter.isShowing()))),
                        new Api[0]);
            }
        }
    }

    public void hideFilter() {
        if (filterPresenter != null) {
            // Posts false directly rather than asking the presenter, so the page treats the filter
            // as hidden.
            filterPresenter.hide();
            if (viewContext != null) {
                viewContext.addApi(new ModuleViewBinder(131080,
                                new ApiParam(Boolean.valueOf(false))),
                        new Api[0]);
            }
        }
    }

    @Override
    public boolean isVisible() {
        boolean isFilterVisible = false;
        if (panelPresenter != null && panelPresenter.isShowing()) {
            hidePanel();
            isFilterVisible = true;
        }
        return isFilterVisible;
    }


    public void requestNearbySearch() {

        // Starts a type-0 request for a fixed keyword; its results come back through
        // searchCallback.
        SearchRequest2 r = new SearchRequest2(0,
                NearbySearchDataHelper.getSearchInfo("\u5145\u7535\u7ad9", viewContext.getActivity()), searchCallback);
        r.request(viewContext.getActivity());
    }

    /**
     * Shared by the filter presenter, the panel presenter and SearchRequest2, so every search
     * outcome passes through these handlers.
     */
    private NearbySearchPanel searchCallback = new NearbySearchPanel() {
        @Override
        public Rect getPanelRect(boolean isReal) {
            // 周边搜索面板View矩形，不使用.
            return null;
        }

        @Override
        public void close() {
            // Hides the panel overlay and shows a progress dialog that cancelListener can dismiss.
            // The cast requires the page's activity to be a FragmentActivity.
            setPanelViewVisible(false);

            MProgressDialog.show((FragmentActivity) viewContext.getActivity(),
                    null, ViewInflater.getResources().getString(R.string.nsdk_route_result_nearby_search_ing), cancelListener);
        }

        @Override
        public void open() {
            MProgressDialog.dismiss();
        }

        @Override
        public boolean isVisible() {
            // Always reports itself as visible, whatever the UI shows.
            return true;
        }

        @Override
        public void refresh() {
            viewContext.clearRouteEdit();
        }

        @Override
        public void showItem(SearchPoiPager dataProvider, boolean showByNewSearch) {
            NavLogUtils.logDebug(TAG, "handleSuccessPoi");

            //周边搜索成功
            StatisticsManager.getInstance().onEvent("2.a.2", "1", null, null);

            showFilter();

            viewContext.addApi(new ModuleViewBinder(131078),
                    new Api[]{new ModuleViewBinder(131081)});
        }

        @Override
        public void reset() {
            // Posts false, which keeps the nearby search filter shown.
            updateNearbySearchFilter(false);
        }

        @Override
        public void selectItem(SearchPoiPager dataProvider, boolean showByNewSearch) {
            NavLogUtils.logDebug(TAG, "handleAroundSuccessPoi");

            //周边搜索成功
            StatisticsManager.getInstance().onEvent("2.a.2", "2", null, null);

            viewContext.addApi(new ModuleViewBinder(131078),
                    new Api[]{new ModuleViewBinder(131081)});

            String toast = "";
            // Example: results with category "A" give the formatted string with "A"; results with
            // an empty category give no toast; a null or empty list gives the no-result toast.
            if (dataProvider != null && dataProvider.getPoiList() != null && dataProvider.getPoiList().size() > 0) { // 有结果
                String category = dataProvider.getCategory();
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "handleAroundSuccessPoi category = " + category);
                }
                if (!TextUtils.isEmpty(category)) {
                    toast = ViewInflater.getResources().getString(R.string.nsdk_route_result_nearby_search_no_result_around, category);
                }
            } else { // 无结果
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "handleAroundSuccessPoi no result");
                }
                toast = ViewInflater.getResources().getString(R.string.nsdk_route_result_nearby_search_no_result);
            }

            if (!TextUtils.isEmpty(toast)) {
                ToastUtil.showToast(viewContext.getContext(), toast);
            }

            showFilter();
        }

        @Override
        public void updateItem(SearchPoiPager dataProvider, boolean showByNewSearch) {
            NavLogUtils.logDebug(TAG, "handleNoResultPoi");

            //周边搜索无结果，无法访问，异常
            if (dataProvider != null) {
                int errorType = dataProvider.getStatus();
                StatisticsManager.getInstance().onEvent("2.a.3", "" + errorType, null, null);
            }

            viewContext.addApi(new ModuleViewBinder(131078),
                    new Api[]{new ModuleViewBinder(131081)});

            String toast = "";
            // A missing dataProvider or an empty subKey gives the generic message; a category with
            // a selected filter gives the rec message; anything else gives the route-result
            // no-result message.
            if (dataProvider == null || TextUtils.isEmpty(dataProvider.getSubKey())) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "handleNoResultPoi category , subKey empty");
                }
                toast = ViewInflater.getResources().getString(R.string.nsdk_string_nearby_search_no_result);
            } else if (FilterSelectionManager.INSTANCE.isFilterSelected(dataProvider.getCategory())) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "handleNoResultPoi category ,select filter");
                }
                toast = ViewInflater.getResources().getString(R.string.nsdk_route_result_nearby_search_no_result_rec);
            } else {
                toast = ViewInflater.getResources().getString(R.string.nsdk_route_result_nearby_search_no_result);
            }

            if (!TextUtils.isEmpty(toast)) {
                ToastUtil.showToast(viewContext.getContext(), toast);
            }

            showFilter();
            // Keeps the filter shown so the user can change the selection and search again.
            updateNearbySearchFilter(false);
        }

        @Override
        public void removeItem(SearchPoiPager dataProvider, boolean showByNewSearch) {
            NavLogUtils.logDebug(TAG, "handleFailurePoi");

            //周边搜索无结果，无法访问，异常
            if (dataProvider != null) {
                int errorType = dataProvider.getStatus();
                StatisticsManager.getInstance().onEvent("2.a.3", "" + errorType, null, null);
            }

            setPanelViewVisible(false);
            //搜索失败
            ToastUtil.showToast(viewContext.getContext(), ViewInflater.getResources().getString(R.string.nsdk_route_result_nearby_search_fail));
            updateNearbySearchFilter(true);
        }
    };

    /**
     * Posts binder 4 with the flag. True hides the nearby search filter and false keeps it.
     */
    private void updateNearbySearchFilter(boolean isHideNearbySearchFilter) {
        viewContext.addApi(new ModuleViewBinder(4,
                        new ApiParam(Boolean.valueOf(isHideNearbySearchFilter))),
                new Api[0]);
    }

    /**
     * Maps true to showFilter and false to hideFilter, so passing true rebuilds the filter each
     * time.
     */
    public void setFilterAvailable(boolean available) {
        if (available) {
            showFilter();
        } else {
            hideFilter();
        }
    }

    /**
     * Runs when the user cancels the progress dialog from close(); apart from logging, it only
     * dismisses that dialog.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            NavLogUtils.logDebug(TAG, "mSearchCancelListener --> force cancel nearby search!!!");
            MProgressDialog.dismiss();
        }
    };


}
