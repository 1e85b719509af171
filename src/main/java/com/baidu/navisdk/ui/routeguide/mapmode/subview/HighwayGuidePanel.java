/*
 * Manages the highway guidance area. It holds a default-mode view and a simple-mode view and
 * routes calls to whichever one the guide-mode setting and screen orientation select.
 * getCurrentGuideView makes that choice: setting 0 always means the default view; otherwise
 * portrait uses the simple view and landscape the default view. Views are built in initGuideViews
 * when a parent exists, or on first show through the lazy getters, so most forwarding methods
 * null-check and do nothing for a view not yet created. After show and setContainer, onStop copies
 * a saved panel state into slot 1 of RouteGuideSettings.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.widget.BaseBoardView;
import com.baidu.navisdk.ui.widget.BaseWidgetView;

/**
 * 高速引导区,包括默认模式View和超简模式View
 */
public class HighwayGuidePanel extends BaseBoardView {
    private static String TAG = "RouteGuide";

    /**
     * Either field may be null; methods that read them directly null-check, while show() goes
     * through the lazy getters instead.
     */
    private DefaultModeGuideView defaultModeView;
    private SimpleModeGuideView simpleModeView;

    public HighwayGuidePanel(Context context, ViewGroup parent,
            SubViewEventListener listener) {
        super(context, parent, listener);
        initGuideViews();
    }

    /**
     * Rebuilds the views from scratch. Both fields are reset, then only the view for the current
     * guide-mode setting is created (0 is default, anything else is simple), and only when a
     * parent exists. Without a parent both stay null until a lazy getter runs.
     */
    private void initGuideViews() {
        defaultModeView = null;
        simpleModeView = null;
        if (parent != null) {
            if (BNSettingManager.getSimpleGuideMode() == 0) {
                if (simpleModeView != null) {
                    simpleModeView.hide();
                }
                RouteGuideSettings.getInstance().switchToDefaultMode();
                defaultModeView = new DefaultModeGuideView(this.context, parent, listener);
            } else {
                simpleModeView = new SimpleModeGuideView(this.context, parent, listener);
                RouteGuideSettings.getInstance().switchToSimpleMode();
            }
        }
    }

    @Override
    public void onRestoreState(Bundle state) {
        // Restore is skipped only while the state manager's current event equals that fixed event
        // string; a null event still restores into the current view, which may itself be null.
        if (RouteGuideStateManager.getInstance().getCurrentEvent() == null ||
                !RouteGuideStateManager.getInstance().getCurrentEvent().equals("收到偏航开始的消息")) {
            BaseWidgetView currentView = getCurrentGuideView();
            if (currentView != null) {
                currentView.onRestoreState(state);
            }
        }
    }

    /**
     * 刷新高速界面
     */
    public void refreshCurrentView() {
        BaseWidgetView currentView = getCurrentGuideView();
        if (currentView != null) {
            currentView.refresh();
        }
    }

    @Override
    public void setContainer(ViewGroup parent, int orientation) {
        // super runs first so the new parent and orientation are set before the views are
        // recreated with them.
        super.setContainer(parent, orientation);
        // Slot 1 is emptied before the views are rebuilt, and the onStop call at the end fills it
        // again for the mode now in effect.
        clearPanelState();
        initGuideViews();
        if (BNSettingManager.getSimpleGuideMode() == 0) {
            if (defaultModeView != null) {
                defaultModeView.setContainer(parent, orientation);
                NavLogUtils.logDebug(TAG, "mDefaultModeHighwayView - orientationChanged");
            }
        } else {
            // With the simple setting on, only portrait uses the simple view. Landscape hands the
            // parent to the default view, matching getCurrentGuideView.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (simpleModeView != null) {
                    simpleModeView.setContainer(parent, orientation);
                    NavLogUtils.logDebug(TAG, "mSimpleModeHighwayView - orientationChanged");
                }
            } else {
                if (defaultModeView != null) {
                    defaultModeView.setContainer(parent, orientation);
                    NavLogUtils.logDebug(TAG, "mDefaultModeHighwayView - orientationChanged");
                }
            }
        }
        onStop();
    }

    @Override
    public void setDayMode(boolean isDayMode) {
        // Both existing views get the flag, not just the current one, so a view selected later by
        // an orientation or mode change already has the right day/night look.
        super.setDayMode(isDayMode);
        if (defaultModeView != null) {
            defaultModeView.setDayMode(isDayMode);
        }
        if (simpleModeView != null) {
            simpleModeView.setDayMode(isDayMode);
        }
    }

    @Override
    public boolean show() {
        boolean ret = true;
        // When panel display is forbidden, show returns false and no view is created, shown or
        // hidden.
        if (RouteGuideSettings.getInstance().isPanelShowForbidden()) {
            ret = false;
        } else {
            if (BNSettingManager.getSimpleGuideMode() == 0) {
                if (simpleModeView != null) {
                    simpleModeView.hide();
                }
                RouteGuideSettings.getInstance().switchToDefaultMode();
                getDefaultModeView().show();
            } else {
                // With the simple setting on, the simple view is shown only in scene 1; any other
                // scene shows the default view without calling switchToDefaultMode, so the
                // settings mode is left as it was.
                if (isSpecialModeActive()) {
                    RouteGuideSettings.getInstance().switchToSimpleMode();
                    getSimpleModeView().show();
                } else {
                    getDefaultModeView().show();
                }
            }
            super.show();
            onStop();
            ret = true;
        }
        return ret;
    }

    @Override
    public void hide() {
        // Both existing views are hidden regardless of which one is current, then the board
        // itself.
        if (defaultModeView != null) {
            defaultModeView.hide();
        }
        if (simpleModeView != null) {
            simpleModeView.hide();
        }
        super.hide();
    }


    @Override
    public void onStop() {
        // Nothing is stored while simple mode is available and ASR is active. Otherwise, with the
        // setting nonzero and simple mode available, currentMode is 2 and slot 1 receives the
        // state saved under 2. With setting 0, or simple mode unavailable, slot 1 is set from the
        // state under 1.
        if (!(RouteGuideSettings.getInstance().isSimpleModeAvailable() && AsrManager.getInstance().isAsrActive())) {
            // 默认模式使用状态1，超简模式在可用时使用状态2
            int currentMode;
            if (BNSettingManager.getSimpleGuideMode()==0) {
                currentMode = 1;
            } else {
                if (RouteGuideSettings.getInstance().isSimpleModeAvailable()) {
                    currentMode = 2;
                } else {
                    currentMode = 1;
                }
            }
            RouteGuideSettings.getInstance().setPanelState(1, RouteGuideSettings.getInstance().getPanelState(currentMode));
        }
    }

    /**
     * 清空指定区域保存的状态，准备覆盖为新状态
     */
    private void clearPanelState()
    {
        // Passing null empties slot 1, the same slot onStop writes.
        RouteGuideSettings.getInstance().setPanelState(1, null);
    }

    /**
     * Created on first use, so show() still has a view when initGuideViews created none for lack
     * of a parent.
     */
    private DefaultModeGuideView getDefaultModeView() {
        // Uses whatever parent is current, which may still be null when the board has no container
        // yet.
        if (defaultModeView == null) {
            defaultModeView = new DefaultModeGuideView(context, parent, listener);
        }
        return defaultModeView;
    }

    /**
     * Same lazy creation for the simple view; show() reaches it only when scene 1 is active.
     */
    private SimpleModeGuideView getSimpleModeView() {
        if (simpleModeView == null) {
            simpleModeView = new SimpleModeGuideView(context, parent, listener);
        }
        return simpleModeView;
    }

    private boolean isSpecialModeActive () {
        // Only scene value 1 counts; every other value is treated as not active.
        int scene = RouteGuideSettings.getInstance().getScene();
        return scene == 1;
    }

    private BaseWidgetView getCurrentGuideView() {
        BaseWidgetView curView = null;
        // The setting and the orientation stored by setContainer are read on each call, so the
        // result can change without the views being rebuilt; the field is returned as is and may
        // be null.
        if (BNSettingManager.getSimpleGuideMode() == 0) {
            curView = defaultModeView;
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                curView = simpleModeView;
            } else {
                curView = defaultModeView;
            }
        }
        return curView;
    }

    /**
     * 获取当前view是否展开
     */
    public boolean isCurrentViewExpanded() {
        BaseWidgetView curView = getCurrentGuideView();
        // Only the default view reports expansion; the simple view, or no view at all, gives
        // false.
        if (curView instanceof DefaultModeGuideView) {
            return ((DefaultModeGuideView) curView).isExpanded();
        } else {
            return false;
        }
    }

    public void pauseDefaultModeView() {
        // Acts on the default view even when it is not the current one.
        if (defaultModeView != null) {
            defaultModeView.pause();
        }
    }

    public void setGuideState(final String state) {
        BaseWidgetView curView = getCurrentGuideView();
        if (curView != null) {
            curView.setGuideState(state);
        }
    }

    public void onResumeSimple() {
        // This and the simple-view methods below act whenever the simple view exists, whatever the
        // orientation, and do nothing before it is created.
        if (simpleModeView != null) {
            simpleModeView.resume();
        }
    }

    public void onSimpleRefresh() {
        if (simpleModeView != null) {
            simpleModeView.update();
        }
    }

    public void onSimpleStart() {
        if (simpleModeView != null) {
            simpleModeView.start();
        }
    }

    public void onSimpleStop() {
        if (simpleModeView != null) {
            simpleModeView.stop();
        }
    }

    public int getPanelHeight() {
        BaseWidgetView guideView = getCurrentGuideView();
        // With no current view yet, the height falls back to a dimension resource picked by the
        // setting alone: setting 0 reads nsdk_rg_simple_model_guide_panel_height, any other value
        // nsdk_rg_top_panel_height.
        return guideView != null ? guideView.getViewHeight()
                : BNSettingManager.getSimpleGuideMode() == 0 ? ViewInflater.getResources()
                .getDimensionPixelOffset(
                        R.dimen.nsdk_rg_simple_model_guide_panel_height)
                : ViewInflater.getResources().getDimensionPixelOffset(
                        R.dimen.nsdk_rg_top_panel_height);
    }

    public void setSimpleModeFlag(boolean mIsOptimizeForSimple) {
        if (simpleModeView != null) {
            // The flag is dropped if the simple view does not exist yet; nothing keeps it for a
            // view created later.
            simpleModeView.setOptimizeForSimple(mIsOptimizeForSimple);
        }
    }

    public void hideCurrentView() {
        BaseWidgetView curView = getCurrentGuideView();
        if (curView != null) {
            // Calls hideGuideView on the current view only, unlike hide(), which hides both views
            // and the board.
            curView.hideGuideView();
        }
    }

    @Override
    public boolean isShowing() {
        BaseWidgetView curView = getCurrentGuideView();
        if (curView != null) {
            // Reports the current view's own state rather than the board's; with no current view
            // the panel counts as not showing.
            return curView.isShowing();
        } else {
            return false;
        }
    }

    public void updateGpsSignal(Drawable signalGroup, String signalGroupText, int signalGroupColor) {
        if (simpleModeView != null) {
            // GPS signal updates reach only the simple view; the default view gets none from here.
            simpleModeView.updateGpsSignal(signalGroup, signalGroupText, signalGroupColor);
        }
    }

    public void updateSignalLevel(int signalLevel) {
        if (simpleModeView != null) {
            simpleModeView.updateSignalLevel(signalLevel);
        }
    }

}
