/*
 * Keeps the latest guidance state in one shared instance. Engine updates arrive through
 * updateNextGuide, updateRemain, updateRoad and the setters, and the getters turn that state into
 * ready-made Chinese phrases. Every method that touches state locks the instance, so a reader
 * never sees half of one update. Null strings are stored as empty. A zero or negative number
 * counts as unknown and gives an empty text or a no-data sentence.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 诱导信息：引擎回调写入的下一诱导点（"remain_dist"、转向名、道路名）、剩余距离/时间、到达时间、当前道路、
 * 所在区域与限速等，供语音问答与开放控制查询。
 */
public class RouteGuideInfo {
    private static final RouteGuideInfo INSTANCE = new RouteGuideInfo();

    public static RouteGuideInfo getInstance() {
        return INSTANCE;
    }

    private Bundle nextGuideInfo = new Bundle();
    private String turnName = "";
    private String nextRoadName = "";
    private String currentRoadName = "";
    private String districtName = "";
    private String simpleGuideText = "";
    private String naviTips = "";
    private int remainDistance;
    private int remainTime;
    private String arriveTime = "";
    private int speedLimit;
    private boolean ready;
    private boolean paused;

    private RouteGuideInfo() {
    }

    /**
     * The next manoeuvre: "remain_dist" (metres), "turn_name", "road_name".
     */
    public synchronized void updateNextGuide(Bundle info) {
        // The Bundle is kept as given, not copied. A null one becomes empty, so the reads below
        // and later getters need no null checks.
        nextGuideInfo = info != null ? info : new Bundle();
        turnName = nextGuideInfo.getString("turn_name", "");
        nextRoadName = nextGuideInfo.getString("road_name", "");
        // Without a next road name the text is the bare turn name, which may be empty. With one,
        // for remain_dist 800, it reads 800米后, then the turn name, 进入 and the road name.
        simpleGuideText = TextUtils.isEmpty(nextRoadName) ? turnName
                : formatDistance(nextGuideInfo.getInt("remain_dist", 0)) + "后" + turnName + "进入" + nextRoadName;
    }

    /**
     * What is left of the route: metres, seconds, and the arrival clock time ("HH:mm").
     */
    public synchronized void updateRemain(int distance, int time, String arriveAt) {
        remainDistance = distance;
        remainTime = time;
        arriveTime = arriveAt != null ? arriveAt : "";
    }

    public synchronized void updateRoad(String currentRoad, String district, int limit) {
        currentRoadName = currentRoad != null ? currentRoad : "";
        districtName = district != null ? district : "";
        speedLimit = limit;
    }

    public synchronized void setNaviTips(String tips) {
        naviTips = tips != null ? tips : "";
    }

    public synchronized Bundle getNextGuideInfo() {
        return nextGuideInfo;
    }

    public synchronized String getTurnName() {
        return turnName;
    }

    public synchronized String getNextRoadName() {
        return nextRoadName;
    }

    public synchronized String getCurrentRoadName() {
        return currentRoadName;
    }

    public synchronized String getDistrictName() {
        return districtName;
    }

    public synchronized String getSimpleGuideText() {
        return simpleGuideText;
    }

    public synchronized String getNaviTips() {
        return naviTips;
    }

    /**
     * E.g. "前方500米进入中关村大街".
     */
    public synchronized String getNextCrossText() {
        // No next road name means no text, even when a turn is known.
        if (TextUtils.isEmpty(nextRoadName)) {
            return "";
        }
        return "前方" + formatDistance(nextGuideInfo.getInt("remain_dist", 0)) + "进入" + nextRoadName;
    }

    public synchronized int getRemainDistance() {
        return remainDistance;
    }

    public synchronized String getRemainDistanceText() {
        return remainDistance > 0 ? "剩余" + formatDistance(remainDistance) : "";
    }

    /**
     * E.g. "1小时5分钟" or "20分钟"; "" when unknown.
     */
    public synchronized String getRemainTimeText() {
        if (remainTime <= 0) {
            return "";
        }
        // Rounds seconds up to whole minutes: 61 s gives 2 minutes, and 3900 s gives 65, shown as
        // 1小时5分钟. Exactly 3600 s shows 1小时0分钟.
        int minutes = (remainTime + 59) / 60;
        return minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60) + "分钟" : minutes + "分钟";
    }

    public synchronized String getArriveTime() {
        return arriveTime;
    }

    /**
     * E.g. "18:30到达"; "" when unknown.
     */
    public synchronized String getArriveTimeText() {
        return TextUtils.isEmpty(arriveTime) ? "" : arriveTime + "到达";
    }

    public synchronized String getSpeedLimitText() {
        return speedLimit > 0 ? "当前道路限速" + speedLimit + "公里每小时" : "当前道路暂无限速信息";
    }

    /**
     * "500米" under a kilometre, else "1.2公里".
     */
    public String formatDistance(int meters) {
        // Reads no state, so it takes no lock; negative input prints as 0米.
        if (meters < 1000) {
            return Math.max(meters, 0) + "米";
        }
        // Rounds to the nearest tenth of a kilometre. 1250 m gives 13 tenths, shown as 1.3公里, and
        // 1960 m gives 20, printed without a decimal as 2公里.
        int tenths = Math.round(meters / 100f);
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + "公里";
    }

    public synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized boolean isPaused() {
        return paused;
    }
}
