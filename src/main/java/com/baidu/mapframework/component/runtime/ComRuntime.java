/*
 * Immutable holder pairing a component's class loader, asset manager and running directory, with
 * accessors for each and a toString that prints all three.
 */
package com.baidu.mapframework.component.runtime;

import android.content.res.AssetManager;

import java.io.File;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class ComRuntime {

    private final ClassLoader classLoader;
    private final AssetManager assetManager;
    private final File runningDir;

    /**
     * Stores the given references as they are; each getter returns the same object.
     */
    public ComRuntime(@NotNull final ClassLoader classLoader,
                      @NotNull final AssetManager assetManager,
                      @NotNull final File runningDir) {
        this.classLoader = classLoader;
        this.assetManager = assetManager;
        this.runningDir = runningDir;
    }

    @NotNull
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @NotNull
    public AssetManager getAssetManager() {
        return assetManager;
    }

    @NotNull
    public File getRunningDir() {
        return runningDir;
    }

    @Override
    public String toString() {
        return "ComRuntime{" +
                "classLoader=" + classLoader +
                ", assetManager=" + assetManager +
                ", runningDir=" + runningDir +
                '}';
    }
}
