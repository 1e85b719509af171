/*
 * Event naming which image became ready through a type string such as EVENT_ENTRY.
 */
package com.baidu.mapframework.common.beans;

public class ImageReadyEvent {

    public static final String EVENT_ENTRY = "event_entry";

    public String type;

    public ImageReadyEvent(String type) {
        this.type = type;
    }
}
