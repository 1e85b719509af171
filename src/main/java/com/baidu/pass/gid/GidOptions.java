package com.baidu.pass.gid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.pass.ndid.base.utils.Logger;

/**
 * GidOptions represents gid report control information.
 */
public class GidOptions {

    private static final String FORBID_REPORT_IDS_KEY = "forbid_report_ids";
    private static final String FORBID_REPORT_EVENTS_KEY = "forbid_report_events";
    private static final String KEY_ID_KEY = "key_id";
    private static final String PRIVATE_KEY_KEY = "private_key";
    private static final String TIME_FREQ_KEY = "time_freq";
    private static final String LOC_TIME_INTERVAL_KEY = "loc_time_interval";
    private static final String GET_GID_REP_INTERVAL_KEY = "get_gid_rep_interval";
    private static final String REP_GRAY_KEY = "rep_gray";
    private static final String URL_PUSH_KEY = "url_push";
    private static final String ASYNC_COOKIE_KEY = "pass_httpclient_async_cookie";

    private List<Short> forbidReportIds = new ArrayList<Short>();

    private List<Integer> forbidReportEvents = new ArrayList<Integer>();

    private int keyId = 1;

    private String privateKey;

    private int timeFreq = 1;

    private int locTimeInterval = 2;

    private int repGray = 0;

    private int getGidRepInterval = 30;

    private String urlPush;

    /**
     * Gets the async cookie flag.
     *
     * @return async state
     */
    public boolean isAsyncCookie() {
        return asyncCookie;
    }

    public boolean asyncCookie;

    /**
     * Default interval, in minutes, for reporting when gid is requested.
     */
    public static final int DEFAULT_GET_GID_REP_INTERVAL = 30;

    /**
     * Default location interval.
     */
    public static final int DEFAULT_LOC_TIME_INTERVAL = 2;

    /**
     * Default gray report.
     */
    public static final int DEFAULT_REP_GRAY = 1000000;

    /**
     * Default value for whether some function disabled.
     */
    public static final int DEFAULT_DISABLED = -1;

    /**
     * parse GidOptions from json.
     *
     * @param json json type
     * @return GidOptions
     */
    public static GidOptions fromJson(JSONObject json) {
        GidOptions options = new GidOptions();

        options.keyId = json.optInt(KEY_ID_KEY, 1);

        options.privateKey = json.optString(PRIVATE_KEY_KEY);

        JSONArray forbidReportIds = json.optJSONArray(FORBID_REPORT_IDS_KEY);
        if (forbidReportIds != null) {
            for (int i = 0; i < forbidReportIds.length(); i++) {
                options.forbidReportIds.add((short) forbidReportIds.optInt(i));
            }
        }
        JSONArray forbidReportEvents = json.optJSONArray(FORBID_REPORT_EVENTS_KEY);
        if (forbidReportEvents != null) {
            for (int i = 0; i < forbidReportEvents.length(); i++) {
                options.forbidReportEvents.add(forbidReportEvents.optInt(i));
            }
        }

        options.timeFreq = json.optInt(TIME_FREQ_KEY, 24);

        options.locTimeInterval = json.optInt(LOC_TIME_INTERVAL_KEY, 2);

        options.repGray = json.optInt(REP_GRAY_KEY, 1000000);

        options.getGidRepInterval = json.optInt(GET_GID_REP_INTERVAL_KEY, 30);

        options.urlPush = json.optString(URL_PUSH_KEY);

        options.asyncCookie = json.optBoolean(ASYNC_COOKIE_KEY, false);

        return options;
    }

    /**
     * toJson
     *
     * @return json info.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray forbidReportIds = new JSONArray();
            for (short reportId : this.forbidReportIds) {
                forbidReportIds.put(reportId);
            }
            json.put(FORBID_REPORT_IDS_KEY, forbidReportIds);

            JSONArray forbidReportEvents = new JSONArray();
            for (int event : this.forbidReportEvents) {
                forbidReportEvents.put(event);
            }
            json.put(FORBID_REPORT_EVENTS_KEY, forbidReportEvents);

            json.put(TIME_FREQ_KEY, timeFreq);

            json.put(LOC_TIME_INTERVAL_KEY, locTimeInterval);

            json.put(REP_GRAY_KEY, repGray);

            json.put(GET_GID_REP_INTERVAL_KEY, getGidRepInterval);

            json.put(KEY_ID_KEY, keyId);

            json.put(PRIVATE_KEY_KEY, privateKey);

            json.put(URL_PUSH_KEY, urlPush);

            json.put(ASYNC_COOKIE_KEY, asyncCookie);
        } catch (JSONException e) {
            Logger.logException(e);
        }

        return json.toString();
    }

    /**
     * Gets event type list which is forbidden to report by server.
     *
     * @return forbidReportEvents
     */
    public List<Integer> getForbidReportEvents() {
        return forbidReportEvents;
    }

    /**
     * Gets event id list which is forbidden to report by server.
     *
     * @return forbidReportIds
     */
    public List<Short> getForbidReportIds() {
        return forbidReportIds;
    }

    /**
     * Gets the id of private key.
     *
     * @return privated key id
     */
    public int getKeyId() {
        return keyId;
    }

    public int getTimeFreq() {
        return timeFreq;
    }

    public int getLocTimeInterval() {
        return locTimeInterval;
    }

    public int getRepGray() {
        return repGray;
    }

    public int getGidRepInterval() {
        return getGidRepInterval;
    }

    /**
     * Gets the private key.
     *
     * @return private key
     */
    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * Gets url of data push.
     *
     * @return url of data push
     */
    public String getUrlPush() {
        return urlPush;
    }
}
