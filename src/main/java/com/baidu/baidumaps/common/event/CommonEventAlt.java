/*
 * Another member-less subclass of CommonEvent, told apart only by its type.
 */
package com.baidu.baidumaps.common.event;

public class CommonEventAlt extends CommonEvent {

}
