/*
 * Enumerates module load modes, each with a priority shifted into bits 12 and up: support 0,
 * normal 4096, lazy 8192; invalid is -4096, below all three.
 */
package com.baidu.navisdk.module.routeresult.view.support.module2;

/**
 * 定义模块的加载模式
 * 分为基础模块、常规业务模块和延迟业务模块
 */
public enum LoadMode {
    /**
     * 功能未定义
     */
    INVALID(-4096),
    /**
     * 基础模块
     */
    SUPPORT_MODULE(0b0000 << 12),
    /**
     * 常规模块
     */
    NORMAL_BUSINESS_MODULE(0b0001 << 12),
    /**
     * 延迟模块
     */
    LAZY_BUSINESS_MODE(0b0010 << 12);


    /**
     * 模块加载优先级
     */
    private int priority;

    private LoadMode(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

}
