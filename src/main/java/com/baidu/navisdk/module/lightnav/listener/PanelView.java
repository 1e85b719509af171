package com.baidu.navisdk.module.lightnav.listener;

import android.view.View;

/**
 * Implementers own one panel layout. Callers toggle it with showLayout and hideLayout and pass on
 * the onResume, onPause and onDestroyView lifecycle steps.
 */
public interface PanelView {

    /**
     * 显示layout
     */
    void showLayout();

    /**
     * 隐藏layout
     */
    void hideLayout();

    /**
     * 获取最顶层View
     *
     * @return
     */
    View getTopView();

    /**
     * 获取最底层View
     *
     * @return
     */
    View getBottomView();

    /**
     * 设置layout模式,是否全屏...
     *
     * @param mode
     */
    void setLayoutMode(int mode);

    /**
     * onResume
     */
    void onResume();

    /**
     * onPause
     */
    void onPause();

    /**
     * onDestroyView
     */
    void onDestroyView();

    /** Main/auxiliary road switch view, or null when there is none. */
    View getRLMASwitchView();

    /** Bridge switch view, or null when there is none. */
    View getRLBridgeSwitchView();

    /** The user picked a switch: 1 main road, 2 auxiliary road, 4 on the bridge, 8 under it. */
    void onPuzzleCondChosen(int type);

    void showMaMainSwitch();

    void showMaAuxSwitch();

    void showBridgeMainSwitch();

    void showBridgeAuxSwitch();

    void hidePuzzleCondViews();

}
