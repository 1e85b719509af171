/*
 * Callback for a banner that carries an action, run when that action is tapped.
 */
package com.baidu.navisdk.module.ybanner.listener;

/**
 * 带操作的黄条：用户点了黄条上的操作。
 */
public interface RouteCarYBannerListener {
    void onClick();
}
