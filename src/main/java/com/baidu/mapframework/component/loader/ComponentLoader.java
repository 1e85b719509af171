/*
 * Turns an installed component into a ComRuntime made of a DexClassLoader for its code, an
 * AssetManager for its apk resources, and its running dir. The class loader is built on a shared
 * fixed pool and waited on for at most five seconds, while the AssetManager is built by reflection
 * on the calling thread; each failure is wrapped in a framework exception.
 */
package com.baidu.mapframework.component.loader;

import android.content.res.AssetManager;

import com.baidu.mapframework.component.ComponentUtils;
import com.baidu.mapframework.api.exception.ApiException;
import com.baidu.mapframework.api.exception.RequestException;
import com.baidu.mapframework.component.runtime.ComRuntime;
import com.baidu.mapframework.exception.CoreCauseException;
import com.baidu.mapframework.nirvana.NirvanaExecutors;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

/**
 * 组件加载器。
 * </p>
 * 实现单个组件加载
 */
public class ComponentLoader {
    /**
     * 1000 * 5 = 5000 ms, the longest a load waits for the class loader.
     */
    private static final long TIMEOUT_MS = 1000 * 5;
    private static final String TAG = ComponentLoader.class.getName();
    /**
     * Static pool shared by every load.
     */
    private static final ExecutorService EXECUTOR = NirvanaExecutors.newFixedThreadPool("MapComLoader");

    public static ComRuntime load(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "load " + environment.getDescriptor());
        DexClassLoader dexClassLoader = createDexClassLoader(environment);
        AssetManager assetManager = createAssetManager(environment);
        return new ComRuntime(dexClassLoader, assetManager, environment.getRunningDir());
    }

    private static DexClassLoader createDexClassLoader(@NotNull ComponentEnvironment environment) throws CoreCauseException {
        ComponentUtils.log(TAG, "createDexClassLoader " + environment.getDescriptor());
        // The dex path comes from DexPathRegistry, so a registered patch dex replaces com.apk as
        // the code source, while resources still come from com.apk.
        FutureTask<DexClassLoader> task = new FutureTask<>(new DexLoadTask(environment.getContext(),
                DexPathRegistry.resolveDexFile(environment).getAbsolutePath(),
                environment.getDexOptDir().getAbsolutePath(),
                environment.getNativeLibDir().getAbsolutePath()));
        try {
            EXECUTOR.execute(task);
            // On timeout the task is not cancelled, so it may still finish on the pool after
            // RequestException is thrown.
            return task.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new RequestException("createDexClassLoader DexLoader超时", e);
        } catch (InterruptedException e) {
            throw new CoreCauseException("createDexClassLoader interrupted : " + e.getMessage(), e);
        } catch (ExecutionException e) {
            throw new CoreCauseException("createDexClassLoader execute failed : " + e.getMessage(), e);
        } catch (Throwable e) {
            throw new CoreCauseException("createDexClassLoader unknown exception : " + e.getMessage(), e);
        }
    }

    private static AssetManager createAssetManager(@NotNull ComponentEnvironment environment) throws ApiException {
        ComponentUtils.log(TAG, "createAssetManager " + environment.getDescriptor());
        try {
            // 反射创建AssetManager并加入组件Apk的资源路径
            AssetManager am = AssetManager.class.newInstance();
            // addAssetPath is not public API, so it is looked up reflectively; any failure,
            // including its absence, surfaces as ApiException.
            Method method = am.getClass().getDeclaredMethod("addAssetPath", String.class);
            method.invoke(am, environment.getApkFile().getAbsolutePath());
            return am;
        } catch (Throwable e) {
            throw new ApiException("createAssetManager 反射构建asset失败 : " + e.getMessage(), e);
        }
    }
}
