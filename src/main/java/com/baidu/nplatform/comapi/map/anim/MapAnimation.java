package com.baidu.nplatform.comapi.map.anim;

/**
 * The navigation map's animations under the package the route result imports them from; all of
 * it is com.baidu.nplatform.comapi.map.MapAnimation.
 */
public class MapAnimation extends com.baidu.nplatform.comapi.map.MapAnimation {
}
