/*
 * Forwards priority and type unchanged to the Listener constructor and adds nothing else.
 */
package com.baidu.navisdk.util.worker;

import com.baidu.navisdk.task.Listener;

/**
 * 任务的执行配置（优先级与类型），即 TaskScheduler 的 Listener
 */
public class TaskConfig<K, T> extends Listener<K, T> {

    public TaskConfig(int priority, int type) {
        super(priority, type);
    }
}
