/*
 * Static, process-wide holder for the dyn flags, placeholder list, trade and template taken from a
 * PoiResult's VuiProcessData; every caller shares one copy.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

import com.baidu.entity.pb.PoiResult;

import java.util.List;

public class VuiState {
    /**
     * 动态请求
     */
    public static boolean dynRequest = false;
    /**
     * 动态响应
     */
    public static boolean dynResponse = false;
    /**
     * 动态占位
     */
    public static List<Integer> dynZhanweiList = null;


    /**
     * 品类
     */
    public static String trade;
    /**
     * vui流程下的选择模板
     */
    public static String chooseTemplate;

    /**
     * data must be non-null. Only fields present in data overwrite the stored values, and absent
     * ones keep what an earlier call stored. The list is replaced only when its count is above 0,
     * so an empty list never clears a previous one.
     */
    public static void applyVuiData(PoiResult.Contents.VuiProcessData data) {
        if (data.hasDynRequest()) {
            dynRequest = data.getDynRequest();
        }
        if (data.hasDynResponse()) {
            dynResponse = data.getDynResponse();
        }
        if (data.getDynZhanweiCount() > 0) {
            dynZhanweiList = data.getDynZhanweiList();
        }
        if (data.hasTrade()) {
            VuiState.trade = data.getTrade();
        }
        if (data.hasChooseTemplate()) {
            VuiState.chooseTemplate = data.getChooseTemplate();
        }
    }
}
