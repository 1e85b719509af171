/*
 * Empty event class; subscribers react to its type alone, as it carries no fields.
 */
package com.baidu.mapframework.common.beans;

public class SmallStreetImageClearEvent {
}
