package com.baidu.navisdk.stat.item;

/**
 * 性能调试开关（发布时关闭）
 */
public class PerfSwitch {

    /** 记录性能打点 */
    public static boolean enabled = false;

    /** 用固定位置代替真实定位（调试用） */
    public static boolean mockLocationEnabled = false;
}
