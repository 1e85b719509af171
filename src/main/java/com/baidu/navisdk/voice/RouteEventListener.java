/*
 * Combines state queries for visibility and activity with callbacks for route changes, plus mute
 * and enable switches.
 */
package com.baidu.navisdk.voice;

import com.baidu.navisdk.voice.RouteInfo;

public interface RouteEventListener {
    boolean isShowing();
    boolean isActive();
    void onVisibilityChanged(boolean visible);
    void onRouteChanged(RouteInfo routeInfo);

    void setMuted(boolean mute);
    void setEnabled(boolean enabled);
}
