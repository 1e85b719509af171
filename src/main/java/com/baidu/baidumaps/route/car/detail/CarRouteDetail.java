package com.baidu.baidumaps.route.car.detail;

/** The step list of a car route (the card keeps one; the route result module shows the steps). */
public class CarRouteDetail {
}
