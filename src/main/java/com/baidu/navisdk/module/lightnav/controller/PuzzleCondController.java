/*
 * Decides which road-switch prompts to show during light navigation and turns taps on them into a
 * chosen road type. updateAuxiliaryView takes a type code, ignores -1 and ignores non-zero codes
 * while yawing, during active speech recognition or in nearby state 2; otherwise it records the
 * code, hides the current prompts and asks the PanelView to show one or two switch views. The two
 * click listeners, installed once in the constructor, turn a tap into a single type (through
 * resolveClickedType when two prompts are shown), report it to StatisticsManager, pass it to
 * onPuzzleCondChosen, set the chosen flag and hide the prompts. reset clears this state and drops
 * the listener.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.view.View;

import com.baidu.navisdk.module.lightnav.listener.PanelView;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.ui.toast.ClickDebounce;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.version.StatisticsManager;

public class PuzzleCondController {

    private static final String LOG_TAG = "LightNaviPuzzleCondViewController";
    /**
     * Every view lookup and callback goes through this PanelView; while it is null the view
     * getters return null and every show or hide call does nothing.
     */
    private PanelView listener;

    /**
     * 当前是否同时显示两个图片
     */
    private boolean bothShown = false;

    /**
     * Last accepted type code; -1 until updateAuxiliaryView accepts one, and again after reset.
     */
    private int currentType = -1;

    /**
     * Set by either tap handler and cleared only by resetChosen or reset; read from outside
     * through hasChosen.
     */
    private boolean chosen = false;

    /**
     * Both getters return null while there is no listener, so callers must check before
     * dereferencing.
     */
    private View getMaSwitchView() {
        return listener != null ? listener.getRLMASwitchView() : null;
    }

    private View getBridgeSwitchView() {
        return listener != null ? listener.getRLBridgeSwitchView() : null;
    }

    public PuzzleCondController(PanelView listener) {
        this.listener = listener;
        initListeners();
    }

    private void initListeners() {
        // Click handlers are attached only here; if either view is missing at construction neither
        // is wired, and setListener does not attach them later.
        if (getMaSwitchView() == null || getBridgeSwitchView() == null) {
            LogUtil2.logDebug(LOG_TAG, "initListener getRLMASwitchView() getRLBridgeSwitchView() is null");
            return;
        }
        getMaSwitchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    LogUtil2.logDebug(LOG_TAG, "getRLMASwitchView() mLightNaviPuzzleCondChoseListener == null");
                    return;
                }
                // A rapid repeat tap is dropped before anything is reported or chosen.
                if (ClickDebounce.isRapidClick()) {
                    LogUtil2.logDebug(LOG_TAG, "getRLMASwitchView() isFastDoubleClick");
                    return;
                }
                // With two prompts shown, currentType is a combined code and is resolved to this
                // view's single type; with one prompt it is already single and is passed on
                // directly.
                if (bothShown) {
                    int clickedType = resolveClickedType(currentType, getMaSwitchView().getId());
                    LogUtil2.logDebug(LOG_TAG, "getRLMASwitchView() isBothShow clickedType = "
                            + clickedType + ", mCurrentType = " + currentType);
                    // Example: type 6 (bridge main plus auxiliary road) and a tap here resolve to
                    // 2, so the tap event for type 2 is logged and 2 is passed to the listener.
                    if (clickedType == 1) {
                        StatisticsManager.getInstance().onEvent("4.c.1", "2", null,
                                null);
                    } else if (clickedType == 2) {
                        StatisticsManager.getInstance().onEvent("4.c.2", "2", null,
                                null);
                    }
                    // -1 means the combined code had no mapping for this view, so nothing is
                    // passed on.
                    if (listener != null && clickedType != -1) {
                        listener.onPuzzleCondChosen(clickedType);
                    }
                } else {
                    LogUtil2.logDebug(LOG_TAG, "getRLMASwitchView() NotBothShow mCurrentType = " + currentType);
                    if (currentType == 1) {
                        StatisticsManager.getInstance().onEvent("4.c.1", "2", null,
                                null);
                    } else if (currentType == 2) {
                        StatisticsManager.getInstance().onEvent("4.c.2", "2", null,
                                null);
                    }
                    if (listener != null) {
                        listener.onPuzzleCondChosen(currentType);
                    }
                }
                // Every tap that gets past the guards marks a choice and hides the prompts, even
                // when no type was passed on.
                chosen = true;
                notifyDismissed();
            }
        });
        getBridgeSwitchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    LogUtil2.logDebug(LOG_TAG, "getRLBridgeSwitchView() mLightNaviPuzzleCondChoseListener == null");
                    return;
                }
                if (ClickDebounce.isRapidClick()) {
                    LogUtil2.logDebug(LOG_TAG, "getRLBridgeSwitchView() isFastDoubleClick");
                    return;
                }
                if (bothShown) {
                    // Example: type 9 and a tap on the bridge view resolve to 8, logging the tap
                    // event for type 8.
                    int clickedType = resolveClickedType(currentType, getBridgeSwitchView().getId());
                    LogUtil2.logDebug(LOG_TAG, "getRLBridgeSwitchView() isBothShow clickedType = "
                            + clickedType + ", mCurrentType = " + currentType);
                    if (clickedType == 4) {
                        StatisticsManager.getInstance().onEvent("4.c.3", "2", null,
                                null);
                    } else if (clickedType == 8) {
                        StatisticsManager.getInstance().onEvent("4.c.4", "2", null,
                                null);
                    }
                    if (listener != null && clickedType != -1) {
                        listener.onPuzzleCondChosen(clickedType);
                    }
                } else {
                    LogUtil2.logDebug(LOG_TAG, "getRLBridgeSwitchView() NotBothShow mCurrentType = "
                            + currentType);
                    if (currentType == 4) {
                        StatisticsManager.getInstance().onEvent("4.c.3", "2", null,
                                null);
                    } else if (currentType == 8) {
                        StatisticsManager.getInstance().onEvent("4.c.4", "2", null,
                                null);
                    }
                    if (listener != null) {
                        listener.onPuzzleCondChosen(currentType);
                    }
                }
                chosen = true;
                notifyDismissed();
            }
        });
    }

    /**
     * Only swaps the callback target; it does not attach click handlers to the views it returns.
     */
    public void setListener(PanelView listener) {
        this.listener = listener;
    }

    public boolean hasChosen() {
        return chosen;
    }

    public void resetChosen() {
        this.chosen = false;
    }


    public void updateAuxiliaryView(int type) {
        LogUtil2.logDebug(LOG_TAG, "updateMainAuxiliaryBridgeView type = " + type);
        // Type 0 passes every guard, so prompts can always be cleared; non-zero types are rejected
        // while yawing, while speech recognition is active, or while NearbyStateTracker reports
        // state 2.
        if (LightNavManager.getInstance().isYawing() && type != 0) {
            LogUtil2.logDebug(LOG_TAG, "updateMainAuxiliaryBridgeView , isYawing- return!");
            return;
        }
        if (type != 0 && AsrManager.getInstance().isAsrActive()) {
            LogUtil2.logDebug(LOG_TAG, "updateMainAuxiliaryBridgeView , arc- return!");
            return;
        }

        // -1 is rejected after those guards and leaves currentType unchanged.
        if (type == -1) {
            LogUtil2.logDebug(LOG_TAG, "updateMainAuxiliaryBridgeView , invalid- return!");
            return;
        }

        if (NearbyStateTracker.getNearbyState() == 2 && type != 0) {
            LogUtil2.logDebug(LOG_TAG, "updateMainAuxiliaryBridgeView , nearby state, return!");
            return;
        }
        // The code is stored before the switch, so even a value that falls to default is kept and
        // later used by the tap handlers.
        currentType = type;
        // 1 and 2 are main/auxiliary road types, 4 and 8 bridge types; other values combine them
        switch (type) {
            // Every case hides the current views first, so moving from a combined type to a single
            // type never leaves a stale switch. Unlisted combinations fall to default and show
            // nothing.
            case 0:
                notifyDismissed();
                bothShown = false;
                break;
            case 1:
                notifyDismissed();
                showMaMainView();
                bothShown = false;
                break;
            case 2:
                notifyDismissed();
                showMaAuxView();
                bothShown = false;
                break;
            case 4:
                notifyDismissed();
                showBridgeMainView();
                bothShown = false;
                break;
            case 8:
                notifyDismissed();
                showBridgeAuxView();
                bothShown = false;
                break;
            // 5 = 4 + 1 pairs bridge main with main road; 6 = 4 + 2 and 10 = 8 + 2 follow the same
            // sum pattern. Each show call logs its own display event.
            case 5:
                notifyDismissed();
                showBridgeMainView();
                showMaMainView();
                bothShown = true;
                break;
            case 6:
                notifyDismissed();
                showBridgeMainView();
                showMaAuxView();
                bothShown = true;
                break;
            // 9 = 8 + 1: bridge auxiliary plus main road.
            case 9:
                notifyDismissed();
                showBridgeAuxView();
                showMaMainView();
                bothShown = true;
                break;
            case 10:
                notifyDismissed();
                showBridgeAuxView();
                showMaAuxView();
                bothShown = true;
                break;
            default:
                notifyDismissed();
                bothShown = false;
                LogUtil2.logDebug(LOG_TAG, "peng enter default hide");
                break;
        }
    }


    /**
     * Logs the display event for type 1 with value 1, while taps log value 2, before asking the
     * listener to show the switch.
     */
    private void showMaMainView() {
        StatisticsManager.getInstance().onEvent("4.c.1", "1", null, null);
        if (listener != null) {
            listener.showMaMainSwitch();
        }
    }

    private void showMaAuxView() {
        StatisticsManager.getInstance().onEvent("4.c.2", "1", null, null);
        if (listener != null) {
            listener.showMaAuxSwitch();
        }
    }

    private void showBridgeMainView() {
        StatisticsManager.getInstance().onEvent("4.c.3", "1", null, null);
        if (listener != null) {
            listener.showBridgeMainSwitch();
        }
    }

    private void showBridgeAuxView() {
        StatisticsManager.getInstance().onEvent("4.c.4", "1", null, null);
        if (listener != null) {
            listener.showBridgeAuxSwitch();
        }
    }


    /**
     * Maps a combined shown type to the single type of the clicked switch view, or -1.
     */
    private int resolveClickedType(int curType, int targetViewId) {

        // Stays -1 for a view id matching neither switch or for any code other than 5, 6, 9 and
        // 10. Example: code 5 gives 1 for the main/auxiliary view and 4 for the bridge view.
        int clickedType = -1;

        if (targetViewId == getMaSwitchView().getId()) {
            switch (curType) {
                case 5:
                    clickedType = 1;
                    break;
                case 6:
                    clickedType = 2;
                    break;
                case 9:
                    clickedType = 1;
                    break;
                case 10:
                    clickedType = 2;
                    break;
                default:
                    break;
            }
        }

        if (targetViewId == getBridgeSwitchView().getId()) {
            switch (curType) {
                case 5:
                    clickedType = 4;
                    break;
                case 6:
                    clickedType = 4;
                    break;
                case 9:
                    clickedType = 8;
                    break;
                case 10:
                    clickedType = 8;
                    break;
                default:
                    break;
            }
        }

        return clickedType;
    }

    /**
     * Shared hide path for updateAuxiliaryView and both tap handlers; it leaves currentType and
     * bothShown as they are.
     */
    public void notifyDismissed() {
        if (listener != null) {
            listener.hidePuzzleCondViews();
        }
    }

    public void reset() {
        bothShown = false;
        currentType = -1;
        resetChosen();
        // Once the listener is dropped, the click handlers attached in the constructor stay on the
        // views but return early because listener is null.
        listener = null;
    }

}
