/*
 * Callbacks for a panel being shown, updated, hidden, or reporting progress.
 */
package com.baidu.navisdk.voice;

public interface PanelListener {
    void onShow();

    void onUpdate(boolean isAddLength, boolean addFixedLengthUnit);

    void onHide();

    void onProgress(int total);
}
