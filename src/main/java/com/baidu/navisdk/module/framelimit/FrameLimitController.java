/*
 * Adjusts the map frame rate from battery level. start loads the rule set once from the native
 * engine into a FrameRateConfig and subscribes a listener to battery events. Each event looks up
 * the fps for the reported level and pushes it to the map controller only if it differs from the
 * last value sent. stop unsubscribes and applies the fps for level 0. pause and resume do nothing.
 */
package com.baidu.navisdk.module.framelimit;

import android.os.Bundle;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.framework.eventbus.events.BatteryEvent;
import com.baidu.navisdk.jni.nativeif.JNINaviManager;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * the controller of frame limiting.
 *
 */
public class FrameLimitController implements FrameLimiter {
    /**
     * Created on the first start and kept across stop and start, so the engine config is fetched
     * once per controller.
     */
    private FrameRateConfig rateConfig = null;
    /**
     * Starts at 0, so a computed fps of 0 is not sent until some other value has been sent first.
     */
    private int lastFps = 0;

    @Override
    public void start() {
        startLimiting();
    }

    private void startLimiting() {
        if (LogUtil.LOGGABLE) {
            LogUtil.logDebug("LimitFrame", "startInner");
        }
        if (rateConfig == null) {
            rateConfig = new FrameRateConfig();
            Bundle config = new Bundle();
            // The engine fills the bundle in place, and loadConfig then parses it into rules.
            JNINaviManager.sInstance.getConfigParamFromEngine(2, config);
            rateConfig.loadConfig(config);
        }
        EventBus2.getInstance().register(batteryListener, BatteryEvent.class, new Class[0]);
    }

    @Override
    public void stop() {
        if (LogUtil.LOGGABLE) {
            LogUtil.logDebug("LimitFrame", "stop");
        }
        ((EventBusImpl) EventBus2.getInstance()).unregister(batteryListener);
        // Applies the fps of the rule covering level 0, or 0 if none matches; before any start,
        // rateConfig is null and this does nothing.
        updateFpsForLevel(0);
    }

    @Override
    @Deprecated
    public void pause() {
        // do nothing
    }

    @Override
    @Deprecated
    public void resume() {
        // do nothing
    }

    private void updateFpsForLevel(int level) {
        if (rateConfig != null) {
            int fps = rateConfig.getFpsForLevel(level);
            if (LogUtil.LOGGABLE) {
                LogUtil.logDebug("LimitFrame", "fps = " + fps + ", mLastSetFps =" + lastFps);
            }

            // For example, with a rule 0 to 20 mapping to 30, level 15 sends 30 once, and a later
            // level 10 also yields 30 and is skipped.
            if (lastFps != fps) {
                if (BNMapController.getInstance().getMapController() != null) {
                    BNMapController.getInstance().getMapController().setFrameRate(fps);
                    // Recorded only after a set, so if the map controller is absent the same fps
                    // is tried again on the next event.
                    lastFps = fps;
                }
            }
        }
    }

    private EventBus2.EventListener2 batteryListener = new EventBus2.EventListener2() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof BatteryEvent) {
                BatteryEvent batteryEvent = (BatteryEvent) event;
                int level = batteryEvent.level;
                if (LogUtil.LOGGABLE) {
                    LogUtil.logDebug("LimitFrame", "mBatteryEvent level = " + level);
                }
                updateFpsForLevel(level);
            }
        }

        @Override
        public String getName() {
            return "BNLimitFrameControl";
        }
    };
}
