/*
 * Describes a search inside one place's area, identified by a uid, and builds its request
 * description. The constructor takes the word, uid, zoom, a preformatted bound string, the page
 * and the page size, and sets the city to "-1" and form to null. setExtraParams stores the map and
 * then runs filterForm, which replaces form with the value SearchParamUtils.filterParam returns.
 * formJsonData assembles a GET request from the fields. addRequestUrl writes a JSON variant and,
 * as a side effect, puts center_rank into the extras map.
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

import java.util.HashMap;
import java.util.Map;

public class SetSearchParams implements ExtraSearchParams,
		OfflineableSearchParams, PoiSearchParams{
	private String word;
	private String uid;
	private int level;
	private MapBound mapBound;
	private MapBound arBound;
	private Point location;
	private String cityId;
	private Map<String, String> extraParams;

	private boolean offlineSearch;
	private int pageNum;
	private int resultNum;
	/**
	 * Preformatted bound string from the constructor, sent as "b" after any "b" taken from
	 * mapBound.
	 */
	private String bound;
	/**
	 * Sent as "from"; stays null until setForm or setExtraParams changes it.
	 */
	private String form;

	/**
	 * When non-empty, it is appended to scenic_parameters as "floor:<id>".
	 */
	private String floorId;

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}
	
	public SetSearchParams(String word, String uid, int zoomLevel, String bound, int pageNum, int resultNum) {
		super();
		this.word = word;
		this.uid = uid;
		this.pageNum = pageNum;
		this.level = zoomLevel;
		this.bound = bound;
		this.resultNum = resultNum;
		
		this.form = null;
		this.cityId = "-1" ;
	}

	/**
	 * The extras map is changed here. It is created when null, and center_rank is set to "3" if a
	 * "distance" key exists, otherwise to "2". For example, extras {distance=500} get center_rank
	 * "3". The map stored by setExtraParams is the caller's own reference, so the caller sees this
	 * entry.
	 */
	protected void addRequestUrl(JsonBuilder jsonBuilder) {
		jsonBuilder.key("l").value(level);
		jsonBuilder.key("pn").value(pageNum);
		jsonBuilder.key("rn").value(resultNum);
		jsonBuilder.putStringValue("wd", word);
		jsonBuilder.putStringValue("from", form);
		jsonBuilder.putStringValue("c", cityId);

		jsonBuilder.putObjectValue("b",
				SearchParamUtils.convertMapBoundToJson(mapBound));
		jsonBuilder.putObjectValue("ar",
				SearchParamUtils.convertMapBoundToJson(arBound));
		jsonBuilder.putObjectValue("loc",
				SearchParamUtils.convertPointToJson(location));

		if (extraParams == null)
			extraParams = new HashMap<String, String>();
		extraParams.put("center_rank",
				extraParams.containsKey("distance") ? "3" : "2");
		jsonBuilder.putObjectValue("param",
				SearchParamUtils.convertMapToJson(extraParams));
	}

	/**
	 * Passes the current form, the key "from" and the extras to filterParam, and keeps its result
	 * as the new form.
	 */
	private void filterForm() {
		form = SearchParamUtils.filterParam(form, "from", extraParams);
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.AREA_SEARCH;
	}

	@Override
	public void setResultNum(int resultNum) {
		this.resultNum = resultNum;
	}

	@Override
	public String getWord() {
		return word;
	}

	public MapBound getArBound() {
		return arBound;
	}

	@Override
	public int getPageNum() {
		return pageNum;
	}

	@Override
	public boolean isOfflineSearch() {
		return offlineSearch;
	}

	@Override
	public void setOfflineSearch(boolean offlineSearch) {
		this.offlineSearch = offlineSearch;
	}

	public void setForm(String form) {
		this.form = form;
	}

	/**
	 * Same effect as setCityId.
	 */
	@Deprecated
	public void setCity(String city) {
		this.cityId = city;
	}

	/**
	 * Order matters here. A form set with setForm before this call is replaced by filterForm's
	 * result, while a form set afterwards stays as set.
	 */
	@Override
	public void setExtraParams(Map<String, String> params) {
		this.extraParams = params;
		filterForm();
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
	public MapBound getMapBound() {
		return mapBound;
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

	@Override
	public void setCityId(String id) {
		this.cityId = id;

	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams ep = new EngineParams(urlProvider.getSETSearchUrl());
		ep.addQueryParam("qt", "set");
		ep.addQueryParam("ie", "utf-8");// 当前包含的编码方式
		ep.addQueryParam("l", level);
		// Unlike OneSearchParams, the word is added without URL encoding.
		ep.addQueryParam("wd", word);
		ep.addQueryParam("pn", pageNum);
		ep.addQueryParam("rn", resultNum);
		// Example: uid "abc" with floorId "F1" gives "uid:abc,rule:filt,floor:F1". A null uid is
		// concatenated as the text "null".
		if(TextUtils.isEmpty(floorId)){
			ep.addQueryParam("scenic_parameters", "uid:" + uid + ",rule:filt");
		}else{
			ep.addQueryParam("scenic_parameters", "uid:" + uid + ",rule:filt,floor:" +floorId);
		}

		if (!TextUtils.isEmpty(form))
			ep.addQueryParam("from", form);

		// Creates an empty map so the loop below can run. The field stays non-null after this
		// call.
		if (extraParams == null)
			this.extraParams = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : extraParams.entrySet()) {
			ep.addQueryParam(entry.getKey(), entry.getValue());
		}

		// "b" can be added twice, once from mapBound and once from the bound string. mapBound is
		// also sent separately as "mapbound".
		if (mapBound != null)
			ep.addQueryParam("b", mapBound.toQuery());
		if (bound != null)
			ep.addQueryParam("b", bound);
		if (mapBound != null)
			ep.addQueryParam("mapbound", mapBound.toQuery());

		// Always "2" here, unlike the distance-dependent value in addRequestUrl. If addRequestUrl
		// has already put center_rank into the extras, the loop above has added that key once
		// already.
		ep.addQueryParam("center_rank", "2");

		ep.addQueryParam("rp_format", "pb");
		ep.addQueryParam("rp_version",
				SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
		ep.addQueryParam("rp_oue",
				SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
		ep.addQueryParam("rp_filter", "simplified");
		ep.setBusinessid(SearchBusinessId.SET);
		ep.setCached(true);
		ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		ep.setMethod(EngineParams.HttpMethod.GET);
		ep.setMonitorAction(214);
		ep.setResultType(303);
		ep.setOfflineSearch(offlineSearch);
		ep.setMmproxy(false);
		return ep.toString();
	}
}
