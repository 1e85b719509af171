/*
 * Holds a mode and text; new instances have mode 0, matching TYPE_A, and empty text.
 */
package com.baidu.baidumaps.route;

public class RouteOption {

    public static final int TYPE_A = 0;

    public static final int TYPE_B = 1;

    public static final int TYPE_C = 2;

    public int mode;

    public String text = "";

    public RouteOption() {
    }
}
