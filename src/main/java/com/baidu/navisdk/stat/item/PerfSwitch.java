package com.baidu.navisdk.stat.item;

public class PerfSwitch {
    public static boolean enabled;

    public static boolean mockLocationEnabled;
}
