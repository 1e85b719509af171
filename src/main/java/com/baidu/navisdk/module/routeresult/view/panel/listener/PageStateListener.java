/*
 * Callback that receives the type of the page being shown and its new state as a pair each time
 * that state changes.
 */
package com.baidu.navisdk.module.routeresult.view.panel.listener;

import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

public interface PageStateListener {

    /**
     * 当前page状态变化的时候触发
     * @param pageType          显示的page类型
     * @param pageState         pageState
     */
    public void onPageStateChanged(PageType pageType, PageState pageState);
}
