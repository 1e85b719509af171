/*
 * String keys naming voice-page actions: leaving the page, weather for a day or a week, one or
 * several POI results, node selection and a route card.
 */
package com.baidu.baidumaps.voice2.common;

public class VoiceActionKeys  {

    public static final String EXIT_VOICE_PAGE = "exit_voice_page";

    public static final String WEATHER_DAY = "weather_day";

    public static final String WEATHER_WEEK = "weather_week";


    public static final String ONE_POI = "one_poi";

    public static final String MORE_POI = "more_poi";

    public static final String SELECT_NODE = "select_node";



    public static final String ROUTE_CARD = "route_card";

}
