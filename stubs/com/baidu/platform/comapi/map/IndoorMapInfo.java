/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

/**
 * The focused indoor map: building, floor and its type.
 */
public class IndoorMapInfo {

    private final String buildingId;
    private final String floorId;
    private final int indoorType;

    public IndoorMapInfo(String buildingId, String floorId, int indoorType) {
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.indoorType = indoorType;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloorId() {
        return floorId;
    }

    public int getIndoorType() {
        return indoorType;
    }
}
