/*
 * Stand-in for the location SDK's service internals: the SDK's shared log tag (field a).
 */
package com.baidu.location.h;

public class a {
    public static final String a = "baidu_location_service";
}
