/*
 * Empty class that declares no members and extends only Object.
 */
package com.baidu.baidumaps.common.event;

public class PlaceholderEvent {}
