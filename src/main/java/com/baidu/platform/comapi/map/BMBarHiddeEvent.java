package com.baidu.platform.comapi.map;

/**
 * The map bar (indoor/area bar) is hidden.
 */
public class BMBarHiddeEvent {
}
