package com.baidu.mapframework.common.startup.context;

import android.content.Context;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;

/**
 * Framework start steps that need the app's context, run once when the map activity comes up:
 * the storages for map data and the shared map view.
 */
public class StartupInitializer {

    private static final StartupInitializer INSTANCE = new StartupInitializer();

    private boolean initialized;

    private StartupInitializer() {
    }

    public static StartupInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        StorageSettings.getInstance().initialize(context);
        MapViewFactory.getInstance().initDelayed();
    }
}
