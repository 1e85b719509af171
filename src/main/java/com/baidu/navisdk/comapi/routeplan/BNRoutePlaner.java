/*
 * Holds process-wide route-planning state in one lazily created instance. Each calcRoute records
 * the request's entry, preference and net mode, rebuilds the start/via/end node list, informs the
 * node listeners, cancels the previous session and starts a new one through RoutePlanRunner.
 * Results return through runnerObserver, which drops those from replaced sessions, updates the
 * calculating and failure flags and the selection, and then forwards them to observers. Route
 * counts and route details are read from the routing engine singleton, so queries such as
 * isUnusable and isLongDistanceRoute show the engine's last computation.
 */
package com.baidu.navisdk.comapi.routeplan;

import android.os.Bundle;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanRunner;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 算路入口：把算路请求交给算路引擎，保存当前会话、路线与所选路线，并通知结果监听者与观察者。
 * 观察者收到 update(this, 1, 结果类型, bundle)。
 */
public class BNRoutePlaner extends BNSubject {

    private static final String TAG = "BNRoutePlaner";

    /** 长距离路线（米） */
    private static final int LONG_DISTANCE_METERS = 100 * 1000;

    /**
     * isOffline and isOnlineMode are rewritten on each calcRoute; forceOffline applies to the next
     * request only and is then cleared.
     */
    public static boolean isOffline = false;
    public static boolean isOnlineMode = true;
    public static boolean forceOffline = false;
    public static boolean offlineSelected = false;
    /** 最近一次算路的终点 */
    public static RoutePlanNode routeNode = new RoutePlanNode();

    public int calcEntry;
    public int preferenceSource;

    private static BNRoutePlaner sInstance;

    /**
     * Copy-on-write lists let handlers and listeners be added or removed while a notification loop
     * is running over them.
     */
    private final List<RoutePlanListener> resultHandlers = new CopyOnWriteArrayList<RoutePlanListener>();
    private final List<com.baidu.navisdk.listener.routeplan.RoutePlanListener> nodeListeners =
            new CopyOnWriteArrayList<com.baidu.navisdk.listener.routeplan.RoutePlanListener>();

    /**
     * The session whose results are accepted; results from any other session are discarded by
     * runnerObserver.
     */
    private RoutePlanSession session;
    private ArrayList<RoutePlanNode> routeNodes = new ArrayList<RoutePlanNode>();
    private int entry;
    private int entryType;
    /**
     * Starts at 1, is replaced by each request's prefer, and is reused by node-based recalculation
     * and preloadRoute.
     */
    private int calcPreference = 1;
    private int calcRouteType;
    private int selectedRouteIndex;
    private boolean calculating;
    private boolean netRouteFailed;
    private boolean drivingCar;
    private String extSrc;
    private String sourceApp;
    private int sensorAngle;

    private final RoutePlanRunner.Observer runnerObserver = new RoutePlanRunner.Observer() {
        @Override
        public void onSessionResult(RoutePlanSession s, int resultType, int subType, Bundle bundle) {
            // While session is null, as it is during RoutePlanRunner.start, results from any
            // session pass through.
            if (session != null && s != session) {
                return;
            }
            // Result types 2, 3 and 4 end a calculation; netRouteFailed is true for 3 or 4 and
            // false for 2.
            if (resultType == 2 || resultType == 3 || resultType == 4) {
                calculating = false;
                netRouteFailed = resultType != 2;
            }
            if (resultType == 2) {
                // A successful result resets the selection to route 0 both here and in the
                // guidance engine, so an earlier index cannot point past the new route list.
                selectedRouteIndex = 0;
                JNIGuidanceControl.getInstance().setSelectRouteIdx(0);
            }
            // Every result, including start and data-ready, reaches observers as update(this, 1,
            // type, bundle).
            notifyObservers(1, resultType, bundle);
        }
    };

    private BNRoutePlaner() {
    }

    public static synchronized BNRoutePlaner getInstance() {
        if (sInstance == null) {
            sInstance = new BNRoutePlaner();
        }
        return sInstance;
    }

    public void addRouteResultHandler(RoutePlanListener handler) {
        // Null and duplicate handlers are ignored, so each handler receives a given result once.
        if (handler != null && !resultHandlers.contains(handler)) {
            resultHandlers.add(handler);
        }
    }

    public void removeRouteResultHandler(RoutePlanListener handler) {
        resultHandlers.remove(handler);
    }

    public void addRoutePlanListener(com.baidu.navisdk.listener.routeplan.RoutePlanListener listener) {
        if (listener != null && !nodeListeners.contains(listener)) {
            nodeListeners.add(listener);
        }
    }

    /**
     * 发起算路
     *
     * @return 请求已交给引擎
     */
    public boolean calcRoute(RouteRequestV2 request) {
        // A request missing its start or end is rejected before any state changes.
        if (request == null || request.startNode == null || request.endNode == null) {
            return false;
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "calcRoute start=" + request.startNode + ", end=" + request.endNode
                    + ", prefer=" + request.prefer + ", entry=" + request.entry);
        }
        entry = request.entry;
        calcPreference = request.prefer;
        calcRouteType = request.calcType;
        // Example: with forceOffline true and netMode 0, the request still counts as offline;
        // forceOffline is then cleared, so the following request goes back to using netMode.
        isOffline = forceOffline || request.netMode == 2;
        isOnlineMode = !isOffline;
        forceOffline = false;
        ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>();
        nodes.add(request.startNode);
        if (request.viaNodes != null) {
            nodes.addAll(request.viaNodes);
        }
        nodes.add(request.endNode);
        // The list is replaced rather than changed in place, so copies already returned by
        // getRouteNodes are unaffected.
        routeNodes = nodes;
        routeNode = request.endNode;
        for (com.baidu.navisdk.listener.routeplan.RoutePlanListener l : nodeListeners) {
            // Each listener receives its own copy, so a listener that edits the list cannot change
            // routeNodes or other listeners' copies.
            l.onNodesUpdated(new ArrayList<RoutePlanNode>(nodes));
            if (request.viaNodes != null) {
                l.onViaNodesUpdated(new ArrayList<RoutePlanNode>(request.viaNodes));
            }
        }
        // Set before the session starts, because a node error reported synchronously inside start
        // clears it again.
        calculating = true;
        // 上一次未结束的算路作废；新会话开始时同步送出的消息（开始、结点错误）也要被接收
        RoutePlanRunner.cancel(session);
        session = null;
        // start may already have reported a failure before returning, so true here means only that
        // the request was accepted and dispatched.
        session = RoutePlanRunner.start(request, resultHandlers, runnerObserver);
        return true;
    }

    /**
     * 以给定结点（起点、途经点、终点）按上次的偏好重新算路
     */
    public boolean calcRoute(ArrayList<RoutePlanNode> nodes, int entry, int netMode) {
        // Example: three nodes give start nodes[0], via [nodes[1]] and end nodes[2]; two nodes
        // give an empty via list.
        if (nodes == null || nodes.size() < 2) {
            return false;
        }
        RouteRequestV2 request = new RouteRequestV2();
        request.startNode = nodes.get(0);
        request.endNode = nodes.get(nodes.size() - 1);
        request.viaNodes = new ArrayList<RoutePlanNode>(nodes.subList(1, nodes.size() - 1));
        request.entry = entry;
        // Preference is taken from the previous request; calcType is left at the request's
        // default.
        request.prefer = calcPreference;
        request.netMode = netMode;
        return calcRoute(request);
    }

    public ArrayList<RoutePlanNode> getRouteNodes() {
        // A copy, so callers cannot change the stored node list.
        return new ArrayList<RoutePlanNode>(routeNodes);
    }

    /**
     * 用给定结点预加载（请求）路线，参数放在 extras 中
     */
    public boolean preloadRoute(RoutePlanNode startNode, ArrayList<RoutePlanNode> endNodes, int entry, Bundle extras) {
        if (startNode == null || endNodes == null || endNodes.isEmpty()) {
            return false;
        }
        RouteRequestV2 request = new RouteRequestV2();
        request.startNode = startNode;
        // The last end node is the destination and any earlier ones become via points, in their
        // given order.
        request.endNode = endNodes.get(endNodes.size() - 1);
        request.viaNodes = new ArrayList<RoutePlanNode>(endNodes.subList(0, endNodes.size() - 1));
        request.entry = entry;
        // Uses extras' "prefer" when present; otherwise, or when extras is null, the last
        // preference is kept.
        request.prefer = extras != null ? extras.getInt("prefer", calcPreference) : calcPreference;
        request.extras = extras;
        return calcRoute(request);
    }

    /**
     * 补发一条结果消息给结果监听者
     */
    public void preloadRoute(Object arg, int resultType, int subType) {
        notifyMessage(arg, resultType, subType);
    }

    public void notifyMessage(Object arg, int resultType, int subType) {
        // A non-Bundle arg is replaced by an empty bundle, so listeners never receive null.
        Bundle bundle = arg instanceof Bundle ? (Bundle) arg : new Bundle();
        // Handlers are notified without runnerObserver, so calculating, netRouteFailed and the
        // selection stay as they are; observers are then notified directly.
        RoutePlanRunner.notify(session, resultHandlers, resultType, subType, bundle);
        notifyObservers(1, resultType, bundle);
    }

    public void finishPreloadRoute(Bundle bundle) {
        // Only clears the calculating flag; the bundle is not read.
        calculating = false;
    }

    public boolean checkBuildRouteReady(boolean force, String requestId) {
        return getRoutePlanModel() != null && getRoutePlanModel().isRouteCalcDone();
    }

    public boolean selectRoute(int index) {
        // Checked against the engine's current route count; an out-of-range index changes nothing
        // and returns false.
        if (index < 0 || index >= JNIRoutePlanControl.sInstance.getRouteCount()) {
            return false;
        }
        selectedRouteIndex = index;
        JNIGuidanceControl.getInstance().setSelectRouteIdx(index);
        return true;
    }

    /**
     * 按路线标识选路：标识以 "_路线序号" 结尾；没有序号时保持当前路线
     */
    public boolean selectRoute(boolean sync, String mrsl) {
        // Example: "abc_2" selects route 2; "abc" and "abc_x" keep the current route and return
        // whether any route exists; "abc_9" with three routes returns false.
        int cut = mrsl == null ? -1 : mrsl.lastIndexOf('_');
        if (cut >= 0) {
            try {
                return selectRoute(Integer.parseInt(mrsl.substring(cut + 1)));
            } catch (NumberFormatException e) {
                // 不带序号的标识
            }
        }
        return JNIRoutePlanControl.sInstance.getRouteCount() > 0;
    }

    public void setSelectRouteIndex(int index) {
        // Unlike selectRoute, this neither checks the range nor tells the guidance engine.
        selectedRouteIndex = index;
    }

    public int getSelectRouteIndex() {
        return selectedRouteIndex;
    }

    public RoutePlanModel getRoutePlanModel() {
        return ModelManager.getInstance().getModel("RoutePlanModel");
    }

    public RoutePlanSession getRoutePlanSession() {
        return session;
    }

    public byte[] getRoutePlanPbData() {
        RoutePlanModel model = getRoutePlanModel();
        return model == null ? null : model.getPbData();
    }

    public byte[] getCarsData(int resultType) {
        return getRoutePlanPbData();
    }

    /**
     * 当前位置与算路起点的距离（米）；没有起点或定位时为 -1
     */
    public int calcStartNodeShift(LocationData locData, boolean onlyMyLocation) {
        // -1 covers a null or invalid location and an empty node list.
        if (locData == null || !locData.isValid() || routeNodes.isEmpty()) {
            return -1;
        }
        RoutePlanNode start = routeNodes.get(0);
        // With onlyMyLocation set, only a start node whose getFrom() is 3, the test isGPSMode also
        // uses, is measured.
        if (start == null || !start.isNodeSettedData() || (onlyMyLocation && start.getFrom() != 3)) {
            return -1;
        }
        // Degrees are scaled by 100000 and truncated to match the node's coordinates, for example
        // 116.40001 becomes 11640001.
        return (int) JNIRoutePlanControl.distance((int) (locData.longitude * 100000.0),
                (int) (locData.latitude * 100000.0), start.getLongitudeE6(), start.getLatitudeE6());
    }

    public void setSensorAngle(int angle, double accuracy) {
        sensorAngle = angle;
    }

    public int getEntry() {
        return entry;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getCalcPreference() {
        return calcPreference;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    /**
     * 起终点都在国内时为 0，否则为 2
     */
    public int getInternationalState() {
        // Every stored node is checked, via points included; nodes without data are skipped, and
        // an empty list gives 0.
        for (RoutePlanNode node : routeNodes) {
            if (node != null && node.isNodeSettedData() && !inChina(node.getLongitudeE6(), node.getLatitudeE6())) {
                return 2;
            }
        }
        return 0;
    }

    private static boolean inChina(int x, int y) {
        // An inclusive box in node coordinate units: x 11640000 with y 3990000 is inside, while x
        // 7299999 is outside.
        return x >= 7300000 && x <= 13600000 && y >= 300000 && y <= 5400000;
    }

    public boolean isCalculating() {
        return calculating;
    }

    public boolean isNetRouteFailed() {
        return netRouteFailed;
    }

    public boolean isOfflineRoute() {
        return isOffline;
    }

    public boolean canSwitchToOffline() {
        return !isOffline;
    }

    public boolean isGPSMode() {
        return !routeNodes.isEmpty() && routeNodes.get(0) != null && routeNodes.get(0).getFrom() == 3;
    }

    public boolean isLongDistanceRoute() {
        JNIRoutePlanControl.Route route = JNIRoutePlanControl.sInstance.getRoute(selectedRouteIndex);
        // Uses the stored selection index; a missing route gives false, and a route of exactly
        // 100000 m counts as long.
        return route != null && route.distance >= LONG_DISTANCE_METERS;
    }

    public boolean isLongDistanceDisabled() {
        return isOffline;
    }

    public boolean isFutureTrip() {
        // True only when the current session's request has a positive timeRange.
        return session != null && session.getRequest() != null && session.getRequest().timeRange > 0;
    }

    /**
     * 没有可用的路线（未算路或算路失败）
     */
    public boolean isUnusable() {
        return JNIRoutePlanControl.sInstance.getRouteCount() == 0;
    }

    public boolean isXdWakeUpForbidden() {
        return calculating;
    }

    public boolean startDrivingCar() {
        // Refuses to start while the engine holds no routes.
        if (isUnusable()) {
            return false;
        }
        drivingCar = true;
        return true;
    }

    public boolean stopDrivingCar() {
        // Returns the earlier state, so a second stop in a row returns false.
        boolean was = drivingCar;
        drivingCar = false;
        return was;
    }

    public void setExtSrc(String extSrc) {
        this.extSrc = extSrc;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }

    public void recordRoutePlanResult() {
        // Logs only when debug logging is on; no result is stored.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "recordRoutePlanResult entry=" + entry + ", routes="
                    + JNIRoutePlanControl.sInstance.getRouteCount() + ", src=" + extSrc + "/" + sourceApp);
        }
    }

    public void manualPlaySound() {
    }

    public void onRouteBarShown() {
    }

    public void onRouteTabUpdated() {
    }
}
