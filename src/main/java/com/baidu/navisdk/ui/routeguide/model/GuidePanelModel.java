/*
 * Hands out one shared Bundle under a lock. reset swaps in a fresh, empty Bundle, so a Bundle
 * fetched earlier keeps its old contents after a reset.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

/**
 * 诱导面板（转向箭头、距离、下一道路）显示的数据。
 */
public class GuidePanelModel {
    private static final GuidePanelModel INSTANCE = new GuidePanelModel();

    public static GuidePanelModel getInstance() {
        return INSTANCE;
    }

    private Bundle data = new Bundle();

    private GuidePanelModel() {
    }

    public synchronized Bundle getData() {
        return data;
    }

    public synchronized void reset() {
        data = new Bundle();
    }
}
