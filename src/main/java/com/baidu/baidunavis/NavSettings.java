/*
 * Singleton the map side calls for navigation settings and glue. The route preference in force is
 * read from and written to PreferencePrefs, while side values such as the last preference, the
 * default, the single-prefer flag and the road-condition switch sit in PreferenceUtil under fixed
 * keys reached through prefs(). prefs() uses the context from init, or the session's context when
 * init was not called. Route nodes come from NavSessionHolder first and otherwise from the route
 * search parameters, converted through convertPoint. Statistics values live in an in-memory map
 * shared by the put, remove and page calls and cleared by release; the remaining methods forward
 * to the location, account, toast and page-navigation services.
 */
package com.baidu.baidunavis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoNavEndingPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidunavis.model.NavGeoPoint;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings and glue of the navigation side that the map side reads and writes: the route
 * preference, the nodes of the route to navigate, the account, the page statistics values and the
 * pages the navigation screens open.
 */
public class NavSettings {
    private static final String TAG = "NavSettings";
    /**
     * Keys of the values stored through PreferenceUtil; the current preference is also copied
     * under KEY_PREFER, but getPrefer reads PreferencePrefs.
     */
    private static final String KEY_PREFER = "nav_route_prefer";
    private static final String KEY_LAST_PREFER = "nav_last_route_prefer";
    private static final String KEY_DEFAULT_PREFER = "nav_default_route_prefer";
    private static final String KEY_SINGLE_PREFER = "nav_single_prefer_flag";
    private static final String KEY_IPO_ROAD_COND = "nav_ipo_road_cond";
    /** Preference 1: the engine's recommended route. */
    public static final int PREFER_DEFAULT = 1;

    /**
     * Created lazily by getInstance; release sets it to null, so the next getInstance builds a
     * fresh instance with no context set.
     */
    private static NavSettings sInstance;

    /**
     * Application context set by init; while it is null, prefs() falls back to the session
     * holder's context.
     */
    private Context context;
    /**
     * Statistics values by key, written by put, putString, setValue and onPageStart and cleared by
     * release; a plain HashMap with no synchronization of its own.
     */
    private final HashMap<String, String> statValues = new HashMap<String, String>();
    /**
     * Set by onAppStartup and onAppForeground, cleared by onAppBackground; false on a new
     * instance.
     */
    private boolean foreground;

    public static synchronized NavSettings getInstance() {
        if (sInstance == null) {
            sInstance = new NavSettings();
        }
        return sInstance;
    }

    /**
     * Empties the old instance's map before dropping it, so anyone still holding that instance
     * sees no statistics values.
     */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.statValues.clear();
        }
        sInstance = null;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton holds no
        // activity.
        this.context = context.getApplicationContext();
    }

    private PreferenceUtil prefs() {
        Context c = context != null ? context : NavSessionHolder.getInstance().getContext();
        return PreferenceUtil.getInstance(c);
    }

    // ---- route preference ----

    /** The preference the route preference panel sets (PreferencePrefs) is the one planned with. */
    public int getPrefer() {
        return PreferencePrefs.getInstance().getPreferValue();
    }

    /** Sets the preference of the route plan and keeps the one it replaces as the last one. */
    public void setPrefer(int prefer) {
        // The outgoing value is saved as the last preference only when it changes. E.g. current 1,
        // set 4: last becomes 1; set 4 again: last stays 1.
        int current = getPrefer();
        if (current != prefer) {
            prefs().putInt(KEY_LAST_PREFER, current);
        }
        // PreferencePrefs is what getPrefer reads, so this is the value that takes effect;
        // KEY_PREFER only stores a copy.
        PreferencePrefs.getInstance().setPreferValue(prefer);
        prefs().putInt(KEY_PREFER, prefer);
    }

    public int getLastPrefer() {
        // Until a change has been saved, the current preference is also returned as the last one.
        return prefs().getInt(KEY_LAST_PREFER, getPrefer());
    }

    /**
     * getCurrentRoutePrefer and getPreferFlag both return getPrefer, and setPreferFlag goes
     * through setPrefer, so it records the last preference as well.
     */
    public int getCurrentRoutePrefer() {
        return getPrefer();
    }

    public int getPreferFlag() {
        return getPrefer();
    }

    public void setPreferFlag(int flag) {
        setPrefer(flag);
    }

    public void setDefaultRoutePrefer(int prefer) {
        prefs().putInt(KEY_DEFAULT_PREFER, prefer);
    }

    public int getDefaultRoutePrefer() {
        // Falls back to PREFER_DEFAULT (1) when nothing is stored.
        return prefs().getInt(KEY_DEFAULT_PREFER, PREFER_DEFAULT);
    }

    public int getSinglePreferFlag() {
        // 0 when never set.
        return prefs().getInt(KEY_SINGLE_PREFER, 0);
    }

    public void setSinglePreferFlag(int flag) {
        prefs().putInt(KEY_SINGLE_PREFER, flag);
    }

    public boolean isIpoRoadCondOn() {
        // Reads as on when nothing has been stored.
        return prefs().getBoolean(KEY_IPO_ROAD_COND, true);
    }

    public void setIpoRoadCondOn(boolean on) {
        prefs().putBoolean(KEY_IPO_ROAD_COND, on);
    }

    // ---- nodes ----

    /** The start of the route to navigate: the session's, else that of the route search. */
    public NavNode getStartNode() {
        // A start node set on the session wins; the route search's start is converted only when
        // the session has none.
        NavNode node = NavSessionHolder.getInstance().getStartNode();
        if (node == null) {
            CommonSearchNode start = RouteSearchController.getInstance().getRouteSearchParam().mStartNode;
            node = toNavNode(start);
            // toNavNode does not copy the search node's type, so the my-location marker is carried
            // over here.
            if (node != null && start.type == NavNode.NODE_TYPE_MY_LOCATION) {
                node.nodeType = NavNode.NODE_TYPE_MY_LOCATION;
            }
        }
        return node;
    }

    /** The end of the route to navigate: the session's, else that of the route search. */
    public NavNode getEndNode() {
        NavNode node = NavSessionHolder.getInstance().getEndNode();
        if (node == null) {
            // Unlike getStartNode, no node type is carried over, and a search end without a point
            // gives null.
            node = toNavNode(RouteSearchController.getInstance().getRouteSearchParam().mEndNode);
        }
        return node;
    }

    public ArrayList<NavNode> getThroughNodes() {
        ArrayList<NavNode> nodes = NavSessionHolder.getInstance().getThroughNodes();
        // The search's via points are used only when the session has neither via nodes nor an end
        // node, so a session route with an end but no vias yields an empty list. Converted nodes
        // are added to the same list object the session returned.
        if (nodes.isEmpty() && NavSessionHolder.getInstance().getEndNode() == null) {
            ArrayList<CommonSearchNode> via = RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes;
            if (via != null) {
                for (CommonSearchNode n : via) {
                    NavNode node = toNavNode(n);
                    // Via points without a position are skipped.
                    if (node != null) {
                        nodes.add(node);
                    }
                }
            }
        }
        return nodes;
    }

    private NavNode toNavNode(CommonSearchNode node) {
        // A search node without a point has no position to navigate to, so it yields null instead
        // of a node.
        if (node == null || node.pt == null) {
            return null;
        }
        // Search points are treated as Mercator (isLatLng false), and the keyword becomes the
        // node's name.
        NavNode nav = createNode(convertPoint(node.pt, false), node.keyword, node.uid);
        nav.cityId = node.cityId;
        return nav;
    }

    public NavNode createNode(NavGeoPoint point, String name, String uid) {
        return new NavNode(point, name, uid);
    }

    /**
     * Converts a map point to the engine's point. A point already in degrees (isLatLng) is only
     * scaled; a Mercator point is converted first.
     */
    public NavGeoPoint convertPoint(Point point, boolean isLatLng) {
        if (point == null) {
            return null;
        }
        if (isLatLng) {
            // Both axes are scaled by 100000 and truncated to int, e.g. 116.5 gives 11650000.
            return new NavGeoPoint((int) (point.getDoubleX() * 100000.0), (int) (point.getDoubleY() * 100000.0));
        }
        // Only the integer Mercator coordinates are used, so fractions are dropped; CoordUtils
        // returns the converted pair in a Bundle under LLx and LLy.
        Bundle b = CoordUtils.getLatLngE6FromMc(point.getIntX(), point.getIntY());
        return new NavGeoPoint(b.getInt("LLx"), b.getInt("LLy"));
    }

    /**
     * toGeoPoint and toNavPoint are both aliases of convertPoint.
     */
    public NavGeoPoint toGeoPoint(Point point, boolean isLatLng) {
        return convertPoint(point, isLatLng);
    }

    public NavGeoPoint toNavPoint(Point point, boolean isLatLng) {
        return convertPoint(point, isLatLng);
    }

    // ---- location ----

    public void addLocationListener(LocationChangeListener listener) {
        LocationManager.getInstance().addLocationChangeLister(listener);
    }

    public void removeLocationListener(LocationChangeListener listener) {
        LocationManager.getInstance().removeLocationChangeLister(listener);
    }

    public int getCityCode() {
        // A missing fix, an empty code, or a code that is not an integer after trimming all give
        // -1, and the last case is also logged. E.g. " 131 " gives 131 and "abc" gives -1.
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        if (loc != null && !TextUtils.isEmpty(loc.cityCode)) {
            try {
                return Integer.parseInt(loc.cityCode.trim());
            } catch (NumberFormatException e) {
                NavLogger.log(TAG, "bad city code " + loc.cityCode);
            }
        }
        return -1;
    }

    // ---- account ----

    public String getBduss() {
        return AccountManager.getInstance().getBduss();
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * Alias of isLogin.
     */
    public boolean isLoggedIn() {
        return isLogin();
    }

    public void startLogin(Fragment from, boolean forResult, int requestCode) {
        Activity activity = from.getActivity();
        // Does nothing when the fragment is not attached to an activity.
        if (activity == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity,
                com.baidu.sapi2.ui.activity.SmsLoginActivity.class);
        // With forResult, the result comes back to the fragment's onActivityResult under
        // requestCode; otherwise requestCode is unused and the activity starts the SMS login
        // screen directly.
        if (forResult) {
            from.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    // ---- app state ----

    public void onAppStartup() {
        // onAppStartup and onAppForeground both just mark the app as foreground.
        foreground = true;
    }

    public void onAppForeground() {
        foreground = true;
    }

    public void onAppBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void onCruiserDestroy() {
        // Only the "cctc" statistics value is dropped; the others stay.
        statValues.remove("cctc");
    }

    public void onNearbySearchResult() {
        NavLogger.log(TAG, "onNearbySearchResult");
    }

    // ---- statistics values ----

    public void put(String key, String value) {
        // put, putString and setValue perform the same write, and a later write to a key replaces
        // the earlier value.
        statValues.put(key, value);
    }

    public void putString(String key, String value) {
        statValues.put(key, value);
    }

    public void setValue(String key, String value) {
        statValues.put(key, value);
    }

    public void remove(String key, String value) {
        // With a null value the key is removed regardless of what it holds; otherwise it is
        // removed only when the stored value equals the given one. E.g. with "a" stored, remove(k,
        // "b") keeps it, while remove(k, "a") or remove(k, null) removes it.
        if (value == null || value.equals(statValues.get(key))) {
            statValues.remove(key);
        }
    }

    public String getValue(String key) {
        // Null when the key was never written or has been removed.
        return statValues.get(key);
    }

    public void onPageStart(String page, String info) {
        // The page name is the key, so a page started twice keeps only the latest info, and
        // onPageEnd removes the entry whatever info it passes.
        statValues.put(page, info);
        NavLogger.log(TAG, "onPageStart " + page + " " + info);
    }

    public void onPageEnd(String page, String info) {
        statValues.remove(page);
        NavLogger.log(TAG, "onPageEnd " + page + " " + info);
    }

    // ---- pages ----

    public String getTrackPage() {
        return AutoNavEndingPage.class.getName();
    }

    public String getVoiceInitErrorTip() {
        return "语音初始化失败，请稍后重试";
    }

    public void showTip(Context context, String tip) {
        MToast.show(context, tip);
    }

    public void openUrl(Activity activity, String url) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        // Without an activity, the task manager's container activity is used as the context, which
        // lets openMorePage pass null.
        TaskManagerFactory.getTaskManager().navigateTo(
                activity != null ? activity : TaskManagerFactory.getTaskManager().getContainerActivity(),
                WebShellPage.class.getName(), bundle);
    }

    public void openMorePage() {
        openUrl(null, "https://map.baidu.com/");
    }

    public void openVoiceMinePage(Activity activity) {
        openUrl(activity, "https://map.baidu.com/voice/mine");
    }

    public void openVoiceImagePage(Activity activity) {
        openUrl(activity, "https://map.baidu.com/voice/image");
    }

    /** The car head unit has no share panel: the link is opened instead. */
    public void openSharePanel(FragmentActivity activity, String linkUrl, String imgUrl, String title) {
        // The image and title are ignored, and an empty link does nothing.
        if (!TextUtils.isEmpty(linkUrl)) {
            openUrl(activity, linkUrl);
        }
    }

    public void share(Activity activity, String linkUrl, String imgUrl, String title, String desc) {
        // Returns without doing anything unless there is both an activity and a link.
        if (activity == null || TextUtils.isEmpty(linkUrl)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        // The text is the description, a space, then the link, or just the link when desc is null;
        // e.g. desc "Route" with link L gives "Route L".
        intent.putExtra(android.content.Intent.EXTRA_TEXT, (desc != null ? desc + " " : "") + linkUrl);
        try {
            // A RuntimeException from starting the chooser, such as having no app to handle it, is
            // logged instead of reaching the caller.
            activity.startActivity(android.content.Intent.createChooser(intent, title));
        } catch (RuntimeException e) {
            NavLogger.log(TAG, "share failed " + e);
        }
    }
}
