package com.baidu.nplatform.comapi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * An item of the navigation map that was tapped or is drawn: its id, uid, title, point in degrees
 * (1e-5) and in Mercator units, and the parameters it carries.
 */
public class MapItem {
    public int mItemID;
    public String mUid;
    public String mTitle;
    public String mSnippet;
    public int mLongitude;
    public int mLatitude;
    public int mLongitudeMc;
    public int mLatitudeMc;
    public Bundle mBundleParams;
    private Drawable marker;

    public String getSnippet() {
        return mSnippet;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }
}
