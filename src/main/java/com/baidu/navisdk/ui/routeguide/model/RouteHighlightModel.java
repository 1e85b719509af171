/*
 * Holds one public flag in a shared instance, read and written directly with no locking.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 诱导中是否改过高亮路线（改过则进入 HUD 前恢复一次）。
 */
public class RouteHighlightModel {
    private static final RouteHighlightModel INSTANCE = new RouteHighlightModel();

    public static RouteHighlightModel getInstance() {
        return INSTANCE;
    }

    public boolean highlightChanged;

    private RouteHighlightModel() {
    }
}
