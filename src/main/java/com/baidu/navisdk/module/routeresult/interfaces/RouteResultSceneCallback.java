package com.baidu.navisdk.module.routeresult.interfaces;

import com.baidu.mapframework.widget.PageScrollStatus;

/**
 * The route page's view side talks to the scene that hosts it through this: it moves the sheet,
 * collapses and expands the panels, and keeps whether the sheet may be scrolled and where it is.
 */
public class RouteResultSceneCallback {
    private final SceneCallback scene;
    private PageScrollStatus scrollStatus = PageScrollStatus.BOTTOM;
    private boolean scrollAvailable = true;
    private int routeIndex;

    public RouteResultSceneCallback(SceneCallback scene) {
        this.scene = scene;
    }

    public void scrollTo(PageScrollStatus status, boolean smooth) {
        if (status == null || !scrollAvailable) {
            return;
        }
        scrollStatus = status;
        scene.setPanelScrollStatus(status, smooth);
    }

    public PageScrollStatus getScrollStatus() {
        return scrollStatus;
    }

    public void setScrollAvailable(boolean available) {
        this.scrollAvailable = available;
    }

    /** The route shown in the sheet changed. */
    public void onRouteSwitched(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void onCollapse() {
        scene.collapsePanel();
    }

    public void onExpand() {
        scene.expandPanel();
    }
}
