/*
 * Holds the state of one route calculation for the route result page: the raw pb bytes and their
 * length, the parsed Cars, PoiResult and TrafficPois, the calculation and route-binding states,
 * the tab and detail models, and several flags. The constructor and reset both put the states back
 * to loading and not ready and the flags to their defaults. reset also drops the parsed data and
 * models so the object can be reused for the next calculation. Some accessors lock on the instance
 * and others do not, so thread visibility depends on which accessor a caller uses.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.carparse;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.navisdk.module.ybanner.model.RouteModel;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.ModuleData;

/**
 * @ClassName CalcRouteData
 * @Description 算路页面数据
 */
public class CalcRouteData implements ModuleData {
    /**
     * 算路，pb数据
     */
    private byte[] pbData;
    /**
     * Kept apart from pbData and set by its own setter; reset clears pbData but leaves this value,
     * so it can outlast the array it described.
     */
    private int pbDataLen;

    /**
     * Cars, poiResult and trafficPois are each set on their own, so any of them may be null while
     * the others are filled; reset nulls all three.
     */
    private Cars cars;

    private PoiResult poiResult;

    private TrafficPois trafficPois;

    /**
     * Reached only through getCurMrsl and setCurMrsl, not through setMd5 or getMd5, which use
     * md5Value; reset clears this field but not md5Value.
     */
    private String md5;

    /**
     * Zero after construction and after reset.
     */
    private int calcErrorCode;

    private RouteTabModel routeTabModel;

    private RouteDetailModel routeDetailModel;

    private boolean selectPlate;


    /**
     * Starts at CALC_ROUTE_LOADING in the constructor and returns there on reset.
     */
    private CalcRouteState calcRouteState;

    /**
     * Defaults to true; neither the constructor nor reset touches it, so a value set here survives
     * reset.
     */
    private boolean routePlanByPiece = true;

    /**
     * 绑路状态，默认没有准备好
     */
    private BuildRouteState buildRouteState;

    /**
     * Created once with the object; reset calls its own reset instead of replacing it, so
     * references to it held elsewhere stay current.
     */
    private RouteModel routeCarYBannerDataManager = new RouteModel();
    /**
     * 绑路是否成功，默认true
     */
    private boolean bindingRouteSuccess;

    private boolean yawWhenAppBackground;

    private String md5Value;

    /**
     * 默认true
     */
    private boolean receiveBuildMsgBeforeHide;

    private String calcRequestId;

    /** Set when an online result should be fetched again. */
    private boolean needRefresh;




    /**
     * Separate from routeTabModel; reset clears both, while the constructor sets only this one
     * explicitly.
     */
    private RouteTabModel pendingRouteTabModel;

    /**
     * Sets the same defaults that reset uses for the states and flags it touches, and leaves the
     * data fields at their Java defaults.
     */
    public CalcRouteData() {
        calcRouteState = CalcRouteState.CALC_ROUTE_LOADING;
        buildRouteState = BuildRouteState.BUILD_ROUTE_NOT_READY;
        bindingRouteSuccess = true;
        yawWhenAppBackground = false;
        md5Value = null;
        receiveBuildMsgBeforeHide = true;
        pendingRouteTabModel = null;
    }


    /**
     * The accessors for pbData, md5Value, pbDataLen, the parsed results and calcRouteState lock on
     * this instance, as does reset; the remaining accessors do not lock.
     */
    public synchronized byte[] getPbData() {
        return pbData;
    }

    public synchronized void setPbData(byte[] pbData) {
        this.pbData = pbData;
    }

    /**
     * Writes md5Value, not the md5 field; getMd5 reads the same field, and reset does not clear
     * it.
     */
    public synchronized void setMd5(String md5){
        this.md5Value = md5;
    }

    public synchronized String getMd5() {
        return md5Value;
    }

    public synchronized int getPbDataLen() {
        return pbDataLen;
    }

    public synchronized void setPbDataLen(int pbDataLen) {
        this.pbDataLen = pbDataLen;
    }

    public synchronized Cars getCars() {
        return cars;
    }

    public synchronized void setCars(Cars cars) {
        this.cars = cars;
    }

    public synchronized PoiResult getPoiResult() {
        return poiResult;
    }

    public synchronized void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }


    public synchronized TrafficPois getTrafficPois() {
        return trafficPois;
    }

    public synchronized void setTrafficPois(TrafficPois trafficPois) {
        this.trafficPois = trafficPois;
    }

    public synchronized CalcRouteState getCalcRouteState() {
        return calcRouteState;
    }

    public synchronized void setCalcRouteState(CalcRouteState calcRouteState) {
        this.calcRouteState = calcRouteState;
    }

    public boolean isRoutePlanByPiece() {
        return routePlanByPiece;
    }

    public void setRoutePlanByPiece(boolean routePlanByPiece) {
        this.routePlanByPiece = routePlanByPiece;
    }

    /**
     * Returns the md5 field, which is a different value from the one getMd5 returns.
     */
    public String getCurMrsl() {
        return md5;
    }

    public void setCurMrsl(String curMrsl) {
        this.md5 = curMrsl;
    }

    public int getCalcErrorCode() {
        return calcErrorCode;
    }

    public void setCalcErrorCode(int calcErrorCode) {
        this.calcErrorCode = calcErrorCode;
    }

    public BuildRouteState getBuildRouteState() {
        return buildRouteState;
    }

    public void setBuildRouteState(BuildRouteState buildRouteState) {
        this.buildRouteState = buildRouteState;
    }

    public boolean isBindingRouteSuccess() {
        return bindingRouteSuccess;
    }

    public void setBindingRouteSuccess(boolean bindingRouteSuccess) {
        this.bindingRouteSuccess = bindingRouteSuccess;
    }

    public boolean isSelectPlate() {
        return selectPlate;
    }

    public void setSelectPlate(boolean selectPlate) {
        this.selectPlate = selectPlate;
    }

    public RouteTabModel getRouteTabModel() {
        return routeTabModel;
    }

    public void setRouteTabModel(RouteTabModel routeTabModel) {
        this.routeTabModel = routeTabModel;
    }

    public RouteDetailModel getRouteDetailModel() {
        return routeDetailModel;
    }

    /**
     * Package-private, so only classes in this package can install a detail model.
     */
    void setRouteDetailModel(RouteDetailModel routeDetailModel) {
        this.routeDetailModel = routeDetailModel;
    }

    public boolean isYawWhenAppBackground() {
        return yawWhenAppBackground;
    }

    public void setYawWhenAppBackground(boolean yawWhenAppBackground) {
        this.yawWhenAppBackground = yawWhenAppBackground;
    }

    public RouteModel getRouteCarYBannerDataManager() {
        return routeCarYBannerDataManager;
    }

    public void setRouteCarYBannerDataManager(RouteModel routeCarYBannerDataManager) {
        this.routeCarYBannerDataManager = routeCarYBannerDataManager;
    }

    public void setPendingRouteTabModel(RouteTabModel routeTabModel) {
        this.pendingRouteTabModel = routeTabModel;
    }

    public RouteTabModel getPendingRouteTabModel() {
        return pendingRouteTabModel;
    }

    public boolean isReceiveBuildMsgBeforeHide() {
        return receiveBuildMsgBeforeHide;
    }

    /** Id of the calculation the planner is building; null while none is known. */
    public String getCalcRequestId() {
        return calcRequestId;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setReceiveBuildMsgBeforeHide(boolean receiveBuildMsgBeforeHide) {
        this.receiveBuildMsgBeforeHide = receiveBuildMsgBeforeHide;
    }

    /**
     * Left unchanged by reset: pbDataLen, md5Value, routePlanByPiece, selectPlate, calcRequestId
     * and needRefresh. The lock keeps the synchronized getters from seeing a half-reset object,
     * but the getters that do not lock get no such guarantee.
     */
    public synchronized void reset() {
        routeCarYBannerDataManager.reset();
        pendingRouteTabModel = null;
        routeTabModel = null;
        pbData = null;
        cars = null;
        poiResult = null;
        trafficPois = null;
        calcRouteState = CalcRouteState.CALC_ROUTE_LOADING;
        md5 = null;
        calcErrorCode = 0;
        buildRouteState = BuildRouteState.BUILD_ROUTE_NOT_READY;
        routeDetailModel = null;
        bindingRouteSuccess = true;
        yawWhenAppBackground = false;
        receiveBuildMsgBeforeHide = true;
    }
}
