package com.baidu.mapframework.common.beans;

/**
 * The angle of the route at the car, for the map follower; Integer.MIN_VALUE when there is none.
 */
public class RouteAngleEvent extends BaseEvent {

    private final int angle;

    public RouteAngleEvent(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
