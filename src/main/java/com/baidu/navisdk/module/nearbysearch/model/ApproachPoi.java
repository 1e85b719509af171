package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A via point added from an along-route search, with the search keys it was found under. Two are
 * the same point when their coordinates are.
 */
public class ApproachPoi {
    private String name;
    private GeoPoint geoPoint;
    private String searchKey;
    private String searchSubKey;

    public ApproachPoi() {
    }

    public ApproachPoi(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchSubKey(String searchSubKey) {
        this.searchSubKey = searchSubKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApproachPoi)) {
            return false;
        }
        GeoPoint other = ((ApproachPoi) o).geoPoint;
        if (geoPoint == null || other == null) {
            return geoPoint == other;
        }
        return geoPoint.getLongitudeE6() == other.getLongitudeE6()
                && geoPoint.getLatitudeE6() == other.getLatitudeE6();
    }

    @Override
    public int hashCode() {
        return geoPoint == null ? 0 : geoPoint.getLongitudeE6() * 31 + geoPoint.getLatitudeE6();
    }
}
