/*
 * Collects the fields of one trip to sync behind setters that return this, so calls can be
 * chained. The fields are an action, an id, a title, start and arrival times, trip and time types,
 * reminder and login flags, and start and end point type, uid, location and name. They also
 * include a start city, a remark, a sign, a source and a timezone offset. Boolean inputs are
 * stored as ints, and coordinates and city ids as strings. The account uid and bduss are read live
 * from their helpers on each get rather than stored. Static helpers supply a coordinate string,
 * the current district code and the device's raw timezone offset in seconds.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.futuretrip;

import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.model.DistrictHelper;
import com.baidu.navisdk.model.datastruct.District;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NavLogUtils;

import java.util.TimeZone;

/**
 * 功能：同步行程的封装和操作类
 */
public class FutureTripSyncInfo {
    private String actionValue;
    private String tripIdValue;
    private String titleValue;
    private int arrivalTimeValue;
    private long startTimeValue;
    private int tripTypeValue;

    private int timeTypeValue;
    private int remind;

    private String startPointTypeValue;
    private String startPointUidValue;  //poi uid
    private String startPointLocValue;
    private String startPointNameValue;
    private String startCityValue;

    private String endPointTypeValue;
    private String endPointUidValue; //poi uid
    private String endPointLocValue;
    private String endPointNameValue;

    private String remarkValue;
    private String signValue;
    private String srcFromValue;

    private int timezoneOffset;
    private int loginFlag; //登录状态,0已登录,1未登录
    private String sinanCode;
    private String tag;
    private String extraInfo;

    /**
     * Fixed at ta_edit; no setter changes it.
     */
    private String editType = "ta_edit";

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public FutureTripSyncInfo setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
        return this;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    //已登录为true
    public FutureTripSyncInfo setLoginFlag(boolean loginFlag) {
        // true is stored as 0 and false as 1, so getLoginFlag returns 0 after setLoginFlag(true).
        this.loginFlag = loginFlag ? 0 : 1;
        return this;
    }

    public String getSinan() {
        return sinanCode;
    }

    public FutureTripSyncInfo setSinan(String sinan) {
        this.sinanCode = sinan;
        return this;
    }

    public String getEditType() {
        return editType;
    }
    public String getUid(){
        // Read from the account manager on each call rather than kept in a field, so it follows
        // whatever account is current.
        return AccountManager.getInstance().getUid();
    }

    public String getBduss(){
        // Also read fresh on each call, and the debug line is logged every time.
        NavLogUtils.logDebug("BNRRSyncTripInfo", "BNMapProxy.getBduss() called");
        return BdussHelper.getBduss();
    }

    public String getAction() {
        return actionValue;
    }

    public FutureTripSyncInfo setAction(String action) {
        this.actionValue = action;
        return this;
    }


    public String getTripId() {
        return tripIdValue;
    }

    public FutureTripSyncInfo setTripId(String tripId) {
        this.tripIdValue = tripId;
        return this;
    }

    public String getTitle() {
        return titleValue;
    }

    public FutureTripSyncInfo setTitle(String title) {
        this.titleValue = title;
        return this;
    }

    public int getArrivalTime() {
        return arrivalTimeValue;
    }

    public FutureTripSyncInfo setArrivalTime(int approxArrivalTime) {
        this.arrivalTimeValue = approxArrivalTime;
        return this;
    }

    public long getStartTime() {
        return startTimeValue;
    }

    public FutureTripSyncInfo setStartTime(long startTime) {
        this.startTimeValue = startTime;
        return this;
    }

    public int getTripType() {
        return tripTypeValue;
    }

    public FutureTripSyncInfo setTripType(int tripType) {
        this.tripTypeValue = tripType;
        return this;
    }

    public int getTimeType() {
        return timeTypeValue;
    }

    @Deprecated
    public FutureTripSyncInfo setTimeType(int timeType) {
        this.timeTypeValue = timeType;
        return this;
    }

    public int getRemind() {
        return remind;
    }

    //如果开启提醒
    public FutureTripSyncInfo setRemind(boolean remind) {
        // true is stored as 1 and false as 0.
        this.remind = remind ? 1 : 0;
        return this;
    }

    public String getStartPointType() {
        return startPointTypeValue;
    }

    //接口接受格式: loc, poi
    public interface PointType {
        String LOC = "loc";
        String POI = "poi";
    }

    public FutureTripSyncInfo setStartPointType(RoutePlanNode node) {
        if (node != null) {
            // node.getFrom() of 1 or 3 gives loc and any other value gives poi; a null node leaves
            // the previous value unchanged.
            if (node.getFrom() == 3 || node.getFrom() == 1) {
                startPointTypeValue = PointType.LOC;
            } else {
                startPointTypeValue = PointType.POI;
            }
        }
        return this;
    }

    /**
     * Stores the string as given, with no check against the PointType values.
     */
    public FutureTripSyncInfo setStartPointType(String startPointType) {
        this.startPointTypeValue = startPointType;
        return this;
    }

    public String getStartPointUid() {
        return startPointUidValue;
    }

    public FutureTripSyncInfo setStartPointUid(String startPointUid) {
        this.startPointUidValue = startPointUid;
        return this;
    }

    public String getStartPointLoc() {
        return startPointLocValue;
    }

    public FutureTripSyncInfo setStartPointLoc(double firstPointLongitude, double firstPointLatitude){
        // Longitude comes first; the pair is turned into one coordinate string by toMcString.
        startPointLocValue = toMcString(firstPointLongitude, firstPointLatitude);
        return this;
    }

    public FutureTripSyncInfo setStartPointLoc(String startPointLoc) {
        this.startPointLocValue = startPointLoc;
        return this;
    }

    public String getStartPointName() {
        return startPointNameValue;
    }

    public FutureTripSyncInfo setStartPointName(String startPointName) {
        this.startPointNameValue = startPointName;
        return this;
    }

    /**
     * Returns the id as text whichever setter was used.
     */
    public String getStartCityId() {
        return startCityValue;
    }

    public FutureTripSyncInfo setStartCityId(int startCityId) {
        // Concatenation turns the id into its decimal text, so 289 becomes "289".
        this.startCityValue = "" + startCityId;
        return this;
    }

    public FutureTripSyncInfo setStartCityId(String startCityId) {
        this.startCityValue = startCityId;
        return this;
    }

    public String getEndPointType() {
        return endPointTypeValue;
    }

    public FutureTripSyncInfo setEndPointType(String endPointType) {
        this.endPointTypeValue = endPointType;
        return this;
    }

    public FutureTripSyncInfo setEndPointType(RoutePlanNode node) {
        if (node != null) {
            // Same mapping as the start-point overload: getFrom() of 1 or 3 gives loc, any other
            // gives poi, and null changes nothing.
            if (node.getFrom() == 3 || node.getFrom() == 1) {
                endPointTypeValue = PointType.LOC;
            } else {
                endPointTypeValue = PointType.POI;
            }
        }
        return this;
    }

    public String getEndPointUid() {
        return endPointUidValue;
    }


    public FutureTripSyncInfo setEndPointUid(String endPointUid) {
        this.endPointUidValue = endPointUid;
        return this;
    }
    public String getEndPointLoc() {
        return endPointLocValue;
    }


    public FutureTripSyncInfo setEndPointLoc(double lastPointLongitude, double lastPointLatitude) {
        // Same conversion as setStartPointLoc, longitude first.
        endPointLocValue = toMcString(lastPointLongitude, lastPointLatitude);
        return this;
    }

    public FutureTripSyncInfo setEndPointLoc(String endPointLoc) {
        this.endPointLocValue = endPointLoc;
        return this;
    }
    public String getEndPointName() {
        return endPointNameValue;
    }

    public FutureTripSyncInfo setEndPointName(String endPointName) {
        this.endPointNameValue = endPointName;
        return this;
    }

    public String getRemark() {
        return remarkValue;
    }

    public FutureTripSyncInfo setRemark(String remark) {
        this.remarkValue = remark;
        return this;
    }

    public String getSign() {
        return signValue;
    }

    public FutureTripSyncInfo setSign(String sign) {
        this.signValue = sign;
        return this;
    }

    //任务来源
    public String getSrcFrom() {
        return srcFromValue;
    }

    public FutureTripSyncInfo setSrcFrom(String srcFrom) {
        this.srcFromValue = srcFrom;
        return this;
    }



    //转换为mc坐标组
    public static String toMcString(double longitude, double latitude) {
        // Delegates the formatting to CoordUtils and fixes the longitude-then-latitude order that
        // both location setters rely on.
        return CoordUtils.getMcString(longitude, latitude);
    }


    /**
     * 获取当前地址code
     */
    public static int getDistrictCode() {
        // 131 is returned when the helper has no current district; otherwise the district's id is
        // returned.
        int ret = 131;
        District district = DistrictHelper.getInstance().getDistrict();
        if (district != null) {
            ret = district.id;
        }
        return ret;
    }

    public static int getRawTimezoneOffset() {
        // The default of 28800 seconds is kept if reading the default time zone throws.
        int offset = 28800; //默认8小时
        try {
            TimeZone tz = TimeZone.getDefault();
            int timeZoneOffset = tz.getRawOffset();
            // getRawOffset is in milliseconds and excludes daylight saving, so dividing by 1000
            // gives seconds; a UTC+8 zone gives 28800000 / 1000 = 28800.
            int timeOffset = timeZoneOffset / 1000;
            offset = timeOffset;
        } catch (Exception e) {
        }
        return offset;
    }
}
