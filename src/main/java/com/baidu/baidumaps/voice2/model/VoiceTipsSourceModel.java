/*
 * Holder of tip sources for the main page and the route page with a material id, all printed by
 * toString.
 */
package com.baidu.baidumaps.voice2.model;

import org.json.JSONArray;

public class VoiceTipsSourceModel {

    public int materielId;

    public JSONArray fromMainPage;//主页

    public JSONArray fromRoutePage;//路线页

    @Override
    public String toString() {
        return "VoiceTipsModel{" +
                "materielId=" + materielId +
                ", fromMainPage=" + fromMainPage +
                ", fromRoutePage=" + fromRoutePage +
                '}';
    }
}
