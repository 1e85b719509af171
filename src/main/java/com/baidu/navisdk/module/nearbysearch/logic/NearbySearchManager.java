package com.baidu.navisdk.module.nearbysearch.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchConfig;
import com.baidu.navisdk.module.nearbysearch.jni.JNIRouteSearch;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaPoint;
import com.baidu.navisdk.util.location.NaviLocationManager;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 沿路周边搜索：以当前位置、途经点与终点连成的路线，向引擎检索分类/品牌，
 * 结果经 NearbySearchPanel 回调（close 开始检索、open 检索结束，showItem 有结果、updateItem 无结果、
 * removeItem 失败），并记在 NearbySearchBrandManager / NearbySearchUi 里。
 */
public class NearbySearchManager {
    private static final String TAG = "NearbySearchManager";
    /** Metres a POI may lie off the route. */
    private static final int ROUTE_RADIUS = 5000;

    public static final NearbySearchManager INSTANCE = new NearbySearchManager();

    public static NearbySearchManager getInstance() {
        return INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NearbySearchPanel panel;
    private Activity activity;
    private NearbySearchConfig config;
    private boolean dayMode = true;
    private int requestId;

    private NearbySearchManager() {
    }

    /**
     * A page's nearby search: its result panel becomes the one that gets searches started
     * without one.
     */
    public void init(Activity activity, NearbySearchConfig config) {
        this.activity = activity;
        this.config = config;
        if (config != null && config.getPanel() != null) {
            setPanel(config.getPanel());
        }
    }

    /**
     * After a rotation the page hands in its config rebound to the new views.
     */
    public void onOrientationChanged(NearbySearchConfig config, int orientation) {
        this.config = config;
        if (config != null && config.getPanel() != null) {
            setPanel(config.getPanel());
        }
    }

    public void updateDayMode(boolean day) {
        this.dayMode = day;
    }

    public boolean isDayMode() {
        return dayMode;
    }

    public NearbySearchConfig getConfig() {
        return config;
    }

    /**
     * The panel that receives results of searches started without one (e.g. by voice).
     */
    public void setPanel(NearbySearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Voice form: the first key is the category, the first value (if any) the brand.
     */
    public boolean search(ArrayList<String> keys, ArrayList<String> values, int count, int source) {
        if (keys == null || keys.isEmpty()) {
            return false;
        }
        String brand = values != null && !values.isEmpty() ? values.get(0) : null;
        return search(keys.get(0), brand, count, panel);
    }

    /**
     * Starts a search; the reply comes on the main thread through the callback. Returns false
     * when there is no keyword.
     */
    public boolean search(final String keyword, final String brand, final int count, final NearbySearchPanel callback) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        final int id;
        synchronized (this) {
            id = ++requestId;
        }
        NearbySearchBrandManager.getInstance().setSearchKey(keyword, brand);
        NearbySearchBrandManager.getInstance().isSearching = true;
        if (callback != null) {
            callback.close();
        }
        final ArrayList<double[]> route = collectRoute();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NearbySearchPager pager = doSearch(keyword, brand, count, route);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(id, pager, callback);
                    }
                });
            }
        }, TAG).start();
        return true;
    }

    /**
     * Drops the search in flight: its reply will find a newer request id and be ignored.
     */
    public synchronized void cancel() {
        requestId++;
        NearbySearchBrandManager.getInstance().isSearching = false;
    }

    private void deliver(int id, NearbySearchPager pager, NearbySearchPanel callback) {
        synchronized (this) {
            if (id != requestId) {
                NavLogUtils.logDebug(TAG, "search reply dropped, cancelled");
                return;
            }
        }
        if (!(callback instanceof NearbySearchController.HandlerReply)) {
            // A reply by message leaves the flag to its receiver, which drops replies that come
            // after it was cleared.
            NearbySearchBrandManager.getInstance().isSearching = false;
        }
        if (callback != null) {
            callback.open();
        }
        if (pager.getResult() == 0) {
            NearbySearchBrandManager.getInstance().pager = pager;
            NearbySearchUi.setPois(pager.getPoiList());
            if (callback != null) {
                callback.showItem(pager, false);
            }
        } else if (pager.getStatus() == NearbySearchPager.STATUS_NO_RESULT) {
            NearbySearchUi.setPois(null);
            if (callback != null) {
                callback.updateItem(pager, false);
            }
        } else {
            NearbySearchUi.setPois(null);
            if (callback != null) {
                callback.removeItem(pager, false);
            }
        }
    }

    /**
     * Runs off the main thread.
     */
    static NearbySearchPager doSearch(String keyword, String brand, int count, List<double[]> route) {
        if (route.isEmpty()) {
            return new NearbySearchPager(keyword, brand, null, 1, NearbySearchPager.STATUS_NO_ROUTE);
        }
        double[] lngs = new double[route.size()];
        double[] lats = new double[route.size()];
        for (int i = 0; i < route.size(); i++) {
            lngs[i] = route.get(i)[0];
            lats[i] = route.get(i)[1];
        }
        List<JNIRouteSearch.Poi> hits = JNIRouteSearch.searchAlongRoute(keyword, brand, lngs, lats, ROUTE_RADIUS,
                count > 0 ? count : 20);
        if (hits.isEmpty()) {
            return new NearbySearchPager(keyword, brand, null, 1, NearbySearchPager.STATUS_NO_RESULT);
        }
        ArrayList<PoiInfo> list = new ArrayList<>();
        for (JNIRouteSearch.Poi hit : hits) {
            PoiInfo poi = new PoiInfo();
            poi.name = hit.name;
            poi.address = hit.address;
            poi.typeLabel = hit.category;
            poi.distanceFromCurPos = hit.distanceAlongRoute;
            poi.geoPoint = new GeoPoint((int) (hit.lng * 1e5), (int) (hit.lat * 1e5));
            poi.viewPoint = new GeoPoint((int) (hit.lng * 1e5), (int) (hit.lat * 1e5));
            poi.tagText = "nearby_" + Integer.toHexString(hit.name.hashCode());
            poi.sequence = list.size();
            list.add(poi);
        }
        return new NearbySearchPager(keyword, brand, list, 0, 0);
    }

    /**
     * The route as lng/lat degrees: from the car (or the planned start when there is no fix)
     * through the planned via points, the via points added by nearby search, to the destination.
     */
    private static ArrayList<double[]> collectRoute() {
        ArrayList<double[]> route = new ArrayList<>();
        LocationData loc = NaviLocationManager.getInstance().getCurrentLocation();
        boolean hasCar = loc != null && loc.longitude > 0 && loc.latitude > 0;
        if (hasCar) {
            route.add(new double[]{loc.longitude, loc.latitude});
        }
        RoutePlanModel model = ModelManager.getInstance().getModel("RoutePlanModel");
        ArrayList<RoutePlanNode> nodes = model != null ? model.getNodeList() : null;
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                RoutePlanNode node = nodes.get(i);
                boolean last = i == nodes.size() - 1;
                if (node == null || (i == 0 && hasCar) || (last && !ViaNodeManager.INSTANCE.getViaNodes().isEmpty())) {
                    continue;
                }
                addNode(route, node);
            }
        }
        for (ViaPoint via : ViaNodeManager.INSTANCE.getViaNodes()) {
            if (via.getGeoPoint() != null) {
                route.add(new double[]{via.getGeoPoint().getLongitudeE6() / 1e5, via.getGeoPoint().getLatitudeE6() / 1e5});
            }
        }
        if (nodes != null && !nodes.isEmpty() && !ViaNodeManager.INSTANCE.getViaNodes().isEmpty()) {
            addNode(route, nodes.get(nodes.size() - 1));
        }
        return route;
    }

    private static void addNode(ArrayList<double[]> route, RoutePlanNode node) {
        if (node != null && (node.getLongitudeE6() != 0 || node.getLatitudeE6() != 0)) {
            route.add(new double[]{node.getLongitudeE6() / 1e5, node.getLatitudeE6() / 1e5});
        }
    }

    /**
     * A tap on a result marker: the matching result is handed to the listener (index in the
     * result list) and its place kept as the search point.
     */
    public void handleMapItem(MapItem item, OnPoiClickListener listener) {
        if (item == null || listener == null) {
            return;
        }
        int index = NearbySearchUi.indexOf(item.mUid, item.mLongitude, item.mLatitude);
        PoiInfo poi = index >= 0 ? NearbySearchUi.getPoi(index) : null;
        if (poi == null) {
            poi = new PoiInfo();
            poi.name = item.mTitle;
            poi.tagText = item.mUid;
            poi.viewPoint = new GeoPoint(item.mLongitude, item.mLatitude);
            poi.geoPoint = poi.viewPoint;
        }
        NearbySearchBrandManager.getInstance().setSearchPoint(item.mLongitudeMc, item.mLatitudeMc);
        NearbySearchUi.setFocus(index);
        listener.onPoiClick(index, poi, false);
    }

    public void clearFocus() {
        NearbySearchUi.setFocus(-1);
    }

    public void clearMarkers() {
        NearbySearchUi.clearMarkers();
    }
}
