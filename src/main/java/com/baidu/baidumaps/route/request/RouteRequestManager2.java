package com.baidu.baidumaps.route.request;

/** The route results of the session under the package some callers import it from; all of it is com.baidu.baidumaps.route.result.RouteRequestManager2. */
public class RouteRequestManager2 extends com.baidu.baidumaps.route.result.RouteRequestManager2 {
}
