/*
 * Holds one place-search result in public fields and converts results into PoiInfo objects for
 * display. A converted PoiInfo carries the location, name and address, plus a Chinese distance
 * label built from distanceMeters.
 */
package com.baidu.navisdk.ui.search.result;

import android.text.TextUtils;

import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class PoiResult2 {
	public static final String PRIMARY_CATEGORY_CODE = "0f0400";
	public static final String SECONDARY_CATEGORY_CODE = "0f0600";
	public static final String TERTIARY_CATEGORY_CODE = "0f0700";

	public String uid;
	public String name;
	public String address;
	public int resultType;
	public String category;
	public String province;
	public String district;
	public int validFlag;
	public GeoPoint location;
	public int cityId;
	public String cityName;
	public double distanceMeters;


	public boolean isValid() {
		return validFlag != 0;
	}

	public boolean isFarAway() {
		// Far away means 10000 meters or more; exactly 10000 counts as far.
		return isDistanceAtLeast(10000);
	}

	public boolean isDistanceAtLeast(int distance){
		return distanceMeters >= distance;
	}

	@Override
	public String toString() {
		return "n: " + name +
				"a: " + address +
				"c: " + cityId +
				"cn: " + cityName +
				"d: " + district +
				"dv: " + distanceMeters;

	}

	public static List<PoiInfo> convertToPois(List<PoiResult2> poiResultList) {
		// Null input gives null, and an empty list gives an empty list. Null entries turn into
		// null PoiInfo values and are skipped, so the output can be shorter than the input.
		if (poiResultList == null) return null;
		List<PoiInfo> searchPois = new ArrayList<>();
		for (PoiResult2 poiResult : poiResultList) {
			PoiInfo poi = convertToPoi(poiResult);
			if (poi != null) {
				searchPois.add(poi);
			}
		}
		return searchPois;
	}

	public static PoiInfo convertToPoi(PoiResult2 poiResult) {
		if (poiResult == null) return null;
		PoiInfo poi = new PoiInfo();
		poi.viewPoint = poiResult.location;
		poi.name = poiResult.name;
		poi.address = poiResult.address;
		StringBuffer dist = new StringBuffer();
		// The distance is truncated to whole meters before it is formatted into the buffer, so
		// 1234.9 is formatted as 1234.
		StringUtils.formatDistance((int) poiResult.distanceMeters, StringUtils.Language.ZH, dist);
		String distance = dist.toString();
		// The label starts with the Chinese word for distance, followed by the cleaned formatted
		// distance.
		String childId = "距离";
		childId += formatDistance(distance);
		poi.childId = childId;
		return poi;
	}

	private static String formatDistance(String distance) {
		// Every ".0" substring is removed, so "2.0" becomes "2". Null or empty strings are
		// returned unchanged.
		if (!TextUtils.isEmpty(distance) && distance.contains(".0")) {
			distance = distance.replace(".0", "");
		}
		return distance;
	}


}
