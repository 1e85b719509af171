/*
 * Holds the state of the current route plan. The node list is copied on the way in and out, so
 * callers never change it in place. applyBundle takes the engine's result bundle, keeping old
 * values for any key it lacks, and stores the route tabs and protobuf route data, which setPbData
 * parses into Cars. refresh clears the result part while nodes and plan settings stay, and each
 * applied bundle starts a new random statistics session id.
 */
package com.baidu.navisdk.model.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 当前算路的数据：结点列表、各路线的摘要（tab bundles）、路线 pb 数据及算路状态。
 */
public class RoutePlanModel {

    /** 路线类型：普通路线 / 特殊路线 */
    public static final int ROUTE_TYPE_NORMAL = 0;
    public static final int ROUTE_TYPE_SPECIAL = 2;

    private ArrayList<RoutePlanNode> nodeList = new ArrayList<RoutePlanNode>();
    private Bundle[] tabBundles;
    private byte[] pbData;
    private Cars cars;
    private PoiResult poiResult;
    private boolean routeCalcDone;
    private int routeType = ROUTE_TYPE_NORMAL;
    private int planMode = 3;
    private int naviType;
    private int distanceType;
    private int toastType;
    private int prefer = 1;
    private String statSessionId = "";

    /**
     * 引擎送来的算路结果：各路线摘要、路线类型与提示类型
     */
    public void applyBundle(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Each getInt falls back to the current value, so a partial bundle updates only the keys
        // it carries.
        routeType = bundle.getInt("routeType", routeType);
        toastType = bundle.getInt("toastType", toastType);
        distanceType = bundle.getInt("distanceType", distanceType);
        planMode = bundle.getInt("planMode", planMode);
        prefer = bundle.getInt("prefer", prefer);
        if (bundle.containsKey("routeTabs")) {
            android.os.Parcelable[] tabs = bundle.getParcelableArray("routeTabs");
            // A routeTabs key holding null keeps the previous tabs.
            if (tabs != null) {
                tabBundles = new Bundle[tabs.length];
                for (int i = 0; i < tabs.length; i++) {
                    tabBundles[i] = (Bundle) tabs[i];
                }
            }
        }
        if (bundle.containsKey("pbData")) {
            setPbData(bundle.getByteArray("pbData"));
        }
        // Without calcDone the plan counts as done when any tab exists, e.g. two tabs give true,
        // none gives false, including tabs kept from an earlier bundle.
        routeCalcDone = bundle.getBoolean("calcDone", tabBundles != null && tabBundles.length > 0);
        statSessionId = UUID.randomUUID().toString();
    }

    public void setNodeList(ArrayList<RoutePlanNode> nodes) {
        // Copying keeps later changes to the caller's list out of the model; null becomes an empty
        // list.
        nodeList = nodes == null ? new ArrayList<RoutePlanNode>() : new ArrayList<RoutePlanNode>(nodes);
    }

    public ArrayList<RoutePlanNode> getNodeList() {
        return new ArrayList<RoutePlanNode>(nodeList);
    }

    /**
     * 结点变化后重置上一次的算路结果
     */
    public void refresh() {
        // Leaves poiResult, routeType, planMode, prefer and statSessionId untouched.
        routeCalcDone = false;
        tabBundles = null;
        pbData = null;
        cars = null;
    }

    public RoutePlanNode getStartNode() {
        return nodeList.isEmpty() ? null : nodeList.get(0);
    }

    public RoutePlanNode getEndNode() {
        // The end needs at least two nodes, so a single node is a start but never an end; with
        // three nodes the end is index 2.
        return nodeList.size() < 2 ? null : nodeList.get(nodeList.size() - 1);
    }

    /**
     * 起点名称；起点没有名称时给出"我的位置"
     */
    public String getStartName(Activity activity, boolean useMyLocation) {
        RoutePlanNode start = getStartNode();
        if (start != null && !TextUtils.isEmpty(start.getName())) {
            return start.getName();
        }
        // activity is not used; the fixed text is returned only when useMyLocation is true.
        return useMyLocation ? "我的位置" : "";
    }

    public Bundle[] getTabBundles() {
        return tabBundles;
    }

    public void setPbData(byte[] data) {
        // Old Cars is always dropped first; empty or unparsable bytes leave cars null while pbData
        // keeps them, so getPbDataLen can be nonzero with getCars null.
        pbData = data;
        cars = null;
        if (data != null && data.length > 0) {
            try {
                cars = Cars.parseFrom(data);
            } catch (Exception e) {
                cars = null;
            }
        }
    }

    public byte[] getPbData() {
        return pbData;
    }

    public int getPbDataLen() {
        return pbData == null ? 0 : pbData.length;
    }

    public Cars getCars() {
        return cars;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public boolean isRouteCalcDone() {
        return routeCalcDone;
    }

    public int getRouteType() {
        return routeType;
    }

    public int getPlanMode() {
        return planMode;
    }

    public String getNetMode() {
        // Only planMode 2 is offline; the default 3 and every other value report online.
        return planMode == 2 ? "offline" : "online";
    }

    public int getNaviType() {
        return naviType;
    }

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public int getDistanceType() {
        return distanceType;
    }

    public int getToastType() {
        return toastType;
    }

    public boolean isAvoidJam() {
        // The 16 flag of prefer marks jam avoidance, e.g. prefer 17 gives true and the default 1
        // gives false.
        return (prefer & 16) != 0;
    }

    /**
     * The same object is always returned, so callers change it in place.
     */
    private final RegularInfo regularInfo = new RegularInfo();

    public RegularInfo getRegularInfo() {
        return regularInfo;
    }

    public String getStatSessionId() {
        return statSessionId;
    }
}
