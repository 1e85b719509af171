/*
 * Routes Api requests to ApiExecutor instances kept in a map keyed by class. requestApis fires
 * requests without a result: a request with a null class goes to every registered executor, and
 * any other request goes only to the executor for its class. A forceInMainThread request made off
 * the main thread is submitted to TaskScheduler instead of running inline. requestApiWithCallback
 * reaches a single executor and returns its ApiResult. register creates the map lazily, clear
 * drops it, and reset replaces it with an empty one.
 */
package com.baidu.navisdk.module.routeresult.framework.api;

import android.os.Looper;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class ApiDispatcherImpl implements ApiDispatcher {

    private static final String TAG = ApiDispatcherImpl.class.getSimpleName();

    /**
     * Null until register or reset runs, and null again after clear; every reader treats null like
     * an empty map.
     */
    private ConcurrentHashMap<Class, ApiExecutor> executorMap;

    /**
     * Drops every registration; afterwards the dispatcher holds an empty map rather than null.
     */
    public void reset() {
        clear();
        executorMap = new ConcurrentHashMap<>();
    }

    /**
     * Empties the map and then sets the field to null; a later register call recreates it on
     * demand.
     */
    public void clear() {
        if (executorMap != null) {
            executorMap.clear();
            executorMap = null;
        }
    }

    @Override
    public void register(Class clazz, ApiExecutor apiExecutor) {
        if (executorMap == null) {
            executorMap = new ConcurrentHashMap<>();
        }

        // A null class is ignored because ConcurrentHashMap rejects null keys, and for the same
        // reason apiExecutor must not be null as a value. Registering a class again replaces its
        // earlier executor.
        if (clazz != null) {
            executorMap.put(clazz, apiExecutor);
        }
    }

    @Override
    public void unregister(Class clazz) {
        // Null or unknown classes are ignored; the null check also keeps containsKey from
        // throwing, since ConcurrentHashMap rejects null keys.
        if(executorMap != null && clazz != null && executorMap.containsKey(clazz)) {
            executorMap.remove(clazz);
        }
    }

    @Override
    public void requestApis(Api api, Api... apis) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "requestOneApi --> " +
                            "api = " + api +
                            ", apis = " + Arrays.toString(apis));
        }
        // The first Api is handled before the varargs, so requests run in argument order and null
        // entries are skipped; requestApis(a, null, b) handles a, then b.
        if (api != null) {
            requestOneApi(api);
        }
        if (apis == null || apis.length == 0) {
            return;
        }
        for (Api item : apis) {
            if (item != null) {
                requestOneApi(item);
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread, and forceInMainThread is not consulted here.
     * Returns null when the Api names no class (a global request) or no executor is registered
     * for its class.
     */
    @Override
    public ApiResult requestApiWithCallback(Api api) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "requestApiWithCallback --> " +
                            "api = " + api);
        }
        // The class is checked before executorMap.get, which would throw NullPointerException on a
        // null key.
        if (api == null || api.getClazz() == null) {
            // 不处理
            return null;
        }

        if (executorMap == null || executorMap.isEmpty()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "requestApiWithCallback --> " +
                                "mApiExecutorMap is " + ((executorMap == null) ? "null" : "empty"));
            }
            return null;
        }

        ApiExecutor apiExecutor = executorMap.get(api.getClazz());
        if (apiExecutor == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "requestApiWithCallback --> " +
                                "mApiExecutorMap is not contains this module " + api.getClazz().getSimpleName());
            }
            return null;
        }

        // Whatever the executor returns, null included, is passed back unchanged.
        return apiExecutor.executeWithCallback(api);
    }

    /**
     * 请求某一个模块的接口功能
     *
     * @param api 接口信息
     */
    private void requestOneApi(final Api api) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "requestOneApi --> " +
                            "api = " + api);
        }
        if (api == null) {
            // 不处理
            return;
        }

        // With no executors registered nothing runs, not even a global request.
        if (executorMap == null || executorMap.isEmpty()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG,
                        "requestOneApi --> " +
                                "mApiExecutorMap is " + ((executorMap == null) ? "null" : "empty"));
            }
            return;
        }

        // A null class marks a global request: execute is called on each registered executor,
        // inline on the caller's thread whatever forceInMainThread says, in the map's undefined
        // iteration order.
        if (api.getClazz() == null) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "requestOneApi --> 执行全局方法!!!");
            }
            Collection<ApiExecutor> apiExecutorValues = executorMap.values();
            for (ApiExecutor apiExecutor : apiExecutorValues) {
                if (apiExecutor != null) {
                    apiExecutor.execute(api);
                }
            }
        } else {
            ApiExecutor apiExecutor = executorMap.get(api.getClazz());
            if (apiExecutor == null) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "requestOneApi --> " +
                                    "mApiExecutorMap is not contains this module " + api.getClazz().getSimpleName());
                }
            } else {
                // forceInMainThread matters only off the main thread; on the main thread, or when
                // the flag is false, the executor runs inline before this method returns.
                if (api.forceInMainThread && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    // Instead of running inline, the call is wrapped in an AsyncTask2 and
                    // submitted to TaskScheduler. The task captures apiExecutor and api, so
                    // neither variable may be reassigned, and its String result is always null.
                    TaskScheduler.getInstance().submit(new AsyncTask2<String, String>(TAG + "-requestApi", null) {
                        @Override
                        protected String execute() {
                            apiExecutor.execute(api);
                            return null;
                        }
                    }, new Listener(3, 0));
                } else {
                    apiExecutor.execute(api);
                }
            }
        }
    }
}
