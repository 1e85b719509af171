/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import com.baidu.entity.pb.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI result layer: the results of one page and the focused one.
 */
public class PoiOverlay extends InnerOverlay {

    private ArrayList<PoiResult> pbData;
    private List<PoiResult.Contents> uselessData;
    private int accFlag;
    private int pageIndex;
    private boolean singlePoi;
    private int focusIndex = -1;
    private String focusUid;

    public void setPbData(ArrayList<PoiResult> data) {
        pbData = data;
    }

    public ArrayList<PoiResult> getPbData() {
        return pbData;
    }

    public void setUselessData(List<PoiResult.Contents> data) {
        uselessData = data;
    }

    public void setAccFlag(int accFlag) {
        this.accFlag = accFlag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSingPoi(boolean single) {
        singlePoi = single;
    }

    public void setFocus(int index, boolean focus) {
        setFocus(index, focus, null);
    }

    /** Focuses the item at index (the place with the given uid), or none when focus is false. */
    public void setFocus(int index, boolean focus, String uid) {
        focusIndex = focus ? index : -1;
        focusUid = focus ? uid : null;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    @Override
    public void clear() {
        super.clear();
        pbData = null;
        uselessData = null;
        focusIndex = -1;
        focusUid = null;
    }
}
