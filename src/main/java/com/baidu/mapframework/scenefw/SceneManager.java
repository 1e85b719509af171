package com.baidu.mapframework.scenefw;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Registry of the scenes by name and the one that is shown.
 */
public class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();

    private final HashMap<String, Scene> scenes = new HashMap<String, Scene>();
    private Scene currentScene;

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerScene(Scene scene) {
        if (scene != null) {
            scenes.put(scene.getName(), scene);
        }
    }

    public synchronized Scene getCurrentScene() {
        return currentScene;
    }

    /**
     * Shows the registered scene of that name; false when there is none.
     */
    public boolean navigateTo(String sceneName, Bundle args) {
        Scene incoming;
        Scene outgoing;
        synchronized (this) {
            incoming = scenes.get(sceneName);
            if (incoming == null) {
                return false;
            }
            outgoing = currentScene;
            currentScene = incoming;
        }
        if (incoming != outgoing) {
            new ForwardSceneTransition(incoming, outgoing).run(args);
        }
        return true;
    }
}
