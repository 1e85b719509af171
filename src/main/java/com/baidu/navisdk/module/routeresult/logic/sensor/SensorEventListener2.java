/*
 * An empty listener type taken by MapSensor.setSensorEventListener.
 */
package com.baidu.navisdk.module.routeresult.logic.sensor;

public class SensorEventListener2 {
}
