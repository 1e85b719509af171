/*
 * Builds SuggestionSearchParams from a keyword, two search type codes and map state, storing them
 * in searchParams when construction ends. The short constructor reads the city, bound and level
 * from the live map at that moment, and the long one takes them as arguments.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;

public class SuggestionSearchWrapper extends SearchWrapper {

	private String keyword;

	private int searchType;
	private int cityId;
	private MapBound mapBound;
	private Point mapLoc;
	private int mapLevel;
	private int newSearchType;

	public SuggestionSearchWrapper(String keyword, int searchType,
			Point mapCenter, String busLineName, int newSearchType) {
		// The int cast truncates the map level, so 16.5 becomes 16.
		this(keyword, searchType, MapInfoProvider.getMapInfo()
				.getMapCenterCity(), MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(), mapCenter,
				newSearchType);
	}

	/**
	 * Every field is set before createSearchParams, which reads them all.
	 */
	public SuggestionSearchWrapper(String keyword, int searchType, int cityId,
			MapBound mapBound, int mapLevel, Point curCenter, int newSearchType) {

		this.keyword = keyword;
		this.searchType = searchType;
		this.cityId = cityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.mapLoc = curCenter;
		this.newSearchType = newSearchType;
		createSearchParams();
	}

	@Override
	int executeSearch() {
		throw new RuntimeException(
				"SearchWrapper#executeSearch is deprecated!");
	}

	@Override
	public void createSearchParams() {
		SuggestionSearchParams params = new SuggestionSearchParams();
		params.setCityId(cityId);
		params.setKeyword(keyword);
		params.setLevel(mapLevel);
		params.setMapBound(mapBound);
		params.setPt(mapLoc);
		params.setType(searchType);
		// newSearchType is sent alongside searchType; both are copied as given, with no mapping or
		// checks.
		params.setNewSearchType(newSearchType);
		searchParams = params;
	}
}
