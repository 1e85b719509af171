/*
 * Callback for MotionEvents delivered by a BNFrameLayout; RoutePanelPage2 uses it to start the
 * overview.
 */
package com.baidu.navisdk.module.routeresult.view.panel.page.listener;

import android.view.MotionEvent;

public interface BNTouchListener {

	public void onTouchEvent(MotionEvent event);

}
