/*
 * Empty event class; only its type carries meaning.
 */
package com.baidu.mapframework.common.beans.map;

public class MapLayerChangeEvent {

}
