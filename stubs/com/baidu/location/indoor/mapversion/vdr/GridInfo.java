/*
 * Stand-in for the location SDK's service internals: a map grid cell of road data: its id and byte length.
 */
package com.baidu.location.indoor.mapversion.vdr;

public class GridInfo {

    private final String gridId;
    private final int length;

    public GridInfo(String gridId, int length) {
        this.gridId = gridId;
        this.length = length;
    }

    public String getGridId() {
        return gridId;
    }

    public int getLength() {
        return length;
    }
}
