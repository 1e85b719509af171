/*
 * Handler bound to the main looper that stores a module and a schedule config for its owner. Every
 * message goes to onMessage, which ignores it unless a subclass overrides it.
 */
package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Handler on the main looper; subclasses receive their messages in onMessage.
 */
public class MainLooperHandler extends Handler {
    private final Module module;
    private final ScheduleConfig config;

    public MainLooperHandler() {
        // With no arguments, the handler belongs to Module.UNDEFINED_MODULE with a plain data
        // config.
        this(Module.UNDEFINED_MODULE, ScheduleConfig.forData());
    }

    public MainLooperHandler(Module module, ScheduleConfig config) {
        super(Looper.getMainLooper());
        this.module = module;
        this.config = config;
    }

    /**
     * Final, so subclasses can handle messages only through onMessage.
     */
    @Override
    public final void handleMessage(Message msg) {
        onMessage(msg);
    }

    public void onMessage(Message msg) {
    }

    public Module getModule() {
        return module;
    }

    public ScheduleConfig getScheduleConfig() {
        return config;
    }
}
