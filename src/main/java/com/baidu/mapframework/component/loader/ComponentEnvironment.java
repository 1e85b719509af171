/*
 * Computes every on-disk location a component uses from its ComInfo and the context; the getters
 * keep no state beyond these two, so each call rebuilds its path. Paths nest: the component dir
 * sits under the runtime dir, the running dir sits inside it, and com.apk and lib/armeabi sit
 * inside the running dir, while the dex optimization dir lives separately under the app cache.
 */
package com.baidu.mapframework.component.loader;

import android.content.Context;

import com.baidu.mapframework.component.ComponentConfig;
import com.baidu.mapframework.component.ComponentUtils;
import com.baidu.mapframework.component.runtime.ComInfo;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 组件环境(COM SDK)。
 * <p>
 * 组件文件目录如下:
 * ${组件id}_${组件版本}
 * | -- 组件包文件(assets中的组件)
 * | -- running
 * | ｜ -- com.apk
 * | ｜ -- lib/armeabi
 */
public class ComponentEnvironment {
    private final Context context;
    private final ComInfo descriptor;

    public ComponentEnvironment(Context context, ComInfo descriptor) {
        this.context = context;
        this.descriptor = descriptor;
    }

    /**
     * 获取组件描述
     *
     * @return 组件描述
     */
    public ComInfo getDescriptor() {
        return descriptor;
    }

    /**
     * 获取地图上下文
     *
     * @return 地图上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取组件的根目录
     *
     * @return 组件的文件根目录
     */
    @NotNull
    public File getComponentDir() {
        // The directory name joins id and version with an underscore, e.g. id "route" and version
        // "2.1" give "route_2.1", so each version gets its own tree.
        File rootDir = new File(ComponentConfig.getRuntimeDir(context),
                descriptor.getComponentId() + "_" + descriptor.getComponentVersion());
        return ComponentUtils.createDir(rootDir);
    }

    /**
     * 获取组件包文件
     * <p>
     * assets中的组件放在组件根目录下
     * <p>
     * 本地组件直接使用给定路径
     *
     * @return 组件包文件
     */
    @NotNull
    public File getPackageFile() {
        File packageFile = null;
        // Asset packages are copied into the component dir under the URI's last path segment;
        // other URIs are read in place from their own path.
        if (ComponentUtils.isAssetUri(descriptor.getUri())) {
            packageFile = new File(getComponentDir(), descriptor.getUri().getLastPathSegment());
        } else {
            packageFile = new File(descriptor.getUri().getPath());
        }
        return ComponentUtils.createDir(packageFile);
    }

    /**
     * 获取组件的运行目录
     * <p>
     * 运行目录中存放了展开后的组件
     *
     * @return 组件的运行目录
     */
    @NotNull
    public File getRunningDir() {
        File runningDir = new File(getComponentDir(), "running");
        return ComponentUtils.createDir(runningDir);
    }

    /**
     * 获取组件的Apk
     * <p>
     * Apk存放于运行目录中，从包中解包而出
     *
     * @return 组件Apk文件
     */
    @NotNull
    public File getApkFile() {
        return new File(getRunningDir(), "com.apk");
    }

    /**
     * 获取组件的dex优化目录
     * <p>
     * dex优化目录存于cache目录下，以组件id、版本形成唯一的路径
     * <p>
     * 在安装过程中创建为空，由DexClassLoader进行优化
     *
     * @return 组件的dex优化目录文件
     */
    @NotNull
    public File getDexOptDir() {
        // Built as cacheDir/<id>/<version>, e.g. cacheDir/route/2.1, with the id level created
        // before the version level.
        File dexOptDir = new File(ComponentUtils.createDir(
                new File(context.getCacheDir(), descriptor.getComponentId())), descriptor.getComponentVersion());
        return ComponentUtils.createDir(dexOptDir);
    }

    /**
     * 获取组件的native动态库目录
     * <p>
     * 默认为${组件运行目录}/lib/armeabi
     *
     * @return native动态库目录
     */
    @NotNull
    public File getNativeLibDir() {
        // Only the armeabi folder is used; this path is handed to DexClassLoader as its native
        // library path.
        return new File(getRunningDir(), "lib" + File.separator + "armeabi");
    }
}
