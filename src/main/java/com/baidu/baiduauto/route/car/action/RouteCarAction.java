package com.baidu.baiduauto.route.car.action;

/** An action of the car route result (the card keeps one; the map layout's actions carry it out). */
public class RouteCarAction {
}
