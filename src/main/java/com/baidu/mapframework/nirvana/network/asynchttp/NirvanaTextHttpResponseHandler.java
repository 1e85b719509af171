/*
 * Binds the library's text response handler to a module and a schedule config. Both are fixed in
 * the constructor and only read back through the getters. The text callbacks are left to abstract
 * subclasses.
 */
package com.baidu.mapframework.nirvana.network.asynchttp;

import android.os.Looper;

import com.baidu.mapframework.commonlib.asynchttp.TextHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * TextHttpResponseHandler of a module; its callbacks run on the main looper.
 */
public abstract class NirvanaTextHttpResponseHandler extends TextHttpResponseHandler {
    private final Module module;
    private final ScheduleConfig config;

    public NirvanaTextHttpResponseHandler(Module module, ScheduleConfig config) {
        super(Looper.getMainLooper());
        this.module = module;
        this.config = config;
    }

    public Module getModule() {
        return module;
    }

    public ScheduleConfig getScheduleConfig() {
        return config;
    }
}
