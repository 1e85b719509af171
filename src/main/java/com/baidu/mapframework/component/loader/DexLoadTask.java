/*
 * Callable that creates the component's DexClassLoader and is run on ComponentLoader's pool. It
 * first makes sure the dex optimization directory exists, then builds the loader over the given
 * dex or apk path with the native library path and the host context's class loader as parent, so
 * component code resolves host classes through that parent.
 */
package com.baidu.mapframework.component.loader;

import android.content.Context;

import com.baidu.mapframework.component.ComponentUtils;
import com.baidu.mapframework.exception.CoreCauseException;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

/**
 * 加载Com组件Dex。
 * </p>
 * 所有的Dex的加载均走此处。
 */
public class DexLoadTask implements Callable {
    private static final String TAG = DexLoadTask.class.getName();
    private final Context context;
    private final String apkPath;
    private final String dexOptPath;
    private final String nativePath;

    public DexLoadTask(@NotNull Context context, @NotNull String apkPath, @NotNull String dexOptPath, @NotNull String nativePath) {
        this.context = context;
        this.apkPath = apkPath;
        this.dexOptPath = dexOptPath;
        this.nativePath = nativePath;
    }

    @Override
    public DexClassLoader call() throws Exception {
        ComponentUtils.log(TAG, "call");
        File dexOptDir = new File(dexOptPath);
        boolean isDexOptDirOK = dexOptDir.exists();
        if (!isDexOptDirOK) {
            isDexOptDirOK = dexOptDir.mkdirs();
        }
        // Fails when the directory was absent and mkdirs returned false, since DexClassLoader
        // writes its optimized output there.
        if (!isDexOptDirOK) {
            throw new CoreCauseException("call dex优化目录创建失败");
        }

        return new DexClassLoader(
                apkPath,
                dexOptPath,
                nativePath,
                context.getClassLoader());
    }
}
