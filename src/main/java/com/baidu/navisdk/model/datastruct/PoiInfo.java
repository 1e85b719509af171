/*
 * Holds one search result point with its text, coordinates, distance and classification fields. It
 * can copy another instance through copyFrom, which the copy constructor calls. The copy replaces
 * null strings and points with defaults, so name, address, city and both points are never null
 * afterwards.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class PoiInfo {

	public String name;
	public String address;
	public int distanceFromCurPos;
	public int level;
	public int rank;
	public String city;
	public GeoPoint geoPoint;
	public GeoPoint viewPoint;
	public int districtId;
	public int sortOrder;
	public int pageIndex;
	public String typeLabel;
	public String icon = null;
	public int priority;

	public String tagText = null;
	public int category;
	public int sourceType;
	public int subType;
	public String subTypeName;
	public String childId = null;
	public String parentId = null;
	public int sequence = 0;
	public boolean selected = false;
	public int mode;

	public String phone;
	public int iconType;

	public static final int STATUS_NONE = 0;
	public static final int STATUS_ACTIVE = 1;

	public static final int FLAG_NONE = 0;
	public static final int FLAG_SET = 1;

	public PoiInfo() {
	}

	public PoiInfo(PoiInfo newPoi) {
		copyFrom(newPoi);
	}

	/**
	 * A null argument leaves this object untouched. Ten fields, among them level, rank, phone,
	 * selected and tagText, are not copied and keep their prior values.
	 */
	public void copyFrom(PoiInfo poi) {
		if (poi != null) {
			if (poi.name != null) {
				this.name = new String(poi.name);
			} else {
				this.name = "";
			}
			if (poi.address != null) {
				this.address = new String(poi.address);
			} else {
				this.address = "";
			}
			// Non-positive distances are clamped, so -5 becomes 0.
			if (poi.distanceFromCurPos > 0) {
				this.distanceFromCurPos = poi.distanceFromCurPos;
			} else {
				this.distanceFromCurPos = 0;
			}
			if (poi.city != null) {
				this.city = new String(poi.city);
			} else {
				this.city = "";
			}
			// Builds a new point from the E6 coordinates, so the copy shares no GeoPoint with the
			// source; a null point becomes a default point.
			if (poi.geoPoint != null) {
				this.geoPoint = new GeoPoint(poi.geoPoint.getLongitudeE6(),
						poi.geoPoint.getLatitudeE6());
			} else {
				this.geoPoint = new GeoPoint();
			}
			if (poi.viewPoint != null) {
				this.viewPoint = new GeoPoint(poi.viewPoint.getLongitudeE6(),
						poi.viewPoint.getLatitudeE6());
			} else {
				this.viewPoint = new GeoPoint();
			}

			this.districtId = poi.districtId;
			this.pageIndex = poi.pageIndex;

			// Unlike name, address and city, a null type label or icon stays null.
			if (poi.typeLabel != null) {
				this.typeLabel = new String(poi.typeLabel);
			} else {
				this.typeLabel = null;
			}

			if (poi.icon != null) {
				this.icon = new String(poi.icon);
			} else {
				this.icon = null;
			}

			this.priority = poi.priority;
			this.mode = poi.mode;

			this.parentId = poi.parentId;
			this.childId = poi.childId;

			this.subType = poi.subType;
			this.subTypeName = poi.subTypeName;
		}
	}

	/**
	 * Labels are concatenated with no separator, so each value runs directly into the next label.
	 */
	@Override
	public String toString() {
		String str = "mAddress: " + this.address + "mName: " + this.name
				+ "mViewPoint: "
				+ (this.viewPoint == null ? "null" : this.viewPoint.toString())
				+ "mDistrictId: " + this.districtId + "unCurPosDistance: "
				+ this.distanceFromCurPos;
		return str;
	}
}
