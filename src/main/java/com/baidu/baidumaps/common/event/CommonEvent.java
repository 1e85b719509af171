/*
 * Empty base class that the marker event types in this package extend.
 */
package com.baidu.baidumaps.common.event;

public class CommonEvent {

}
