/*
 * Holds the route step details for the route result page as a list of RouteDetailInfo entries,
 * each carrying the steps both as typed RouteStepInfo objects and as string-keyed maps. The
 * setters are package-private, so only this package fills the model.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.carparse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName RouteDetailModel
 * @Description 算路页面路段详情
 */
public class RouteDetailModel {


    private ArrayList<RouteDetailInfo> detailInfos;

    /**
     * Map的key
     */
    public static final String KEY_ITEM_IMAGE = "ItemImage";

    /**
     * Use these constants rather than retyped literals so that the keys match exactly.
     */
    public static final String KEY_ITEM_INSTRUCTION = "ItemInstrution";

    public static final String KEY_REAL_INDEX = "real_index";


    public ArrayList<RouteDetailInfo> getDetailInfos() {
        return detailInfos;
    }

    void setDetailInfos(ArrayList<RouteDetailInfo> routeDetailInfoList) {
        this.detailInfos = routeDetailInfoList;
    }

    /**
     * The two step lists are set separately, and nothing here keeps them the same length or order.
     */
    public static class RouteDetailInfo {

        private List<RouteStepInfo> steps;

        private ArrayList<HashMap<String, Object>> stepsInfo;


        public List<RouteStepInfo> getSteps() {
            return steps;
        }

        void setStepsInfo(ArrayList<HashMap<String, Object>> stepsInfoList) {
            this.stepsInfo = stepsInfoList;
        }

        void setSteps(List<RouteStepInfo> stepsList) {
            this.steps = stepsList;
        }

        public ArrayList<HashMap<String, Object>> getStepsInfo() {
            return stepsInfo;
        }

    }

}
