/*
 * Stand-in for the device-id SDK's event type: an id the server knows and a name for the log.
 */
package com.baidu.pass.gid.event;

public interface GidEvent {

    int getEventId();

    String getName();
}
