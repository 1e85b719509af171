/*
 * Sends a route request to a page. It resolves a scene-target name from the route type and whether
 * a result exists, stores it with the type in a Bundle, and for types below 10 opens
 * AutoCarResultPage through the task manager. One instance is created on the first getInstance
 * call and reused afterward.
 */
package com.baidu.mapframework.route;

import android.content.Context;
import android.os.Bundle;

import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class RouteNewNaviController {
    private static RouteNewNaviController sInstance;


    public static RouteNewNaviController getInstance() {
        if (sInstance == null) {
            sInstance = new RouteNewNaviController();
        }
        return sInstance;
    }

    private RouteNewNaviController() {
    }

    public void gotoRoutePage(Context context, int routeType, boolean hasResult, Bundle bundle) {
        gotoRoutePage(context, routeType, hasResult, bundle, "");
    }

    /**
     * A null bundle is replaced by a new one, so callers may pass null. The route_type and
     * scene_target keys are overwritten if already present. Types of 10 and above, such as 11, 13
     * and 20, only fill the bundle and open nothing, and the method returns false either way.
     */
    public boolean gotoRoutePage(Context context, int routeType, boolean hasResult, Bundle bundle, String targetClsName) {
        String newTargetClsName = getRouteTargetByType(routeType, hasResult);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("route_type", routeType);
        bundle.putString("scene_target", newTargetClsName);

        if (routeType < 10) {
            navigateToResultPage(context, bundle);
        }
        return false;
    }

    private String getSceneName(int routeType) {
        return routeType == 20 ? "aitravel" : "rentcar";
    }


    /**
     * 跳转到汽车Result页
     *
     * @param bundle  传递的bundle
     */
    private void navigateToResultPage(Context context, Bundle bundle) {
        String name = AutoCarResultPage.class.getName();
        TaskManagerFactory.getTaskManager().navigateTo(context, name, bundle);
    }

    /**
     * Types 0 to 3 choose between a result scene and an input scene by hasResult. Types 11 and 13
     * ignore hasResult, and 20 gives "travel_entrance" either way. Any other type, including
     * negatives, falls back to the car scenes, so getRouteTargetByType(7, false) returns
     * "route_car_input_scene".
     */
    public static String getRouteTargetByType(int routeType, boolean hasResult) {
        String lastOpenedTarget;
        switch (routeType) {
            case 0:
                if (hasResult) {
                    lastOpenedTarget = "route_car_result_scene";
                } else {
                    lastOpenedTarget = "route_car_input_scene";
                }
                break;
            case 1:
                if (hasResult) {
                    lastOpenedTarget = "route_bus_result_scene";
                } else {
                    lastOpenedTarget = "route_bus_input_scene";
                }
                break;
            case 2:
                if (hasResult) {
                    lastOpenedTarget = "route_foot_result_scene";
                } else {
                    lastOpenedTarget = "scene_route_search_foot";
                }
                break;
            case 3:
                if (hasResult) {
                    lastOpenedTarget = "route_bike_result_scene";
                } else {
                    lastOpenedTarget = "scene_route_search_bike";
                }
                break;
            case 13:
                lastOpenedTarget = "taxi_main_page";
                break;
            case 11:
                lastOpenedTarget = "rentcar_entrance";
                break;
            case 20:
                if (hasResult) {
                    lastOpenedTarget = "travel_entrance";
                } else {
                    lastOpenedTarget = "travel_entrance";
                }
                break;
            default:
                if (hasResult) {
                    lastOpenedTarget = "route_car_result_scene";
                } else {
                    lastOpenedTarget = "route_car_input_scene";
                }
                break;
        }
        return lastOpenedTarget;
    }


}
