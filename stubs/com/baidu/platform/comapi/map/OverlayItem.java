/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * One marker of an itemized overlay: its point, title, snippet, marker image and how it is
 * anchored and animated.
 */
public class OverlayItem {

    public enum AnimEffect {
        NONE, GROWTH, SHRINK, WAVE, ALPHA
    }

    /** Anchor values of setAnchor(int). */
    public static final int ALING_CENTER = 0;
    public static final int ALING_BOTTOM = 1;
    public static final int ALING_TOP = 2;

    private GeoPoint point;
    private final String title;
    private final String snippet;
    private Drawable marker;
    private float anchorX = 0.5f;
    private float anchorY = 0.5f;
    private int animate;
    private AnimEffect animateEffect = AnimEffect.NONE;
    private int animateDuration;
    private int animateEndWidth;
    private int animateEndHeight;
    private Bundle delay;
    private float geoZ;
    private int indoorPoi;
    private final List<Bundle> clickRects = new ArrayList<Bundle>();

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public void setGeoPoint(GeoPoint point) {
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Drawable getMarker() {
        return marker;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    /** ALING_CENTER, ALING_BOTTOM (the point is under the marker) or ALING_TOP. */
    public void setAnchor(int align) {
        anchorX = 0.5f;
        anchorY = align == ALING_BOTTOM ? 1.0f : align == ALING_TOP ? 0f : 0.5f;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public int getAnimate() {
        return animate;
    }

    public void setAnimate(int animate) {
        this.animate = animate;
    }

    public void setAnimateEffect(AnimEffect effect) {
        animateEffect = effect;
    }

    public AnimEffect getAnimateEffect() {
        return animateEffect;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setAnimateEndSize(int width, int height) {
        animateEndWidth = width;
        animateEndHeight = height;
    }

    public void setDelay(Bundle delay) {
        this.delay = delay;
    }

    public float getGeoZ() {
        return geoZ;
    }

    public void setGeoZ(float geoZ) {
        this.geoZ = geoZ;
    }

    public int getIndoorPoi() {
        return indoorPoi;
    }

    public void setIndoorPoi(int indoorPoi) {
        this.indoorPoi = indoorPoi;
    }

    public void addClickRect(Bundle rect) {
        clickRects.add(rect);
    }

    public List<Bundle> getClickRects() {
        return clickRects;
    }
}
