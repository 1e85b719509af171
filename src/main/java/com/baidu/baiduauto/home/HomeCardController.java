/*
 * Drives the home/company shortcut card: it decides which cards show, asks the view to build their
 * texts and route nodes, starts traffic route loads for those nodes and feeds the results back to
 * the view. Work starts from updateCards, which must run once with a view before events can redraw
 * it. Address or layer events rebuild everything through refreshAll, and CommuteState events show
 * or hide the card through updateDisplay. There are two load paths: fetchTraffic applies results
 * at once through routeCallback, while fetchTrafficData only stores them and sets dataReady so
 * that refreshWhenReady can draw them later. A tap on a card either starts a route search to the
 * saved address or opens the address search page.
 */
package com.baidu.baiduauto.home;

import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.favlayer.LayerState;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.ugc.route.helper.RouteNodeHelper;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.entity.pb.Mrtl;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeCardController implements BMEventBus.OnEvent {
    /**
     * Set only by getInstance, which builds it with the no-argument constructor, so that instance
     * has no card view and registers for no events.
     */
    private static volatile HomeCardController instance;

    private HomeCardView homeCard;
    public static final String DRIVER_PAGE = "driver_page";

    private Map<String, Mrtl> trafficResults;
    /**
     * While refreshing is true, arriving route results are not applied (only pendingResult is set)
     * and refreshAll records pendingRefresh instead of reloading; resetState clears all four of
     * these flags.
     */
    private boolean refreshing = false;
    private boolean pendingRefresh = false;
    private boolean resumed = false;
    private boolean pendingResult = false;
    /**
     * Used by fetchTraffic: applies each result to the card immediately unless a refresh is in
     * progress.
     */
    private final com.baidu.baidumaps.route.callback.MrtlResultCallback routeCallback =
            new com.baidu.baidumaps.route.callback.MrtlResultCallback() {

        @Override
        public void onMrtlResult(Map<String, Mrtl> stringMrtlMap) {
            if (refreshing) {
                pendingResult = true;
            } else {
                trafficResults = stringMrtlMap;
                homeCard.applyTrafficResult(trafficResults);
            }
        }
    };
    private boolean started = false;
    private boolean visible = false;
    /**
     * dataReady and refreshRequested form a handshake between fetchTrafficData and
     * refreshWhenReady: a refresh asked for before the load finishes is remembered and replayed
     * from the load callback.
     */
    private volatile boolean dataReady = false;
    private volatile boolean refreshRequested = false;
    private static final int MAX_COUNT = 10;
    /**
     * Filled by the view with NavNode entries under the keys "home" and "company"; it is cleared
     * before each fill so stale nodes are not loaded again.
     */
    private Map<String, NavNode> searchParams = new HashMap<>();
    private long requestId = 1;

    /**
     * Leaves homeCard null; methods that touch the view need an instance built with the ViewGroup
     * constructor.
     */
    public HomeCardController() {
    }

    public HomeCardController(ViewGroup parent) {
        homeCard = new HomeCardView(parent, new HomeCardView.CardClickListener() {
            @Override
            public void onHomeClick() {
                HomeCardController.this.onHomeClicked();
            }
            @Override
            public void onCompanyClick() {
                HomeCardController.this.onCompanyClicked();
            }
        });
        // Registration happens here, so unregisterEvents must be called to stop event delivery to
        // this controller.
        BMEventBus.getInstance().registSticky(this, Module.MAP_FRAME_MODULE, CommuteState.class,
                com.baidu.baidumaps.ugc.usercenter.event.CommonAddrUpdateEvent.class, LayerState.class);
    }

    public static HomeCardController getInstance(){
        if (instance == null) {
            synchronized (HomeCardController.class) {
                if (instance == null) {
                    instance = new HomeCardController();
                }
            }
        }
        return instance;
    }

    /**
     * initialize binds the child views that applyState dereferences, so it has to run first;
     * started also gates CommuteState handling in onEvent.
     */
    public void updateCards() {
        if (null != homeCard && !started) {
            homeCard.initialize();
            started = true;
        }
        if (null != homeCard) {
            homeCard.applyState(computeState());
        }
    }

    public void unregisterEvents() {
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * refreshCards builds the texts, queues them onto the views and fills searchParams with nodes
     * for cards in the mid-distance band. With no nodes there is nothing to load, so the data
     * counts as ready at once.
     */
    public void fetchTrafficData() {
        dataReady = false;
        searchParams.clear();
        homeCard.refreshCards(searchParams);
        if (!searchParams.isEmpty()) {
            com.baidu.baidumaps.route.common.TrafficRouteLoader adapter =
                    new com.baidu.baidumaps.route.common.TrafficRouteLoader(searchParams,
                            new com.baidu.baidumaps.route.callback.MrtlResultCallback() {
                        @Override
                        public void onMrtlResult(Map<String, Mrtl> stringMrtlMap) {
                            if (refreshing) {
                                pendingResult = true;
                            } else {
                                trafficResults = stringMrtlMap;
                                dataReady = true;
                                if (refreshRequested) {
                                    refreshRequested = false;
                                    refreshWhenReady();
                                }
                            }
                        }
                    });
            adapter.start();
        } else {
            dataReady = true;
        }
    }

    /**
     * Before data is ready the call is only recorded. Once ready, the redraw is queued on the
     * travel assistant module's looper, which re-applies card visibility and then the stored
     * traffic.
     */
    public void refreshWhenReady() {
        if (!dataReady) {
            refreshRequested = true;
            return;
        }
        LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE, new LooperTask() {
            @Override
            public void run() {
                updateCards();
                if (trafficResults != null) {
                    homeCard.applyTrafficResult(trafficResults);
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Clears every refresh flag and redraws from the current clock; isCommutingNow also resyncs
     * the detector's flag.
     */
    public void resetState() {
        refreshing = false;
        pendingResult = false;
        resumed = false;
        pendingRefresh = false;
        updateDisplay(CommuteDetector.getInstance().isCommutingNow());
    }

    public void updateDisplay(boolean isDisplay) {

        // Cruising or being outside commute hours hides the whole card. Otherwise the traffic bars
        // are hidden first and only reappear when a new result arrives with traffic lengths.
        if (CruiseManager.getInstance().isCruising() || (!isDisplay)) {
            homeCard.applyState(HomeCardView.CardState.NONE);
            homeCard.hideTraffic();
        } else{
            homeCard.applyState(computeState());
            homeCard.hideTraffic();
            // A fresh map per call, so nodes from an earlier display are never reloaded; it stays
            // empty when neither card is in the mid-distance band.
            Map<String, NavNode> keywordParams = new HashMap<>();
            collectSearchParams(keywordParams);
            if (!keywordParams.isEmpty()) {
                fetchTraffic(keywordParams);
            }
        }
    }

    private void collectSearchParams(Map<String, NavNode> keywordParams) {

        // Coordinates are cut to ints. With no valid fix the point stays at (0, 0) and
        // isValidPoint is false, which makes the view show saved names instead of loading traffic.
        Point mLoc = new Point(0.0, 0.0);
        boolean isValidPoint = true;
        if (LocationManager.getInstance().isLocationValid()) {
            mLoc.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            mLoc.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        } else {
            isValidPoint = false;
        }

        // home
        HashMap<String, Object> homeData = RouteHelper.getHomeData();
        // Passed as null, so when no address is saved the card shows the set-up text rather than a
        // suggested keyword, as refreshCards can.
        RouteNodeInfo home = null;
        // company
        HashMap<String, Object> companyData = RouteHelper.getCompanyData();
        RouteNodeInfo company = null;

        homeCard.updateHomeCard(mLoc, keywordParams, homeData, home, isValidPoint);
        homeCard.updateCompanyCard(mLoc, keywordParams, companyData, company, isValidPoint);
    }

    /**
     * updateCards runs even during a refresh so that visibility follows address changes at once;
     * only the traffic reload is deferred.
     */
    public void refreshAll() {
        updateCards();
        if (refreshing) {
            pendingRefresh = true;
            return;
        }
        homeCard.hideTraffic();
        searchParams.clear();
        collectSearchParams(searchParams);
        if (!searchParams.isEmpty()) {
            fetchTraffic(searchParams);
        }

    }

    /**
     * Without a valid location or network nothing is loaded, and the traffic bars stay hidden by
     * the caller's hideTraffic.
     */
    private void fetchTraffic(Map<String, NavNode> keywordParams) {

        if (LocationManager.getInstance().isLocationValid()
                && NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            com.baidu.baidumaps.route.common.TrafficRouteLoader adapter =
                    new com.baidu.baidumaps.route.common.TrafficRouteLoader(keywordParams, routeCallback);
            adapter.start();
        }

    }

    @Override
    public void onEvent(Object event) {
        // Changes to saved addresses or map layers rebuild the cards and traffic. Commute changes
        // are ignored until updateCards has bound the views.
        if (event instanceof com.baidu.baidumaps.ugc.usercenter.event.CommonAddrUpdateEvent
                || event instanceof LayerState) {
            refreshAll();
        } else if (event instanceof CommuteState) {
            if (started) {
                updateDisplay(((CommuteState) event).isCommuting());
            }
        }
    }

    /**
     * Example: home saved and company not gives HOME_ONLY; neither saved gives NONE, which hides
     * the whole card.
     */
    private HomeCardView.CardState computeState() {
        HashMap<String, Object> itemHome = RouteHelper.getHomeData();
        HashMap<String, Object> itemWork = RouteHelper.getCompanyData();

        if (itemHome != null && itemWork != null) {
            return HomeCardView.CardState.ALL;
        } else if (itemHome != null) {
            return HomeCardView.CardState.HOME_ONLY;
        } else if (itemWork != null) {
            return HomeCardView.CardState.WORK_ONLY;
        } else {
            return HomeCardView.CardState.NONE;
        }
    }

    private void onAddressSelected(String type) {
    }

    private void openHomeAddrSearch() {
        Bundle bundle = new Bundle();
        String fromValue = "home";
        bundle.putString("from", fromValue);
        TaskManagerFactory.getTaskManager().navigateTo(
                TaskManagerFactory.getTaskManager().getContainerActivity(),
                AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    /**
     * With a saved home, a route from the current location to it is opened. With neither saved
     * data nor a session home node, the address search page opens with "from" set to "home".
     */
    public void onHomeClicked() {
        HashMap<String, Object> mItemHome = RouteHelper.getHomeData();
        if (mItemHome == null) {
            if (RouteSession.getInstance().getHomeNode() != null) {
                onAddressSelected("home");
            } else {
                openHomeAddrSearch();
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("da_src", "RouteSearchPG.setHomeBt");
            startRouteSearch(mItemHome,0);
        }
    }

    /**
     * The search runs from the current location to the saved item and is handed to
     * RouteSearchController before the result page opens, so the page can read it.
     */
    private void startRouteSearch(HashMap<String, Object> mItem,
                                  int vehicle) {

        CommonSearchParam searchParam = new CommonSearchParam();
        searchParam = RouteNodeHelper
                .setStartNodeToLocation("我的位置", searchParam);

        searchParam = RouteNodeHelper.setEndNodeFromItem(mItem,
                searchParam);
        RouteSearchController.getInstance().setRouteSearchParam(searchParam);
        openRouteResult(vehicle);

    }

    /**
     * Opens the car result page with fixed extras through the app context, unlike the address
     * search, which uses the container activity.
     */
    private void openRouteResult(int vehicle){
        Class<?> destPage = AutoCarResultPage.class;
        Bundle bundle = new Bundle();
        if (bundle != null) {
            bundle.putInt("ROUTE_TYPE", 0);
            bundle.putBoolean("is_clear_stack", false);
            bundle.putString("naviEntry", "POIRoute");
            bundle.putInt("entryType", 30);
        }
        TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(),destPage.getName(), bundle);
    }

    /**
     * Mirrors onHomeClicked for the company address, with "from" set to "company" when the search
     * page opens.
     */
    public void onCompanyClicked() {
        HashMap<String, Object> mItemCompany = RouteHelper.getCompanyData();
        if (mItemCompany == null) {
            if (RouteSession.getInstance().getCompanyNode() != null) {
                onAddressSelected("company");
            } else {
                openCompanyAddrSearch();
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("da_src", "RouteSearchPG.setComBt");
            startRouteSearch(mItemCompany,0);
        }
    }


    private void openCompanyAddrSearch() {
        Bundle bundle = new Bundle();
        String fromValue = "company";
        bundle.putString("from", fromValue);
        TaskManagerFactory.getTaskManager().navigateTo(
                TaskManagerFactory.getTaskManager().getContainerActivity(),
                AutoCommonAddrSearchPage.class.getName(), bundle);
    }
}
