/*
 * Carries one future trip in private fields set through setters, and exposes them under getter
 * names that rename fields or derive values for the request. The setters up to setDepartTime
 * return this so calls can chain; the start, end and entry setters return void and must be called
 * as separate statements. getTzOffset, getNoLogin, getIsRemind and getStartCityId derive their
 * values, getQt and getTimeType return constants, and the other getters pass fields through.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.futuretrip;

import android.text.TextUtils;

import java.util.TimeZone;
import java.util.UUID;

/**
 * 一次未来出行（同步到行程助手）：出发时间、起终点（POI 的 uid 或墨卡托坐标 "x,y"）、
 * 提醒与来源。路线页按行程的说法设置，同步请求按接口参数的名字读取。
 */
public class TripInfo {
    private String action = "";
    private int tripType;
    private boolean needRemind;
    private int vehicleType;
    private String tripId = "";
    private int districtId;
    private String bduss = "";
    /** Seconds since 1970. */
    private long departTime;
    /**
     * The start point is read through startPoint or startUid, depending on this type. Every string
     * field starts empty, so a getter returns null only if a setter was given null.
     */
    private String startType = "";
    private String startPoint = "";
    private String startUid = "";
    private String startName = "";
    private String endType = "";
    private String endPoint = "";
    private String endUid = "";
    private String endName = "";
    private String entry = "";

    public static String newTripId() {
        // The 32 hex digits of a random UUID without its four hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public TripInfo setAction(String action) {
        this.action = action;
        return this;
    }

    public TripInfo setTripType(int tripType) {
        this.tripType = tripType;
        return this;
    }

    public TripInfo setNeedRemind(boolean needRemind) {
        this.needRemind = needRemind;
        return this;
    }

    public TripInfo setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
        return this;
    }

    public TripInfo setTripId(String tripId) {
        this.tripId = tripId;
        return this;
    }

    public TripInfo setDistrictId(int districtId) {
        this.districtId = districtId;
        return this;
    }

    public TripInfo setBduss(String bduss) {
        this.bduss = bduss;
        return this;
    }

    /**
     * Takes seconds, not milliseconds; getTzOffset multiplies by 1000 before asking the time zone.
     */
    public TripInfo setDepartTime(long departTime) {
        this.departTime = departTime;
        return this;
    }

    /** "poi" (by uid) or "loc" (by point). */
    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartUid(String startUid) {
        this.startUid = startUid;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndType(String endType) {
        this.endType = endType;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndUid(String endUid) {
        this.endUid = endUid;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    /** Where the trip was made (e.g. "route_result"). */
    public void setEntry(String entry) {
        this.entry = entry;
    }

    /** The request kind of the trip service. */
    public String getQt() {
        return "trip";
    }

    public String getBduss() {
        return bduss;
    }

    public String getAction() {
        return action;
    }

    public long getStartTime() {
        return departTime;
    }

    /** 1: the start time is a departure time. */
    public int getTimeType() {
        return 1;
    }

    public String getStartPointType() {
        return startType;
    }

    public String getEndPointType() {
        return endType;
    }

    public String getStartPointLoc() {
        return startPoint;
    }

    public String getStartPointUid() {
        return startUid;
    }

    public String getEndPointLoc() {
        return endPoint;
    }

    public String getEndPointUid() {
        return endUid;
    }

    /** Minutes east of UTC of this device. */
    public int getTzOffset() {
        // Uses the device offset at the departure instant, so daylight saving in force at that
        // time counts; for UTC+8, the 28,800,000 ms offset becomes 480.
        return TimeZone.getDefault().getOffset(departTime * 1000) / 60000;
    }

    public int getIsRemind() {
        // Maps the flag to 1 or 0 for the request.
        return needRemind ? 1 : 0;
    }

    public String getSrcFrom() {
        return entry;
    }

    public String getStartCityId() {
        // Reads 0 when no district was set, because the field defaults to 0.
        return String.valueOf(districtId);
    }

    /** 1 when no account is signed in. */
    public int getNoLogin() {
        // A null or empty bduss counts as signed out.
        return TextUtils.isEmpty(bduss) ? 1 : 0;
    }

    public int getTripType() {
        return tripType;
    }
}
