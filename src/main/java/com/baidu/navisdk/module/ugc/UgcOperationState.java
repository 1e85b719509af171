/*
 * Holds one process-wide flag telling whether a UGC operation is in progress; the volatile static
 * field lets every thread read the latest value.
 */
package com.baidu.navisdk.module.ugc;

/**
 * UGC操作状态
 */
public class UgcOperationState implements UgcComponent {
    // 是否正在进行UGC相关操作
    private static volatile boolean operating = false;

    /**
     * 设置是否进行UGC操作
     *
     * @param b 是否在UGC操作
     */
    public static void setOperating(boolean b) {
        operating = b;
    }

    /**
     * @return 是否进行ugc相关操作
     */
    public static boolean isOperating() {
        return operating;
    }
}
