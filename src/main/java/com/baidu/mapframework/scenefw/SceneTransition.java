package com.baidu.mapframework.scenefw;

import android.os.Bundle;

/**
 * A change from the outgoing scene to the incoming one; back tells a backward change.
 */
class SceneTransition {
    private final Scene incomingScene;
    private final Scene outgoingScene;
    private final boolean back;

    SceneTransition(Scene incomingScene, Scene outgoingScene, boolean back) {
        this.incomingScene = incomingScene;
        this.outgoingScene = outgoingScene;
        this.back = back;
    }

    boolean isBack() {
        return back;
    }

    void run(Bundle args) {
        if (outgoingScene != null) {
            outgoingScene.onHide();
        }
        if (incomingScene != null) {
            incomingScene.onShow(args);
        }
    }
}
