/*
 * Sends offline-map usage events to ControlLogStatistics, each under one of the key constants
 * declared here or in OfflineMapStatKeys. Most methods build a JSONObject of arguments and hand it
 * with its key to addLogWithArgs. Depending on the event, the arguments include the current
 * network mode, the Wi-Fi hot spot state, or the active storage's cache path and free bytes. A
 * JSONException while building drops the event, and only logDownloadError and logCopyFailure print
 * its stack trace. logDeleteCell sends a plain key chosen from the city's download state instead.
 */
package com.baidu.baidumaps.base.localmap;

import com.baidu.baidumaps.common.hotspot.HotSpotManager;
import com.baidu.baidumaps.foundation.localmap.LocalMapUtils;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalMapStatistics {

    /**
     * The values are sent verbatim as event names, so renaming a value changes the key under which
     * new events are recorded.
     */
    public static final String sdCard = "local_map_sd_card";
    public static final String downloadError = "local_map_download_error";
    public static final String storageChanged = "local_map_storage_changed";
    public static final String storageInfo = "local_map_storage_info";
    public static final String copyFail = "local_map_copy_fail";
    public static final String downloadAuto = "local_map_download_auto";
    public static final String downloadUser = "local_map_download_user";
    public static final String downloadUserWithDialog = "local_map_download_user_with_dialog";
    public static final String pageNa = "local_map_page_na";
    public static final String pageApiNav = "local_map_page_api_nav";
    public static final String twoGTipCancel = "offlinemap_2gtip_cancel";
    public static final String twoGTipOk = "offlinemap_2gtip_ok";

    /**
     * Records the OK choice on the 2G tip, with the caller's origin stored under from.
     */
    public static void logTwoGTipOk(String from) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", from);
            ControlLogStatistics.getInstance().addLogWithArgs(twoGTipOk, jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Records the cancel choice on the 2G tip, with the caller's origin stored under from.
     */
    public static void logTwoGTipCancel(String from) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", from);
            ControlLogStatistics.getInstance().addLogWithArgs(twoGTipCancel, jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * The is_hot_spot field appears only while Wi-Fi is connected. It is 1 when HotSpotManager
     * reports state 1 and 0 for any other state, so a missing field means Wi-Fi was not connected
     * when the event was logged.
     */
    public static void logUserDownload(String cityid, String from) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("city_id", cityid);
            jsonObject.put("from", from);
            jsonObject.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
                jsonObject.put("is_hot_spot", HotSpotManager.getInstance().getHotSpotState() == 1 ? 1 : 0);
            }
            ControlLogStatistics.getInstance().addLogWithArgs(downloadUser, jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Unlike logUserDownload, this records no city id and no hot spot field.
     */
    public static void logUserDownloadWithDialog(String from) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", from);
            jsonObject.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            ControlLogStatistics.getInstance().addLogWithArgs(downloadUserWithDialog, jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Sends the same fields as logUserDownload, without from, under downloadAuto.
     */
    public static void logAutoDownload(String cityId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("city_id", cityId);
            jsonObject.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
                jsonObject.put("is_hot_spot", HotSpotManager.getInstance().getHotSpotState() == 1 ? 1 : 0);
            }
            ControlLogStatistics.getInstance().addLogWithArgs(downloadAuto, jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * The city id and status are written as JSON numbers. The storage path and available bytes are
     * added only when a current storage exists; otherwise the event is still sent without them.
     */
    public static void logDownloadError(int cityid, int downloadStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("city_id", cityid);
            jsonObject.put("error_no", downloadStatus);
            jsonObject.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            if (StorageSettings.getInstance().getCurrentStorage() != null) {
                jsonObject.put("path", StorageSettings.getInstance().getCurrentStorage().getPrimaryCachePath());
                jsonObject.put("size", StorageSettings.getInstance().getCurrentStorage().getAvailableBytes());
            }
            ControlLogStatistics.getInstance().addLogWithArgs(downloadError, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the source, target and exception message of a failed copy, plus the storage path and
     * free bytes when a current storage exists.
     */
    public static void logCopyFailure(String source, String target, String exMsg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("target", target);
            jsonObject.put("exception", exMsg);
            if (StorageSettings.getInstance().getCurrentStorage() != null) {
                jsonObject.put("path", StorageSettings.getInstance().getCurrentStorage().getPrimaryCachePath());
                jsonObject.put("size", StorageSettings.getInstance().getCurrentStorage().getAvailableBytes());
            }
            ControlLogStatistics.getInstance().addLogWithArgs(copyFail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends downloadingCellDelete when LocalMapUtils reports the city as not finished and
     * downloadedCellDelete when it is finished. Any exception during the lookup falls back to the
     * downloading key, so the delete is still counted.
     */
    public static void logDeleteCell(int cityId) {
        try {
            if (!LocalMapUtils.isFinished(LocalMapManager.getInstance().getCityById(cityId))) {
                ControlLogStatistics.getInstance().addLog(OfflineMapStatKeys.downloadingCellDelete);
            } else {
                ControlLogStatistics.getInstance().addLog(OfflineMapStatKeys.downloadedCellDelete);
            }
        } catch (Exception e) {
            ControlLogStatistics.getInstance().addLog(OfflineMapStatKeys.downloadingCellDelete);
        }
    }

}
