package com.baidu.baiduauto.route.car.model;

/** Model of the car route result card (the card keeps one; its state lives in the route managers). */
public class AutoCarRouteModel {
}
