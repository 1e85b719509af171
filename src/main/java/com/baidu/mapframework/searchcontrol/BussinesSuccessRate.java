/*
 * Writes one search success-rate record through ControlLogStatistics. Six arguments are added to
 * its shared instance, then the record is written under a name. The international variant only
 * chooses between two log names; the domestic entry always uses the domestic name.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.mapframework.statistics.ControlLogStatistics;

/**
 * 搜索成功率统计
 */
public class BussinesSuccessRate {

    /**
     * @param searchType 结果类型
     * @param status     1 在线成功，2 可转离线的错误，3 其他错误
     * @param time       耗时
     * @param errorCode  错误码
     * @param offline    离线结果数
     * @param count      次数
     */
    public static void addQTSControlLog(int searchType, int status, long time, int errorCode, int offline, int count) {
        addLog("search_success_rate", searchType, status, time, errorCode, offline, count);
    }

    public static void addQTSInternationControlLog(int searchType, int status, long time, int errorCode, int offline,
                                                   int count, boolean international) {
        addLog(international ? "search_international_success_rate" : "search_success_rate",
                searchType, status, time, errorCode, offline, count);
    }

    private static void addLog(String name, int searchType, int status, long time, int errorCode, int offline, int count) {
        // All six arguments are added before addLog names the record. The time is passed as a
        // string; the others stay ints.
        ControlLogStatistics.getInstance().addArg("type", searchType);
        ControlLogStatistics.getInstance().addArg("status", status);
        ControlLogStatistics.getInstance().addArg("time", String.valueOf(time));
        ControlLogStatistics.getInstance().addArg("errno", errorCode);
        ControlLogStatistics.getInstance().addArg("offline", offline);
        ControlLogStatistics.getInstance().addArg("count", count);
        ControlLogStatistics.getInstance().addLog(name);
    }
}
