/*
 * Marker subclass of CommonEvent that adds no fields or behavior.
 */
package com.baidu.baidumaps.common.event;

public class ActionEvent extends CommonEvent {

}
