package com.baidu.navisdk.ui.disclaimer.base;

/**
 * Answer given on the disclaimer page: confirm lets navigation go on, cancel leaves it unstarted.
 */
public interface DisclaimerListener {
    void onConfirm();

    void onCancel();
}
