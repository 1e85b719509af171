/*
 * Builds RtBusSuggestionSearchParams from a keyword, a search type and map state, storing them in
 * searchParams at the end of each constructor. The short form reads the city, bound and level from
 * the live map, while the longer forms take them as arguments. Only the seven-argument form sets
 * searchCity.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.suggestion.RtBusSuggestionSearchParams;

/**
 * 实时公交联想搜索
 */
public class RtBusSuggestionSearchWrapper extends SearchWrapper {

	private String keyword;
	private int searchType;
	private int cityId;
	private int searchCity;
	private MapBound mapBound;
	private Point mapLoc;
	private int mapLevel;

	public RtBusSuggestionSearchWrapper(String keyword, int searchType,
			Point mapCenter, String busLineName) {
		// The int cast truncates the map level, so 12.9 becomes 12; the city is read at
		// construction, so later map moves do not change it.
		this(keyword, searchType, MapInfoProvider.getMapInfo()
				.getMapCenterCity(), MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(), mapCenter);
	}

	/**
	 * Leaves searchCity at its default 0, which createSearchParams still writes into the params.
	 */
	public RtBusSuggestionSearchWrapper(String keyword, int searchType,
			int cityId, MapBound mapBound, int mapLevel, Point curCenter) {
		this.keyword = keyword;
		this.searchType = searchType;
		this.cityId = cityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.mapLoc = curCenter;
		createSearchParams();
	}

	public RtBusSuggestionSearchWrapper(String keyword, int searchType,
			int cityId, MapBound mapBound, int mapLevel, Point curCenter, int searchCity) {
		this.keyword = keyword;
		this.searchType = searchType;
		this.cityId = cityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.mapLoc = curCenter;
		this.searchCity = searchCity;
		createSearchParams();
	}

	@Override
	int executeSearch() {
		throw new RuntimeException(
				"SearchWrapper#executeSearch is deprecated!");
	}

	@Override
	public void createSearchParams() {
		RtBusSuggestionSearchParams params = new RtBusSuggestionSearchParams();
		params.setCityId(cityId);
		params.setKeyword(keyword);
		params.setLevel(mapLevel);
		params.setMapBound(mapBound);
		params.setPt(mapLoc);
		params.setType(searchType);
		params.setSearchCity(searchCity);
		searchParams = params;
	}

}
