/*
 * Adds a listener for navigation day/night changes at startup and removes the same instance on
 * exit, so both calls must see one listener object. Each change is passed on to DayNightController
 * unless the stored navigation day/night setting rules it out.
 */
package com.baidu.baidumaps;

import com.baidu.baiduauto.DayNightController;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.util.LogUtil2;

public class NightModeLifecycle extends AppLifecycleManager.LifecycleCallback {

    private DayNightModeManager.DayNightListener navDayNightListener = new DayNightModeManager.DayNightListener() {

        @Override
        public void onDayNightChanged(boolean day) {
            LogUtil2.e("Application",
                    "++++ NightModeCallback::onDayNightChanged + day = " + day
                            + " setModel = "
                            + BNSettingManager.getNaviDayAndNightMode());
            // Night is applied unless the setting is 2, and day unless it is 3; for example
            // day=false with setting 3 switches to night, while day=false with setting 2 leaves
            // the mode unchanged.
            if ((!day && BNSettingManager.getNaviDayAndNightMode() != 2)
                    || day && BNSettingManager.getNaviDayAndNightMode() != 3) {
                DayNightController.getInstance().setNightMode(!day);
            }
        }
    };

    @Override
    public Module getModule() {
        return Module.NAV_MODULE;
    }

    @Override
    public void onStartup() {
        DayNightModeManager.getInstance().addDayNightListener(navDayNightListener);
    }

    @Override
    public void onExit() {
        DayNightModeManager.getInstance().removeDayNightListener(navDayNightListener);
    }

}
