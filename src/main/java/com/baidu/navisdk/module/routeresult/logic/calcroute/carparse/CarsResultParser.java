/*
 * Converts the car route-plan protobuf result held by RouteDataManager into page state, search
 * parameters and shared long-distance state. parseCars is the entry point. It logs the start and
 * destination, rewrites the start, end and via nodes of the logic context's search parameter and
 * applies it, then parses the first piece: POI result, per-route tab model, per-route step
 * details, ETA, banner data and, when the content has routes and steps, per-route distances and
 * long-distance data. parseSecondPieceCars re-reads the result later and parses only long-distance
 * data. Results go into pageModel and the LongDistanceState singleton; parseLongDistance sets the
 * route count that bounds parseLongDistanceData's loop.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.carparse;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.ybanner.model.RouteModel;
import com.baidu.navisdk.module.nearbysearch.helper.RouteViaPointsHelper;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultState;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceController;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.logic.longdistance.RouteInfo;
import com.baidu.navisdk.module.routeresult.logic.longdistance.ServiceInfo;
import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteDetailModel.RouteDetailInfo;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaHelper;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaDataCenter;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 车导航pb协议解析处理类
 */

public class CarsResultParser {

    private static final String TAG = CarsResultParser.class.getSimpleName();
    //pageModel 是算路结果数据
    private CalcRouteData pageModel;
    /**
     * Source of the search parameter, the back-from-navigation flag and the POI-from-map flag used
     * while parsing.
     */
    private RouteResultLogic logicContext;

    public CarsResultParser(RouteResultLogic logicContext, RouteResultState pageLogicModel) {
        this.logicContext = logicContext;
        // The route calc state is taken once here; every later parse writes into this same object,
        // and reset only clears it.
        this.pageModel = pageLogicModel.getRouteCalcState();

    }
    /**
     * Drops the parsed result data, as before a new calculation.
     */
    public void reset() {
        // Skipped when the state yielded no calc data.
        if (pageModel != null) {
            pageModel.reset();
        }
    }

    /**
     * 解析Cars结果
     */
    public void parseCars() {
        // The result is always read from RouteDataManager, not passed in; when it is null nothing
        // below runs, so the search parameter and page state keep their previous values.
        Cars cars = RouteDataManager.getCars();
        if (cars == null) {
            LogUtil2.logDebug(TAG, "parseCars --> cars is null");
            return ;
        }
        // This whole block only produces log output; the nested checks guard the log calls and do
        // not affect parsing.
        if (cars.hasOption() && cars.getOption() != null) {
            if (cars.getOption().hasStart() && cars.getOption().getStart() != null) {
                Cars.Option.Start start = cars.getOption().getStart();
                // The spt pair is printed only when at least two coordinates exist, so getSpt(1)
                // cannot go out of range.
                LogUtil2.logDebug(TAG, "parseCars --> start.cityName = " + start.getCityname() + ", start.cityId = " + start.getCityid() + ", start.pt = " + start.getPt()
                    + ", start.sptCount = " + start.getSptCount() + ", start.spt = " + (start.getSptCount() >= 2 ? start.getSpt(0) + ", " + start.getSpt(1) : "null"));
            } else {
                LogUtil2.logDebug(TAG, "parseCars --> cars.getOption().getStart() is null");
            }
            // The last End entry is the destination; earlier End entries are via points, matching
            // how updateSearchParam splits them.
            if (cars.getOption().getEndCount() > 0 && cars.getOption().getEndList() != null) {
                if (cars.getOption().getEnd(cars.getOption().getEndCount() - 1) != null) {
                    Cars.Option.End end = cars.getOption().getEnd(cars.getOption().getEndCount() - 1);
                    LogUtil2.logDebug(TAG, "parseCars --> end.cityName = " + end.getCityname() + ", end.cityId = " + end.getCityid() + ", end.pt = " + end.getPt()
                            + ", end.sptCount = " + end.getSptCount() + ", end.spt = " + (end.getSptCount() >= 2 ? end.getSpt(0) + ", " + end.getSpt(1) : "null"));
                } else {
                    LogUtil2.logDebug(TAG, "parseCars --> cars.getOption().getEnd() is null");
                }
            } else {
                LogUtil2.logDebug(TAG, "parseCars --> cars.getOption().getEndList() is null");
            }
        } else {
            LogUtil2.logDebug(TAG, "parseCars --> cars.getOption() is null");
        }

        // 更新searchParam
        updateSearchParam(cars);
        // 第一片数据解析
        parseFirstPieceCars(cars);
    }

    /**
     * 更新SearchParam并且应用更新
     * @param cars cars
     **/
    private void updateSearchParam(Cars cars) {
        // 更新searchParam
        if (logicContext != null) {
            // Taken before the null checks so the cost logged at the end covers the whole update.
            long startTime = System.currentTimeMillis();
            if (LogUtil2.debugEnabled) {
                LogUtil2.logDebug(TAG, "updateSearchParam --> start update params!!!");
            }
            // The logic context's parameter object is changed in place and then handed back
            // through applyRouteSearchParam.
            RouteSearchParam2 searchParam = logicContext.getRouteSearchParam();
            if (searchParam != null) {
                if (LogUtil2.debugEnabled) {
                    LogUtil2.logDebug(TAG, "updateSearchParam --> before update: searchParam = " + searchParam.toString());
                }
                //设置起点名称
                String startName = RouteDataManager.getStartName(cars);
                // A non-empty name sets from to 2; otherwise the node gets the default start label
                // and its from value stays unchanged.
                if(!TextUtils.isEmpty(startName)){
                    searchParam.getStartNode().setName(startName);
                    searchParam.getStartNode().setFrom(2);
                } else {
                    searchParam.getStartNode().setName("起点");
                }

                //设置起点uid
                String startUid = RouteDataManager.getStartUid(cars);
                if (!TextUtils.isEmpty(startUid)) {
                    searchParam.getStartNode().setUID(startUid);
                }

                //设置起点经纬度
                GeoPoint startGeoPoint = RouteResultUtils.toGeoPoint(RouteDataManager.getStartPoint(cars));
                // The coordinate check runs after the name check, so when both name and valid
                // point are present from ends as 1, not 2.
                if (startGeoPoint.isValid()) {
                    searchParam.getStartNode().setGeoPoint(startGeoPoint);
                    searchParam.getStartNode().setFrom(1);
                }

                //设置起点cityName
                String startCityName = RouteDataManager.getStartCityName(cars);
                // An empty city name leaves the node's previous city name in place; the same holds
                // for the uid above.
                if (!TextUtils.isEmpty(startCityName)) {
                    searchParam.getStartNode().setCityName(startCityName);
                }

                //设置终点名称
                String endName = RouteDataManager.getEndName(cars);
                // Same rules as the start node: name gives from 2, default end label when empty,
                // valid point below overrides from to 1.
                if(!TextUtils.isEmpty(endName)){
                    searchParam.getEndNode().setName(endName);
                    searchParam.getEndNode().setFrom(2);
                } else {
                    searchParam.getEndNode().setName("终点");
                }

                //设置终点uid
                String endUid = RouteDataManager.getEndUid(cars);
                if (!TextUtils.isEmpty(endUid)) {
                    searchParam.getEndNode().setUID(endUid);
                }

                //设置终点经纬度
                GeoPoint endgeoPoint = RouteResultUtils.toGeoPoint(RouteDataManager.getEndPoint(cars));
                if (endgeoPoint.isValid()) {
                    searchParam.getEndNode().setGeoPoint(endgeoPoint);
                    searchParam.getEndNode().setFrom(1);
                }

                //设置终点cityName
                String endCityName = RouteDataManager.getEndCityName(cars);
                if (!TextUtils.isEmpty(endCityName)) {
                    searchParam.getEndNode().setCityName(endCityName);
                }

                // Via nodes are built from every End entry except the last; with three End
                // entries, entries 0 and 1 become via nodes and entry 2 stays the destination.
                if (cars != null && cars.hasOption() && cars.getOption().getEndCount() > 1) {
                    // An existing list is cleared and refilled rather than replaced, so any other
                    // holder of that list sees the new via nodes.
                    if (searchParam.getApproachNodes() == null) {
                        searchParam.setApproachNodes(new ArrayList<RoutePlanNode>());
                    } else if (searchParam.getApproachNodes().size() >= 1) {
                        searchParam.getApproachNodes().clear();
                    }
                    for (int i = 0; i < cars.getOption().getEndCount() - 1; i++) {
                        RoutePlanNode approachNode = new RoutePlanNode();
                        approachNode.setFrom(1);
                        // Each via node gets point, name and uid from its End entry; the city name
                        // is not copied here, unlike fillSearchParam.
                        approachNode.setGeoPoint(RouteResultUtils.toGeoPoint(RouteDataManager.getPointFromSpt(cars.getOption().getEnd(i).getSptList())));
                        approachNode.setName(cars.getOption().getEnd(i).getWd());
                        approachNode.setUID(cars.getOption().getEnd(i).getUid());
                        searchParam.getApproachNodes().add(approachNode);
                    }
                } else {
                    // Single-destination results replace the via list with a new empty one.
                    searchParam.setApproachNodes(new ArrayList<RoutePlanNode>());
                }

                // End nodes are rebuilt as the via nodes in order followed by the destination; two
                // via points give three end nodes.
                if (searchParam.getEndNodes() == null) {
                    searchParam.setEndNodes(new ArrayList<RoutePlanNode>());
                }
                searchParam.getEndNodes().clear();
                searchParam.getEndNodes().addAll(searchParam.getApproachNodes());
                searchParam.getEndNodes().add(searchParam.getEndNode());
                // The via-point helper receives the same list object that the search parameter
                // holds.
                RouteViaPointsHelper.INSTANCE.updateViaPoints(searchParam.getApproachNodes());
                if (LogUtil2.debugEnabled) {
                    LogUtil2.logDebug(TAG, "updateSearchParam --> after update: searchParam = " + searchParam.toString());
                }
                // Applied only after all node fields and lists are final, so listeners see a
                // consistent parameter.
                logicContext.applyRouteSearchParam(searchParam);
                if (LogUtil2.debugEnabled) {
                    long endTime = System.currentTimeMillis();
                    LogUtil2.logDebug(TAG, "updateSearchParam --> end update params!!! cost time is " + (endTime - startTime) + "ms");
                }
            }
        }
    }

    /**
     * 解析第一片数据
     * cars
     */
    private void parseFirstPieceCars(Cars cars) {
        // Parses in a fixed order; the POI result is stored first, then each model that reads the
        // same cars object.
        long startTime = System.currentTimeMillis();
        if (LogUtil2.debugEnabled) {
            LogUtil2.logDebug(TAG, "parseFirstPieceCars --> start parse first piece cars!!!");
        }
        updatePoiResult(cars);
        // 1.解析路线tab
        parseRouteTabModel(cars);

        // 2.解析路线详情
        parseRouteDetailModel(cars);

        //解析eta
        parseEta();

        //解析常规横幅广播
        parseBannerData(cars);

        // Long-distance parsing needs both routes and steps in the content; otherwise route
        // distances and long-distance state are left from the previous result.
        Cars.Content content = cars.getContent();
        if (content != null && content.getRoutesCount() > 0 && content.getStepsCount() > 0) {
            LogUtil2.logDebug(TAG,"parseMCarObject parseMCarObject 11111 ");
            // parseLongDistance re-reads the cars object from RouteDataManager instead of using
            // the one passed here.
            parseLongDistance();
        }
        if (LogUtil2.debugEnabled) {
            long endTime = System.currentTimeMillis();
            LogUtil2.logDebug(TAG, "parseFirstPieceCars --> end parse first piece cars!!! cost time is " + (endTime - startTime) + "ms");
        }
    }

    /**
     * 解析第二片数据
     */
    public void parseSecondPieceCars() {
        long startTime = System.currentTimeMillis();
        if (LogUtil2.debugEnabled) {
            LogUtil2.logDebug(TAG, "parseSecondPieceCars --> start parse second piece cars!!!");
        }
        // May be null; parseLongDistanceData then returns at once without clearing or marking
        // anything.
        Cars cars = RouteDataManager.getCars();
        // 解析长途数据
        parseLongDistanceData(cars);
        if (LogUtil2.debugEnabled) {
            long endTime = System.currentTimeMillis();
            LogUtil2.logDebug(TAG, "parseSecondPieceCars --> end parse second piece cars!!! cost time is " + (endTime - startTime) + "ms");
        }
    }

    /**
     * 更新POI结果
     * cars
     */
    private void updatePoiResult(Cars cars) {
        if (pageModel != null) {
            // Overwrites the stored POI result on every parse, including with whatever
            // RouteDataManager returns for a missing value.
            pageModel.setPoiResult(RouteDataManager.getPoiResult(cars));
        }
    }

    /**
     * 解析路线信息Model
     */
    public void parseRouteTabModel(Cars cars) {
        LogUtil2.logDebug(TAG, "parseRouteTabModel --> start!!! cars = " + cars);
        // A fresh model is built on each call and stored only at the end.
        RouteTabModel routeTabModel = new RouteTabModel();
        ArrayList<RouteTabModel.RouteTabInfo> routeTabInfos = new ArrayList<RouteTabModel.RouteTabInfo>();

        int routeNum = RouteDataManager.getRouteCount(cars);
        // With zero routes the page model's previous tab model is kept, not cleared.
        if (routeNum > 0) {
            for (int i = 0; i < routeNum; i++) {
                RouteTabModel. RouteTabInfo routeTabInfo = new RouteTabModel.RouteTabInfo();

                String prefer = RouteDataManager.getRoutePrefer(cars, i);
                // Default labels exist only for the first three routes; a fourth route with an
                // empty preference keeps the empty value.
                if (TextUtils.isEmpty(prefer)) {
                    if (i == 0) {
                        prefer = "方案一";
                    } else if (i == 1) {
                        prefer = "方案二";
                    } else if (i == 2) {
                        prefer = "方案三";
                    }
                }
                routeTabInfo.setPrefer(prefer);
                // Cost and traffic-light count are looked up by route index alone, while time and
                // distance below also take the cars object.
                routeTabInfo.setCost(RouteDataManager.getRouteCost(i));
                routeTabInfo.setTrafficLightNum(RouteDataManager.getTrafficLightCount(i));
                //获取 tab上面展示的时间
                routeTabInfo.setTime(RouteDataManager.getRouteTime(cars, i));
                //tab上显示的里程
                routeTabInfo.setDistance(RouteDataManager.getRouteDistance(cars, i));
                routeTabInfos.add(routeTabInfo);
            }
            routeTabModel.setTabInfos(routeTabInfos);
            if (pageModel != null) {
                pageModel.setRouteTabModel(routeTabModel);
            }
            LogUtil2.logDebug(TAG, "parseRouteTabModel --> end!!! routeTabModel = " + routeTabModel);
        }
    }

    /**
     * 解析路线详情
     */
    public void parseRouteDetailModel(Cars cars) {
        // Builds one detail entry per route, each holding wrapped steps and a list of maps for
        // display rows keyed by ItemImage, ItemInstrution and real_index.
        RouteDetailModel routeDetailModel = new RouteDetailModel();
        ArrayList<RouteDetailInfo> routeDetailInfoList = new ArrayList<>();

        int routeNum = RouteDataManager.getRouteCount(cars);
        if (routeNum > 0) {
            //遍历算路条数
            for (int index = 0; index < routeNum; index++) {
                RouteDetailInfo routeDetailInfo = new RouteDetailInfo();
                ArrayList<HashMap<String, Object>> stepsInfoList = new ArrayList<>();
                List<Cars.Content.Steps> stepsList;
                // When the detailed steps for this route are empty, the fallback steps are used
                // instead.
                if (RouteDataManager.isDetailDataEmpty(index)) {
                    LogUtil2.logDebug(TAG, "isDetailDataEmpty empty");
                    stepsList = RouteDataManager.getFallbackSteps(index);
                } else {
                    LogUtil2.logDebug(TAG, "isDetailData useful");
                    stepsList = RouteDataManager.getDetailSteps(index);
                }
                //使用filterList存放过滤后的目标列表
                List<RouteStepInfo> stepsListAfterFilter = new ArrayList<>();
                // i is the position in the unfiltered step list; skipped steps leave gaps in
                // realIndex and real_index values.
                for (int i = 0; i < stepsList.size(); i++) {
                    //重点，要赋值realIndex
                    Cars.Content.Steps steps = stepsList.get(i);
                    RouteStepInfo wrapper = new RouteStepInfo();
                    if (steps != null) {
                        // 跳过未知道路
                        if (isUnknownRoad(steps)) {
                            // Unknown-road steps get neither a wrapper nor a display row.
                            continue;
                        }
                        wrapper.setSteps(steps);
                        // realIndex keeps the unfiltered position so filtered entries can be
                        // mapped back to the full step list.
                        wrapper.setRealIndex(i);
                        stepsListAfterFilter.add(wrapper);
                        HashMap<String, Object> stepsInfo = new HashMap<String, Object>();

                        //设置转弯item图标
                        if (steps.getTurn() < RouteResultUtils.turnIconIds.length && steps.getTurn() > 0) {
                            // Only turn values from 1 to length minus 1 pick their own icon; with
                            // a ten-entry icon array, turn 5 uses entry 5, while turn 0, a
                            // negative turn or turn 12 uses entry 0.
                            stepsInfo.put("ItemImage", RouteResultUtils.turnIconIds[steps.getTurn()]);
                        } else {
                            stepsInfo.put("ItemImage", RouteResultUtils.turnIconIds[0]);
                        }

                        //设置转弯描述
                        stepsInfo.put("ItemInstrution", steps.getInstructions());
                        //把真实的steps index放入到map中
                        stepsInfo.put("real_index", i + 1);

                        // Rows carry real_index i + 1 because index 0 is taken by the start row
                        // added below.
                        stepsInfoList.add(stepsInfo);
                    }
                }

                // The start and end rows are only added when cars is non-null; without them the
                // list holds just the step rows.
                if (cars != null) {

                    //增加起点和终点的map
                    HashMap<String, Object> start = new HashMap<>();
                    start.put("ItemImage", R.drawable.nsdk_icon_route_result_start_point);
                    start.put("ItemInstrution", RouteDataManager.getStartName(cars));
                    start.put("real_index", 0);
                    // Inserted at position 0 after the step rows are built so it becomes the first
                    // row.
                    stepsInfoList.add(0, start);
                    HashMap<String, Object> end = new HashMap<>();
                    end.put("ItemImage", R.drawable.nsdk_icon_route_result_end_point);
                    end.put("ItemInstrution", RouteDataManager.getEndName(cars));
                    //假如有100条，则此时真实的index肯定不能使101
                    end.put("real_index", stepsList.size());
                    // With 100 unfiltered steps, step rows use real_index 1 to 100 and the end row
                    // also uses 100, the same value as the last step's row.
                    stepsInfoList.add(end);

                }

                // The builder receives the filtered wrappers plus the unfiltered step count, so it
                // can account for skipped steps.
                List<RouteStepInfo> datas = RouteDataManager.buildStepInfos(stepsListAfterFilter,stepsList.size());
                routeDetailInfo.setSteps(datas);
                routeDetailInfo.setStepsInfo(stepsInfoList);
                routeDetailInfoList.add(routeDetailInfo);
            }
            // As with the tab model, the detail model is replaced only when at least one route
            // exists.
            routeDetailModel.setDetailInfos(routeDetailInfoList);
            if (pageModel != null) {
                pageModel.setRouteDetailModel(routeDetailModel);
            }
        }
    }

    /**
     * 解析常规横幅广播
     * cars
     */
    public void parseBannerData(Cars cars) {
        // Uses the banner holder already attached to the page state when there is one.
        RouteModel banarDataManager = null;
        if (pageModel != null) {
            banarDataManager = pageModel.getRouteCarYBannerDataManager();
        }
        if (banarDataManager == null) {
            banarDataManager = new RouteModel();
        }
        // After returning from navigation only the banner data is refreshed; otherwise the banner
        // is parsed fresh from the result.
        if(logicContext != null && logicContext.isBackFromNav()){
            //从导航返回时只刷新横幅数据
            banarDataManager.refreshBannerData();
        }else {
            // The POI-from-map flag from the logic context is passed so the banner parse can take
            // the POI source into account.
            banarDataManager.parseBannerData(cars, logicContext.isPoiFromBaiduMap());
        }
    }

    /**
     * 用cars数据填充searchParam
     * cars
     */
    public void fillSearchParam(Cars cars, RouteSearchParam2 searchParam) {
        // Applies the same node rules as updateSearchParam to a caller-supplied parameter but does
        // not apply it, does not rebuild the end-node list, and always replaces the via list with
        // a new one.
        if (cars == null) {
            return ;
        }
        //更新searchParam
        if (searchParam != null) {
            //设置起点名称
            String startName = RouteDataManager.getStartName(cars);
            // These two separate checks act as one if/else: a non-empty name sets from 2, an empty
            // one gets the default start label.
            if(!TextUtils.isEmpty(startName)){
                searchParam.getStartNode().setName(startName);
                searchParam.getStartNode().setFrom(2);
            }
            if (TextUtils.isEmpty(startName)) {
                searchParam.getStartNode().setName("起点");
            }

            //设置起点uid
            String startUid = RouteDataManager.getStartUid(cars);
            if (!TextUtils.isEmpty(startUid)) {
                searchParam.getStartNode().setUID(startUid);
            }

            //设置起点经纬度
            GeoPoint startGeoPoint = RouteResultUtils.toGeoPoint(RouteDataManager.getStartPoint(cars));
            // Runs after the name step, so a valid point leaves from as 1 even when a name set it
            // to 2.
            if (startGeoPoint.isValid()) {
                searchParam.getStartNode().setGeoPoint(startGeoPoint);
                searchParam.getStartNode().setFrom(1);
            }

            //设置起点cityName
            String startCityName = RouteDataManager.getStartCityName(cars);
            if (!TextUtils.isEmpty(startCityName)) {
                searchParam.getStartNode().setCityName(startCityName);
            }

            //设置终点名称
            String endName = RouteDataManager.getEndName(cars);
            if(!TextUtils.isEmpty(endName)){
                searchParam.getEndNode().setName(endName);
                searchParam.getEndNode().setFrom(2);
            }
            // Same pattern as the start node, giving the default end label only when no end name
            // exists.
            if (TextUtils.isEmpty(endName)) {
                searchParam.getEndNode().setName("终点");
            }

            //设置终点uid
            String endUid = RouteDataManager.getEndUid(cars);
            if (!TextUtils.isEmpty(endUid)) {
                searchParam.getEndNode().setUID(endUid);
            }

            //设置终点经纬度
            GeoPoint endGeoPoint = RouteResultUtils.toGeoPoint(RouteDataManager.getEndPoint(cars));
            if (endGeoPoint.isValid()) {
                searchParam.getEndNode().setGeoPoint(endGeoPoint);
                searchParam.getEndNode().setFrom(1);
            }

            //设置终点cityName
            String endCityName = RouteDataManager.getEndCityName(cars);
            if (!TextUtils.isEmpty(endCityName)) {
                searchParam.getEndNode().setCityName(endCityName);
            }

            // Built fresh on each call; stays empty when there is one End entry or no option.
            ArrayList<RoutePlanNode> approachNodeList = new ArrayList<>();
            if (cars.hasOption() && cars.getOption().getEndCount() > 1) {
                for (int i = 0; i < cars.getOption().getEndCount() - 1; i++) {
                    RoutePlanNode routePlanNode = new RoutePlanNode();
                    routePlanNode.setFrom(1);
                    routePlanNode.setGeoPoint(RouteResultUtils.toGeoPoint(RouteDataManager.getPointFromSpt(cars.getOption().getEnd(i).getSptList())));
                    routePlanNode.setName(cars.getOption().getEnd(i).getWd());
                    routePlanNode.setUID(cars.getOption().getEnd(i).getUid());
                    // Unlike updateSearchParam, via nodes here also carry their city name.
                    routePlanNode.setCityName(cars.getOption().getEnd(i).getCityname());
                    approachNodeList.add(routePlanNode);
                }
            }
            searchParam.setApproachNodes(approachNodeList);
            // The via-point helper is given the same new list set on the parameter.
            RouteViaPointsHelper.INSTANCE.updateViaPoints(approachNodeList);
            // Plate selection is only ever set to true here, never cleared, when the route flag
            // equals 32.
            if (RouteDataManager.getRouteFlag(cars) == 32) {
                pageModel.setSelectPlate(true);
            }
        }
    }


    /**
     * ETA数据
     */
    public void parseEta() {
        // ETA helper state is reset before the data center receives the new per-route infos and
        // extras.
        EtaHelper.reset();
        EtaDataCenter.getInstance().setRouteEtaInfos(RouteDataManager.getRouteEtaInfos());
        EtaDataCenter.getInstance().setRouteEtaExtras(RouteDataManager.getRouteEtaExtras());
    }

    /**
     * 计算各路线里程并解析长途数据
     */
    public void parseLongDistance() {
        // Defaults to 1 when there is no content, but the guard in the loop then skips that single
        // pass, so no distance is written.
        int routeNum = 1;
        Cars cars = RouteDataManager.getCars();

        if (cars != null && cars.hasContent()) {
            routeNum = cars.getContent().getRoutesCount();
            // routeCount is only updated when content exists; otherwise parseLongDistanceData
            // later uses the previous count.
            LongDistanceState.getInstance().routeCount = routeNum;
        }

        for (int i = 0; i < routeNum; i++) {

            // Routes missing from the content are skipped, leaving their previous routeDistances
            // entry untouched.
            if (cars == null || !cars.hasContent() || cars.getContent().getRoutesCount() <= 0
                    || cars.getContent().getRoutesCount() <= i || cars.getContent().getRoutes(i) == null) {
                continue;
            }

            Cars.Content.Routes pbRoutes = cars.getContent().getRoutes(i);
            // A route's distance is the sum of its legs; legs of 1200 and 3400 give 4600.
            int totalDis = 0;
            for (Cars.Content.Routes.Legs leg : pbRoutes.getLegsList()) {
                totalDis += leg.getDistance();
            }
            LongDistanceState.getInstance().routeDistances[i] = totalDis;
        }
        // Notified after all route distances are stored and before the long-distance flag is
        // evaluated.
        LongDistanceController.getInstance().handleFirstPieceArrive();
        // 长途数据解析
        if (cars != null && cars.hasOption() && cars.getOption().hasIsLongDistance()) {
            int isLongDistance = cars.getOption().getIsLongDistance();
            // Reads as (futureTrip || flag == 0) ? false : !backFromNav. For a non-future trip
            // with flag 1 the value is true, unless the page came back from navigation, which
            // gives false.
            LongDistanceState.getInstance().isLongDistance = BNRoutePlaner.getInstance().isFutureTrip()
                    || isLongDistance == 0 ? false : !logicContext.isBackFromNav();
            //若为长途，则开启长途相关组件
            if (LongDistanceState.getInstance().isLongDistance) {
                // showLongDistance is only set to true here; nothing in this method clears it.
                LongDistanceState.getInstance().showLongDistance = true;
                LongDistanceController.getInstance().reportLongDistanceEntry();
            }
        }

        // If the option lacks the long-distance flag, isLongDistance keeps its earlier value and
        // may still trigger parsing here.
        if (LongDistanceState.getInstance().isLongDistance && cars != null
                && cars.hasContent()
                && cars.getContent().getLongDistanceInfoCount() > 0
                && cars.getContent().getLongDistanceInfoCount() > 0
                && cars.getContent().getLongDistanceInfo(0) != null
                ) {
            // 解析长途数据
            LogUtil2.logDebug("yaw_refrsh", "longdis yaw ");
            // Parses using the cars object read at the top of this method.
            parseLongDistanceData(cars);
        }
    }

    /**
     * 解析并保存长途数据（途经城市、主干道、服务区）
     */
    public void parseLongDistanceData(Cars cars) {
        LogUtil2.logDebug("LongDistance", "parseLongDistanceData");
        if (cars == null) {
            return ;
        }
        // Route count comes from the shared state written by parseLongDistance, not from this cars
        // object.
        int routeNum = LongDistanceState.getInstance().routeCount;
        // 途经城市
        SparseArray<ArrayList<WeatherInfo>> cityArr = LongDistanceState.getInstance().cityInfoArray;
        // 途经主干道
        SparseArray<ArrayList<RouteInfo>> routeArr = LongDistanceState.getInstance().roadInfoArray;
        // 途经服务区
        SparseArray<ArrayList<ServiceInfo>> serArr = LongDistanceState.getInstance().serviceInfoArray;
        if (cityArr == null ||
                routeArr == null ||
                serArr == null) {
            return;
        }
        // 清空之前的数据
        cityArr.clear();
        // The three arrays are emptied before any new entries, so keys appended below start from
        // an empty array.
        routeArr.clear();
        serArr.clear();
        // Clearing happens before this check, so a future trip leaves all three arrays empty and
        // does not set dataParsed or notify the controller.
        if (BNRoutePlaner.getInstance().isFutureTrip()) {
            LogUtil2.logDebug(TAG, "parseLongDistanceData() 未来出行不解析");
            return;
        }
        // 按算路条数遍历
        for (int i = 0; i < routeNum; i++) {
            // An IndexOutOfBoundsException stops the whole loop; routes appended before it stay,
            // and dataParsed is still set afterwards.
            try {
                // Routes without long-distance info get no key in any of the three arrays.
                if (cars == null || !cars.hasContent() || cars.getContent().getLongDistanceInfoCount() <= 0
                        || cars.getContent().getLongDistanceInfoCount() <= i || cars.getContent().getLongDistanceInfo(i) == null) {
                    continue;
                }
                Cars.Content.LongDistanceInfo distanceArray = cars.getContent().getLongDistanceInfo(i);
                // 途经城市
                ArrayList<WeatherInfo> cityList = new ArrayList<>();
                List<Cars.Content.LongDistanceInfo.ViaCityInfo> viaCityList = distanceArray.getViaCityInfoList();
                if (viaCityList != null && viaCityList.size() > 0) {
                    // With one or two cities every non-null entry is kept as received, duplicates
                    // included.
                    if (viaCityList.size() <= 2) {
                        for (Cars.Content.LongDistanceInfo.ViaCityInfo info : viaCityList) {
                            if (info != null) {
                                cityList.add(createCityInfo(info));
                            }
                        }
                    } else {
                        // 首尾城市保留，中间城市按名称去重
                        HashSet<String> cityNameMap = new HashSet<>();
                        // With more than two cities the first and last are kept and a middle city
                        // is dropped when its name matches an earlier one or the last city's. A,
                        // B, A, B, C gives A, B, C.
                        Cars.Content.LongDistanceInfo.ViaCityInfo startCity = viaCityList.get(0);
                        Cars.Content.LongDistanceInfo.ViaCityInfo endCity = viaCityList.get(viaCityList.size() - 1);
                        if (startCity != null) {
                            cityList.add(createCityInfo(startCity));
                            // A missing name counts as an empty string, so nameless middle cities
                            // are deduplicated together.
                            cityNameMap.add(startCity.hasCityName() ? startCity.getCityName() : "");
                        }
                        if (endCity != null) {
                            cityNameMap.add(endCity.hasCityName() ? endCity.getCityName() : "");
                        }
                        for (int index = 1; index < viaCityList.size() - 1; index++) {
                            Cars.Content.LongDistanceInfo.ViaCityInfo info = viaCityList.get(index);
                            if (info != null) {
                                String cityName = info.hasCityName() ? info.getCityName() : "";
                                if (!cityNameMap.contains(cityName)) {
                                    cityNameMap.add(cityName);
                                    cityList.add(createCityInfo(info));
                                }
                            }
                        }
                        if (endCity != null) {
                            // The last city is appended after the middle ones so it always stays
                            // at the end of the list.
                            cityList.add(createCityInfo(endCity));
                        }
                    }
                }
                // Keys are route indexes in ascending order, which suits append on a freshly
                // cleared array.
                cityArr.append(i, cityList);
                // 途经主干道
                ArrayList<RouteInfo> roadList = new ArrayList<>();
                List<Cars.Content.LongDistanceInfo.ViaMainRoad> viaRoadList = distanceArray.getViaMainRoadList();
                if (viaRoadList != null && viaRoadList.size() > 0) {
                    // The counter advances only for non-null roads, so each road's index is its
                    // position among non-null roads before sorting.
                    int index = 0;
                    for (Cars.Content.LongDistanceInfo.ViaMainRoad road : viaRoadList) {
                        if (road != null) {
                            roadList.add(createRoadInfo(road, index++));
                        }
                    }
                    // Sorting uses RouteInfo's own ordering; index still records the order
                    // received.
                    Collections.sort(roadList);
                }
                routeArr.append(i, roadList);
                // 途经服务区
                ArrayList<ServiceInfo> serList = new ArrayList<>();
                List<Cars.Content.LongDistanceInfo.ViaService> viaServiceList = distanceArray.getViaServiceList();
                if (viaServiceList != null && viaServiceList.size() > 0) {
                    for (Cars.Content.LongDistanceInfo.ViaService info : viaServiceList) {
                        if (info != null) {
                            serList.add(createServiceInfo(info));
                        }
                    }
                }
                // Service areas keep their received order and are not deduplicated or sorted.
                serArr.append(i, serList);
            } catch (IndexOutOfBoundsException e) {
                LogUtil2.logDebug("LongDistance", "parseLongDistanceData IndexOutOfBoundsException");
                break;
            }
        }
        // Marked parsed even when no route had long-distance info, so the arrays may all be empty.
        LongDistanceState.getInstance().dataParsed = true;
        LongDistanceController.getInstance().handleRoutePlanArrive();
    }

    /**
     * Fills a city entry with defaults for absent fields: empty name, id -1, distance 0, priority
     * 99, duration 0, and no point.
     */
    @NotNull
    private WeatherInfo createCityInfo(@NonNull Cars.Content.LongDistanceInfo.ViaCityInfo info) {
        WeatherInfo item = new WeatherInfo();
        item.cityName = info.hasCityName() ? info.getCityName() : "";
        item.cityId = info.hasCityId() ? info.getCityId() : -1;
        item.distanceFromStart = info.hasCityDistanceFromStart() ? info.getCityDistanceFromStart() : 0;
        item.priority = info.hasPriority() ? info.getPriority() : 99;
        Cars.Content.LongDistanceInfo.Point point = info.hasPoint() ? info.getPoint() : null;
        if (point != null) {
            item.point = new MapPoint(point.getX(), point.getY());
        }
        item.duration = info.hasDuration() ? info.getDuration() : 0;
        return item;
    }

    /**
     * Any main-road type other than 1, including an absent type read as 0, marks the road as a
     * highway. Lane count and speed limit are strings defaulting to empty.
     */
    @NotNull
    private RouteInfo createRoadInfo(@NonNull Cars.Content.LongDistanceInfo.ViaMainRoad road, int routeIndex) {
        RouteInfo item = new RouteInfo();
        int type = road.hasMainRoadType() ? road.getMainRoadType() : 0;
        item.isHighway = type == 1 ? false : true;
        item.distance = road.hasDistance() ? road.getDistance() : 0;
        item.roadName = road.hasMainRoadName() ? road.getMainRoadName() : "";
        item.laneCount = road.hasLaneCount() ? road.getLaneCount() : "";
        item.speedLimit = road.hasSpeedLimit() ? road.getSpeedLimit() : "";
        item.index = routeIndex;
        Cars.Content.LongDistanceInfo.Point labelPoint = road.hasLabelPoint() ? road.getLabelPoint() : null;
        if (labelPoint != null) {
            item.labelPoint = new MapPoint(labelPoint.getX(), labelPoint.getY());
        }
        return item;
    }


    /**
     * Any non-zero via-node value, such as 1 or 2, allows the service area as a via node; an
     * absent value reads as 0 and disallows it.
     */
    @NotNull
    private ServiceInfo createServiceInfo(@NonNull Cars.Content.LongDistanceInfo.ViaService info) {
        ServiceInfo item = new ServiceInfo();
        item.serviceName = info.hasServiceName() ? info.getServiceName() : "";
        item.distanceFromStart = info.hasServiceDistanceFromStart() ? info.getServiceDistanceFromStart() : 0;
        item.duration = info.hasDuration() ? info.getDuration() : 0;
        int canAdd = info.hasCanBeViaNode() ? info.getCanBeViaNode() : 0;
        item.canBeViaNode =  canAdd == 0 ? false : true;
        Cars.Content.LongDistanceInfo.Point labelPoint = info.hasLabelPoint() ? info.getLabelPoint() : null;
        if (labelPoint != null) {
            item.labelPoint = new MapPoint(labelPoint.getX(), labelPoint.getY());
        }
        return item;
    }

    /**
     * Only the exact value 1 marks a step as unknown road; any other value keeps the step.
     */
    private boolean isUnknownRoad(Cars.Content.Steps steps) {
        return steps.getIsUnknownRoad() == 1;
    }


}
