/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import com.baidu.entity.pb.PoiResult;

import java.util.ArrayList;

/**
 * The dynamic POI layer: the clicked POI, its scene and the dynamic data that go with it.
 */
public class PoiDynamicMapOverlay extends InnerOverlay {

    private int scene;
    private String poiUid;
    private String qid;
    private boolean shouldDel;
    private boolean shouldClear;
    private boolean isAddContent;
    private byte[] routeExtData;
    private int focusIndex = -1;
    private ArrayList<PoiResult> poiResultList;
    private String buildingId;
    private String floorId;
    private float level;
    private double x;
    private double y;

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    public void setPoiUid(String uid) {
        poiUid = uid;
    }

    public String getPoiUid() {
        return poiUid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setShouldDel(boolean shouldDel) {
        this.shouldDel = shouldDel;
    }

    public void setShouldClear(boolean shouldClear) {
        this.shouldClear = shouldClear;
    }

    public void setIsAddContent(boolean isAddContent) {
        this.isAddContent = isAddContent;
    }

    public void setRouteExtData(byte[] data) {
        routeExtData = data;
    }

    /** The POI results whose places the layer shows. */
    public void setPoiResultList(ArrayList<PoiResult> list) {
        poiResultList = list;
    }

    public ArrayList<PoiResult> getPoiResultList() {
        return poiResultList;
    }

    /** The indoor building and floor the places are on. */
    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    /** The map level and centre (Mercator) the data was asked for. */
    public void setLevel(float level) {
        this.level = level;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setFocus(int index, boolean focus) {
        focusIndex = focus ? index : -1;
    }

    @Override
    public void clear() {
        super.clear();
        poiUid = null;
        routeExtData = null;
        poiResultList = null;
        focusIndex = -1;
    }
}
