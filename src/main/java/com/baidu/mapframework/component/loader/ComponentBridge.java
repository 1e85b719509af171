/*
 * Adapts the ComExecutor lifecycle hooks onto the installer and loader, all sharing one
 * ComponentEnvironment built from the context and ComInfo. checkState reports whether the unpacked
 * com.apk exists, start installs, stop deletes the component directory, and getResult builds the
 * runtime from the unpacked files, so getResult depends on an earlier successful install.
 */
package com.baidu.mapframework.component.loader;

import android.content.Context;

import com.baidu.mapframework.component.ComponentUtils;
import com.baidu.mapframework.executor.ComExecutor;
import com.baidu.mapframework.component.runtime.ComInfo;
import com.baidu.mapframework.component.runtime.ComRuntime;
import com.baidu.mapframework.exception.CoreCauseException;

import org.jetbrains.annotations.NotNull;

/**
 * 组件桥。
 * <p>
 * 实现组件的读取、安装检查、安装、卸载
 */
public class ComponentBridge extends ComExecutor {
    private static final String TAG = ComponentBridge.class.getName();

    /**
     * One environment per bridge; it caches no paths, so every call recomputes its directories
     * from the descriptor.
     */
    private final ComponentEnvironment environment;

    public ComponentBridge(@NotNull Context context, @NotNull ComInfo comInfo) {
        super(context, comInfo);
        this.environment = new ComponentEnvironment(context, comInfo);
    }

    @Override
    public boolean checkState() throws CoreCauseException {
        ComponentUtils.log(TAG, "isInstalled");
        return ComponentInstaller.isInstalled(environment);
    }

    @Override
    public void start() throws CoreCauseException {
        ComponentUtils.log(TAG, "installComponent");
        ComponentInstaller.install(environment);
    }

    @Override
    public void stop() throws CoreCauseException {
        ComponentUtils.log(TAG, "uninstallComponent");
        ComponentInstaller.uninstall(environment);
    }

    @Override
    public ComRuntime getResult() throws CoreCauseException {
        ComponentUtils.log(TAG, "loadComponent");
        return ComponentLoader.load(environment);
    }
}
