/*
 * Tears down the map engine when the app exits, in this order: it destroys the data engine,
 * releases the engine helper, flushes pending statistics, destroys the OS API wrapper and finally
 * releases the app context.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.engine.EngineHelper;
import com.baidu.platform.comapi.statistics.LogStatistics;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class MapEngineLifecycle extends AppLifecycleManager.LifecycleCallback {

    @Override
    public Module getModule() {
        return Module.MAP_ENGINE;
    }

    /**
     * 退出时，关闭地图引擎后台线程
     *
     */
    @Override
    public void onExit() {
        MapDataEngine.destroy();
        EngineHelper.release();
        LogStatistics mLogStatistics = LogStatistics.getInstance();
        // getInstance may return null here, in which case there is nothing to flush.
        if (mLogStatistics != null)
            mLogStatistics.flush();
        SysOSAPIv2.getInstance().destroy();
        AppContext.release();
    }
}
