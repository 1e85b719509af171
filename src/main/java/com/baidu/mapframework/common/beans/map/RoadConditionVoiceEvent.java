/*
 * Event carrying an open or closed status, fixed at construction and read through getStatus.
 */
package com.baidu.mapframework.common.beans.map;

public class RoadConditionVoiceEvent {

    private boolean open;

    public RoadConditionVoiceEvent(boolean open) {
        this.open = open;
    }

    public boolean getStatus() {
        return open;
    }
}
