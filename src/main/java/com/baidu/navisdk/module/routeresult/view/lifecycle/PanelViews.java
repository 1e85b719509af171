/*
 * Exposes a panel's header, content, footer and mask views, and also receives the page-state
 * callbacks of PageStateListener.
 */
package com.baidu.navisdk.module.routeresult.view.lifecycle;

import android.view.View;

import com.baidu.navisdk.module.routeresult.view.panel.listener.PageStateListener;

public interface PanelViews extends PageStateListener {

    View getHeaderView();

    View getContentView();

    View getFooterView();

    View getMaskView();
}
