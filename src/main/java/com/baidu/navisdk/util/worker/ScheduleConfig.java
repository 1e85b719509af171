/*
 * Passes priority and type unchanged to Listener and adds no fields or behavior.
 */
package com.baidu.navisdk.util.worker;

import com.baidu.navisdk.task.Listener;

/**
 * 延时任务的执行配置（优先级与类型），即 TaskScheduler 的 Listener
 */
public class ScheduleConfig<K, T> extends Listener<K, T> {

    public ScheduleConfig(int priority, int type) {
        super(priority, type);
    }
}
