/*
 * Maps component package file extensions to executor classes and hands out executors, creating
 * them by reflection and caching one per ComInfo. registerComExecutor must have stored a class for
 * an extension before getComExecutor is asked for a component of that type. getComExecutor reuses
 * a cached executor unless the uri it was built with differs from the request, in which case a
 * fresh one replaces it in the cache.
 */
package com.baidu.mapframework.executor;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapframework.component.ComUtil;
import com.baidu.mapframework.api.exception.ParamException;
import com.baidu.mapframework.component.runtime.ComInfo;
import com.baidu.mapframework.exception.CoreCauseException;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 组件执行器注册中心。
 * 使用者均调用getComExecutor来获得一个组件执行器
 *
 */
public class ComExecutorRegistry {

    private static final String TAG = ComExecutorRegistry.class.getName();

    /**
     * 获取一个组件执行器
     * 同一个组件多次调用且uri未变时，返回缓存中的同一个执行器。
     */
    @NotNull
    public static synchronized ComExecutor getComExecutor(@NotNull Context context, @NotNull ComInfo comInfo) throws CoreCauseException {
        ComUtil.log(TAG, "getComExecuter " + comInfo.toString());

        // Cache hits depend on ComInfo equality; a hit whose uri no longer matches is rebuilt, so
        // a component pointed at a new file gets a new executor.
        ComExecutor executor = executorCache.get(comInfo);
        if(executor == null){
            executor = createComExecutor(context, comInfo);
            executorCache.put(comInfo, executor);
        }else if(!executor.getComRecord().getUri().equals(comInfo.getUri())){
            executor = createComExecutor(context, comInfo);
            executorCache.put(comInfo, executor);
        }
        return executor;
    }

    /**
     * 注册一个执行器处理类
     * @param type 文件扩展名称
     */
    public static void registerComExecutor(@NotNull String type, @NotNull Class<? extends ComExecutor> executorClass) {
        try {
            // Registering the same type again replaces the earlier class.
            executorClasses.put(type, executorClass);
        }catch (Throwable e){
            ComUtil.logError(TAG, "registerComExecutor 注册类型错误 " + type + " " + executorClass, e);
        }
    }

    @NotNull
    private static ComExecutor createComExecutor(@NotNull Context context, @NotNull ComInfo comInfo) throws CoreCauseException {
        ComUtil.log(TAG, "createComExecutor " + comInfo.toString());

        final String uriFileName = comInfo.getUri().getLastPathSegment();
        if(TextUtils.isEmpty(uriFileName)){
            throw new ParamException("createComExecutor 组件uri无组件包名称 " + comInfo.getUri().toString());
        }

        // The extension is the part after the last dot: a last path segment of map.core.apk gives
        // apk, while a name without a dot such as plugin splits into one part and is rejected.
        final String[] nameParts = uriFileName.split("\\.");
        if(nameParts.length < 2){
            throw new ParamException("createComExecutor 组件包名称格式错误 " + uriFileName);
        }

        final String nameSuffix = nameParts[nameParts.length-1];

        final Class<? extends ComExecutor> pClass = executorClasses.get(nameSuffix);
        if(pClass == null){
            throw new ParamException("createComExecutor 平台无处理此种组件类型插件 " + uriFileName);
        }

        // Any reflection failure, such as a missing public (Context, ComInfo) constructor or a
        // constructor that throws, becomes a ParamException.
        try{
            Constructor<? extends ComExecutor> constructor = pClass.getConstructor(Context.class, ComInfo.class);
            return constructor.newInstance(context, comInfo);
        }catch (Throwable e){
            throw new ParamException("createComExecutor 反射构建executor失败 " + uriFileName);
        }
    }

    private static final HashMap<ComInfo, ComExecutor> executorCache = new HashMap<>();
    private static final HashMap<String, Class<? extends ComExecutor>> executorClasses = new HashMap<>();
}
