/*
 * Sets and reads a map sensor angle and holds an event listener.
 */
package com.baidu.navisdk.module.routeresult.logic.sensor;

public interface MapSensor {

	void setSensorEventListener(SensorEventListener2 listener);

    void setAngle(int angle);

    float getAngle();
}
