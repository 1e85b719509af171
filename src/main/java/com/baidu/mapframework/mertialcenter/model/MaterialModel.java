/*
 * Holds one material record and decides whether it should be shown now. isMaterialValid runs its
 * checks in a fixed order: the time window, the rule match, the optional distance from the current
 * location, then the forced-delete action. It returns false at the first check that fails. All
 * time fields are compared as seconds since the epoch.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

/**
 * 素材数据model
 */
public class MaterialModel {
    public String materialId;  // 素材id
    public String packageId;   // 包id
    public String containerId; // 容器ID
    public String content;    // 素材内容
    public int priority;      // 素材优先级
    public long startTime;    // 有效期开始时间
    public long endTIme;      // 有效期结束时间
    public double geoCenterLng; // 生效中心点经度
    public double geoCenterLat; // 生效中心点纬度
    public int geoRadius;     // 生效区域半径，大于0时才按位置判断
    public int shield;
    public int action;        // 覆盖动作，1表示强制删除
    public String rule;       // 生效条件
    public long curTime;
    public String ext;        // 素材额外扩展
    public String contentRule;
    public String materialStat;
    public String contentType; // 容器内容具体类型

    /**
     * 当前素材是否有效
     *
     * @return true: 有效; false: 无效
     */
    public boolean isMaterialValid() {
        // A window is enforced only when both bounds are non-zero, so a record with only an end
        // time passes this check even after that end time.
        if (isTimeInvalid()) {
            return false;
        }

        if (!isMatchRule()) {
            return false;
        }

        // A zero or negative radius means the material applies anywhere, and the location lookup
        // is skipped entirely.
        if (geoRadius > 0) {
            // With a radius set, an unavailable location makes the material invalid rather than
            // letting it through.
            if (!LocationManager.getInstance().isLocationValid()) {
                return false;
            }

            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            Point locationPt = new Point(locData.longitude, locData.latitude);
            Point geoCenter = new Point(geoCenterLng, geoCenterLat);

            double distance = CoordinateUtilEx.getDistanceByMc(locationPt, geoCenter);
            // The distance is truncated before the comparison, so 500.9 against a radius of 500
            // becomes 500, is not greater, and passes.
            if ((int) distance > geoRadius) {
                return false;
            }
        }

        // An action of 1 rejects the material even when every earlier check passed.
        if (isForceDelete())
            return false;

        return true;
    }

    public boolean isForceDelete() {
        return action == 1;
    }

    /**
     * 当前素材是否不在生效时间内（开始或结束时间为0时不判断）
     *
     * @return true: 不在生效时间内; false: 在生效时间内
     */
    public boolean isTimeInvalid() {
        // Example: with startTime 100, endTIme 200 and now 250, endTIme is less than now, so the
        // result is true. With startTime 0 the window is ignored and the result is false, even
        // though isExpired would report true.
        long curTime = System.currentTimeMillis() / 1000; // 当前时间（秒）
        if (startTime != 0 && endTIme != 0 && (startTime > curTime || endTIme < curTime)) {
            return true;
        }
        return false;
    }

    /**
     * 当前素材是否过期
     *
     * @return true: 过期; false: 不过期
     */
    public boolean isExpired() {
        // Unlike isTimeInvalid, this needs only a non-zero end time, and a start time in the
        // future does not count as expired.
        long curTime = System.currentTimeMillis() / 1000;
        if (endTIme != 0 && endTIme < curTime) {
            return true;
        }

        return false;
    }

    /**
     * 目前是否匹配素材规则
     *
     * @return 始终为true
     */
    public boolean isMatchRule() {
        // Returns true unconditionally, so the rule field has no effect on isMaterialValid.
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MaterialModel: ")
                .append("materialId = ").append(materialId).append(", ")
                .append("packageId = ").append(packageId).append(", ")
                .append("containerId = ").append(containerId).append(", ")
                .append("content = ").append(content).append(", ")
                .append("priority = ").append(priority).append(", ")
                .append("startTime = ").append(startTime).append(", ")
                .append("endTime = ").append(endTIme).append(", ")
                .append("centerLongitude = ").append(geoCenterLng).append(", ")
                .append("centerLatitude = ").append(geoCenterLat).append(", ")
                .append("geoRadius = ").append(geoRadius).append(", ")
                .append("action = ").append(action).append(", ")
                .append("rule = ").append(rule).append(", ")
                .append("curTime = ").append(curTime).append(", ")
                .append("ext = ").append(ext);
        return builder.toString();
    }
}
