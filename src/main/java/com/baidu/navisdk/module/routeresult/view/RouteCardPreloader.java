/*
 * Builds the route result page's center, bottom and screen panel views ahead of time and caches
 * them in static fields, with one loaded flag per panel. preLoad either runs doPreLoad on the
 * calling thread or submits it as a task to TaskScheduler. doPreLoad holds the class lock and
 * calls preLoadView, which fills the panels in a fixed order and reports whether all four flags
 * ended true. The cache belongs to one activity, identified by its hash code, and a different
 * activity clears it first. interruptPreLoad sets a volatile flag that each panel checks before
 * and after building, and drops any panel not yet marked loaded.
 */
package com.baidu.navisdk.module.routeresult.view;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.view.support.module.routetab.RouteResultTabView;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

/**
 * 路线规划结果页预加载view缓存类
 * 缓存中间面板、底部面板、屏幕面板的View
 */
public class RouteCardPreloader {
    private static final String TAG = RouteCardPreloader.class.getSimpleName();

    /**
     * 中间卡片容器
     */
    public static View centerCardRootView;
    /**
     * 底部卡片容器
     */
    public static View bottomCardRootView;

    /**
     * 屏幕卡片容器
     */
    public static View screenCardRootView;
    /**
     * 路线加载view--动画,load视图
     */
    public static BNLoadingView loadingView;
    /**
     * Found inside bottomCardRootView by the id route_tabs_container, and used as the parent for
     * tabView.
     */
    public static ViewGroup tabContainer;
    /**
     * Built with the application context and added as the only child of tabContainer.
     */
    public static RouteResultTabView tabView;
    /**
     * 历史路线ETA卡片
     */
    public static View etaView;
    /**
     * 路线详细列表
     */
    public static View routeDetailView;
    /**
     * 底部面板的页脚view
     */
    public static View bottomFootView;

    /**
     * Set by interruptPreLoad and cleared by preLoad and resetPreLoad; each panel loader checks it
     * before it starts and again after it finishes.
     */
    private static volatile boolean preloadInterrupted;

    /**
     * These four flags become true only once a panel's views are built and no interrupt has been
     * seen; preLoadView returns their AND.
     */
    private static volatile boolean baseViewLoaded;
    private static volatile boolean centerPanelLoaded;
    private static volatile boolean bottomPanelLoaded;
    private static volatile boolean screenPanelLoaded;

    /**
     * Kept so that interruptPreLoad can cancel the background build; it is only assigned on the
     * background path (isUI false).
     */
    private static AsyncTask2<String, String> preloadTask;

    /**
     * Hash code of the activity that owns the cached views, or -1 when none does; it is only set
     * after a fully successful preload.
     */
    private static volatile int preloadActivityHashcode = -1;
    private static volatile boolean isPreLoaded = false;

    public static void preLoad(final Activity activity, boolean isUI) {
        // A null activity is ignored, and so is a repeat call for the activity that already has a
        // complete preload.
        if (null == activity || (isPreLoaded && preloadActivityHashcode == activity.hashCode())) {
            return;
        }
        // Cleared before anything else, so an earlier interruptPreLoad does not stop this new run.
        preloadInterrupted = false;
        // Takes the same class lock as doPreLoad and preLoadView, so a reset cannot run while a
        // build is in progress; views inflated for another activity are discarded.
        synchronized (RouteCardPreloader.class) {
            if (preloadActivityHashcode != activity.hashCode()) {
                resetPreLoad();
            }
        }
        NavLogUtils.logDebug("RouteCarCacheViews", " isPreLoaded: " + isPreLoaded
                + " isUiThread: " + isUI
                + " mPreloadActivityHashcode: " + preloadActivityHashcode
                + " activity.hashCode(): " + activity.hashCode());
        // With isUI true, the build runs synchronously on the caller's thread.
        if (isUI) {
            doPreLoad(activity);
        } else {
            preloadTask = new AsyncTask2<String, String>("preLoad - " + TAG, null) {
                @Override
                protected String execute() {
                    // Prepares a Looper on the worker thread if it has none, so view construction
                    // that needs one on the current thread can proceed.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    doPreLoad(activity);
                    return null;
                }
            };
            TaskScheduler.getInstance().submit(preloadTask, new Listener(100, 0));
        }
    }

    /**
     * On success it records the activity's hash code; on failure it clears every panel and sets
     * the hash to -1, so the next preLoad for that activity builds again. Exceptions are only
     * logged.
     */
    private static synchronized void doPreLoad(Activity activity) {
        try {
            // Cleared first so that, during the rebuild, preLoad's unlocked check does not see a
            // stale true.
            isPreLoaded = false;
            if (preLoadView(activity)) {
                isPreLoaded = true;
                preloadActivityHashcode = activity.hashCode();
            } else {
                isPreLoaded = false;
                // Failure of any one panel also discards the panels that did load.
                resetPreLoad();
                preloadActivityHashcode = -1;
            }
        } catch (Exception e) {
            NavLogUtils.logDebug("doPreLoad", "system.err doPreload， e = " + e);
        }
    }

    /**
     * 预先加载路线规划结果页中的各面板View
     *
     * @return 所有面板是否均加载成功
     */
    private static synchronized boolean preLoadView(Activity activity) {
        long start = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadView", "start pre load view!!!");
        }

        // 加载View
        preLoadBaseView(activity);
        preLoadCenterPanel(activity);
        preLoadBottomPanel(activity);
        preLoadScreenPanel(activity);

        long end = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadView",
                    "end pre load view!!!, costTime = " + (end - start));
        }
        // Example: if the center panel was interrupted, centerPanelLoaded is false, this returns
        // false, and doPreLoad resets all four panels.
        return baseViewLoaded && centerPanelLoaded && bottomPanelLoaded && screenPanelLoaded;
    }

    private static void preLoadBaseView(Activity activity) {
        // The base view has nothing to inflate, so it is always marked as loaded.
        baseViewLoaded = true;
    }

    private static void preLoadCenterPanel(Activity activity) {
        if (centerPanelLoaded) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadCenterPanel",
                        "isAlready preload center panel!!!");
            }
            return;
        }

        // If an interrupt arrived before the start, the flag stays false and nothing is built.
        if (preloadInterrupted) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadCenterPanel",
                        "interrupt preload center panel before start!!!");
            }
            return;
        }

        long start = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadCenterPanel", "start pre load view!!!");
        }

        // Inflation is skipped when a view is already cached.
        if (centerCardRootView == null) {
            try {
                // Inflated with a null root and attachToRoot false, so the view stays detached and
                // can be attached to its page later.
                centerCardRootView = LayoutInflater.from(activity).inflate(
                        R.layout.nsdk_layout_route_result_page_center, null, false);
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "preLoadCenterPanel --> " +
                            "load sCenterCardRootView Exception, e = " + e.toString());
                }
                // On failure, both the view and the flag are cleared, so interruptPreLoad and the
                // next preload treat this panel as not loaded.
                centerPanelLoaded = false;
                centerCardRootView = null;
                return;
            }
        }

        centerPanelLoaded = true;

        // An interrupt that arrived during inflation discards the view that was just built, so
        // nothing built after the interrupt stays in the cache.
        if (preloadInterrupted) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadCenterPanel",
                        "interrupt preload center panel after end!!!");
            }
            centerPanelLoaded = false;
            resetCenterPanel();
        }

        long end = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadCenterPanel",
                    "end pre load view!!!, costTime = " + (end - start));
        }
    }

    private static void preLoadBottomPanel(Activity activity) {
        if (bottomPanelLoaded) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadBottomPanel",
                        "isAlready preload bottom panel!!!");
            }
            return;
        }

        if (preloadInterrupted) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadBottomPanel",
                        "interrupt preload bottom panel before start!!!");
            }
            return;
        }
        long start = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadBottomPanel", "start pre load view!!!");
        }
        // The bottom panel is built in sequence: root, loading view, tab container, tab view, ETA
        // view, detail list and footer. On any failure, that piece and every earlier one are
        // cleared, then the method returns with bottomPanelLoaded false.
        if (bottomCardRootView == null) {
            try {
                bottomCardRootView = LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_route_result_page_bottom, null, false);
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadBottomPanel --> " +
                                    "load sBottomCardRootView Exception, e = " + e.toString());
                }
                bottomCardRootView = null;
                bottomPanelLoaded = false;
                return;
            }
        }

        if (loadingView == null) {
            try {
                // Looked up by id inside the bottom root, or null if there is no root; a view of
                // the wrong type throws ClassCastException, which is caught here.
                loadingView = bottomCardRootView != null
                        ? (BNLoadingView) bottomCardRootView.findViewById(R.id.route_loading_view) : null;
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadBottomPanel --> load sLoadingView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                bottomCardRootView = null;
                loadingView = null;
                return;
            }
        }
        if (tabContainer == null) {
            try {
                tabContainer = bottomCardRootView != null
                        ? (ViewGroup) bottomCardRootView.findViewById(R.id.route_tabs_container)
                        : null;
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadBottomPanel --> load sTabContainer Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                bottomCardRootView = null;
                loadingView = null;
                tabContainer = null;
                return;
            }
        }

        if (tabView == null) {
            try {
                tabView = new RouteResultTabView(activity.getApplicationContext());
                tabView.inflateViews();
                // When tabContainer is null, tabView is dropped, and the removeAllViews call below
                // then throws; that lands in the catch and clears the whole bottom panel.
                if (tabContainer == null) {
                    tabView = null;
                }
                // A view can have only one parent, so any existing parent is emptied before the
                // view is added again.
                if (tabView != null && tabView.getParent() != null) {
                    ((ViewGroup) tabView.getParent()).removeAllViews();
                }
                // The container is emptied so the tab view is its only child, laid out at full
                // width with its height wrapping its content.
                tabContainer.removeAllViews();
                tabContainer.addView(tabView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadView --> load sTabView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                bottomCardRootView = null;
                loadingView = null;
                tabContainer = null;
                tabView = null;
                return;
            }
        }

        if (etaView == null) {
            try {
                etaView = LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_rr_history_eta, null, false);
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadView --> load sEtaView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                bottomCardRootView = null;
                loadingView = null;
                tabContainer = null;
                tabView = null;
                etaView = null;
                return;
            }
        }

        if (routeDetailView == null) {
            try {
                routeDetailView = LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_route_result_detail, null, false);
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadView --> load sRouteDetailView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                bottomCardRootView = null;
                loadingView = null;
                tabContainer = null;
                tabView = null;
                etaView = null;
                routeDetailView = null;
                return;
            }
        }

        if (bottomFootView == null) {
            try {
                bottomFootView = LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_route_result_bottom_foot, null, false);
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadView --> load sRouteDetailView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                bottomCardRootView = null;
                loadingView = null;
                tabContainer = null;
                tabView = null;
                etaView = null;
                routeDetailView = null;
                bottomFootView = null;
                return;
            }
        }

        // Set only once all seven bottom pieces exist.
        bottomPanelLoaded = true;

        // An interrupt seen after the build discards all seven bottom views.
        if (preloadInterrupted) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadBottomPanel",
                        "interrupt preload bottom panel after end!!!");
            }
            bottomPanelLoaded = false;
            resetBottomPanel();
        }

        long end = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadBottomPanel",
                    "end pre load view!!!, costTime = " + (end - start));
        }
    }

    private static void preLoadScreenPanel(Activity activity) {
        if (screenPanelLoaded) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadScreenPanel",
                        "isAlready preload screen panel!!!");
            }
            return;
        }

        if (preloadInterrupted) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadScreenPanel",
                        "interrupt preload screen panel before start!!!");
            }
            return;
        }
        long start = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadScreenPanel", "start pre load view!!!");
        }
        // Same pattern as the center panel, using the single screen root view.
        if (screenCardRootView == null) {
            try {
                screenCardRootView = LayoutInflater.from(activity).inflate(R.layout.nsdk_layout_route_result_page_screen, null, false);
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils
                            .logDebug(TAG, "preLoadScreenPanel --> " +
                                    "load sScreenPanelRootView Exception, e = " + e.toString());
                }
                screenPanelLoaded = false;
                screenCardRootView = null;
                return;
            }
        }
        screenPanelLoaded = true;
        if (preloadInterrupted) {
            if (NavLogUtils.debugEnabled) {
                RouteResultUtils.logRoute(TAG, "preLoadScreenPanel",
                        "interrupt preload center panel after end!!!");
            }
            screenPanelLoaded = false;
            resetScreenPanel();
        }

        long end = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            RouteResultUtils.logRoute(TAG, "preLoadScreenPanel",
                    "end pre load view!!!, costTime = " + (end - start));
        }
    }

    /**
     * Does not take the class lock, so it can run while a build holds it. The flag is set first so
     * a running panel loader stops at its next check. Panels already marked loaded stay cached;
     * only unfinished ones are cleared.
     */
    public static void interruptPreLoad() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "interruptPreLoad --> start force interrupt pre load view!!!");
        }
        preloadInterrupted = true;
        if (preloadTask != null) {
            TaskScheduler.getInstance().cancel(preloadTask, true);
        }
        if (!baseViewLoaded) {
            resetBaseView();
        }
        if (!centerPanelLoaded) {
            resetCenterPanel();
        }
        if (!bottomPanelLoaded) {
            resetBottomPanel();
        }
        if (!screenPanelLoaded) {
            resetScreenPanel();
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "interruptPreLoad --> end force interrupt pre load view!!!");
        }
    }

    public static boolean isBaseViewLoaded() {
        return baseViewLoaded;
    }

    public static boolean isCenterPanelLoaded() {
        return centerPanelLoaded;
    }

    public static boolean isBottomPanelLoaded() {
        return bottomPanelLoaded;
    }

    public static boolean isScreenPanelLoaded() {
        return screenPanelLoaded;
    }

    /**
     * Clears the interrupt flag, isPreLoaded and every panel, but keeps preloadActivityHashcode
     * and preloadTask. Because isPreLoaded is now false, a later preLoad for the same activity
     * builds again.
     */
    public static void resetPreLoad() {
        preloadInterrupted = false;
        isPreLoaded = false;
        resetBaseView();
        resetCenterPanel();
        resetBottomPanel();
        resetScreenPanel();
    }

    private static void resetBaseView() {
        baseViewLoaded = false;
    }

    private static void resetCenterPanel() {
        centerPanelLoaded = false;
        centerCardRootView = null;
    }

    /**
     * Clears every view the bottom loader creates, so a partial bottom build leaves no cached
     * pieces behind.
     */
    private static void resetBottomPanel() {
        bottomPanelLoaded = false;
        bottomCardRootView = null;
        tabContainer = null;
        loadingView = null;
        tabView = null;
        etaView = null;
        routeDetailView = null;
        bottomFootView = null;
    }

    private static void resetScreenPanel() {
        screenPanelLoaded = false;
        screenCardRootView = null;
    }
}
