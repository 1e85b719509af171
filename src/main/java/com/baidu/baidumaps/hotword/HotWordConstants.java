/*
 * Keys that HotWordsFetcher.getWords takes to choose which set of hot words to return; any other
 * string gives an empty set.
 */
package com.baidu.baidumaps.hotword;

public class HotWordConstants {

	public static final String KEY_PRIMARY_WORDS = "primaryWords";// 默认热词
	public static final String KEY_NORMAL_WORDS = "normalWords";// 通用热词
	public static final String KEY_NEARBY_WORDS = "nearbyWords";// 周边热词
	public static final String KEY_MALL_WORDS = "mallWords";// 商圈热词
	public static final String KEY_AIRPORT_WORDS = "airportWords";// 机场热词
	public static final String KEY_STATION_WORDS = "stationWords";// 车站热词
	public static final String KEY_OTHER_WORDS = "otherWords";// 其他热词

}
