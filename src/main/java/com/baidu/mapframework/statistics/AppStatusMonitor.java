/*
 * Builds an event name as "app_mon_" plus the module's logHead plus the action and hands it to the
 * ControlLogStatistics singleton, so FAV with action "add" becomes "app_mon_fav_add". The three
 * overloads differ only in how extra fields are passed: as a String map copied into a new
 * JSONObject, as a ready JSONObject, or not at all.
 */
package com.baidu.mapframework.statistics;

import java.util.Map;

import org.json.JSONObject;

public class AppStatusMonitor {
    private static final String LOG_START = "app_mon_";

    /** 各模块logHead **/
    public enum MODULE {
        FAV("fav_"), OFFLINE_MAP("off_"), SANDBOX("sandbox_");

        public final String logHead;

        MODULE(String logHead) {
            this.logHead = logHead;
        }
    }

    /**
     * 标记状态
     * 
     * @param module
     *            模块之一
     * @param params
     *            额外字段
     */
    public static void addLog(MODULE module, String action, Map<String, String> params) {
        JSONObject json = new JSONObject();
        // The try wraps the whole loop, so a put that throws stops the copy and fields added
        // before it are still sent. A null or empty map reaches the bridge as a null payload.
        try {
            if (params != null) {
                for (String key : params.keySet()) {
                    json.put(key, params.get(key));
                }
            }
        } catch (Exception e) {

        }
        ControlLogStatistics.getInstance().addLogWithArgs(LOG_START + module.logHead + action, json);
    }

    /**
     * 标记状态
     * 
     * @param module
     *            模块之一
     * @param params
     *            额外字段
     */
    public static void addLog(MODULE module, String action, JSONObject params) {
        ControlLogStatistics.getInstance().addLogWithArgs(LOG_START + module.logHead + action, params);
    }

    /**
     * 标记状态
     * 
     * @param module
     *            模块之一
     */
    public static void addLog(MODULE module, String action) {
        // This overload goes through addLog rather than addLogWithArgs, so it also sends, and then
        // clears, whatever ControlLogStatistics.addArg has queued.
        ControlLogStatistics.getInstance().addLog(LOG_START + module.logHead + action);
    }

}
