/*
 * Two static flags. setEnabled has an empty body and changes neither flag.
 */
package com.baidu.navisdk.util.record;

public class RecordConfig {
    public static boolean enabled;

    public static boolean recording;

    public static void setEnabled(boolean enabled) {
    }
}
