/*
 * Stand-in for the location SDK's service internals: the road data the dead-reckoning engine is fed: the text it is built from.
 */
package com.baidu.location.indoor.mapversion.vdr;

public class RoadData {

    private final String data;
    private final boolean compressed;

    public RoadData(String data, boolean compressed) {
        this.data = data;
        this.compressed = compressed;
    }

    public String getData() {
        return data;
    }
}
