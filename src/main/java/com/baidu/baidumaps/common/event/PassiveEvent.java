/*
 * Plain empty class with no members, extending only Object.
 */
package com.baidu.baidumaps.common.event;

public class PassiveEvent {
}
