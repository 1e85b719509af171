package com.baidu.baidumaps.route.car.state;

import java.util.HashMap;

/**
 * Holds the state of the car route result page between the page, its card and the route manager:
 * how the page was entered, whether a search is running, and the flags that steer the next search
 * and navigation start.
 */
public class CarRouteStateManager {
    /** Card heights in dp, used to compute the map padding under the bottom card. */
    public static int bottomCardHeightDp = 120;
    public static int bottomCardHeight = bottomCardHeightDp;
    public static int cardHeightDp = 110;
    public static int multiRouteCardHeight = 110;
    public static int singleRouteCardHeight = 90;
    /** Index of the route in focus; 0 after each new result. */
    public static int currentRouteIndex = 0;

    private static CarRouteStateManager sInstance;

    // entry of the page
    public boolean isBack;
    public boolean isReturned;
    public boolean hasUpdate;
    public boolean backFromNav;
    public boolean returnedFromNav;
    public boolean backNeedSearch;
    public boolean autoNavi;
    public boolean restoreRoute;
    public boolean restoreRouteDetail;
    public boolean useRouteData;
    public boolean notOnValue;
    public boolean isComeinWithAVOR4S;
    public boolean isShowAVORGuide;
    public boolean isTabMode;
    public boolean canShowMap = true;

    // result
    public boolean hasRouteData;
    public boolean isNaviPending;
    public boolean isNaviBlocked;
    public boolean isLimitNotified;
    public boolean isRecalculating;
    public boolean resultNotified;
    public boolean routeChanged;
    public boolean conditionChanged;
    public boolean avoidSelected;
    public boolean preferSelected;
    public boolean showAllView;
    public boolean skipResetDetailIndex;
    public boolean needUpdatePadding = true;
    public boolean skipPaddingOnce;

    // sort guide
    public boolean restrictSortGuide;
    public boolean sortGuideForced;
    public boolean sortGuideRequested;
    public boolean sortHidden;

    /** "1" normal via node, "2" long-distance via node. */
    public String throughNodeMode = "1";
    public String viaNodeSource = "1";
    public String searchSource = "0";

    private boolean searchActive;
    private boolean routeSearchSuccess;
    private boolean offlineMode;
    private boolean boundLocked;
    private boolean topTips;
    private int focusIndex;
    private final HashMap<String, Object> extParams = new HashMap<String, Object>();
    private final HashMap<String, Object> pendingParams = new HashMap<String, Object>();

    public static synchronized CarRouteStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new CarRouteStateManager();
        }
        return sInstance;
    }

    /** Called before a new search of the page; a page without a result waits for it. */
    public void prepareSearch(boolean hasRouteResult) {
        searchActive = true;
        routeSearchSuccess = false;
        hasRouteData = hasRouteResult;
        isNaviPending = !hasRouteResult;
        currentRouteIndex = 0;
        focusIndex = 0;
    }

    /** Drops the state of the previous route before a new search or when the card goes away. */
    public void reset() {
        searchActive = false;
        routeSearchSuccess = false;
        hasRouteData = false;
        isNaviPending = false;
        isNaviBlocked = false;
        isLimitNotified = false;
        isRecalculating = false;
        routeChanged = false;
        conditionChanged = false;
        avoidSelected = false;
        preferSelected = false;
        restoreRoute = false;
        restoreRouteDetail = false;
        focusIndex = 0;
        currentRouteIndex = 0;
        extParams.clear();
        pendingParams.clear();
    }

    public boolean canAutoNavi() {
        return !isNaviBlocked && !offlineMode;
    }

    public void setRouteSearchSuccess(boolean success) {
        routeSearchSuccess = success;
        searchActive = false;
        hasRouteData = success;
        isNaviPending = false;
    }

    public boolean isRouteSearchSuccess() {
        return routeSearchSuccess;
    }

    public void setOfflineMode(boolean offline) {
        offlineMode = offline;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    /** The page shows a route result (as opposed to the search in progress). */
    public boolean isActive() {
        return hasRouteData || routeSearchSuccess;
    }

    public boolean isCarMode() {
        return !offlineMode;
    }

    public boolean isNaviMode() {
        return autoNavi || isNaviPending;
    }

    public boolean isNavigating() {
        return autoNavi && routeSearchSuccess;
    }

    public boolean isComeinWithRouteCars() {
        return useRouteData;
    }

    public boolean isNearbySearchEnabled() {
        return hasRouteData && !offlineMode;
    }

    public boolean isBoundLocked() {
        return boundLocked;
    }

    public void setBoundLocked(boolean locked) {
        boundLocked = locked;
    }

    public boolean hasTopTips() {
        return topTips;
    }

    public void setTopTips(boolean shown) {
        topTips = shown;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    public void setFocusIndex(int index) {
        focusIndex = index;
        currentRouteIndex = index;
    }

    /** Extra parameters of the running search (nearby search along the route). */
    public HashMap<String, Object> getExtParams() {
        return extParams;
    }

    /** Parameters kept for a search that is started again later. */
    public HashMap<String, Object> getPendingParams() {
        return pendingParams;
    }
}
