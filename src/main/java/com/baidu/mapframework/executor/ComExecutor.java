/*
 * Abstract runner for one component: it keeps the Context and ComInfo given at construction and
 * leaves start, stop, state checks and result retrieval to subclasses, which ComExecutorRegistry
 * selects by the component file's extension.
 */
package com.baidu.mapframework.executor;

import android.content.Context;

import com.baidu.mapframework.component.runtime.ComInfo;
import com.baidu.mapframework.component.runtime.ComRuntime;
import com.baidu.mapframework.exception.CoreCauseException;

import org.jetbrains.annotations.NotNull;

/**
 * 组件执行器，
 * 基类接口约束开发者使用执行器的入口，
 * 至于子类实现不做任何要求，只需要满足上层的调用需求
 */
public abstract class ComExecutor {

    /**
     * ComExecutorRegistry builds subclasses by reflection through a public constructor with
     * exactly this (Context, ComInfo) signature, so a subclass without one cannot be created
     * there.
     */
    public ComExecutor(@NotNull Context context, @NotNull ComInfo comRecord) {
        this.context = context;
        this.comRecord = comRecord;
    }

    /**
     * 检查状态，如果执行器已经结束，需要再次执行时，
     * 才应该调用此方法，检查执行器是否有效，
     * 如果无效返回false，则调用者应该删除此执行器，
     * 并应该调用getComExecutor重新生成一个执行器
     */
    public abstract boolean checkState() throws CoreCauseException;

    /**
     * 开始
     */
    public abstract void start() throws CoreCauseException;

    /**
     * 停止
     */
    public abstract void stop() throws CoreCauseException;

    /**
     * 获取结果，返回执行结果
     */
    public abstract ComRuntime getResult() throws CoreCauseException;

    protected ComInfo getComRecord() {
        return comRecord;
    }

    protected Context getContext() {
        return context;
    }

    private final Context context;
    private final ComInfo comRecord;
}
