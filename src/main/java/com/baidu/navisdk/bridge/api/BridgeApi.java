/*
 * A single shared registry, created under the class lock, hands out one implementation per module.
 * Each getter is synchronized on the registry and creates its object on first use. Concurrent
 * first calls therefore share one instance, and later calls return the same one.
 */
package com.baidu.navisdk.bridge.api;

import com.baidu.navisdk.bridge.impl.LightNavSceneImpl;
import com.baidu.navisdk.bridge.impl.NaviControllerImpl;
import com.baidu.navisdk.bridge.impl.PolyphoneProcessorImpl;

/**
 * 导航 SDK 对宿主提供的模块登记处：轻导航场景、导航语音控制与文本处理，首次取用时创建。
 */
public class BridgeApi {

    private static BridgeApi sInstance;

    private SceneController sceneController;
    private NaviController naviController;
    private TextProcessor textProcessor;

    private BridgeApi() {
    }

    public static synchronized BridgeApi getInstance() {
        if (sInstance == null) {
            sInstance = new BridgeApi();
        }
        return sInstance;
    }

    public synchronized SceneController getSceneController() {
        if (sceneController == null) {
            // Each module is bound to a fixed implementation class; none of these getters lets a
            // caller supply another.
            sceneController = new LightNavSceneImpl();
        }
        return sceneController;
    }

    public synchronized NaviController getNaviController() {
        if (naviController == null) {
            naviController = new NaviControllerImpl();
        }
        return naviController;
    }

    public synchronized TextProcessor getTextProcessor() {
        if (textProcessor == null) {
            textProcessor = new PolyphoneProcessorImpl();
        }
        return textProcessor;
    }
}
