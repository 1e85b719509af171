/*
 * Stand-in for the location SDK's service internals: shared constants (log tag).
 */
package com.baidu.location.common;

public class Constants {
    public static final String TAG = "baidu_location_service";
}
