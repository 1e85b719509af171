/*
 * Holds the constants used to tag UGC upload requests: integer page type codes, page name strings,
 * and the JSON key names for page, route-label and detail fields.
 */
package com.baidu.navisdk.ugc;

public interface UgcConstants {

    interface PageTypes {
        /**
         * Both UgcRequestBuilder overloads pass naviType, so routeType is never sent by that
         * builder.
         */
        int naviType = 1;
        int routeType = 2;
    } // interface PageTypes

    interface PageNames {
        String routePage = "RoutePage";
        String naviPage = "NaviPage";
        String lightNavi = "light_navi";
    } // interface PageNames

    interface PageKeys {
        String pgType = "pgtype";
        String pgName = "pgname";
        String pgId = "pgid";
        String nodeList = "node_list";
        String client = "client";
        String list = "list";
        String intention = "intention";
        String naviRouteList = "navi_route_list";
    } // interface PageKeys

    interface RouteLabels {
        String distance = "distance";
        String duration = "duration";
        String mrsl = "mrsl";
        String routeLabelName = "route_label_name";
        String trafficLight = "traffic_light";
    } // interface RouteLabels

    interface DetailKeys {
        String detailTag = "ugc_detail";
    }
} // interface UgcConstants
