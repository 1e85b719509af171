/*
 * Empty event class; subscribers react to its type alone.
 */
package com.baidu.mapframework.common.beans.map;

public class MapZoomUpdateEvent {
}
