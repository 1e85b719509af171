package com.baidu.baiduauto.map;

import android.app.Activity;
import android.view.View;

import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.util.acd.Stateful;

/**
 * Enter/exit-map commands for a route map layout: entering goes to the home map page, exiting
 * moves the app to the background, as on the home page's map controls.
 */
public class RouteMapHandler implements Stateful {

    private final View mapLayout;

    public RouteMapHandler(View mapLayout) {
        this.mapLayout = mapLayout;
    }

    public void enterMap() {
        TaskManagerFactory.getTaskManager().navigateTo(mapLayout.getContext(), MapFramePage.class.getName());
    }

    public void exitMap() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    @Override
    public void onStateCreate() {
    }

    @Override
    public void onStateDestroy() {
    }
}
