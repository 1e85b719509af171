/*
 * Declares what a scene host supplies: a non-null container ViewGroup, and a release method for
 * freeing its resources.
 */
package com.baidu.mapframework.scenefw;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface SceneContainer {
    /**
     * 容器View
     * @return ViewGroup
     */
    @NotNull
    public ViewGroup getContainerView();

    /**
     * 释放资源
     */
    public void release();
}
