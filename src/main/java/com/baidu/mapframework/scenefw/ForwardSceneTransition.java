/*
 * Builds a scene transition from the incoming and outgoing scenes, always passing false as the
 * third superclass argument.
 */
package com.baidu.mapframework.scenefw;

class ForwardSceneTransition extends SceneTransition {

    ForwardSceneTransition(Scene incomingScene, Scene outgoingScene) {
        super(incomingScene, outgoingScene, false);
    }
}
