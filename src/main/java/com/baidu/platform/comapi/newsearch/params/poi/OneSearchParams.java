/*
 * Holds the inputs of a keyword place search and turns them into a request description for the
 * search engine. The constructor fills fixed defaults and the setters replace single fields.
 * formJsonData reads the fields at call time and builds an EngineParams holding query parameters,
 * an optional POST field and transport flags, then returns its string form. addRequestUrl writes a
 * similar set of fields into a JsonBuilder under the same short keys. No field is checked here, so
 * callers must finish setting values before building the request.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamConst;
import com.baidu.platform.comapi.newsearch.params.SearchParamUtils;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.Map;

public class OneSearchParams implements ExtraSearchParams,
		OfflineableSearchParams, PoiSearchParams{
	private String word;
	private int level;
	private MapBound mapBound;
	private Point location;
	private String cityId;
	private String bduss;
	private Map<String, String> extraParams;

	private boolean offlineSearch;
	private int pageNum;
	private int resultNum;
	private SearchParamConst.SuggestionType suggestionType;
	private int requestType;
	private int extInfo;
	private int busResultNum;
	/**
	 * Defaults to 1 and is sent as route_traffic by both builders unless setRouteTraffic replaces
	 * it.
	 */
	private int routeTraffic = 1;

	/**
	 * Only the word, bound, zoom, location and page come from the caller. City "0", 10 results, 20
	 * bus results, the USER suggestion type, request type 1 and extinfo 32 are defaults that the
	 * setters or fields can override.
	 */
	public OneSearchParams(String word, MapBound currentMapBound, int zoomLevel,
						   Point userLocation, int pageNum) {
		this.word = word;
		this.level = zoomLevel;
		this.mapBound = currentMapBound;
		this.pageNum = pageNum;
		this.location = userLocation;

		this.cityId = "0";
		this.resultNum = 10;
		this.busResultNum = 20;
		this.suggestionType = SearchParamConst.SuggestionType.USER;
		this.extraParams = null;
		this.requestType = 1;
		this.extInfo = 32;
	}

	/**
	 * Writes the search fields as JSON keys. The suggestion type is skipped when null, and extras
	 * are nested under "param" only when set. Bound and location pass through SearchParamUtils
	 * converters, which decide what a null value becomes.
	 */
	protected void addRequestUrl(JsonBuilder jsonBuilder) {
		jsonBuilder.key("l").value(level);
		jsonBuilder.key("req").value(requestType);
		if (suggestionType != null)
			jsonBuilder.key("sug").value(suggestionType.getNativeType());
		jsonBuilder.key("pn").value(pageNum);
		jsonBuilder.key("rn").value(resultNum);
		jsonBuilder.key("lrn").value(busResultNum);
		jsonBuilder.key("extinfo").value(extInfo);
		jsonBuilder.putStringValue("c", cityId);
		jsonBuilder.putStringValue("wd", word);
		jsonBuilder.putObjectValue("b",
				SearchParamUtils.convertMapBoundToJson(mapBound));
		jsonBuilder.putObjectValue("loc",
				SearchParamUtils.convertPointToJson(location));
		if (extraParams != null)
			jsonBuilder.putObjectValue("param",
					SearchParamUtils.convertMapToJson(extraParams));
		jsonBuilder.key("route_traffic").value(routeTraffic);
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.ONE_SEARCH;
	}

	@Override
	public void setResultNum(int resultNum) {
		this.resultNum = resultNum;
	}

	@Override
	public boolean isOfflineSearch() {
		return offlineSearch;
	}

	@Override
	public void setOfflineSearch(boolean offlineSearch) {
		this.offlineSearch = offlineSearch;
	}

	/**
	 * formJsonData calls getNativeType on this value without a null check, so a non-null type must
	 * be in place before that call.
	 */
	public void setSuggestionType(SearchParamConst.SuggestionType suggestionType) {
		this.suggestionType = suggestionType;
	}

	@Override
	public void setExtraParams(Map<String, String> params) {
		this.extraParams = params;
	}

	public void setBusResultNum(int num) {
		this.busResultNum = num;
	}

	@Override
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setRouteTraffic(int routeTraffic) {
		this.routeTraffic = routeTraffic;
	}

	@Override
	public String getWord() {
		return word;
	}

	@Override
	public MapBound getMapBound() {
		return mapBound;
	}

	@Override
	public int getPageNum() {
		return pageNum;
	}

	@Override
	public Map<String, String> getExtraParams() {
		return extraParams;
	}

	@Override
	public void setWord(String word) {
		this.word = word;
	}

	@Override
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	@Override
	public int getResultNum() {
		return resultNum;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setMapBound(MapBound mapBound) {
		this.mapBound = mapBound;
	}

	@Override
	public Point getLocation() {
		return location;
	}

	@Override
	public void setLocation(Point loc) {
		this.location = loc;
	}

	@Override
	public String getCityId() {
		return cityId;
	}
		
	/**
	 * Sent only when non-empty, and as a POST field rather than a query parameter.
	 */
	public String getBduss() {
		return bduss;
	}

	public void setBduss(String bduss) {
		this.bduss = bduss;
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams ep = new EngineParams(urlProvider.getOneSearchUrl());
		ep.addQueryParam("qt", "s");
		ep.addQueryParam("ie", "utf-8");// 当前包含的编码方式
		ep.addQueryParam("sug", suggestionType.getNativeType());
		ep.addQueryParam("l", level);
		// Only the word is URL-encoded here; cityId and the extra values are added exactly as
		// given.
		ep.addQueryParam("wd", URLEncodeUtils.urlEncode(word));
		ep.addQueryParam("c", cityId);
		ep.addQueryParam("pn", pageNum);
		ep.addQueryParam("rn", resultNum);

		ep.addQueryParam("route_traffic", routeTraffic);

		ep.addQueryParam("req", requestType);
		ep.addQueryParam("lrn", busResultNum);
		ep.addQueryParam("extinfo", extInfo);
		ep.addQueryParam("sgeo_control", 1);

		// TextUtils.isEmpty is true for both null and "", so either value leaves out the bduss
		// field.
		if (!TextUtils.isEmpty(bduss)) {
			ep.addPostParam("bduss", bduss);
		}
		
		if (mapBound != null)
			ep.addQueryParam("b", mapBound.toQuery());
		// Extras are added after the standard keys. A key such as "pn" in the map is therefore
		// added a second time, and EngineParams.addQueryParam decides which value is kept.
		if (extraParams != null) {
			for (Map.Entry<String, String> entry : extraParams.entrySet()) {
				ep.addQueryParam(entry.getKey(), entry.getValue());
			}
		}
		// loc is sent only when a user location is known; the bound above follows the same rule.
		if (location != null)
			ep.addQueryParam("loc", location.toQuery());

		ep.addQueryParam("rp_format", "pb");
		ep.setBusinessid(SearchBusinessId.SBOX);
		ep.setCached(true);
		ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		// The method is POST, yet bduss is the only value added as a post parameter; everything
		// else goes through addQueryParam.
		ep.setMethod(EngineParams.HttpMethod.POST);
		ep.setMonitorAction(201);
		ep.setResultType(11);
		ep.setOfflineSearch(offlineSearch);
		ep.setMmproxy(false);
		ep.setHasNewSign(true);
		return ep.toString();
	}
}
