/*
 * Event for an indoor floor click; each constructor copies one string into both floorId and name.
 */
package com.baidu.mapframework.common.beans;

public class IndoorFloorClickEvent {
    public String uid;
    public String floorId;
    public String name;
    public String ext;

    public IndoorFloorClickEvent(String floorId, String uid) {
        this.floorId = floorId;
        this.name = floorId;
        this.uid = uid;
    }

    /**
     * Only this form sets ext; the two-argument form leaves it null.
     */
    public IndoorFloorClickEvent(String name, String uid, String ext) {
        this.floorId = name;
        this.name = name;
        this.uid = uid;
        this.ext = ext;
    }
}
