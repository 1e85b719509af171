/*
 * Builds a real-time bus query for one station or for lists of stations and lines. The constructor
 * copies only non-empty inputs and joins lists into comma-separated strings, and setters adjust
 * the city, scene and geometry flags. formJsonData passes every field to addQueryParam, including
 * fields that were never set and so are still null or 0, and returns an uncached GET request that
 * asks for protobuf data.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.List;
import java.util.Map;

public class RealTimeBusSearchParams extends AbstractRoutePlanSearchParams {
	private String stationUid;
	private String cityId;

	private String stationUids;
	private String lineUids;
	private int needGeo;
	private int scene;
	private int geoType;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getStationUid() {
		return stationUid;
	}

	public void setStationUid(String stationUid) {
		this.stationUid = stationUid;
	}

	public void setStationUids(String stationUids) {
		this.stationUids = stationUids;
	}

	public void setLineUids(String lineUids) {
		this.lineUids = lineUids;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public void setNeedgeo(int needgeo) {
		this.needGeo = needgeo;
	}

	public void setGeotype(int geotype) {
		this.geoType = geotype;
	}

	/**
	 * An empty string or empty list leaves the matching field null instead of setting it to "".
	 */
	public RealTimeBusSearchParams(String stationUid, List<String> stationUids,
			List<String> lineUids, String cityid) {
		if (!TextUtils.isEmpty(stationUid))
			setStationUid(stationUid);
		if (stationUids != null && !stationUids.isEmpty())
			setStationUids(joinStrings(stationUids));
		if (lineUids != null && !lineUids.isEmpty())
			setLineUids(joinStrings(lineUids));
		if (!TextUtils.isEmpty(cityid))
			setCityId(cityid);
	}

	/**
	 * Appends a comma after each item and then deletes the last one, so ["a","b"] becomes "a,b". A
	 * null or empty list gives "", and a null element is appended as "null".
	 */
	private String joinStrings(List<String> datas) {

		String result = "";
		if (datas != null && !datas.isEmpty()) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String data : datas) {
				stringBuilder.append(data).append(",");
			}
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			result = stringBuilder.toString();
		}

		return result;
	}

	/**
	 * Assigns the param field inherited from AbstractRoutePlanSearchParams.
	 */
	public void setParam(Map<String, Object> param) {
		this.param = param;
	}

	@Override
	public SearchType getSearchType() {
		return null;
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams ep = new EngineParams(
				urlProvider.getRealTimeBusSearchUrl());
		ep.addQueryParam("qt", "rtbus");// 检索类型
		ep.addQueryParam("ie", "utf-8");
		// The type is always "station" for this request.
		ep.addQueryParam("type", "station");
		ep.addQueryParam("station_uid", stationUid);
		ep.addQueryParam("station_uids", stationUids);
		ep.addQueryParam("line_uids", lineUids);
		ep.addQueryParam("c", cityId);
		ep.addQueryParam("scene", scene);
		ep.addQueryParam("need_geo", needGeo);
		ep.addQueryParam("geo_type", geoType);

		// 返回格式
		ep.addQueryParam("rp_format", "pb");
		// Caching is off here, while the POI and bike builders turn it on.
		ep.setCached(false);
		ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		ep.setMethod(EngineParams.HttpMethod.GET);
		ep.setResultType(943);

		return ep.toString();
	}

	@Override
	public void setExtParams(Map<String, Object> param) {

	}
}
