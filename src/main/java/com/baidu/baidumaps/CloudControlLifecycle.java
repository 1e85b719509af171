/*
 * Lifecycle callback registered under the cloud-control module whose only work is releasing the
 * CloudControlManager singleton when the app exits; it overrides no other lifecycle event.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;

public class CloudControlLifecycle extends AppLifecycleManager.LifecycleCallback {
    @Override
    public Module getModule() {
        return Module.CLOUD_CONTROL_MODULE;
    }

    @Override
    public void onExit() {
        CloudControlManager.getInstance().release();
    }
}
