/*
 * Sends favorite page statistics to the shared control log, either as a bare event name or as an
 * event name with a JSON argument object. For favorite add and result events, the caller's
 * behavior or tag string becomes the prefix of the event name. The group events use fixed names.
 */
package com.baidu.baidumaps.ugc.favorite.util;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.PageScrollStatus;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description: 收藏页面Log
 */
public class FavoriteLogStatistics {

    /**
     * Logs the event behavior plus ".newFavorite", with the scroll state, user id and a mode flag
     * as arguments.
     */
    public static void logNewFavorite(final String behavior, final PageScrollStatus tag, String uid, int action) {
        try {
            JSONObject jsonObject = new JSONObject();
            // type is 1 only when the page scroll status is TOP, and 0 for every other status,
            // including null.
            int type = tag == PageScrollStatus.TOP ? 1 : 0;
            jsonObject.put("type", type);
            jsonObject.put("uid", uid);
            // Actions 11 and 21 give mode 1 and every other action gives mode 0; for example,
            // action 12 logs mode 0.
            if (action == 11 || action == 21) {
                jsonObject.put("mode", 1);
            } else {
                jsonObject.put("mode", 0);
            }
            // Any exception from building the JSON or from logging is swallowed here, so a logging
            // failure never reaches the caller.
            ControlLogStatistics.getInstance().addLogWithArgs(behavior + ".newFavorite", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * The event name is tag plus ".addFavSuc" when isFav is true, or tag plus ".delFavSuc"
     * otherwise; position is logged under the key "type".
     */
    public static void logFavoriteResult(String tag, boolean isFav, int position, String stdTagId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", position);
        map.put("std_tag", stdTagId);
        if (isFav) {
            ControlLogStatistics.getInstance().addLogWithArgs(tag + ".addFavSuc", new JSONObject(map));
        } else {
            ControlLogStatistics.getInstance().addLogWithArgs(tag + ".delFavSuc", new JSONObject(map));
        }
    }

    public static void logGroupShow() {
        ControlLogStatistics.getInstance().addLog("groupShow");
    }

    public static void logGroupNoShow() {
        ControlLogStatistics.getInstance().addLog("groupNoShow");
    }

    /**
     * "addGroupClick" is logged on every call, and "addGroupClickSuc" is added only on success, so
     * the success count never exceeds the click count.
     */
    public static void logAddGroupClick(boolean success) {
        ControlLogStatistics.getInstance().addLog("addGroupClick");
        if (success) {
            ControlLogStatistics.getInstance().addLog("addGroupClickSuc");
        }
    }

    public static void logGroupCreateClick(int group) {
        HashMap<String, Object> localLogMap = new HashMap<String, Object>();
        localLogMap.put("group", group);
        ControlLogStatistics.getInstance().addLogWithArgs("groupCreateClick", new JSONObject(localLogMap));
    }

    public static void logGroupPaneClose(int intoMap, int comeback) {
        HashMap<String, Object> localLogMap = new HashMap<String, Object>();
        // The keys are crossed relative to the parameter names: comeback is stored under "group"
        // and intoMap under "close".
        localLogMap.put("group", comeback);
        localLogMap.put("close", intoMap);
        ControlLogStatistics.getInstance().addLogWithArgs("groupPaneClose", new JSONObject(localLogMap));
    }

    public static void logGroupPopShow() {
        ControlLogStatistics.getInstance().addLog("groupPopShow");
    }

    public static void logGroupPopShowClick(boolean yes) {
        // Exactly one event is logged, and its name depends on the yes flag.
        String logTag = yes ? "groupPopShowYesClick" : "groupPopShowNoClick";
        ControlLogStatistics.getInstance().addLog(logTag);
    }
}
