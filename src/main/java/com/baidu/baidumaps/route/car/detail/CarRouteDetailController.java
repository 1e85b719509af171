package com.baidu.baidumaps.route.car.detail;

/** Controller of the car route's step list (the card keeps one). */
public class CarRouteDetailController {
}
