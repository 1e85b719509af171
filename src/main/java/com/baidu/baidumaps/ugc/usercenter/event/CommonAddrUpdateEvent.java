package com.baidu.baidumaps.ugc.usercenter.event;

/**
 * Posted on the event bus after the home or company address was set, so the views that show
 * them (the home cards) read them again.
 */
public class CommonAddrUpdateEvent {
}
