package com.baidu.mapframework.scenefw;

import android.os.Bundle;

/**
 * A named scene; SceneManager shows one at a time.
 */
public abstract class Scene {
    private final String name;

    protected Scene(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The scene is shown; args are those of the navigation.
     */
    public void onShow(Bundle args) {
    }

    public void onHide() {
    }
}
