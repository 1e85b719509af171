/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.baidumaps.ugc.route.stub;

public class RouteNodeStub {
}
