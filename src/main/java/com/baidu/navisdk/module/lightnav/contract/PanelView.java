/*
 * Declares two panel roles, PanelHolder and PanelHost, and each one requires a panel view and
 * dismissal.
 */
package com.baidu.navisdk.module.lightnav.contract;

import android.view.View;

public interface PanelView {
    interface PanelHolder {
        View getPanelView();

        void dismissPanel();
    }

    interface PanelHost {
        View getPanelView();

        void dismissPanel();
    }
}
