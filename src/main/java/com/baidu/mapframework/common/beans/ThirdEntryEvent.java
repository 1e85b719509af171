package com.baidu.mapframework.common.beans;

/**
 * Sticky while the app was entered from another app; location fixes then leave the map where the
 * entry put it.
 */
public class ThirdEntryEvent extends BaseEvent {
}
