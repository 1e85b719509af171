/*
 * Mutable holder for a search destination's coordinate, name and uid, read and written through
 * plain getters and setters with no validation; each field stays null until its setter is called.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import com.baidu.nplatform.comapi.basestruct.CoordinatePoint;

public class SearchDestination {
    private CoordinatePoint point;
    private String name;
    private String uid;

    public CoordinatePoint getPoint() {
        return this.point;
    }

    public void setPoint(CoordinatePoint point) {
        this.point = point;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
