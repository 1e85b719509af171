/*
 * Adds nothing to LayerButtonEvent; only its distinct type sets it apart.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.LayerButtonEvent;

public class TrafficUgcLayerButtonEvent extends LayerButtonEvent {
}
