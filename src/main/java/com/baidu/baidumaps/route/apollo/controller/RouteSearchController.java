package com.baidu.baidumaps.route.apollo.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.scenefw.binding.Var;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the parameters of the route search (start, end, via nodes, city) that the search page
 * fills and the car result page searches with. Pages watch them through getRouteSearchParamVar.
 */
public class RouteSearchController {
    /** Input types of the search page: which node the input fills. */
    public static final int INPUT_START = 0;
    public static final int INPUT_END = 1;
    public static final int INPUT_THROUGH = 2;
    /** Search node types: 1 a point, 2 a keyword, 3 the user's location. */
    public static final int NODE_POINT = 1;
    public static final int NODE_KEYWORD = 2;
    public static final int NODE_MY_LOCATION = 3;
    /** At most this many via nodes. */
    public static final int MAX_THROUGH_NODES = 3;

    /** Told when the running route search ends. */
    public interface SearchListener {
        void onSearchComplete(boolean success);
    }

    private static RouteSearchController sInstance;

    private CommonSearchParam routeSearchParam = newParam();
    private final Var<CommonSearchParam> routeSearchParamVar = new Var<CommonSearchParam>(routeSearchParam);
    private int inputType = INPUT_END;
    private int throughIndex = -1;
    private SearchListener searchListener;

    public static synchronized RouteSearchController getInstance() {
        if (sInstance == null) {
            sInstance = new RouteSearchController();
        }
        return sInstance;
    }

    public synchronized CommonSearchParam getRouteSearchParam() {
        if (routeSearchParam == null) {
            routeSearchParam = newParam();
        }
        return routeSearchParam;
    }

    private static CommonSearchParam newParam() {
        CommonSearchParam param = new CommonSearchParam();
        if (param.mStartNode == null) {
            param.mStartNode = new CommonSearchNode();
        }
        if (param.mEndNode == null) {
            param.mEndNode = new CommonSearchNode();
        }
        if (param.mThroughNodes == null) {
            param.mThroughNodes = new ArrayList<CommonSearchNode>();
        }
        return param;
    }

    public Var<CommonSearchParam> getRouteSearchParamVar() {
        return routeSearchParamVar;
    }

    /** Stores the parameters and tells the pages that watch them. */
    public void setRouteSearchParam(CommonSearchParam param) {
        synchronized (this) {
            routeSearchParam = param;
        }
        routeSearchParamVar.set(param);
    }

    public synchronized void setRouteSearchParamWithoutNotify(CommonSearchParam param) {
        routeSearchParam = param;
    }

    public void notifyParamChanged() {
        routeSearchParamVar.set(getRouteSearchParam());
    }

    // ---- input ----

    public synchronized void updateInputType(int type) {
        inputType = type;
        throughIndex = -1;
    }

    public synchronized void updateInputType(int type, int throughIndex) {
        inputType = type;
        this.throughIndex = throughIndex;
    }

    public synchronized int getInputType() {
        return inputType;
    }

    /** Puts the node where the input type says: start, end, or the via node being edited. */
    public synchronized void setRouteNode(CommonSearchNode node, int nodeType) {
        CommonSearchParam param = getRouteSearchParam();
        if (nodeType == INPUT_START) {
            param.mStartNode = node;
        } else if (nodeType == INPUT_END) {
            param.mEndNode = node;
        } else {
            setThroughNode(node, throughIndex);
        }
    }

    /** Replaces the via node at index, or adds it when index is not that of a via node. */
    public synchronized void setThroughNode(CommonSearchNode node, int index) {
        ArrayList<CommonSearchNode> through = getRouteSearchParam().mThroughNodes;
        if (index >= 0 && index < through.size()) {
            through.set(index, node);
        } else if (through.size() < MAX_THROUGH_NODES) {
            through.add(node);
        }
    }

    /** Adds a via node; false when there are already MAX_THROUGH_NODES. */
    public synchronized boolean addThroughNode(CommonSearchNode node) {
        if (node == null) {
            return false;
        }
        ArrayList<CommonSearchNode> through = getRouteSearchParam().mThroughNodes;
        if (through.size() >= MAX_THROUGH_NODES) {
            return false;
        }
        through.add(node);
        return true;
    }

    public synchronized void removeThroughNode(int index) {
        ArrayList<CommonSearchNode> through = getRouteSearchParam().mThroughNodes;
        if (index >= 0 && index < through.size()) {
            through.remove(index);
        }
    }

    /** The node the input fills gets the keyword, to be searched by name. */
    public synchronized void setKeyWord(String keyword, int sourceType) {
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = keyword;
        node.type = NODE_KEYWORD;
        node.cityId = RouteHelper.getCurrentCityId();
        setRouteNode(node, inputType);
    }

    public synchronized void setSug(SuggestionHistoryInfo info, int type) {
        if (info == null) {
            return;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = info.getTitle();
        node.uid = info.getUid();
        node.pt = info.getPoint();
        node.type = RouteHelper.isValidPoint(node.pt) ? NODE_POINT : NODE_KEYWORD;
        node.cityId = RouteHelper.getCurrentCityId();
        node.sugInfo = info;
        inputType = type;
        setRouteNode(node, type);
        setupMissingParamAndWriteSearchParam();
    }

    /** The node the input fills becomes the user's location. */
    public synchronized void useMyLocation() {
        CommonSearchNode node = myLocationNode();
        setRouteNode(node, inputType);
        setupMissingParamAndWriteSearchParam();
    }

    /** Start at the user's location, keeping the end. */
    public void resetParamWithMyLocation() {
        synchronized (this) {
            getRouteSearchParam().mStartNode = myLocationNode();
        }
        notifyParamChanged();
    }

    /** Route from here to the home or company of the data. */
    public void setHomeCompanyParam(HashMap<String, Object> data) {
        CommonSearchNode end = RouteHelper.toSearchNode(data);
        if (end == null) {
            return;
        }
        synchronized (this) {
            CommonSearchParam param = getRouteSearchParam();
            param.mStartNode = myLocationNode();
            param.mEndNode = end;
            param.mThroughNodes.clear();
        }
        setupMissingParamAndWriteSearchParam();
    }

    /** A favourite point chosen on the favourites page fills the node of the input. */
    public void setFavSlectPoint(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.pt = new Point(bundle.getInt("center_pt_x"), bundle.getInt("center_pt_y"));
        String name = bundle.getString("nearby_name");
        if (TextUtils.isEmpty(name)) {
            name = bundle.getString("fav_poi_name");
        }
        node.keyword = name;
        node.uid = bundle.getString("uid", "");
        node.type = NODE_POINT;
        node.cityId = RouteHelper.getCurrentCityId();
        synchronized (this) {
            setRouteNode(node, inputType);
        }
        setupMissingParamAndWriteSearchParam();
    }

    /** A point chosen on the map (ptx, pty; its address if known) fills the node of the input. */
    public void setMapPoint(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.pt = new Point(bundle.getDouble("ptx", 0), bundle.getDouble("pty", 0));
        String address = bundle.getString("address");
        node.keyword = TextUtils.isEmpty(address) ? "地图上的点" : address;
        node.type = NODE_POINT;
        node.cityId = RouteHelper.getCurrentCityId();
        synchronized (this) {
            setRouteNode(node, inputType);
        }
        setupMissingParamAndWriteSearchParam();
    }

    private static CommonSearchNode myLocationNode() {
        CommonSearchNode node = new CommonSearchNode();
        RouteHelper.fillMyPositionNode("我的位置", node);
        return node;
    }

    private static boolean isEmpty(CommonSearchNode node) {
        return node == null || (node.type != NODE_MY_LOCATION && TextUtils.isEmpty(node.keyword)
                && !RouteHelper.isValidPoint(node.pt));
    }

    /** A missing start is the user's location; the city is that of the location. */
    public synchronized void updateAndFixParam() {
        CommonSearchParam param = getRouteSearchParam();
        if (isEmpty(param.mStartNode)) {
            param.mStartNode = myLocationNode();
        } else if (param.mStartNode.type == NODE_MY_LOCATION
                || ("我的位置".equals(param.mStartNode.keyword) && !RouteHelper.isValidPoint(param.mStartNode.pt))) {
            // the location moves, or a start named 我的位置 has no point: take the latest fix
            RouteHelper.fillMyPositionNode(param.mStartNode.keyword, param.mStartNode);
        }
        if (param.mCurrentCityId <= 0) {
            param.mCurrentCityId = RouteHelper.getCurrentCityId();
        }
    }

    public void setupMissingParamAndWriteSearchParam() {
        updateAndFixParam();
        notifyParamChanged();
    }

    // ---- search ----

    public synchronized void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public synchronized SearchListener getSearchListener() {
        return searchListener;
    }

    /** Drops the running car route search: its result is not shown. */
    public void cancelSearch() {
        RouteManager.getInstance().cancelRequest(18);
        SearchListener listener = getSearchListener();
        if (listener != null) {
            listener.onSearchComplete(false);
        }
    }
}
