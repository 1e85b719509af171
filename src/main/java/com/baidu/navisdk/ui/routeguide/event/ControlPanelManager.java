/*
 * Holds whether the guidance control panel is shown and tells registered listeners on each show or
 * hide call, even when the value does not change.
 */
package com.baidu.navisdk.ui.routeguide.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航操作面板的显示状态；显示/隐藏时通知面板视图。
 */
public class ControlPanelManager {

    public interface PanelListener {
        void onPanelVisibilityChanged(boolean visible);
    }

    private static final ControlPanelManager INSTANCE = new ControlPanelManager();

    public static ControlPanelManager getInstance() {
        return INSTANCE;
    }

    private final List<PanelListener> listeners = new ArrayList<>();
    private boolean visible;

    private ControlPanelManager() {
    }

    public void showPanel() {
        setVisible(true);
    }

    public void hidePanel() {
        setVisible(false);
    }

    public boolean isVisible() {
        return visible;
    }

    private void setVisible(boolean show) {
        visible = show;
        // Listeners run over a copy, so one may add or remove listeners from its callback without
        // disturbing the loop.
        for (PanelListener l : new ArrayList<>(listeners)) {
            l.onPanelVisibilityChanged(show);
        }
    }

    public void addListener(PanelListener listener) {
        // Null and already registered listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PanelListener listener) {
        listeners.remove(listener);
    }
}
