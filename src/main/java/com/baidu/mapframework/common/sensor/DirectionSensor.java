package com.baidu.mapframework.common.sensor;

/**
 * The device heading in degrees from north (0 to 360), as the sensor controller last measured it.
 */
public class DirectionSensor {

    private static final DirectionSensor INSTANCE = new DirectionSensor();

    private volatile float direction;

    private DirectionSensor() {
    }

    public static DirectionSensor getInstance() {
        return INSTANCE;
    }

    public float getDirection() {
        return direction;
    }

    void setDirection(float direction) {
        this.direction = direction;
    }
}
