/*
 * Tracks three InitState slots (head, bottom, center) for one panel and notifies an optional
 * listener whenever a slot is set. Each setter stores the state first and then fires a fixed
 * callback tagged with this tracker's panel: head fires onShowPanel, bottom onHidePanel, center
 * onRefreshPanel. resetAll returns every slot to NOT_INIT without notifying, and release also
 * detaches the listener.
 */
package com.baidu.navisdk.module.routeresult.view.support.state;

import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelVisibilityListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;

public class PanelStateTracker {

    /**
     * Non-static inner class holding one InitState that starts at NOT_INIT, and reset restores
     * that value.
     */
    class PanelStateSlot {

        private InitState state;

        PanelStateSlot() {
            this.state = InitState.NOT_INIT;
        }

        InitState getState() {
            return state;
        }

        void setState(InitState state) {
            this.state = state;
        }

        void reset() {
            state = InitState.NOT_INIT;
        }
    }

    private PanelStateSlot headSlot;
    private PanelStateSlot bottomSlot;
    private PanelStateSlot centerSlot;
    private PanelVisibilityListener listener;
    private PanelType panel;

    public PanelStateTracker(PanelType panel) {
        headSlot = new PanelStateSlot();
        bottomSlot = new PanelStateSlot();
        centerSlot = new PanelStateSlot();
        this.panel = panel;
    }

    /************************************
     ****************** HEAD *****************
     ******************************************/

    public void setHeadInitState(InitState state) {
        // The callback fires on every call, even when the new state equals the old one, and is
        // skipped while no listener is set.
        headSlot.setState(state);
        if (listener != null) {
            listener.onShowPanel(panel);
        }
    }

    public InitState getHeadInitState() {
        return headSlot.getState();
    }

    public boolean isHeadInitDone() {
        // True only for END_INIT, so NOT_INIT and START_INIT both count as not done.
        return headSlot.getState() == InitState.END_INIT;
    }

    /************************************
     ****************** BOTTOM *****************
     ******************************************/

    public void setBottomInitState(InitState state) {
        bottomSlot.setState(state);
        if (listener != null) {
            listener.onHidePanel(panel);
        }
    }

    public boolean isBottomInitDone() {
        return bottomSlot.getState() == InitState.END_INIT;
    }

    public InitState getBottomInitState() {
        return bottomSlot.getState();
    }

    /************************************
     ****************** CENTER *****************
     ******************************************/

    public void setCenterInitState(InitState state) {
        centerSlot.setState(state);
        if (listener != null) {
            listener.onRefreshPanel(panel);
        }
    }

    public InitState getCenterInitState() {
        return centerSlot.getState();
    }

    public boolean isCenterInitDone() {
        return centerSlot.getState() == InitState.END_INIT;
    }

    /************************************
     ****************** PUBLIC *****************
     ******************************************/

    public void setListener(PanelVisibilityListener listener) {
        // Replaces any earlier listener, and passing null silences all three setters.
        this.listener = listener;
    }

    public void resetAll() {
        // Slots are reset silently, so a listener is not told when states return to NOT_INIT.
        headSlot.reset();
        bottomSlot.reset();
        centerSlot.reset();
    }

    /**
     * After release the tracker still accepts states, but no longer reports them.
     */
    public void release() {
        resetAll();
        listener = null;
    }
}
