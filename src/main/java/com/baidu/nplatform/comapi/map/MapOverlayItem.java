package com.baidu.nplatform.comapi.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** A marker on the navigation map: its point, title, snippet, icon and the areas that take taps. */
public class MapOverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;
    private Drawable marker;
    private final ArrayList<Bundle> clickRects = new ArrayList<Bundle>();

    public MapOverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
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

    /** An area (x, y, width, height keys) of the marker that takes taps. */
    public void addClickRect(Bundle rect) {
        if (rect != null) {
            clickRects.add(rect);
        }
    }

    public List<Bundle> getClickRects() {
        return clickRects;
    }
}
