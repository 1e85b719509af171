package com.baidu.baidunavis.map;

import android.graphics.drawable.Drawable;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * An item drawn on the navigation map of the route result (a reverse-geocoded point, a POI, a
 * pass item along a long route): its point (Mercator), title, snippet and marker.
 */
public class InstructionDomainController {
    private final MapPoint point;
    private final String title;
    private final String snippet;
    private Drawable marker;

    public InstructionDomainController(MapPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public MapPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }
}
