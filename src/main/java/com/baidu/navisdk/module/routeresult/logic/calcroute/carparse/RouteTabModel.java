/*
 * Holds the route tabs of a calculation result as a list of RouteTabInfo, each with a preference
 * label, time, distance, traffic light count and cost. getTabCount reports how many tabs there
 * are, and toString prints the whole list through each entry's own toString.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.carparse;

import java.util.ArrayList;

/**
 * @ClassName RouteTabModel
 * @Description 算路结果tab页
 */
public class RouteTabModel {

    /**
     * Starts as an empty list, but setTabInfos accepts null, so readers must handle both cases.
     */
    private ArrayList<RouteTabInfo> tabInfos = new ArrayList<>();


    /**
     * Returns the stored list itself, so changes made by the caller alter the model.
     */
    public ArrayList<RouteTabInfo> getTabInfos() {
        return tabInfos;
    }

    public void setTabInfos(ArrayList<RouteTabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    /**
     * Returns -1, not 0, when the list is null or empty; with three tabs it returns 3, so callers
     * must treat any value below 1 as no tabs.
     */
    public int getTabCount() {
        return (tabInfos != null && !tabInfos.isEmpty()) ? tabInfos.size() : -1;
    }

    @Override
    public String toString() {
        return "RouteTabModel{" +
                "mTabInfos=" + tabInfos +
                '}';
    }

    /**
     * Plain value holder: the int fields read 0 and prefer reads null until they are set.
     */
    public static class RouteTabInfo {
        /**
         * 偏好
         */
        private String prefer;
        /**
         * 所需时间
         */
        private int time;
        /**
         * 全程长度
         */
        private int distance;
        /**
         * 总的红绿灯总数
         */
        private int trafficLightNum;

        /**
         * 花费
         */
        private int cost;

        public String getPrefer() {
            return prefer;
        }

        public void setPrefer(String prefer) {
            this.prefer = prefer;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getTrafficLightNum() {
            return trafficLightNum;
        }

        public void setTrafficLightNum(int trafficLightNum) {
            this.trafficLightNum = trafficLightNum;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }


        @Override
        public String toString() {
            return "RouteTabInfo{" +
                    "mPrefer='" + prefer +
                    ", mTime=" + time +
                    ", mDistance=" + distance +
                    ", mTrafficLightNum=" + trafficLightNum +
                    ", mCost=" + cost +
                    '}';
        }
    }


}
