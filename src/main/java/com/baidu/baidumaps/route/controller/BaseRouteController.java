package com.baidu.baidumaps.route.controller;

/** Base of the controllers of the route result pages. */
public class BaseRouteController {
}
