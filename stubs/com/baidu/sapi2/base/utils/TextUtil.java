/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): text helpers.
 */
package com.baidu.sapi2.base.utils;

public class TextUtil {
    public static boolean isNullOrEmptyWithoutTrim(String s) {
        return s == null || s.length() == 0;
    }
}
