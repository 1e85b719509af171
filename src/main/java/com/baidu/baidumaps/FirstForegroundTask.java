/*
 * Lifecycle callback for the base framework module that refreshes foreground data on each return
 * to the foreground except the first, and destroys user info on exit.
 */
package com.baidu.baidumaps;

import com.baidu.baidumaps.foreground.ForegroundRefresher;
import com.baidu.mapframework.app.AppLifecycleCallbacks;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.userinfo.UserInfoManager;

public class FirstForegroundTask extends AppLifecycleCallbacks.Adapter {
    private boolean isFirstForeground = true;

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onForeground() {
        // The first call only clears the flag; every later call refreshes.
        if (!isFirstForeground) {
            ForegroundRefresher.getInstance().refresh();
        }
        isFirstForeground = false;
    }

    @Override
    public void onExit() {
        UserInfoManager.destroy();
    }

}
