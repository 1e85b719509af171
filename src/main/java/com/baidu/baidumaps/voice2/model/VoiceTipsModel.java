/*
 * Holder of voice tip arrays, one JSONArray per page kind from the main page through walking and
 * cycling navigation, plus a material id; toString prints each array as JSON text, or null when
 * unset.
 */
package com.baidu.baidumaps.voice2.model;

import org.json.JSONArray;

public class VoiceTipsModel {

    /**
     * The material id stays 0 until assigned.
     */
    public int materielId;

    /**
     * Fields start null and nothing here fills them, so readers must handle null arrays.
     */
    public JSONArray arrayMainPageTips;
    public JSONArray arrayRoutePageTips;
    public JSONArray arrayRouteInputPageTips;
    public JSONArray arrayRouteResultPageTips;
    public JSONArray arrayMultipleResultSelectPageTips;
    public JSONArray arraySearchPageTips;
    public JSONArray arrayPoiListPageTips;
    public JSONArray arrayNaviPageTips;
    public JSONArray arrayWalkNAVIPageTips;
    public JSONArray arrayBikeNAVIPageTips;

    @Override
    public String toString() {
        return "VoiceTipsModel{" +
                "materielId=" + materielId +
                ", arrayMainPageTips=" + arrayMainPageTips +
                ", arrayRoutePageTips=" + arrayRoutePageTips +
                ", arrayRouteInputPageTips=" + arrayRouteInputPageTips +
                ", arrayRouteResultPageTips=" + arrayRouteResultPageTips +
                ", arrayMultipleResultSelectPageTips=" + arrayMultipleResultSelectPageTips +
                ", arraySearchPageTips=" + arraySearchPageTips +
                ", arrayPoiListPageTips=" + arrayPoiListPageTips +
                ", arrayNaviPageTips=" + arrayNaviPageTips +
                ", arrayWalkNAVIPageTips=" + arrayWalkNAVIPageTips +
                ", arrayBikeNAVIPageTips=" + arrayBikeNAVIPageTips +
                '}';
    }
}
