/*
 * isActive always returns false and reads no state.
 */
package com.baidu.navisdk.util.common;

public class ModeChecker {
    public static boolean isActive() {
        return false;
    }
}
