/*
 * Event with public mutable fields. The instance initializer sets statusCode to -1 and
 * refreshRequired to false.
 */
package com.baidu.baidumaps.common.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class StatusEvent extends BaseEvent {

    public int statusCode;
    public boolean refreshRequired;

    {
        statusCode = -1;
        refreshRequired = false;
    }

}
