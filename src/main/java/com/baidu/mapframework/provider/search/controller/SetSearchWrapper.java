/*
 * Builds SetSearchParams for a keyword and uid with paging, zoom level, an optional bound string,
 * floor id and extras, storing them in searchParams at the end of each constructor. The map bound
 * is read from the live map at build time, and non-empty extras are converted to a
 * string-to-string map.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.poi.SetSearchParams;

import java.util.HashMap;
import java.util.Map;

public class SetSearchWrapper extends SearchWrapper {

	private String keyword;
	private String uid;
	private int resultNum;
	private int pageNum;
	private MapBound cachedBound;
	private int mapLevel;
	private int extraIndex = -1;
	private Map<String, Object> extParams;
	private String bound;
	private String floorId;

	public SetSearchWrapper(String keyword, String uid, int pageNum, int num,
			int mapLevel, String bound, String floorId, Map<String, Object> extParams) {
		this.keyword = keyword;
		this.uid = uid;
		this.resultNum = num;
		this.pageNum = pageNum;
		this.mapLevel = mapLevel;
		this.extParams = extParams;
		this.bound = bound;
		this.floorId = floorId;
		createSearchParams();
	}

	/**
	 * Leaves floorId null; the six-argument form below also leaves bound null.
	 */
	public SetSearchWrapper(String keyword, String uid, int pageNum, int num,
			int mapLevel, String bound, Map<String, Object> extParams) {
		this.keyword = keyword;
		this.uid = uid;
		this.resultNum = num;
		this.pageNum = pageNum;
		this.mapLevel = mapLevel;
		this.extParams = extParams;
		this.bound = bound;
		createSearchParams();
	}

	public SetSearchWrapper(String keyword, String uid, int pageNum, int num,
			int mapLevel, Map<String, Object> extParams) {
		this.keyword = keyword;
		this.uid = uid;
		this.resultNum = num;
		this.pageNum = pageNum;
		this.mapLevel = mapLevel;
		this.extParams = extParams;
		createSearchParams();
	}

	public String getFloorId() {
		return this.floorId;
	}

	/**
	 * Changes only the field: the params built in the constructor keep the old floor id until
	 * createSearchParams runs again.
	 */
	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	@Override
	int executeSearch() {
		throw new RuntimeException(
				"SearchWrapper#executeSearch is deprecated!");
	}

	@Override
	public void createSearchParams() {
		// resultNum is passed after pageNum here, the reverse of the constructors' order of
		// pageNum and num.
		SetSearchParams params = new SetSearchParams(keyword, uid, mapLevel,
				bound, pageNum, resultNum);
		params.setFloorId(floorId);
		MapInfo mapInfo = MapInfoProvider.getMapInfo();
		MapBound mapBound = mapInfo.getMapBound();
		params.setMapBound(mapBound);
		// A null or empty extras map sets no extra params at all; each value becomes its toString
		// form, so Integer 5 becomes "5".
		if (this.extParams != null && !this.extParams.isEmpty()) {
			Map<String, String> extraParams = new HashMap<>();
			for (Map.Entry<String, Object> entry : this.extParams.entrySet()) {
				String extParamKey = entry.getKey();
				Object extValue = entry.getValue();
				extraParams.put(extParamKey, extValue.toString());
			}
			params.setExtraParams(extraParams);
		}
		searchParams = params;
	}

}
