/*
 * Holds one compile-time flag, DEBUG, which is fixed to false.
 */
package com.baidu.baidumaps.common;

public class Constant {
    public static final boolean DEBUG = false;
}
