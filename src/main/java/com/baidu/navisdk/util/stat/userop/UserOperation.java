/*
 * Plain holder of four public strings, which StatisticsManager.report reads as event fields.
 */
package com.baidu.navisdk.util.stat.userop;

public class UserOperation {
    public String encodedName;

    public String encodedUid;

    public String uid;

    public String version;
}
