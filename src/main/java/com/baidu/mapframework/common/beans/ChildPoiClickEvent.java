/*
 * Event carrying a child POI's uid and display text, both set in the constructor and read back
 * through the two getters.
 */
package com.baidu.mapframework.common.beans;

public class ChildPoiClickEvent {

    String childUid;

    String text;

    public ChildPoiClickEvent(String childUid, String text) {
        this.childUid = childUid;
        this.text = text;
    }

    public String getChildUid() {
        return childUid;
    }

    public String getText() {
        return text;
    }

}
