/*
 * String tags naming the domain a recognised voice command belongs to, such as POI search, walking
 * or cycling navigation, calls, routes or traffic.
 */
package com.baidu.mapframework.voice.sdk;

public class Domain {

    public static final String LBS_NONE = "lbs_none";     //无效语音
    public static final String LBS_POI = "lbs_poi";     //POI领域
    /**
     * The walking and cycling values are abbreviated and do not spell out the constant names:
     * "lbs_walk_navi" and "lbs_cycle_navi".
     */
    public static final String LBS_WALK_NAVIGATE = "lbs_walk_navi";      //步行导航领域
    public static final String LBS_BIKE_NAVIGATE = "lbs_cycle_navi";      //骑行导航领域
    public static final String LBS_LINE = "lbs_line";
    public static final String LBS_CALL = "lbs_call";     //处理与打电话相关的指令
    public static final String LBS_COMMON_ADDR = "lbs_common_addr";
    public static final String LBS_FAVORITE = "lbs_favorite";
    public static final String LBS_ROUTE = "lbs_route";
    public static final String LBS_TRIP = "lbs_trip";

    public static final String LBS_NAVIGATE = "lbs_navigate";      //导航领域
    public static final String LBS_BROADTALK = "lbs_broadtalk"; //广播领域
    public static final String LBS_TRAFFIC = "lbs_traffic";    //交通领域
    public static final String LBS_INSTRUCTION = "lbs_instruction"; // 指令领域


}
