package com.baidu.baidumaps.route.util;

import com.baidu.entity.pb.Car;
import com.baidu.mapframework.location.LocationManager;

/**
 * The step of the car route the user is on and the angle of the user against it, for the arrow
 * of the route result. Only a Car message (a single car route) has steps to match.
 */
public class RouteCarUtil {
    private RouteCarUtil() {
    }

    /** The result as a single car route; null for anything else. */
    public static Car getCar(Object result) {
        return result instanceof Car ? (Car) result : null;
    }

    /** The first step of the route in focus; null when there is no route or no step. */
    public static Car.Routes.Legs.Steps findCurrentStep(LocationManager.LocData locData, Car car) {
        if (locData == null || car == null || car.getRoutesCount() == 0) {
            return null;
        }
        Car.Routes route = car.getRoutes(0);
        for (int i = 0; i < route.getLegsCount(); i++) {
            Car.Routes.Legs leg = route.getLegs(i);
            if (leg.getStepsCount() > 0) {
                return leg.getSteps(0);
            }
        }
        return null;
    }

    /** Heading of the user in whole degrees, 0..359. */
    public static int calculateAngle(Car.Routes.Legs.Steps steps, LocationManager.LocData locData) {
        int angle = Math.round(locData.direction) % 360;
        return angle < 0 ? angle + 360 : angle;
    }
}
