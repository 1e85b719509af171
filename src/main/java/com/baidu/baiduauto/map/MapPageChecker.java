package com.baidu.baiduauto.map;

import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * Tells whether a page covers the home map. check() re-reads it when the map is touched.
 */
public class MapPageChecker {
    private static volatile boolean overlayShowing = false;

    public static void check() {
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        overlayShowing = current == null || !MapFramePage.class.getName().equals(current.pageName);
    }

    public static boolean isOverlayShowing() {
        return overlayShowing;
    }
}
