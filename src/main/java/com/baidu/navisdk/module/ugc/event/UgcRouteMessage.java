package com.baidu.navisdk.module.ugc.event;

/**
 * A road event on the route was reported or tapped: type is the event type, data its details
 * (a Bundle when there are any).
 */
public class UgcRouteMessage extends UgcEvent {
    public int type;
    public Object data;
}
