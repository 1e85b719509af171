/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * An overlay drawn by the engine from data in a layer: the data (JSON) and extra data (bytes)
 * are kept, showing only flips a flag.
 */
public class InnerOverlay extends Overlay {

    protected AppBaseMap mBaseMap;
    public int mLayerID;
    private boolean mShow;
    private String mData;
    private byte[] mExtData;

    public InnerOverlay() {
    }

    public InnerOverlay(int type) {
        mType = type;
    }

    public InnerOverlay(int type, AppBaseMap baseMap) {
        mType = type;
        mBaseMap = baseMap;
    }

    public void setBaseMap(AppBaseMap baseMap) {
        mBaseMap = baseMap;
    }

    public int getUpdateType() {
        return mType;
    }

    public String getLayerTag() {
        return "";
    }

    /** Makes the overlay's layer; false when there is no base map to make it in. */
    public boolean addedToMapView() {
        if (mBaseMap == null) {
            return false;
        }
        mLayerID = mBaseMap.AddLayer(1, 0, getLayerTag());
        return mLayerID != 0;
    }

    public void SetOverlayShow(boolean show) {
        mShow = show;
        if (mBaseMap != null && mLayerID != 0) {
            mBaseMap.ShowLayers(mLayerID, show);
        }
    }

    public boolean IsOverlayShow() {
        return mShow;
    }

    public void UpdateOverlay() {
        if (mBaseMap != null && mLayerID != 0) {
            mBaseMap.UpdateLayers(mLayerID);
        }
    }

    public void setData(String data) {
        mData = data;
    }

    public String getData() {
        return mData;
    }

    public void setExtData(byte[] extData) {
        mExtData = extData;
    }

    public byte[] getExtData() {
        return mExtData;
    }

    public void clear() {
        mData = null;
        mExtData = null;
        if (mBaseMap != null && mLayerID != 0) {
            mBaseMap.ClearLayer(mLayerID);
        }
    }
}
