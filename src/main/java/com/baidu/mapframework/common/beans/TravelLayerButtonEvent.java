/*
 * Adds nothing to LayerButtonEvent; its distinct type lets subscribers filter for it.
 */
package com.baidu.mapframework.common.beans;

public class TravelLayerButtonEvent extends LayerButtonEvent {
}
