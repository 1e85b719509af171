/*
 * Global debug switch, false until something sets it.
 */
package com.baidu.navisdk.debug;

public class DebugConfig {
    public static boolean debugEnabled;
}
