/*
 * Owns one PanelStateTracker per panel type (head, center, bottom, screen), all created in the
 * constructor, and passes listener, reset and release calls on to all four.
 */
package com.baidu.navisdk.module.routeresult.view.support.state;

import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelVisibilityListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;

/**
 * 算路结果页各面板（合计四个）的状态跟踪管理类
 */
public class PanelStateManager {

    private PanelStateTracker headTracker;
    private PanelStateTracker centerTracker;
    private PanelStateTracker bottomTracker;
    private PanelStateTracker screenTracker;

    public PanelStateManager() {
        headTracker = new PanelStateTracker(PanelType.HEAD_PANEL);
        centerTracker = new PanelStateTracker(PanelType.CENTER_PANEL);
        bottomTracker = new PanelStateTracker(PanelType.BOTTOM_PANEL);
        screenTracker = new PanelStateTracker(PanelType.SCREEN_PANEL);
    }

    /**
     * Returns null from the default branch for any other PanelType value, and a null panel throws
     * NullPointerException from the enum switch.
     */
    public PanelStateTracker getTracker(PanelType panel) {

        PanelStateTracker tracker = null;
        switch (panel) {
            case HEAD_PANEL:
                tracker = headTracker;
                break;
            case CENTER_PANEL:
                tracker = centerTracker;
                break;
            case BOTTOM_PANEL:
                tracker = bottomTracker;
                break;
            case SCREEN_PANEL:
                tracker = screenTracker;
                break;
            default:
                break;
        }
        return tracker;
    }

    /**
     * All four trackers share one listener, so it gets callbacks for every panel and must tell
     * them apart by the PanelType argument.
     */
    public void setListener(PanelVisibilityListener listener) {
        headTracker.setListener(listener);
        centerTracker.setListener(listener);
        bottomTracker.setListener(listener);
        screenTracker.setListener(listener);
    }

    public void resetAll() {
        headTracker.resetAll();
        centerTracker.resetAll();
        bottomTracker.resetAll();
        screenTracker.resetAll();
    }

    /**
     * Resets every slot and then drops each tracker's listener. The trackers stay usable, but
     * their setters notify no one until setListener is called again.
     */
    public void releaseAll() {
        resetAll();
        headTracker.release();
        bottomTracker.release();
        centerTracker.release();
        screenTracker.release();
    }

}
